// Stand-in for the maker's service library class ControlDialog: tells the student an app is blocked by
// school control; only the members this project calls.
package com.zalnerex.service.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

public class ControlDialog extends Dialog {
    public ControlDialog(Context context, String message, DialogInterface.OnDismissListener listener) {
        super(context);
        TextView text = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        setContentView(text);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(listener);
    }
}

// Stand-in for the maker's service library class ControlDialog: tells the student an app is blocked by
// school control (layout and art from the library's resources, com.zalnerex.service.lib.R); only the
// members this project calls.
package com.zalnerex.service.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.service.lib.R;

public class ControlDialog extends Dialog {
    public ControlDialog(Context context, boolean night, String message, DialogInterface.OnDismissListener listener) {
        super(context, R.style.XmDialog);
        setContentView(R.layout.control_dialog_view);
        ((ImageView) findViewById(R.id.control_dialog_iv))
                .setImageResource(night ? R.mipmap.ic_control_diglog_night : R.mipmap.ic_control_diglog_forbid);
        ((TextView) findViewById(R.id.control_dialog_title_tv)).setText(night ? "夜间管控" : "应用管控");
        ((TextView) findViewById(R.id.control_dialog_content_tv)).setText(message);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.control_dialog_exit_btn).setOnClickListener(dismiss);
        findViewById(R.id.control_dialog_sure_btn).setOnClickListener(dismiss);
        setCanceledOnTouchOutside(true);
        setOnDismissListener(listener);
    }
}

// Stand-in for the maker's core library class com.xh.xhcore.common.util.XHTipView; only the members this project calls.
package com.xh.xhcore.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class XHTipView {
    private XHTipView() {
    }

    /** Shows the "new version available" tip; closing it in any way runs the cancel listener. */
    public static AlertDialog tipUpdateDialog(Context context, DialogInterface.OnCancelListener cancelListener) {
        if (context == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("更新提示")
                .setMessage("发现新版本，请更新后使用")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}

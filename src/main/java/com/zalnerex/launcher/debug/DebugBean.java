package com.zalnerex.launcher.debug;

import android.view.View;

/**
 * One entry of the debug and developer lists: a label, the action run when it is tapped, and the
 * group number its sticky header shows.
 */
public class DebugBean {
    private final String desc;
    private final View.OnClickListener listener;
    private int type;

    public DebugBean(String desc, View.OnClickListener listener) {
        this.desc = desc;
        this.listener = listener;
    }

    public String getDesc() {
        return desc;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

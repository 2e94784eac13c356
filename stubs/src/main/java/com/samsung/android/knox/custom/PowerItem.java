// Stand-in for the Knox Customization SDK's power-dialog item; only the members KnoxCustomManager calls.
package com.samsung.android.knox.custom;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class PowerItem {
    private final int id;
    private final Drawable icon;
    private final Intent intent;
    private final int intentAction;
    private final String text;

    public PowerItem(int id, Drawable icon, Intent intent, int intentAction, String text) {
        this.id = id;
        this.icon = icon;
        this.intent = intent;
        this.intentAction = intentAction;
        this.text = text;
    }

    public int getId() { return id; }

    public Drawable getIcon() { return icon; }

    public Intent getIntent() { return intent; }

    public int getIntentAction() { return intentAction; }

    public String getText() { return text; }
}

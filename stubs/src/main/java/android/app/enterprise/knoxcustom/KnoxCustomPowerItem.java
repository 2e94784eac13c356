// Stand-in for the Knox Customization SDK 2 power-dialog item (client side); only the members KnoxCustomManager calls.
package android.app.enterprise.knoxcustom;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class KnoxCustomPowerItem {
    private final int id;
    private final Drawable icon;
    private final Intent intent;
    private final int intentAction;
    private final String text;

    public KnoxCustomPowerItem(int id, Drawable icon, Intent intent, int intentAction, String text) {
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

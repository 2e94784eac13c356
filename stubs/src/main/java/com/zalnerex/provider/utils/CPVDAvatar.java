// Stand-in for the maker's provider library class CPVDAvatar (avatar placeholders and the text avatar of
// a student); only the members this project calls.
package com.zalnerex.provider.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zalnerex.launcher.R;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

public class CPVDAvatar {
    /** The last two characters of the session user's name ("" when there is none). */
    public static String getAvatarText(Context context) {
        CPVDUser user = CPVDUserData.getUser(context);
        String name = user != null && user.getUsername() != null ? user.getUsername().trim() : "";
        return name.length() > 2 ? name.substring(name.length() - 2) : name;
    }

    public static int getPlaceholderAvatar() {
        return R.drawable.cpvd_avatar_placeholder;
    }

    public static int getErrorAvatar() {
        return R.drawable.cpvd_avatar_error;
    }

    /** A filled circle with the avatar text in its middle. */
    public static Drawable getTextAvatarDrawable(Context context) {
        final String text = getAvatarText(context);
        return new Drawable() {
            private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                float radius = Math.min(b.width(), b.height()) / 2f;
                circle.setColor(Color.rgb(0x4A, 0x90, 0xE2));
                canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, circle);
                label.setColor(Color.WHITE);
                label.setTextAlign(Paint.Align.CENTER);
                label.setTextSize(radius * 0.74f);
                Paint.FontMetrics fm = label.getFontMetrics();
                canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (fm.ascent + fm.descent) / 2, label);
            }

            @Override
            public void setAlpha(int alpha) {
                circle.setAlpha(alpha);
                label.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                circle.setColorFilter(colorFilter);
                label.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}

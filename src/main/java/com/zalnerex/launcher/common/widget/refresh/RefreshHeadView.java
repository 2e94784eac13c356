package com.zalnerex.launcher.common.widget.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.launcher.common.R;

/**
 * Pull-to-refresh header that inflates item_refresh into itself and keeps the book image's frame
 * animation and the status text, so the owner can start, reset and relabel them.
 */
public class RefreshHeadView extends RelativeLayout {

    private ImageView book;
    private TextView tvStatus;
    private AnimationDrawable animationDrawable;

    public RefreshHeadView(Context context) {
        super(context);
        init();
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshHeadView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_refresh, this, true);
        book = (ImageView) view.findViewById(R.id.ivBook);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        // The cast requires ivBook's drawable to be an AnimationDrawable; otherwise every
        // constructor throws ClassCastException.
        animationDrawable = (AnimationDrawable) book.getDrawable();
    }

    public void startAnimation() {
        animationDrawable.start();
    }

    @Override
    public void clearAnimation() {
        // Rewinding to frame 0 before stopping makes the next start begin from the first frame.
        // This override does not call super.
        animationDrawable.selectDrawable(0);
        animationDrawable.stop();
    }

    public void setStatusText(String text) {
        tvStatus.setText(text);
    }
}

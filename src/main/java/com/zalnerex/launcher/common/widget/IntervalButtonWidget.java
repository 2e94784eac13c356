/*
 * start disables the button, and the tick runnable shows the remaining seconds, reposting itself
 * once a second on the main looper until stop restores the text and re-enables the button.
 */
package com.zalnerex.launcher.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

/**
 * 倒计时按钮: 计时中不可点击并显示剩余秒数, 结束后恢复为指定文字
 */
public class IntervalButtonWidget {
    private final Button button;
    private final String text;
    private final int seconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remain;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With 60 seconds the button shows 60s down to 1s, and the tick after 1s calls stop; a
            // count of zero or less stops at once.
            if (remain <= 0) {
                stop();
                return;
            }
            button.setText(remain + "s");
            remain--;
            handler.postDelayed(this, 1000);
        }
    };

    public IntervalButtonWidget(Button button, String text) {
        this(button, text, 60);
    }

    public IntervalButtonWidget(Button button, String text, int seconds) {
        this.button = button;
        this.text = text;
        this.seconds = seconds;
    }

    public void start() {
        // Drops any pending tick so a restart doesn't run two countdowns.
        handler.removeCallbacks(tick);
        remain = seconds;
        button.setEnabled(false);
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        button.setEnabled(true);
        button.setText(text);
    }
}

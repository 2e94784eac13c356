/*
 * Shows a non-cancellable, portrait-locked system-alert dialog that counts keepTime down once per
 * second as four mmss digit views. It calls Callback.onFinish() when the count runs out. hide()
 * stops the ticking without finishing.
 */
package com.zalnerex.launcher.control.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnerex.launcher.control.R;

public class ScreenLockView extends Dialog {
	private Callback mCallback;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable runnable;
	private long keepTime;

	interface Callback {
		void onFinish();
	}

	public ScreenLockView(@NonNull Context context, long time, Callback callback) {
		super(context, R.style.MyDialog);
		this.mCallback = callback;
		this.keepTime = time;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		if (window != null) {
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			WindowManager.LayoutParams params = window.getAttributes();
			params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			window.setAttributes(params);
		}
		setContentView(R.layout.screen_lock_view);
	}

	@Override
	public void show() {
		super.show();
		// Shows the starting time at once; setTime then subtracts 1000. With 2000 ms the screen
		// shows 00:02 and then 00:01, and it finishes on the second tick, two seconds after
		// showing.
		setTime();
		runnable = new Runnable() {
			@Override
			public void run() {
				// The check uses the value already decremented by the previous setTime, so the
				// final displayed second is 00:01, never 00:00.
				if (keepTime <= 0) {
					handler.removeCallbacks(runnable);
					runnable = null;
					dismiss();
					mCallback.onFinish();
				} else {
					setTime();
					handler.postDelayed(this, 1000);
				}
			}
		};
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void hide() {
		super.hide();
		// Only pending ticks are removed. keepTime keeps its remaining value, and onFinish is not
		// called.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	@SuppressLint("DefaultLocale")
	private void setTime() {
		int mm = (int) (keepTime / (1000 * 60)); //分
		int ss = (int) ((keepTime / 1000) % 60); //秒
		// Each part is zero-padded to two digits, e.g. 185000 ms gives mm 3 and ss 5, so "0305"
		// fills txt1 to txt4 as 0, 3, 0, 5.
		String time = String.format("%02d", mm) + String.format("%02d", ss);
		((TextView) findViewById(R.id.txt1)).setText(String.valueOf(time.charAt(0)));
		((TextView) findViewById(R.id.txt2)).setText(String.valueOf(time.charAt(1)));
		((TextView) findViewById(R.id.txt3)).setText(String.valueOf(time.charAt(2)));
		((TextView) findViewById(R.id.txt4)).setText(String.valueOf(time.charAt(3)));
		keepTime -= 1000;
	}
}

/*
 * Drives an escalating eye-rest prompt held in one shared instance. Each show() call displays the
 * next of up to three full-screen system-alert dialogs and advances step. A fourth call goes
 * straight to a countdown ScreenLockView. Confirming any dialog opens the lock view. Declining
 * only reports disagree(), except after the third dialog, where a draggable FloatingView icon is
 * also shown. Opening the lock view or calling hide() resets step to 1, and hide() also closes the
 * lock view and the icon.
 */
package com.zalnerex.launcher.control.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnerex.launcher.common.util.BuryUtil;
import com.zalnerex.launcher.control.R;

public class EyeShieldDialog {
	private Dialog eyeShield; //保护眼睛第一个弹出框

	private String restPrompt = "亲爱的同学，您已连续使用平板过久，适当休息有助于缓解眼睛疲劳。";
	private String longUsePrefix = "连续使用平板的时间较长，";
	private String autoModeSuffix = "min后自动进入护眼模式，请注意保护眼睛。";

	private Callback mCallback;

	/**
	 * Ranges over 1 to 4. Click handlers run after show() has already incremented it, so inside
	 * them it is one higher than the dialog's own step.
	 */
	private int step = 1; //保存当前保护眼睛执行的步骤
	/**
	 * Countdown length handed to each new ScreenLockView; it is not changed here.
	 */
	private long keepTime = 0;
	private ScreenLockView lockView;

	private static EyeShieldDialog mInstance;
	private FloatingView mFloatingView;

	public interface Callback {
		void disagree();

		void agree();
	}

	/**
	 * The dialog cannot be cancelled with back or outside touches, so it closes only through its
	 * buttons or hide().
	 */
	private EyeShieldDialog(Context context) {
		eyeShield = new Dialog(context, R.style.MyDialog);
		eyeShield.setCancelable(false);
		Window window = eyeShield.getWindow();
		if (window != null) {
			window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * The first caller's Context is kept for the dialog, lock view and floating icon of every
	 * later caller.
	 */
	public static EyeShieldDialog getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new EyeShieldDialog(context);
		}
		return mInstance;
	}

	public EyeShieldDialog setKeepTime(long time) {
		this.keepTime = time;
		return this;
	}

	public EyeShieldDialog setCallback(Callback callback) {
		this.mCallback = callback;
		return this;
	}

	public void show() {
		try {
			if (step <= 3) {
				// Records the statistics entry for this dialog before inflating it, indexed 0 to 2
				// by step.
				BuryUtil.saveEyeShieldBury(BuryUtil.DIALOG_ARRAY[step - 1]);
				View view = eyeShield.getLayoutInflater().inflate(R.layout.eye_shield_dialog, null, false);

				TextView contentView = view.findViewById(R.id.eye_shield_content_tv);
				if (step == 3) {
					// Converts the second interval from ms to whole minutes, e.g. 1800000 becomes
					// "30".
					String minutes = EyeShieldConfig.getInstance().getEyeShieldSecondTime() / (60 * 1000) + "";
					SpannableString spanString = new SpannableString(longUsePrefix + minutes + autoModeSuffix);
					int length = longUsePrefix.length();
					StyleSpan span = new StyleSpan(Typeface.BOLD);
					// bold covers the minutes and the following 12 characters
					spanString.setSpan(span, length, length + minutes.length() + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					contentView.setText(spanString);
				} else {
					contentView.setText(restPrompt);
				}

				view.findViewById(R.id.eye_shield_sure_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Here step is 2 to 4 for dialogs 1 to 3, so ENTER_ARRAY is indexed 0 to 2
						// and the guard skips nothing in normal use.
						if (step >= 2) {
							BuryUtil.saveEyeShieldBury(BuryUtil.ENTER_ARRAY[step - 2]);
						}
						eyeShield.dismiss();
						showScreenLockView();
					}
				});
				view.findViewById(R.id.eye_shield_cancel_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						eyeShield.dismiss();
						if (mCallback != null) {
							mCallback.disagree();
						}

						if (step >= 2) {
							BuryUtil.saveEyeShieldBury(BuryUtil.CANCEL_ARRAY[step - 2]);
						}

						// step 4 here means the third dialog was declined; only then does the
						// floating icon appear.
						if (step == 4) {
							showFloatView();
						}
					}
				});
				eyeShield.setContentView(view);

				eyeShield.show();

				// Full-size layout and background are applied after show(), once the dialog's
				// window attributes exist.
				Window window = eyeShield.getWindow();
				if (window != null) {
					WindowManager.LayoutParams params = window.getAttributes();
					params.gravity = Gravity.CENTER;
					params.width = WindowManager.LayoutParams.MATCH_PARENT;
					params.height = WindowManager.LayoutParams.MATCH_PARENT;
					window.setAttributes(params);
					window.setBackgroundDrawable(new ColorDrawable(view.getContext().getResources().getColor(R.color.screen_bg)));
				}
				// Skipped if anything above throws, because the Throwable catch leaves step
				// unchanged and the same dialog is shown again on the next call.
				step++;
			} else {
				showScreenLockView();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The icon is created once and reused; showScreenLockView and hide() remove it again.
	 */
	private void showFloatView() {
		if (mFloatingView == null) {
			mFloatingView = new FloatingView(eyeShield.getContext(), R.drawable.fubiao);
		}
		mFloatingView.show();
	}

	public void hide() {
		eyeShield.dismiss();
		if (lockView != null && lockView.isShowing()) {
			lockView.hide();
			// Only a lock view still counting down is recorded as an abnormal end.
			BuryUtil.saveEyeShieldBury("非正常结束护眼模式");
		}

		if (mFloatingView != null) {
			mFloatingView.hide();
		}
		step = 1;
	}

	public int getStep() {
		return step;
	}

	private void showScreenLockView() {
		if (mFloatingView != null) {
			mFloatingView.hide();
		}
		// A new lock view is built on every call. Its finish handler calls agree() and records a
		// normal end, and both happen only when a Callback is set.
		lockView = new ScreenLockView(eyeShield.getContext(), keepTime, new ScreenLockView.Callback() {
			@Override
			public void onFinish() {
				if (mCallback != null) {
					mCallback.agree();
					BuryUtil.saveEyeShieldBury("正常结束护眼模式");
				}
			}
		});
		lockView.show();
		step = 1;
	}
}

/*
 * Shows a square, draggable GIF icon in a system-alert overlay window positioned by absolute x/y
 * through FloatingManager. show() pins it to the right edge at half height. Touch moves shift it
 * by the pointer delta, clamped to the screen. Releasing it slides it horizontally to the nearer
 * side edge. Width and height come from a screen size read once, with its coordinates swapped in
 * landscape, and a change of width seen in onLayout re-pins the icon to the right edge.
 */
package com.zalnerex.launcher.control.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xh.view.util.DisplayUtil;
import com.zalnerex.launcher.control.R;

/**
 * Overlay icon of iconSize x iconSize pixels that the user can drag; when released, it is animated
 * sideways toward an edge.
 */
public class FloatingView extends FrameLayout {
	/**
	 * Last raw pointer position, refreshed on each move, so every move applies only the delta
	 * since the previous event.
	 */
	private int mTouchStartX;
	private int mTouchStartY;

	/**
	 * Read once at construction. getCurrentX/getCurrentY swap its coordinates in landscape rather
	 * than re-querying the display.
	 */
	private Point mPoint;
	private FloatingManager mFloatingManager;
	private WindowManager.LayoutParams mParams;
	/**
	 * Field initializers run after the super constructor, so getResources() is usable here.
	 */
	private int iconSize = getResources().getDimensionPixelSize(R.dimen.dp_100);

	public FloatingView(Context context) {
		super(context);
		inflate(context, R.layout.floating_view, this);

		mPoint = DisplayUtil.getScreenSize(context);
		mFloatingManager = FloatingManager.getInstance(context);
		mParams = new WindowManager.LayoutParams();
		mParams.gravity = Gravity.TOP | Gravity.LEFT;
		mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		mParams.format = PixelFormat.RGBA_8888;
		// NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the icon reach the
		// windows underneath.
		mParams.flags =
				                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
						                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
						                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mParams.width = iconSize;
		mParams.height = iconSize;
	}

	public FloatingView(Context context, int resId) {
		this(context);
		// Loads resId as an animated GIF into the inflated image view.
		Glide.with(context).load(resId).asGif().into((ImageView)findViewById(R.id.float_image));
	}

	/**
	 * Width seen at the last show, move or re-pin; onLayout compares against it to detect a width
	 * change.
	 */
	private int lastX;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The current width changes on rotation. When it does, the icon is re-pinned to the right
		// edge at half height, e.g. width 1200 and iconSize 200 give x 1000.
		if (getCurrentX() != lastX) {
			lastX = getCurrentX();
			mParams.x = getCurrentX() - iconSize;
			mParams.y = getCurrentY() / 2 - iconSize / 2;
			mFloatingManager.updateView(this, mParams);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning false on a multi-pointer down makes the view receive no further events
				// of that gesture.
				if (event.getPointerCount() != 1) {
					return false;
				}
				mTouchStartX = (int) event.getRawX();
				mTouchStartY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Screen-absolute raw coordinates are used because the window itself moves, so
				// view-relative coordinates would shift under the finger.
				int x = (int) event.getRawX() - mTouchStartX;
				int y = (int) event.getRawY() - mTouchStartY;
				updatePosition(x, y);
				mTouchStartX = (int) event.getRawX();
				mTouchStartY = (int) event.getRawY();

				break;
			case MotionEvent.ACTION_UP:
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// Threshold is half the width minus half the icon, e.g. width 1200 and iconSize 200
					// give 500. dx is the distance to the right edge or back to x=0.
					if (mParams.x > mPoint.y / 2 - iconSize / 2) {
						sideStop(mPoint.y - iconSize - mParams.x);
					} else {
						sideStop(-mParams.x);
					}
				} else {
					if (mParams.x > mPoint.x / 2 - iconSize / 2) {
						sideStop(mPoint.x - iconSize - mParams.x);
					} else {
						sideStop(-mParams.x);
					}
				}
				break;
		}

		return true; // 是否消费掉touch事件
	}

	/**
	 * Animates an offset from 0 to dx added to the x captured at the start, leaving y unchanged,
	 * with the default animator duration. For example, x 700 with width 1200 and iconSize 200
	 * gives dx 300 and ends at 1000; x 300 gives dx -300 and ends at 0.
	 */
	private void sideStop(int dx) {
		final int startX = mParams.x;
		ValueAnimator mAnimation = ValueAnimator.ofInt(0, dx);
		mAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (int) animation.getAnimatedValue();
				mParams.x = startX + value;
				mFloatingManager.updateView(FloatingView.this, mParams);
			}
		});
		mAnimation.start();
	}

	/**
	 * lastX is set after adding, so the first onLayout does not re-pin the icon unless the width
	 * has changed.
	 */
	public void show() {
		mParams.x = getCurrentX() - iconSize;
		mParams.y = getCurrentY() / 2 - iconSize / 2;
		mFloatingManager.addView(this, mParams);
		lastX = getCurrentX();
	}

	public void hide() {
		mFloatingManager.removeView(this);
	}

	private int getCurrentX() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return mPoint.y;
		}
		return mPoint.x;
	}

	private int getCurrentY() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return mPoint.x;
		}
		return mPoint.y;
	}

	private void updatePosition(int x, int y) {
		lastX = getCurrentX();
		// Clamps so the icon stays fully on screen: x stays within 0..width-iconSize and y within
		// 0..height-iconSize.
		if (mParams.x + x < 0) {
			mParams.x = 0;
		} else if (mParams.x + x > getCurrentX() - iconSize) {
			mParams.x = getCurrentX() - iconSize;
		} else {
			mParams.x += x;
		}

		if (mParams.y + y < 0) {
			mParams.y = 0;
		} else if (mParams.y + y > getCurrentY() - iconSize) {
			mParams.y = getCurrentY() - iconSize;
		} else {
			mParams.y += y;
		}

		mFloatingManager.updateView(this, mParams);
	}
}

/*
 * Captures handwriting on a transparent layout and recognises it with the WWHandWrite engine.
 * Touches draw a smoothed path and also record integer coordinates in mTracks, with (-1, 0) after
 * each stroke. On each finger lift, the whole trace since the last reset is closed with (-1, -1)
 * and recognised. The candidates, the trace and its length then go to SelfResultCallBack. If
 * engine setup from the hwdata.bin asset fails, mTracks stays null and touches are consumed
 * without drawing, while resetRecognize clears strokes and results between characters.
 */
package com.zalnerex.launcher.user.signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.wwengine.hw.WWHandWrite;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.user.R;

import java.io.InputStream;
import java.util.Arrays;

@SuppressLint("ResourceAsColor")
public class SelfAbsoluteLayout extends RelativeLayout {

  /**
   * Number of shorts used in mTracks. The code here keeps it even and at most 1022, so recognize
   * can always append its two terminator values.
   */
  public int mCount;
  private static final String TAG = "SelfAbsoluteLayout";

  /**
   * Flat x, y pairs of all strokes since the last reset; null until hwInit succeeds.
   */
  private short[] mTracks;

  private Bitmap mBitmap;
  private Canvas mCanvas;
  private Path mPath;
  private Paint mPaint;
  private Paint mPaintText;


  private Context mContext;
  private int mFontSize;


  /**
   * Buffer the engine writes candidates into, passed to the callback as is.
   */
  private char[] mResult1;

  private float mx, my;

  /**
   * Last point added to the path, used as the control point for the next curve.
   */
  private float mX, mY;
  /**
   * Minimum move in pixels, on either axis, before the path gets a new curve segment.
   */
  private static final float TOUCH_TOLERANCE = 4;

  public static final int MAX_CAND_NUM = 5;
  private static final float STROKE_WIDTH = 3;

  public interface SelfResultCallBack {
    /**
     * r is the candidate buffer, trackData the terminated trace copy, and count the number of its
     * shorts in use, including the final (-1, -1).
     */
    void result(char[] r, short[] trackData, int count);

  }

  private SelfResultCallBack callBack;

  public SelfResultCallBack getCallBack() {
    return callBack;
  }

  public void setCallBack(SelfResultCallBack callBack) {
    this.callBack = callBack;
  }

  public interface StartWritingCallBack {
    void startWriting();
  }

  private StartWritingCallBack startWritingCallBack;

  public StartWritingCallBack getStartWritingCallBack() {
    return startWritingCallBack;
  }

  public void setStartWritingCallBack(
      StartWritingCallBack startWritingCallBack) {
    this.startWritingCallBack = startWritingCallBack;
  }

  public SelfAbsoluteLayout(Context context) {
    super(context);
    init();
    hwInit();
  }

  public SelfAbsoluteLayout(Context context, AttributeSet att) {
    super(context, att);
    mContext = context;
    // Read before init because init applies it to the text paint.
    mFontSize = context.getResources().getDimensionPixelSize(R.dimen.sp_18);
    init();
    hwInit();
  }


  /**
   * Any failure returns early and leaves the buffers null, which onTouchEvent treats as
   * handwriting being unavailable.
   */
  private void hwInit() {
    byte[] wwdata = readData(getContext().getAssets(), "hwdata.bin");
    int re = 0;
    if (wwdata == null) {
      return;
    }
    String auth = "HANDWRITING_LICENSE_PLACEHOLDER";
    WWHandWrite.Authorization(auth.toCharArray());
    // Any non-zero return is treated as failure.
    re = WWHandWrite.hwInit(wwdata, 0);
    if (re != 0) {
      return;
    }
    mResult1 = new char[256];
    // 1024 shorts hold 512 x, y pairs, two slots of which are kept free for the end-of-trace
    // marker.
    mTracks = new short[1024];
    mCount = 0;
  }

  private void init() {
    // Transparent so whatever lies beneath shows through around the strokes.
    setBackgroundColor(getResources().getColor(android.R.color.transparent));
    mPath = new Path();

    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
    mPaint.setColor(Color.BLACK);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setStrokeJoin(Paint.Join.ROUND);
    mPaint.setStrokeCap(Paint.Cap.ROUND);
    mPaint.setStrokeWidth(STROKE_WIDTH);

    mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaintText.setColor(Color.RED);
    mPaintText.setTextSize(mFontSize);
    mPaintText.setTextAlign(Paint.Align.LEFT);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Only the live path is drawn; mTracks plays no part in drawing.
    canvas.drawPath(mPath, mPaint);
  }

  private void touchStart(float x, float y) {
    mPath.moveTo(x, y);

    mX = x;
    mY = y;
    // Once 1022 shorts are used, further points still draw but are not recorded. For example, at
    // mCount 1020 one more pair fits, after which recording stops.
    if (mCount < 1022) {
      // The cast truncates, so 12.7 is stored as 12.
      mTracks[mCount++] = (short) x;
      mTracks[mCount++] = (short) y;
    }
  }

  private void touchMove(float x, float y) {
    float dx = Math.abs(x - mX);
    float dy = Math.abs(y - mY);

    // Jitter under 4 pixels on both axes adds no curve, but the sample is still recorded below.
    if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
      // Curves to the midpoint with the previous point as control. From (0,0) to (10,4), the
      // segment ends at (5,2).
      mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
      mX = x;
      mY = y;
    }
    if (mCount < 1022) {
      mTracks[mCount++] = (short) x;
      mTracks[mCount++] = (short) y;
    }
  }

  private void touchUp() {
    // Ends at the last accepted point, which can lag the real lift point by under TOUCH_TOLERANCE.
    mPath.lineTo(mX, mY);

    // (-1, 0) marks the end of a stroke
    if (mCount < 1022) {
      mTracks[mCount++] = -1;
      mTracks[mCount++] = 0;
    }
    // Runs on every lift over all strokes since the last reset, so a multi-stroke character is
    // recognised again as it grows.
    recognize();
  }

  private void recognize() {
    // Works on a copy so the (-1, -1) terminator stays out of mTracks and the next stroke writes
    // from mCount as before.
    short[] trace = mTracks.clone();
    int count = mCount;
    // (-1, -1) marks the end of the whole trace
    trace[count++] = -1;
    // Always fits, because mCount is at most 1022 in a 1024-slot array.
    trace[count++] = -1;
    // Fills mResult1 in place, synchronously on the thread delivering touch events.
    WWHandWrite
        .hwRecognize(trace, mResult1, MAX_CAND_NUM, 65535);
    if (callBack != null) {
      XHLog.d(TAG, Arrays.toString(mResult1));
      // count includes the terminator. One stroke of 3 points gives 3*2 + 2 + 2 = 10.
      callBack.result(mResult1, trace, count);
    }
  }

  /**
   * Call between characters; without it, strokes keep accumulating until the 1022 limit.
   */
  public void resetRecognize() {
    mCount = 0;
    // A fresh buffer, so an array already handed to the callback keeps its old contents.
    mResult1 = new char[256];
    mPath.reset();
    invalidate();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Routes every touch to this layout's own onTouchEvent instead of its children.
    return true;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    ViewParent parent = getParent();
    // Stops ancestors such as scroll views from taking over a stroke mid-gesture.
    parent.requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Handwriting is unavailable: the touch is consumed, but nothing is recorded or drawn.
    if (mTracks == null) {
      return true;
    }
    float x = event.getX();
    float y = event.getY();

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchStart(x, y);
        if (startWritingCallBack != null) {
          startWritingCallBack.startWriting();
        }
        invalidate();
        break;
      case MotionEvent.ACTION_MOVE:
        touchMove(x, y);
        invalidate();
        break;
      case MotionEvent.ACTION_UP:
        touchUp();
        invalidate();
        break;
    }
    return true;
  }

  /**
   * Reads a whole asset into memory, returning null on any exception or an empty asset.
   */
  private static byte[] readData(final AssetManager mgr, final String path) {
    byte[] buffer = null;
    InputStream in;
    int lenght = 0;

    try {
      in = mgr.open(path);
      if (in == null) {
        return null;
      }
      // The buffer is sized from available() and filled by a single read call.
      lenght = in.available();
      if (lenght <= 0) {
        return null;
      }
      buffer = new byte[lenght];
      if (in.read(buffer, 0, lenght) == -1) {
        return null;
      } else {
        in.close();
      }
    } catch (Exception e) {
      return null;
    }
    return buffer;
  }
}

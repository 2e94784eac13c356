// Stand-in for UltimateRecyclerView's SwipeLayout: the top (surface) child slides aside to uncover the
// bottom child named in setDrag; only the members this project calls.
package com.marshalchen.ultimaterecyclerview.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    /**
     * Only horizontal edges exist here, whereas the library's DragEdge also has Top and Bottom,
     * which this stub cannot drag.
     */
    public enum DragEdge { Left, Right }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private enum Status { Close, Middle, Open }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private DragEdge mDragEdge = DragEdge.Right;
    private int mBottomViewId = NO_ID;
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mClickToClose;
    private boolean mRightSwipeEnabled = true;
    private boolean mLeftSwipeEnabled = true;
    private int mSurfaceOffset;
    private Status mStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() && getBottomView() != null && isSwipeEnabled();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                int start = getPaddingLeft();
                int distance = getDragDistance();
                return mDragEdge == DragEdge.Right
                        ? Math.max(start - distance, Math.min(left, start))
                        : Math.min(start + distance, Math.max(left, start));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mSurfaceOffset = left - getPaddingLeft();
                layoutBottom();
                dispatchSwipe(left, top);
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : new ArrayList<>(mListeners)) l.onHandRelease(SwipeLayout.this, xvel, yvel);
                float toOpen = mDragEdge == DragEdge.Right ? -xvel : xvel;
                boolean open = toOpen > 0 || (toOpen == 0 && Math.abs(mSurfaceOffset) > getDragDistance() / 2);
                if (open) open(); else close();
            }
        });
    }

    public void setDrag(DragEdge dragEdge, int bottomViewId) {
        mDragEdge = dragEdge;
        mBottomViewId = bottomViewId;
        requestLayout();
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setShowMode(ShowMode mode) {
        mShowMode = mode;
        requestLayout();
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        mLeftSwipeEnabled = enabled;
    }

    public void open() {
        slideTo(mDragEdge == DragEdge.Right ? -getDragDistance() : getDragDistance());
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int offset) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (mDragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean isSwipeEnabled() {
        return mDragEdge == DragEdge.Right ? mRightSwipeEnabled : mLeftSwipeEnabled;
    }

    private View getBottomView() {
        return mBottomViewId == NO_ID ? null : findViewById(mBottomViewId);
    }

    private View getSurfaceView() {
        View bottom = getBottomView();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != bottom) return getChildAt(i);
        }
        return null;
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null) surface.offsetLeftAndRight(mSurfaceOffset);
        layoutBottom();
    }

    /** LayDown keeps the bottom view at its edge; PullOut moves it along with the surface. */
    private void layoutBottom() {
        View bottomView = getBottomView();
        if (bottomView == null) return;
        int w = bottomView.getMeasuredWidth();
        int l;
        if (mDragEdge == DragEdge.Right) {
            int edge = getWidth() - getPaddingRight();
            l = mShowMode == ShowMode.LayDown ? edge - w : edge + mSurfaceOffset;
        } else {
            int edge = getPaddingLeft();
            l = mShowMode == ShowMode.LayDown ? edge : edge - w + mSurfaceOffset;
        }
        bottomView.layout(l, bottomView.getTop(), l + w, bottomView.getBottom());
    }

    private void dispatchSwipe(int left, int top) {
        Status old = mStatus;
        int distance = getDragDistance();
        mStatus = mSurfaceOffset == 0 ? Status.Close : Math.abs(mSurfaceOffset) >= distance ? Status.Open : Status.Middle;
        for (SwipeListener l : new ArrayList<>(mListeners)) {
            if (old == Status.Close && mStatus != Status.Close) l.onStartOpen(this);
            if (old == Status.Open && mStatus != Status.Open) l.onStartClose(this);
            l.onUpdate(this, left - getPaddingLeft(), top - getPaddingTop());
            if (mStatus == Status.Open && old != Status.Open) l.onOpen(this);
            if (mStatus == Status.Close && old != Status.Close) l.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mClickToClose && mStatus == Status.Open && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View surface = getSurfaceView();
            if (surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight()) {
                close();
                return true;
            }
        }
        return isSwipeEnabled() && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeEnabled()) return super.onTouchEvent(event);
        mDragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mStatus != Status.Close) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}

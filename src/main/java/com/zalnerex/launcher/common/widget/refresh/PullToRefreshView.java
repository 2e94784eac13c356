/*
 * Wraps one scrollable content child so that pulling down, once the content can no longer scroll
 * up, reveals a header and can start a refresh. The shift of both children is held in offset, and
 * onLayout places the header just above the content, with both moved down by offset. So every drag
 * frame and animation step works by changing offset and requesting a layout. onInterceptTouchEvent
 * claims a downward drag past the touch slop, and onTouchEvent turns finger travel into offset. On
 * release, setRefreshing holds the header open, or animateOffsetTo slides it back to 0. While
 * refreshing, no touch is taken.
 */
package com.zalnerex.launcher.common.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新容器: 包裹一个可滚动的内容视图, 内容到顶后继续下拉露出 RefreshHeadView, 超过头部高度松手即刷新
 */
public class PullToRefreshView extends ViewGroup {
    /**
     * Fraction of finger travel applied to offset: a 40 px move shifts the content by 20 px.
     */
    private static final float DRAG_RATE = 0.5f;

    private final RefreshHeadView headView;
    private final int touchSlop;
    /**
     * Found lazily by getTarget as the first child that is not the header, then cached; once set
     * it is not looked up again.
     */
    private View target;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float lastY;
    /**
     * Pixels that header and content are pushed down; setOffset keeps it at 0 or above.
     */
    private int offset;
    /**
     * Kept so that a new offset animation can cancel a running one before it starts.
     */
    private ValueAnimator animator;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headView = new RefreshHeadView(context);
        // The header is added in the constructor, before any child inflated from layout XML, so
        // getTarget has to skip it when looking for the content.
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    /**
     * @param notify 为 true 且开始刷新时回调 onRefresh
     */
    public void setRefreshing(boolean refreshing, boolean notify) {
        // A call with the state already held does nothing, so no second animation starts and
        // onRefresh is not called twice.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            headView.setStatusText("正在刷新...");
            headView.startAnimation();
            // Opens to exactly the header height, so a pull that went further springs back to that
            // height.
            animateOffsetTo(getHeadHeight());
            // Only the release in onTouchEvent passes notify as true; setRefreshing(true) from
            // code shows the header without calling the listener.
            if (notify && listener != null) {
                listener.onRefresh();
            }
        } else {
            headView.clearAnimation();
            headView.setStatusText("下拉刷新");
            animateOffsetTo(0);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private int getHeadHeight() {
        int height = headView.getMeasuredHeight();
        // Before the header is measured its height is 0, so 60 dp is used instead; at a density of
        // 2.0 that is 120 px.
        return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View getTarget() {
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headView) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // The header gets the full padded width but an unspecified height, so its measured height
        // is its own natural height.
        headView.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.UNSPECIFIED));
        View child = getTarget();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The header's bottom edge sits at top + offset, so at offset 0 it lies wholly above the
        // padded top. With a 120 px header and offset 120, its top meets the padded top.
        headView.layout(left, top + offset - headView.getMeasuredHeight(),
                left + headView.getMeasuredWidth(), top + offset);
        View child = getTarget();
        if (child != null) {
            child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
        }
    }

    private void setOffset(int value) {
        // Clamps at 0, so dragging back up past the rest position stops there.
        offset = Math.max(0, value);
        // Each offset change re-runs measure and layout, which is what moves the two children.
        requestLayout();
    }

    private void animateOffsetTo(int to) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a release mid-drag animates from where the finger
        // left the content.
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Disabled, refreshing, or content that can still scroll up: events go to the child
        // untouched and it scrolls normally.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel beyond the slop counts. With a slop of 16 and a down at
                // y=100, a move to 110 is not a drag, while a move to 120 is. lastY starts at the
                // point of takeover.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only when no child consumed it; returning true keeps the
                // later events of the gesture coming.
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Incremental from lastY, not from downY. With offset 50, lastY 300 and a move to
                // 340, the new offset is 50 + (int)(40 × 0.5) = 70.
                setOffset(offset + (int) ((ev.getY() - lastY) * DRAG_RATE));
                lastY = ev.getY();
                // The label flips once the offset reaches the header height, the same test the
                // release uses.
                headView.setStatusText(offset >= getHeadHeight() ? "释放立即刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Reaching at least the header height starts a refresh with notify on; anything
                // less springs back to 0.
                if (offset >= getHeadHeight()) {
                    setRefreshing(true, true);
                } else {
                    animateOffsetTo(0);
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}

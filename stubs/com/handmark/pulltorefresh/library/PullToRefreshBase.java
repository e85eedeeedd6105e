// Replacement for Android-PullToRefresh (com.handmark.pulltorefresh.library): PullToRefreshBase, a
// vertical LinearLayout holding a header, the refreshable view its subclass creates and a footer.
// Dragging down while the view is at its top (or up while at its bottom) past the header height,
// when the mode allows it, calls OnRefreshListener2 until onRefreshComplete. Views are built in code.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mTriggerHeight;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private float mStartY;
    private int mPullDirection; // 1 pulling down, -1 pulling up, 0 none
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library, which reads ptrMode and its other ptr attributes from attrs, this
     * ignores them. The mode comes only from setMode, and attrs reach only createRefreshableView.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = createLoadingView(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = createLoadingView(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    /** Whether a pull down may start: the refreshable view shows its top. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** Whether a pull up may start: the refreshable view shows its bottom. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    /** Ends the refresh or load started by a pull and hides the header and footer. */
    public void onRefreshComplete() {
        mRefreshing = false;
        setLoadingHeight(mHeader, 0, null);
        setLoadingHeight(mFooter, 0, null);
    }

    private void setLoadingHeight(TextView view, int height, String text) {
        view.setText(text);
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    /** Notes where a touch starts and whether its drag begins a pull the mode allows. */
    private boolean trackPull(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mStartY = event.getY();
            mPullDirection = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && mPullDirection == 0) {
            float dy = event.getY() - mStartY;
            if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mPullDirection = 1;
            } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mPullDirection = -1;
            }
        }
        return mPullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!trackPull(event)) {
            // keeps receiving the gesture when no child took its down event
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
        int distance = (int) (Math.max(0, (event.getY() - mStartY) * mPullDirection) / FRICTION);
        boolean release = distance >= mTriggerHeight;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                int direction = mPullDirection;
                mPullDirection = 0;
                if (!release) {
                    onRefreshComplete();
                } else if (direction > 0) {
                    mRefreshing = true;
                    setLoadingHeight(mHeader, mTriggerHeight, "正在刷新...");
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    }
                } else {
                    mRefreshing = true;
                    setLoadingHeight(mFooter, mTriggerHeight, "正在加载...");
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPullDirection = 0;
                onRefreshComplete();
                return true;
            default:
                if (mPullDirection > 0) {
                    setLoadingHeight(mHeader, distance, release ? "松开刷新" : "下拉刷新");
                } else {
                    setLoadingHeight(mFooter, distance, release ? "松开加载更多" : "上拉加载更多");
                }
                return true;
        }
    }
}

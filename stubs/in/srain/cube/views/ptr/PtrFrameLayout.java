// Replacement for ultra-ptr with load more (in.srain.cube.views.ptr): PtrFrameLayout, a layout whose
// child is the content. Dragging down past the header height while the handler allows it calls
// onRefreshBegin, dragging up likewise calls PtrHandler2.onLoadMoreBegin, as the Mode permits;
// the header or footer shows until refreshComplete. Header and footer are built in code.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the library, no header or footer view can be set or styled here, since both indicators
 * are plain TextViews with fixed texts.
 */
public class PtrFrameLayout extends FrameLayout {
    private static final float RESISTANCE = 1.7f;

    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    /**
     * The threshold is a fixed 60dp here, where the library derives it from the header height
     * times a ratio (1.2 by default).
     */
    private final int mOffsetToRefresh;
    private Mode mMode = Mode.REFRESH;
    private PtrHandler mPtrHandler;
    private float mStartY;
    private int mPullDirection; // 1 pulling down, -1 pulling up, 0 none
    private boolean mRefreshing;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mOffsetToRefresh = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = createIndicator(context, Gravity.TOP);
        mFooterView = createIndicator(context, Gravity.BOTTOM);
    }

    private TextView createIndicator(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTranslationY(gravity == Gravity.TOP ? -mOffsetToRefresh : mOffsetToRefresh);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mOffsetToRefresh, gravity));
        return view;
    }

    /** The child that is neither header nor footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void autoRefresh() {
        autoRefresh(true, true);
    }

    /**
     * Shows the header and starts a refresh unless one runs: atOnce calls onRefreshBegin now, else once
     * the header is in place; smooth slides the header in instead of placing it at once.
     */
    public void autoRefresh(boolean atOnce, boolean smooth) {
        if (mRefreshing || mPtrHandler == null) {
            return;
        }
        mRefreshing = true;
        int duration = smooth ? 200 : 0;
        moveTo(mOffsetToRefresh, "正在刷新...", duration);
        if (atOnce) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            postDelayed(() -> mPtrHandler.onRefreshBegin(this), duration);
        }
    }

    /** Ends the refresh or load-more and hides the header and footer. */
    public void refreshComplete() {
        mRefreshing = false;
        moveTo(0, null, 200);
    }

    /** Offsets the content by offset (down when positive, up when negative), header and footer with it. */
    private void moveTo(int offset, String text, int duration) {
        (offset < 0 ? mFooterView : mHeaderView).setText(text);
        View content = getContentView();
        View[] views = {content, mHeaderView, mFooterView};
        int[] base = {0, -mOffsetToRefresh, mOffsetToRefresh};
        // The library shifts the header and content with offsetTopAndBottom, but this stub moves
        // them only by translationY, so their layout bounds never change.
        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                views[i].animate().cancel();
                if (duration > 0) {
                    views[i].animate().translationY(base[i] + offset).setDuration(duration);
                } else {
                    views[i].setTranslationY(base[i] + offset);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getContentView();
        if (mMode == Mode.NONE || mPtrHandler == null || content == null || mRefreshing) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = event.getY();
                mPullDirection = 0;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mStartY;
                if (mPullDirection == 0) {
                    if (dy > mTouchSlop && (mMode == Mode.REFRESH || mMode == Mode.BOTH)
                            && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                        mPullDirection = 1;
                    } else if (dy < -mTouchSlop && (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH)
                            && mPtrHandler instanceof PtrHandler2
                            && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooterView)) {
                        mPullDirection = -1;
                    } else {
                        return super.dispatchTouchEvent(event);
                    }
                    // the content's own gesture ends here
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                int offset = (int) (Math.max(0, dy * mPullDirection) / RESISTANCE) * mPullDirection;
                boolean release = Math.abs(offset) >= mOffsetToRefresh;
                moveTo(offset, mPullDirection > 0 ? (release ? "松开刷新" : "下拉刷新")
                        : (release ? "松开加载更多" : "上拉加载更多"), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullDirection == 0) {
                    return super.dispatchTouchEvent(event);
                }
                int direction = mPullDirection;
                mPullDirection = 0;
                int pulled = (int) (Math.max(0, (event.getY() - mStartY) * direction) / RESISTANCE);
                if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || pulled < mOffsetToRefresh) {
                    moveTo(0, null, 200);
                } else if (direction > 0) {
                    mRefreshing = true;
                    moveTo(mOffsetToRefresh, "正在刷新...", 200);
                    mPtrHandler.onRefreshBegin(this);
                } else {
                    mRefreshing = true;
                    moveTo(-mOffsetToRefresh, "正在加载...", 200);
                    ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
                }
                return true;
        }
        return super.dispatchTouchEvent(event);
    }
}

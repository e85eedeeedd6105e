package com.norrenia.lzcms.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A RecyclerView that is pulled down to refresh and up to load more.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {
    private PullRecyclerHelper pullRecyclerHelper;

    /** Lets the page around the list say whether a pull down may start now. */
    public interface PullRecyclerHelper {
        boolean canPullDown();
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // A bare RecyclerView. The layout manager and adapter are left to the page.
        return new RecyclerView(context);
    }

    public void setPullRecyclerHelper(PullRecyclerHelper pullRecyclerHelper) {
        this.pullRecyclerHelper = pullRecyclerHelper;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull down needs both: the base class finds the list at its top, and the helper, when
        // one is set, allows it. Without a helper only the base check applies.
        return super.isReadyForPullStart() && (pullRecyclerHelper == null || pullRecyclerHelper.canPullDown());
    }
}

package com.norrenia.pullrefresh;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * A page whose content (getPullRefreshContentView) sits in a pull-to-refresh frame: a pull down
 * calls onRefreshBegin, a pull up onLoadMoreBegin, as getRefreshMode allows. Above it a top
 * container subclasses may fill (setRefreshTopView); over it the empty or error note.
 */
public abstract class BasePullRefreshFragment extends Fragment implements PtrHandler2 {
    protected Context context;
    protected Activity activity;
    protected PtrFrameLayout refreshLayout;
    private TextView stateView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built with the context saved in onAttach, which always runs before onCreateView.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout topContainer = new LinearLayout(context);
        topContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(topContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subclasses fill the top before getPullRefreshContentView is called.
        setRefreshTopView(topContainer);

        FrameLayout body = new FrameLayout(context);
        // Height 0 with weight 1: the body takes all the height the top container leaves.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshLayout = new PtrFrameLayout(context);
        View contentView = getPullRefreshContentView();
        // Margins on the content's own params are kept. Any other params, or none, make it fill
        // the frame.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        refreshLayout.addView(contentView, lp instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setMode(getRefreshMode());
        refreshLayout.setPtrHandler(this);
        body.addView(refreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        // Added after the refresh frame so it is drawn over it and hides the content while shown.
        body.addView(stateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return root;
    }

    /** The scrolling content, made by the subclass while the page's view is built. */
    public abstract View getPullRefreshContentView();

    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.BOTH;
    }

    /** Fills the container above the refreshing content; empty unless a subclass adds views. */
    protected void setRefreshTopView(LinearLayout topContainer) {
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull down starts a refresh only when the content is already at its top.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // A pull up loads more only when the content cannot scroll further down.
        return !content.canScrollVertically(1);
    }

    /**
     * Empty by default. The frame stays in its refreshing state until onRefreshComplete is called.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
    }

    public void onRefreshComplete() {
        refreshLayout.refreshComplete();
    }

    /** Shows (or hides) the note that there is nothing to show. */
    public void showEmptyView(boolean isShow) {
        // Drops the retry tap that showErrorView may have set, so tapping the empty note does
        // nothing.
        stateView.setOnClickListener(null);
        stateView.setClickable(false);
        stateView.setText("暂无数据");
        stateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /** Shows (or hides) the note that loading failed; tapping it refreshes again. */
    public void showErrorView(boolean isShow) {
        stateView.setText("加载失败，点击重试");
        // The tap hides the note, then autoRefresh starts the refresh again through
        // onRefreshBegin.
        stateView.setOnClickListener(v -> {
            stateView.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
        });
        stateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}

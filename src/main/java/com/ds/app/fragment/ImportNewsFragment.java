package com.ds.app.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.norrenia.core.common.Util.Util;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.ds.app.business.AudioPlayMgrIjk;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.business.GuideViewManager;
import com.ds.app.model.ColumnCmsEntry;

import java.util.ArrayList;

/**
 * The news tab: one HeadLinePtrFragment per news column. The news columns are the children of
 * the home column's parent (the home column, machine code "home", comes with its siblings), except
 * the notice column (key "notice") and the slider / quick-entry columns. A tab's own children with
 * list type "slider" and "quick-entry..." give its banner and its quick-entry row. A column whose
 * list type is "video-grid" asks for a video grid (GridVideoFragment) instead of a news list.
 */
public class ImportNewsFragment extends AbsPagerFragment {
    private ImageView redTip;
    /**
     * Kept so that a showTopRedTip call made before initData is applied when the dot is built.
     */
    private boolean showRedTip;

    public static ImportNewsFragment newInstance() {
        return new ImportNewsFragment();
    }

    @Override
    protected void initData() {
        redTip = new ImageView(getActivity());
        redTip.setImageResource(R.drawable.screens_red_tip);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dp2px(getActivity(), 8), Util.dp2px(getActivity(), 8));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.rightMargin = Util.dp2px(getActivity(), 12);
        relativeHeader.addView(redTip, lp);
        redTip.setVisibility(showRedTip ? View.VISIBLE : View.GONE);

        ColumnBasicListManager.getInstance().getColumnList(new DataRequest.DataCallback<ArrayList<ColumnCmsEntry>>() {
            @Override
            public void onSuccess(boolean isCache, ArrayList<ColumnCmsEntry> data) {
                // The reply may come after the view is gone.
                if (getView() == null) {
                    return;
                }
                // A second success rebuilds the tabs; buildTabs clears the old ones first, so none
                // are doubled.
                buildTabs();
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
            }
        });
    }

    private void buildTabs() {
        ColumnBasicListManager manager = ColumnBasicListManager.getInstance();
        ColumnCmsEntry home = manager.findEntryById(manager.getHomeNewsId());
        // Without the home column no tabs are built.
        if (home == null) {
            return;
        }
        ColumnCmsEntry parent = manager.findEntryById(home.getParent_id());
        ArrayList<ColumnCmsEntry> columns = new ArrayList<>();
        // If the parent is missing or has no children, the home column is the only tab.
        if (parent != null && parent.getDlist() != null) {
            columns.addAll(parent.getDlist());
        } else {
            columns.add(home);
        }
        // Cleared so a repeated build replaces the tabs instead of appending to them.
        fragments.clear();
        titles.clear();
        for (ColumnCmsEntry column : columns) {
            if ("notice".equals(column.getKey()) || isSection(column)) {
                continue;
            }
            // -1 means the column has no such child. If it has several, the last one wins.
            long sliderId = -1;
            long dynamicId = -1;
            if (column.getDlist() != null) {
                for (ColumnCmsEntry child : column.getDlist()) {
                    if ("slider".equals(child.getList_type())) {
                        sliderId = child.getId();
                    } else if (isSection(child)) {
                        dynamicId = child.getId();
                    }
                }
            }
            fragments.add("video-grid".equals(column.getList_type()) ? GridVideoFragment.newInstance(column, false)
                    : HeadLinePtrFragment.newInstance(column.getId(), column.getMachine_code(), sliderId, dynamicId));
            titles.add(column.getName());
        }
        // initView must run only after fragments and titles are filled, since it builds the pager
        // from them.
        initView();
        // The first-run guide starts at the news tabs.
        tabText.setTag(GuideViewManager.GUIDE_TAG_HOME);
        GuideViewManager.getInstance().showHomeGuide();
    }

    /**
     * Slider and quick-entry columns are sections of a news list, not lists of their own.
     */
    private boolean isSection(ColumnCmsEntry column) {
        String type = column.getList_type();
        // A null or empty type is never a section. Any type starting with "quick-entry" counts.
        return !TextUtils.isEmpty(type) && (type.equals("slider") || type.startsWith("quick-entry"));
    }

    @Override
    protected boolean isShowBack() {
        return false;
    }

    private HeadLinePtrFragment getCurrentPage() {
        if (pagerFragment == null || fragments.isEmpty()) {
            return null;
        }
        // The pager's current item indexes fragments, which keep the order of the tabs.
        Fragment fragment = fragments.get(pagerFragment.getCurrentItem());
        return fragment instanceof HeadLinePtrFragment ? (HeadLinePtrFragment) fragment : null;
    }

    /**
     * Pulls the visible news list down to its first page again.
     */
    public void updateAutoRefresh() {
        HeadLinePtrFragment page = getCurrentPage();
        // A page not yet created has no view to refresh.
        if (page != null && page.getView() != null) {
            page.onRefrshPullDownData();
        }
        // getSelectIndex is -1 when there is no pager yet, and that gives no grid.
        Fragment grid = getSelectIndex() < 0 || fragments.isEmpty() ? null : fragments.get(getSelectIndex());
        if (grid instanceof GridVideoFragment && grid.getView() != null) {
            ((GridVideoFragment) grid).autoRefresh();
        }
    }

    /**
     * The red dot in the header shows that unread messages exist; a call before the view exists is
     * applied when it is built.
     */
    public void showTopRedTip(boolean isShow) {
        showRedTip = isShow;
        if (redTip != null) {
            redTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While a radio channel plays, the small radio window is shown over the news tab.
     */
    public void checkRadio() {
        // The radio window belongs to MainTabActivity, so elsewhere nothing is shown.
        if (AudioPlayMgrIjk.getInstance().isPlaying() && getActivity() instanceof MainTabActivity) {
            ((MainTabActivity) getActivity()).showInnerRadioView();
        }
    }

    public int getSelectIndex() {
        return pagerFragment == null ? -1 : pagerFragment.getCurrentItem();
    }
}

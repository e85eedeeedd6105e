/*
 * Builds the community tab page: a ViewPager of CommunityRecycleUpPtrFragment pages under a
 * PagerSlidingTabStrip, with one page per ColumnEntry column. initData first shows the locally
 * cached column list. It then requests all columns from topicalApi and rebuilds the pager only
 * when the server list differs from the cache. initAction is where pages and titles are built, the
 * tab strip is sized, the adapter is bound and the columns are stored in ColumnBasicListManager.
 * The search button opens a SearchWnd created on first use, and other clicked views switch pages
 * through their tag.
 */
package com.ds.app.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.common.Util.Util;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lzcms.liveroom.adapter.BasePasliderAdapter;
import com.norrenia.procamera.view.PagerSlidingTabStrip;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.model.ColumnEntry;
import com.ds.app.model.ScrollItem;
import com.ds.app.util.UtilHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区聚合页头条、推荐列表的父布局
 */
public class CommunitMulityFragment extends AbsCommunityFragment<ColumnEntry> implements View.OnClickListener {
    /**
     * Tab text size in sp, also used as a per-character width estimate in dp when measuring tabs.
     */
    private static final int BAR_TEXT_SIZE_SP = 16;
    /**
     * Extra spacing in dp added to each tab's estimated width.
     */
    private static final int ITEM_MIN_SPACE_DP = 5;

    protected ArrayList<ScrollItem> itemList;
    protected ArrayList<Integer> itemWidthList = new ArrayList<Integer>();
    /**
     * Pages built by initAction; cleared and refilled each time it runs, then handed to the
     * adapter.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    private ImageButton mSearchBtn;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private int item_width;
    private SearchWnd dialogWnd = null;
    /**
     * Inflated body layout, set only in setGesBodyViewLayout; every findViewById in this class
     * resolves against it.
     */
    private View rootView;
    private View mViewColorBg  = null;
    private ImageView mIvTopBg = null;

    @Override
    protected void initView() {
        // Views are looked up in rootView, so setGesBodyViewLayout must have run before initView.
        mViewColorBg = findViewById(R.id.fragment_moments_v_bg_color);
        mIvTopBg = findViewById(R.id.fragment_moments_iv_bg);
        mIvTopBg.setVisibility(View.INVISIBLE);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.white));

        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;

        // Two characters at 16dp each make minWidth 32dp in pixels. item_width starts at 0, so on
        // first run it becomes 32dp plus 5dp on each side, e.g. 84px at density 2.
        int minWidth = Util.dp2px(context, BAR_TEXT_SIZE_SP * 2);
        if (item_width < minWidth) {
            item_width = minWidth + Util.dp2px(context, ITEM_MIN_SPACE_DP) * 2;
        }

        pager = findViewById(R.id.pager);
        mSearchBtn = findViewById(R.id.search_btn);
        mSearchBtn.setOnClickListener(this);
        tabs = findViewById(R.id.id_tab_strip);

        // The error-gesture retry reruns initData.
        setGestureOnclick(this::initData);
    }

    private <T extends View> T findViewById(@IdRes int viewId){
        return this.rootView.findViewById(viewId);
    }

    @Override
    protected void setGesBodyViewLayout(LinearLayout frameLayout) {
        // Inflates without attaching, then adds the view explicitly, so it gets layout params from
        // frameLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.frag_column_mulity_head_layout, frameLayout, false);
        frameLayout.addView(rootView);
    }

    @Override
    public void initData() {
        // Shows loading, paints the cache at once through initAction, then fetches; an empty reply
        // and a failure both call showError.
        emptyView.loading();
        setAccoundId("4345");
        final List<ColumnEntry> cachedList = readLocalCache();
        initAction(cachedList);
        topicalApi.getAllColumns(new DataRequest.DataCallback<List<ColumnEntry>>() {
            @Override
            public void onSuccess(boolean isCache, List<ColumnEntry> data) {
                if (data == null || data.isEmpty()) {
                    showError();
                    return;
                }

                // The server list counts as unchanged when size, first name and last name match
                // the cache; then the pager is not rebuilt and the cache is not rewritten.
                if (cachedList != null && !cachedList.isEmpty()) {
                    // E.g. a cache of 5 columns and a reply of 6 differ in size, so the pager is
                    // rebuilt and the reply saved.
                    if (cachedList.size() == data.size() && TextUtils.equals(cachedList.get(0).getName(), data.get(0).getName()) &&
                            TextUtils.equals(cachedList.get(cachedList.size() - 1).getName(), data.get(data.size() - 1).getName())) {
                        return;
                    }

                }
                // Reached only when the list changed or there was no cache; isCache is passed on
                // to saveLocalCache.
                initAction(data);
                saveLocalCache(isCache, data);
            }

            @Override
            public void onFail(ApiException e) {
                showError();
            }
        });
    }

    private void initAction(List<ColumnEntry> data) {
        // On null or empty input no view is touched, so with no cache the loading view stays until
        // the request answers.
        if (data == null || data.isEmpty()) {
            return;
        }
        // The manager receives the list before the 达人榜 entry is appended.
        ColumnBasicListManager.getInstance().setCommuntyAllColumns(data);
        hideEmptryView();
        // The 达人榜 entry goes to a copy, so neither the cache nor the server list holds it.
        data = new ArrayList<>(data);
        ColumnEntry lastColumnEntry = data.get(data.size() - 1);
        // The entry is appended only when the last column is neither named 达人榜 nor has id -1.
        if (lastColumnEntry != null && !TextUtils.equals(lastColumnEntry.getName(), "达人榜") && lastColumnEntry.getId() != -1) {
            ColumnEntry columnEntry = new ColumnEntry();
            columnEntry.setName("达人榜");
            columnEntry.setId(-1);
            data.add(columnEntry);
        }
        int size = data.size();
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (!fragments.isEmpty()) {
            fragments.clear();
        }
        String[] titles = new String[size];
        int widthTotal = 0;
        // Null columns are skipped; an exception ends the loop, so later columns get no page.
        for (int i = 0; i < size; i++) {
            try {
                ColumnEntry column = data.get(i);
                if (column == null) {
                    continue;
                }
                CommunityRecycleUpPtrFragment fragment = CommunityRecycleUpPtrFragment.newInstance(column);
                fragments.add(fragment);
                titles[i] = column.getName();
                // Width estimate is 16dp per character plus 5dp, e.g. a 2-character title gives
                // 32dp + 5dp = 37dp.
                int textWidth = Util.dp2px(App.getInstance().getApplicationContext(), titles[i].length() * BAR_TEXT_SIZE_SP);
                int tabWidth = textWidth + Util.dp2px(App.getInstance().getApplicationContext(), ITEM_MIN_SPACE_DP);
                widthTotal += tabWidth;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // When the summed estimates reach the screen width the strip fills its parent; otherwise
        // it wraps its content.
        if (widthTotal >= UtilHelp.getScreenWidth(getActivity())) {
            ViewGroup.LayoutParams llParams = tabs.getLayoutParams();
            if (llParams != null) {
                llParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            tabs.setLayoutParams(llParams);

        } else {
            ViewGroup.LayoutParams llParams = tabs.getLayoutParams();
            if (llParams != null) {
                llParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            tabs.setLayoutParams(llParams);
        }
        // A new adapter over the refilled fragments list and titles replaces any previous one; the
        // child fragment manager scopes the pages to this fragment.
        BasePasliderAdapter adapter = new BasePasliderAdapter(getChildFragmentManager(), fragments, titles);
        pager.setAdapter(adapter);
        // Smooth-scrolls back to the first tab after each rebuild.
        pager.setCurrentItem(0, true);
        tabs.setViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than mSearchBtn must carry an Integer page index as its tag, e.g.
        // tag 2 shows the third page.
        if (v == mSearchBtn) {
            if (dialogWnd == null) {
                dialogWnd = new SearchWnd(getActivity());
            }
            dialogWnd.showDialog();
            return;
        }
        int position = (int) v.getTag();
        pager.setCurrentItem(position);
    }
}

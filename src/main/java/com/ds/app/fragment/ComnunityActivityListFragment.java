/*
 * Shows the activities of one ColumnEntry as a RecyclerView list with no refresh gesture. The
 * entry arrives serialized in the arguments, is read in onCreate and pushed into the adapter in
 * onViewCreated, where an empty activity list shows the empty view. Tapping a row opens
 * CommunityActivityPagerFragment inside DzTopBarActivity, titled with that activity and given a
 * cloned entry that holds only it.
 */
package com.ds.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.adapter.BaseAdapter;
import com.norrenia.core.common.adapter.BaseHolder;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.ds.app.act.DzTopBarActivity;
import com.ds.app.model.ColumnEntry;
import com.ds.app.util.UtilHelp;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ComnunityActivityListFragment extends BasePullRefreshFragment {
    private RecyclerView recyclerView;
    private ColumnEntry columnEntry;
    private ActivityListAdapter activityListAdapter;

    public static ComnunityActivityListFragment newInstance(ColumnEntry columnEntry) {

        Bundle bundle = new Bundle();
        // The key "columnEntry" must match the one read back in onCreate.
        bundle.putSerializable("columnEntry", columnEntry);
        ComnunityActivityListFragment fragment = new ComnunityActivityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        // No pull gesture; the list's data comes only from the arguments.
        return PtrFrameLayout.Mode.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnEntry = (ColumnEntry) getArguments().getSerializable("columnEntry");
        }
    }

    @Nullable
    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Without arguments columnEntry stays null and the list stays empty. activityListAdapter
        // is created in getPullRefreshContentView, so that must have run by this point.
        if (columnEntry != null) {
            activityListAdapter.update(columnEntry.getActivityBeans(), false);
            showEmptyView(CollectionUtil.isEmpty(columnEntry.getActivityBeans()));
        }
    }

    @Override
    public View getPullRefreshContentView() {
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The field is assigned inside setAdapter so onViewCreated reaches the same adapter.
        recyclerView.setAdapter(activityListAdapter = new ActivityListAdapter());
        activityListAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same getActivityBeans list that onViewCreated gave the
                // adapter.
                ColumnEntry.ActivityBean activityBean = columnEntry.getActivityBeans().get(position);
                ColumnEntry cloneEntry = columnEntry.clone();
                List<ColumnEntry.ActivityBean> list = new ArrayList<>();
                list.add(activityBean);
                // The clone carries a one-element list so the opened page receives only the tapped
                // activity; the title bundle carries it under "columnEntry".
                cloneEntry.setActivityBeans(list);
                Intent intent = new Intent();
                Bundle titleBundle = DzTopBarActivity.getTitleBundle(0, activityBean.getTitle());
                titleBundle.putSerializable("columnEntry",cloneEntry);
                intent.putExtras(titleBundle);
                DzTopBarActivity.start(context, CommunityActivityPagerFragment.class.getName(), intent);
            }
        });
        return recyclerView;
    }

    /**
     * Binds one activity row: thumbnail, title and date range.
     */
    public static class ActivityListHolder extends BaseHolder<ColumnEntry.ActivityBean> {

        public ActivityListHolder(View itemView, int padding) {
            super(itemView, padding);
        }

        public ActivityListHolder(int layoutId, ViewGroup viewGroup, int viewType) {
            super(layoutId, viewGroup, viewType);
        }

        @Override
        public void setData(ColumnEntry.ActivityBean data) {
            super.setData(data);
            ImageView image_thumbnail = getView(R.id.image_thumbnail);
            TextView text_name = getView(R.id.text_name);
            TextView text_time = getView(R.id.text_time);
            Util.LoadThumebImage(image_thumbnail, data.getUrl(), null);
            text_name.setText(data.getTitle());
            // Start and end times are each formatted as yyyy-MM-dd and joined with 至.
            text_time.setText(UtilHelp.getTimeString("yyyy-MM-dd", data.getStart_time()) + "至" + UtilHelp.getTimeString("yyyy-MM-dd", data.getEnd_time()));
        }
    }

    public static class ActivityListAdapter extends BaseAdapter<ColumnEntry.ActivityBean> {

        @Override
        public BaseHolder<ColumnEntry.ActivityBean> createHolder(ViewGroup parent, int viewType) {
            // Every row uses item_community_activity_list, whatever viewType is.
            return new ActivityListHolder(R.layout.item_community_activity_list, parent, viewType);
        }
    }
}

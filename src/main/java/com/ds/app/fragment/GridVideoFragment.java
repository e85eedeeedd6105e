/*
 * Shows a column's video entries in a two-column grid with pull-to-refresh and load-more, fetching
 * pages through a HeadlineListManager that reports back to this fragment through onSuccess and
 * onFail. onCreate reads the arguments from newInstance and builds the request object before any
 * view exists. The grid and adapter are built in getPullRefreshContentView, and onViewCreated
 * starts the first load. The page counter is shared by the load-more handler and the success
 * callback, and tapping an item hands its entry to NavigationManager.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrenia.core.common.Util.AndroidUtil;
import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.ds.app.adapter.GridVideoAdapter;
import com.ds.app.business.HeadlineListManager;
import com.ds.app.model.ColumnCmsEntry;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.navigation.NavigationManager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

/**
 * @Description:网格视频
 */
public class GridVideoFragment extends BasePullRefreshFragment implements DataRequest.DataCallback<ArrayList<ContentCmsEntry>> {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String COLUMN_DATA = "column_data";
    private static final String IS_SHOW_HEADER = "is_show_header";
    /**
     * onCreate replaces a missing column with an empty ColumnCmsEntry, so later getters are called
     * without null checks.
     */
    ColumnCmsEntry column = null;
    private GridVideoAdapter adapter;
    private boolean isShowHeader = false;
    /**
     * Page number sent on the next load-more; only onSuccess changes it.
     */
    private int page = 1;
    private HeadlineListManager dataRequest;

    public static GridVideoFragment newInstance(ColumnCmsEntry column, boolean isShowHeader) {
        Bundle args = new Bundle();
        args.putBoolean(IS_SHOW_HEADER, isShowHeader);
        // The column travels as a Serializable in the arguments, so it is restored when the
        // fragment is re-created.
        args.putSerializable(COLUMN_DATA, column);
        GridVideoFragment fragment = new GridVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isShowHeader = getArguments().getBoolean(IS_SHOW_HEADER);
            column = (ColumnCmsEntry) getArguments().getSerializable(COLUMN_DATA);
        }
        // Covers absent arguments or an absent column, keeping the getId and getMachine_code calls
        // below off null.
        if (column == null) {
            column = new ColumnCmsEntry();
        }
        // The manager and its callback must be set here, before onViewCreated or the refresh
        // handlers call start.
        dataRequest = new HeadlineListManager(getContext(), String.valueOf(column.getId()), column.getId(), column.getMachine_code());
        dataRequest.setCallback(this);
    }

    @Override
    protected void setRefreshTopView(LinearLayout topContainer) {
        super.setRefreshTopView(topContainer);
        if (isShowHeader) {
            // attachToRoot is true, so the header joins topContainer and the title lookup below
            // can find it.
            LayoutInflater.from(context).inflate(R.layout.dz_header_layout, topContainer, true);
            TextView title = topContainer.findViewById(R.id.top_dz_title);
            title.setText(column.getName());
        }
    }

    @Override
    public View getPullRefreshContentView() {
        RecyclerView recyclerView = new RecyclerView(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT);
        int h = AndroidUtil.dp2px(context, 5);
        params.setMargins(h, 0, h, 0);
        recyclerView.setLayoutParams(params);
        // Two items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new GridVideoAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Items come from the ContentCmsEntry lists passed to onSuccess.
        ContentCmsEntry data = (ContentCmsEntry) adapter.getData().get(position);
        NavigationManager.navigation(context, data);
    }

    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view has a new empty adapter, so the list is loaded again from page 1.
        dataRequest.start(false, false, 1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // Restarts from page 1 with false as the first flag, the same call onViewCreated makes.
        dataRequest.start(false, false, 1);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        super.onLoadMoreBegin(frame);
        // Passes true and the current page, taking the append path in onSuccess.
        dataRequest.start(true, false, page);
    }

    @Override
    public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> resultData) {
        refreshLayout.refreshComplete();
        // Example: after a refresh, page is set to 1 and then raised to 2, so the next load-more
        // asks for page 2. Each appended success then adds one more.
        if (!isAppend) {
            page = 1;
            adapter.getData().clear();
        }
        page++;
        adapter.addData(resultData);
        // Checks the merged list, not just this batch, so an empty later page keeps the items
        // already shown.
        showEmptyView(CollectionUtil.isEmpty(adapter.getData()));
    }

    @Override
    public void onFail(ApiException e) {
        // The indicator is also stopped on failure. page and the shown items are left unchanged.
        refreshLayout.refreshComplete();
        ToastUtils.toastMsgFunction(context, e.getMessage());
        showErrorView(true);
    }

    public void autoRefresh(){
        // Lets other code start a refresh through the pull-refresh layout.
        refreshLayout.autoRefresh();
    }
}

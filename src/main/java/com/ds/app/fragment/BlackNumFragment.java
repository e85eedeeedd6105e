/*
 * Shows the user's blocked-number list in a pull-to-refresh list that pages in both directions,
 * and lets the user remove an entry. Pulling down reloads page 1, and pulling up requests the next
 * page of 10. Each result goes to the adapter with the append flag from the manager. A removal
 * waits for the server, then drops the row and posts an Intent with a blackNum action on the
 * RxBus.
 */
package com.ds.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.view.PullToRefreshRecyclerView;
import com.ds.app.R;
import com.ds.app.adapter.BlackNumAdapter;
import com.ds.app.business.BlackListManager;
import com.ds.app.model.BlackNumEntry;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class BlackNumFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, BlackNumAdapter.onCancelClickListener {
    PullToRefreshRecyclerView refreshLayout;
    BlackNumAdapter adapter;
    /**
     * Last page requested, starting at 1. Both refresh directions and the failure rollback share
     * it.
     */
    int page = 1;
    int size = 10;
    BlackListManager listManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onViewCreated sends the first request.
        listManager = new BlackListManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_black_num, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = view.findViewById(R.id.recycler_black);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        refreshLayout.getRefreshableView().setLayoutManager(linearLayoutManager);
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        refreshLayout.setOnRefreshListener(this);

        adapter = new BlackNumAdapter(getActivity());
        setEmptyLayout();
        refreshLayout.getRefreshableView().setAdapter(adapter);
        adapter.setCancelClickListener(this);
        getData(page);
    }

    protected void setEmptyLayout(){
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_empty_layout, refreshLayout, false);
        adapter.setEmptyView(emptyView);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        page = 1;
        getData(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The page advances before the request and is rolled back when it fails.
        page += 1;
        getData(page);
    }


    /**
     * The parameter shadows the field, so the request, and the check in onFail, use the page
     * number passed in. The refresh indicator is stopped on both success and failure.
     */
    private void getData(int page){
        listManager.getBlackList(page, size, new DataRequest.DataCallback<ArrayList<BlackNumEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<BlackNumEntry> data) {
                refreshLayout.onRefreshComplete();
                // The append flag (page > 1) is handed to the adapter together with the page data.
                adapter.update(data, isAppend);
            }

            @Override
            public void onFail(ApiException e) {
                refreshLayout.onRefreshComplete();
                // The check reads the requested page, but the decrement applies to the field. A
                // failed request for page 3 sets the field back to 2, while a failed page 1 leaves
                // it at 1.
                if (page > 1) {
                    BlackNumFragment.this.page--;
                }
                ToastUtils.toastApiexceFunction(getActivity(), e);
            }
        });
    }

    @Override
    public void onCancelClicked(int position) {
        // The entry is read by adapter position at click time. If the request fails, the list
        // stays unchanged and the API error is shown as a toast.
        BlackNumEntry entry = adapter.getData().get(position);
        listManager.removeFromList(entry.getId(), new IHttpResponseListener() {
            @Override
            public void onComplete(Object url, String body) {
                // The row is removed only after the server confirms; the entry was captured at
                // click time.
                adapter.getData().remove(entry);
                adapter.notifyDataSetChanged();
                RxBus.getInstance().post(new Intent("com.norrenia.core.common.user.blackNum"));
            }

            @Override
            public void onError(Object o, ApiException e) {
                ToastUtils.toastApiexceFunction(getActivity(), e);
            }
        });
    }


}

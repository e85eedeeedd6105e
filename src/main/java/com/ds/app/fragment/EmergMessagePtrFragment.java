/*
 * Shows a paged list of ContentCmsEntry items for one column, fetched through a
 * HeadlineListManager built for the column id in the arguments. The field offset is the current
 * page. A pull refresh and the paike-update RxBus broadcast reset it to 1, load more raises it by
 * one, and a failed load lowers it again. Each successful result goes to the EmergListAdapter, and
 * the empty view follows whether the adapter holds data. Tapping a row opens the entry's detail
 * through NewsDatailHelper.
 */
package com.ds.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.adapter.EmergListAdapter;
import com.ds.app.business.HeadlineListManager;
import com.ds.app.business.NewsDatailHelper;
import com.ds.app.model.ContentCmsEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class EmergMessagePtrFragment extends BasePullRefreshFragment {
    /**
     * Same value as Activity.RESULT_OK.
     */
    public static final int RESULT_OK = -1;
    protected RecyclerView recyclerView;
    protected Activity act;
    private EmergListAdapter adapter;
    private NewsDatailHelper newsHelper;
    private HeadlineListManager headlineManager;
    /**
     * Page number last requested; 1 is the first page.
     */
    private int offset = 1;
    /**
     * Live RxBus subscription, disposed before resubscribing and in onDestroy.
     */
    private Disposable updateListSubscription;
    private long columnId;

    private int type;


    public static EmergMessagePtrFragment newInstance(long columnId, int type) {
        EmergMessagePtrFragment fragment = new EmergMessagePtrFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", columnId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getPullRefreshContentView() {
        recyclerView = new RecyclerView(getActivity());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        setRecyclerLayoutManager(recyclerView);
        adapter = new EmergListAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The click ignores -1 and positions past the adapter's data, and skips null entries.
        adapter.setCallBack(position -> {
            if (position != -1 && position < adapter.getData().size()) {
                ContentCmsEntry contentData = adapter.getData().get(position);
                if (contentData != null) {
                    newsHelper.goDetail(contentData);
                }
            }
        });
        return recyclerView;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The arguments must be read before the manager is built, since columnId is passed into it.
        if (getArguments() != null) {
            columnId = getArguments().getLong("id");
            type = getArguments().getInt("type");
        }
        act = getActivity();
        newsHelper = new NewsDatailHelper(getActivity());
        // Created with empty strings for its other two arguments; results arrive through the
        // callback set below.
        headlineManager = new HeadlineListManager(getActivity(), "", columnId,"");
        headlineManager.setCallback(new DataRequest.DataCallback<ArrayList<ContentCmsEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<ContentCmsEntry> data) {

                // The append flag is passed on unchanged to adapter.update.
                adapter.update(data, isAppend);
                onRefreshComplete();
                // The empty state follows the adapter's whole list, not just the page that
                // arrived.
                showEmptyView(CollectionUtil.isEmpty(adapter.getData()));
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
                // Undoes the increment from onLoadMoreBegin so the next load more asks for the
                // same page: a failed page 3 sets offset to 2, and the next load more requests 3
                // again. The guard keeps offset at 1 or above.
                if (offset > 1) {
                    offset--;
                }
                onRefreshComplete();
                showErrorView(true);
            }
        });
        initAction();
        // Loads the first page once the callback and subscription are in place.
        getData(1);
    }

    /**
     * Subclasses may override this to lay the list out differently.
     */
    protected void setRecyclerLayoutManager(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void initAction() {
        // A broadcast Intent with the paike-update action reloads the first page; the subscription
        // is disposed in onDestroy, or here when the view is created again.
        if (updateListSubscription != null) {
            updateListSubscription.dispose();
        }
        updateListSubscription = RxBus.getInstance().toObserverable(Intent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) {
                        // Only this action triggers a reload; other Intents on the bus are
                        // ignored.
                        if (intent.getAction().equals("com.ds.app.util.Rx_PAIKE_UPDATE_MSG")) {
                            offset = 1;
                            getData(offset);
                        }

                    }
                });
    }

    public void getData(int offset) {
        // Uses its parameter, not the field; offset > 1 is passed first, so page 1 passes false
        // and later pages pass true.
        headlineManager.start(offset > 1, true, offset);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets to the first page before loading.
        offset = 1;
        getData(offset);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Raises the page before loading; onFail lowers it again if the request fails.
        offset++;
        getData(offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the bus subscription so broadcasts no longer reach this fragment after
        // destruction.
        if (updateListSubscription != null) {
            updateListSubscription.dispose();
        }
    }
}

/*
 * Fetches the current user's service rooms from the live server, page by page, into a
 * pull-to-refresh ListView. A DataRequest parses the JSON reply into LiveInfo items. Its callback,
 * set in onViewCreated, fills the adapter and shows the empty or error view. getData records the
 * page and sends the request with the current token, marking every page after the first as an
 * append.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lzcms.liveroom.util.IntentUtil;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.App;
import com.ds.app.adapter.LiveServiceRoomAdapter;
import com.ds.app.model.LiveInfo;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The logged-in user's live service rooms, a page at a time; a tap opens the room.
 */
public class MyLiveServiceListFragment extends BasePullRefreshFragment {
    private static final int PAGE_SIZE = 20;
    private ListView listView;
    private LiveServiceRoomAdapter adapter;
    /**
     * The page last requested; load-more asks for page + 1.
     */
    private int page = 1;
    private final DataRequest<ArrayList<LiveInfo>> request = new DataRequest<ArrayList<LiveInfo>>() {
        @Override
        public ArrayList<LiveInfo> jsonToBean(JSONObject json) {
            ArrayList<LiveInfo> list = new ArrayList<>();
            // Items are read from the reply's "data" array, and a reply without that array gives
            // an empty list. Gson maps each element's JSON text to a LiveInfo.
            JSONArray array = json.optJSONArray("data");
            if (array != null) {
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    list.add(gson.fromJson(array.optJSONObject(i).toString(), LiveInfo.class));
                }
            }
            return list;
        }
    };

    @Override
    public View getPullRefreshContentView() {
        listView = new ListView(getActivity());
        adapter = new LiveServiceRoomAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                IntentUtil.goLiveServiceRoom(getActivity(), ((LiveInfo) adapter.getItem(position)).getRoomId()));
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        request.setCallback(new DataRequest.DataCallback<ArrayList<LiveInfo>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<LiveInfo> data) {
                adapter.update(data, isAppend);
                onRefreshComplete();
                // The empty view shows only when the first page comes back empty. An empty later
                // page keeps the loaded rows on screen.
                showEmptyView(CollectionUtil.isEmpty(data) && !isAppend);
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
                onRefreshComplete();
                showErrorView(true);
            }
        });
        // The callback is set before the first request, so the reply to page 1 has a receiver.
        getData(1);
    }

    private void getData(int page) {
        this.page = page;
        // page > 1 is passed as the append flag. Page 1 replaces the rows, while page 3, for
        // example, adds to them.
        request.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(App.getInstance().getAppSession().getLiveServerUrl() + "/public/users/current/service-rooms")
                .setParams(new HttpParameters().put("page", page).put("size", PAGE_SIZE))
                .setToken(App.getInstance().getCurrentToken())
                .build(), page > 1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getData(1);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        getData(page + 1);
    }
}

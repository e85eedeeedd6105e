/*
 * Loads a column's quick entries off the main thread and shows them in a four-column grid; a tap
 * navigates through NavigationManager. The load starts in onCreateView, and its subscription is
 * kept so onDestroyView can cancel it.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.adapter.DynamicAdapter;
import com.ds.app.business.ContentCmsApi;
import com.ds.app.navigation.INavigationData;
import com.ds.app.navigation.NavigationManager;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Every quick entry of the column in "column_id", four to a row; a tap navigates like the entry
 * on the home list.
 */
public class MoreDynamicFragment extends Fragment {
    /**
     * The pending load. It is disposed when the view goes, so a late result does not reach a
     * dropped adapter.
     */
    private Disposable disposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        DynamicAdapter adapter = new DynamicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) ->
                NavigationManager.navigation(getActivity(), (INavigationData) baseQuickAdapter.getData().get(position)));
        long columnId = getArguments().getLong("column_id");
        ContentCmsApi api = new ContentCmsApi(getActivity());
        // getSyniColumnList runs inside fromCallable, so it runs on the io scheduler. Its result
        // is copied into an ArrayList of INavigationData and added to the adapter on the main
        // thread. A failure is only printed.
        disposable = Observable.fromCallable(() -> new ArrayList<INavigationData>(api.getSyniColumnList(columnId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::addData, Throwable::printStackTrace);
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }
}

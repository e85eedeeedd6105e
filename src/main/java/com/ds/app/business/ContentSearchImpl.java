/*
 * Runs a keyword search on the portal's contents and shows page 1 in the search window's list.
 */
package com.ds.app.business;

import com.ds.app.App;
import com.ds.app.adapter.ListViewAdapter;
import com.ds.app.fragment.SearchWnd;
import com.norrenia.core.common.Util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches the portal's contents by keyword and shows the first page in the search window's list.
 */
public class ContentSearchImpl implements SearchWnd.OnSearchClickListener {
    @Override
    public void onSearchClick(SearchWnd wnd, String keyword) {
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // because the adapter update touches views. The page is fixed at 1 with size 20.
        Observable.fromCallable(() -> new ContentCmsApi(App.getInstance()).searchContents(keyword, 1, 20))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    ((ListViewAdapter) wnd.getListViewAdapter()).update(data, false);
                    // An empty result still replaces the list first, which clears any earlier
                    // results before the toast.
                    if (data.isEmpty()) {
                        ToastUtils.toastMsgFunction(App.getInstance(), "没有找到相关内容");
                    }
                }, e -> ToastUtils.toastMsgFunction(App.getInstance(), e.getMessage()));
    }
}

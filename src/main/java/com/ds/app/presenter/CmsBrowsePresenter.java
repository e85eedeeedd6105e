/*
 * Loads the browse history from CmsBrowseManager on the io scheduler. It wraps each entry in a
 * SelectedEntity so the list can be selected, and hands the result to the view on the main thread.
 * Deletes run synchronously on the caller's thread and then notify the view.
 */
package com.ds.app.presenter;

import com.norrenia.core.common.entity.SelectedEntity;
import com.ds.app.database.CmsBrowseManager;
import com.ds.app.model.ContentCmsEntry;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CmsBrowsePresenter implements CmsBrowseContract.Presenter{
    private CmsBrowseContract.View view;

    public CmsBrowsePresenter(CmsBrowseContract.View view) {
        this.view = view;
    }

    @Override
    public void getData() {
        // The seed value only starts the chain and is ignored; the database read happens inside
        // map on the io scheduler.
        Observable.just("").subscribeOn(Schedulers.io()).map(new Function<String, List<SelectedEntity<ContentCmsEntry>>>() {
            @Override
            public List<SelectedEntity<ContentCmsEntry>> apply(String s) throws Exception {
                List<ContentCmsEntry> allBrowsed = CmsBrowseManager.getAll();
                List<SelectedEntity<ContentCmsEntry>> selectedEntities = new ArrayList<>();
                // A null or empty history yields an empty list, so the view gets null only when
                // the load fails.
                if(allBrowsed != null && allBrowsed.size() > 0){
                    for(ContentCmsEntry entry : allBrowsed){
                        selectedEntities.add(new SelectedEntity<ContentCmsEntry>(entry));
                    }
                }
                return selectedEntities;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SelectedEntity<ContentCmsEntry>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<SelectedEntity<ContentCmsEntry>> selectedEntities) {
                view.getDataSucceed(selectedEntities);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view receives null instead of a list, so getDataSucceed must
                // handle both.
                view.getDataSucceed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void delete(Long[] ids) {
        CmsBrowseManager.delete(ids);
        view.deleteSucceed(ids);
    }

    @Override
    public void deleteAll() {
        CmsBrowseManager.deleteAll();
        // Null ids tell the view that every entry was removed, as opposed to the specific ids
        // passed by delete.
        view.deleteSucceed(null);
    }
}

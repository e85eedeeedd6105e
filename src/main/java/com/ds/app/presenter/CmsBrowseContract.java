/*
 * Pairs the browse-history presenter's actions (load, delete some, delete all) with the view
 * callbacks that report their results.
 */
package com.ds.app.presenter;

import com.norrenia.core.common.entity.SelectedEntity;
import com.ds.app.model.ContentCmsEntry;

import java.util.List;

public interface CmsBrowseContract {
    interface Presenter{
        void getData();
        void delete(Long[] ids);
        void deleteAll();
    }
    interface View{
        void getDataSucceed(List<SelectedEntity<ContentCmsEntry>> list);
        void deleteSucceed(Long[] ids);
    }
}

/*
 * Lists CMS browse-history entries, each wrapped with a selection flag, as rows showing title,
 * publish date, source and thumbnail. show() adds a checkbox to every row, and hide() removes them
 * and clears every flag, so a selection only lasts while the checkboxes are shown. Checkbox
 * changes are written straight into the wrapped entry. getSelectedIds() collects the checked ids,
 * and removeIds() drops the matching entries and refreshes.
 */
package com.ds.app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.entity.SelectedEntity;
import com.ds.app.R;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.util.UtilHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * CMS-浏览历史.
 */
public class CmsBrowseAdapter extends BaseQuickAdapter<SelectedEntity<ContentCmsEntry>, BaseViewHolder> {

    private boolean isShowChecked; //是否显示checkbox

    public CmsBrowseAdapter() {
        super(R.layout.item_cms_browse);
    }

    public void show() {
        isShowChecked = true;
        notifyDataSetChanged();
    }

    public void hide() {
        isShowChecked = false;
        // Flags are cleared before the refresh, so a later show() starts with nothing checked.
        clearStatus();
        notifyDataSetChanged();
    }

    private void clearStatus() {
        for (SelectedEntity<ContentCmsEntry> data : mData) {
            data.isSelected = false;
        }
    }

    /**
     * Returns the checked entries' ids in list order, or null rather than an empty array when none
     * is checked.
     */
    public Long[] getSelectedIds() {
        List<Long> list = new ArrayList<>();
        for (SelectedEntity<ContentCmsEntry> entity : mData) {
            if (entity.isSelected) {
                list.add(entity.data.getId());
            }
        }
        if (list.size() > 0) {
            Long[] ids = new Long[list.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.get(i);
            }
            return ids;
        }
        return null;
    }

    public void removeIds(Long[] ids) {
        if (ids != null && ids.length > 0) {
            for (Long id : ids) {
                // Only the first entry with a given id is removed, and the break leaves the loop
                // as soon as the list has changed.
                for (SelectedEntity<ContentCmsEntry> entity : mData) {
                    if (entity.data.getId() == id) {
                        mData.remove(entity);
                        break;
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedEntity<ContentCmsEntry> entity) {
        ContentCmsEntry cms = entity.data;
        // Publish time is multiplied by 1000 to give the formatter milliseconds, and an empty
        // source falls back to the author's nickname.
        helper.setText(R.id.text_title, cms.getTitle())
                .setText(R.id.text_time, UtilHelp.getTimeFormatText("yyyy-MM-dd", cms.getPublish_time() * 1000L))
                .setText(R.id.text_source, TextUtils.isEmpty(cms.getSource()) ? cms.getAuthor_nickname() : cms.getSource())
                .setGone(R.id.check_selected, isShowChecked)
                .setOnCheckedChangeListener(R.id.check_selected, null)
                .setChecked(R.id.check_selected, entity.isSelected)
                .setOnCheckedChangeListener(R.id.check_selected, (buttonView, isChecked) -> {
                    entity.isSelected = isChecked;
                });
        Util.LoadThumebImage(helper.getView(R.id.image_thumbnail), cms.getThumb(), null);
    }
}

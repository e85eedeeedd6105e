/*
 * Shows CMS video entries in a grid, one item_grid_video cell each, which convert() fills with the
 * entry's title and a thumbnail loaded through Util.LoadThumebImage.
 */
package com.ds.app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrenia.core.common.Util.Util;
import com.ds.app.R;
import com.ds.app.model.ContentCmsEntry;

/**
 * 视频-视频列表.
 */
public class GridVideoAdapter extends BaseQuickAdapter<ContentCmsEntry, BaseViewHolder> {

    public GridVideoAdapter() {
        super(R.layout.item_grid_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentCmsEntry cms) {
        helper.setText(R.id.text_title, cms.getTitle());
        Util.LoadThumebImage(helper.getView(R.id.image_thumbnail), cms.getThumb(), null);
    }
}

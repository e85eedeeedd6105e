/*
 * Binds each navigation item into the item_cms_dynamic layout through data binding, setting it as
 * the layout's cmsInfo variable.
 */
package com.ds.app.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ds.app.BR;
import com.ds.app.R;
import com.ds.app.databinding.ItemCmsDynamicBinding;
import com.ds.app.navigation.INavigationData;

/**
 * 动态
 */
public class DynamicAdapter extends BaseQuickAdapter<INavigationData, BaseViewHolder> {

    public DynamicAdapter() {
        super(R.layout.item_cms_dynamic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, INavigationData navigationData) {

        // A binding already attached to a recycled view is reused; a new one is created only for
        // views not yet bound, and nothing is set if binding fails.
        ItemCmsDynamicBinding cmsDynamicBinding = DataBindingUtil.getBinding(helper.itemView);
        if (cmsDynamicBinding == null) {
            cmsDynamicBinding = DataBindingUtil.bind(helper.itemView);
        }
        if (cmsDynamicBinding != null) {
            cmsDynamicBinding.setVariable(BR.cmsInfo, navigationData);
        }
    }
}

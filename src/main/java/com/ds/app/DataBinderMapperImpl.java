/*
 * Maps layout resource ids and view tags to generated data-binding classes for eight list-item
 * layouts, and maps binding ids to their names. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 8, which picks the binding class. The
 * view's tag must then match the tag string expected for that layout. getLayoutId runs the reverse
 * direction, from tag to layout id, and collectDependencies adds the library's base-adapters
 * mapper alongside this one.
 */
package com.ds.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ds.app.databinding.CmsListBannerNewsBindingImpl;
import com.ds.app.databinding.CmsListBigNewsBindingImpl;
import com.ds.app.databinding.CmsListLiveNewsBindingImpl;
import com.ds.app.databinding.CmsListMultipleNewsBindingImpl;
import com.ds.app.databinding.CmsListNoneNewsBindingImpl;
import com.ds.app.databinding.CmsListSingleNewsBindingImpl;
import com.ds.app.databinding.ItemCmsDynamicBindingImpl;
import com.ds.app.databinding.LayoutCmsListItemBottomBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local layout numbers start at 1 so that 0, the value SparseIntArray returns for a missing key,
 * can mean the layout is not handled here.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_CMSLISTBANNERNEWS = 1;

    private static final int LAYOUT_CMSLISTBIGNEWS = 2;

    private static final int LAYOUT_CMSLISTLIVENEWS = 3;

    private static final int LAYOUT_CMSLISTMULTIPLENEWS = 4;

    private static final int LAYOUT_CMSLISTNONENEWS = 5;

    private static final int LAYOUT_CMSLISTSINGLENEWS = 6;

    private static final int LAYOUT_ITEMCMSDYNAMIC = 7;

    private static final int LAYOUT_LAYOUTCMSLISTITEMBOTTOM = 8;

    /**
     * Filled once at class load with one local number per R.layout id; the switch in getDataBinder
     * needs a case for every number put here.
     */
    private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(8);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_list_banner_news, LAYOUT_CMSLISTBANNERNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_list_big_news, LAYOUT_CMSLISTBIGNEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_list_live_news, LAYOUT_CMSLISTLIVENEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_list_multiple_news, LAYOUT_CMSLISTMULTIPLENEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_list_none_news, LAYOUT_CMSLISTNONENEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cms_list_single_news, LAYOUT_CMSLISTSINGLENEWS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cms_dynamic, LAYOUT_ITEMCMSDYNAMIC);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cms_list_item_bottom, LAYOUT_LAYOUTCMSLISTITEMBOTTOM);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id not in the table yields 0, so the guard below is skipped and the method returns
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag records which layout file the view was inflated from; a view of a known
            // layout without a tag is rejected outright.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                // Each case accepts only the exact tag for its layout, ending in _0; any other tag
                // throws IllegalArgumentException rather than returning null.
                case  LAYOUT_CMSLISTBANNERNEWS: {
                    if("layout/cms_list_banner_news_0".equals(tag)) {
                        return new CmsListBannerNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cms_list_banner_news is invalid. Received: " + tag);
                }
                // Example: R.layout.cms_list_big_news looks up to 2, landing here, and binds only
                // if the tag equals "layout/cms_list_big_news_0".
                case  LAYOUT_CMSLISTBIGNEWS: {
                    if("layout/cms_list_big_news_0".equals(tag)) {
                        return new CmsListBigNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cms_list_big_news is invalid. Received: " + tag);
                }
                case  LAYOUT_CMSLISTLIVENEWS: {
                    if("layout/cms_list_live_news_0".equals(tag)) {
                        return new CmsListLiveNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cms_list_live_news is invalid. Received: " + tag);
                }
                case  LAYOUT_CMSLISTMULTIPLENEWS: {
                    if("layout/cms_list_multiple_news_0".equals(tag)) {
                        return new CmsListMultipleNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cms_list_multiple_news is invalid. Received: " + tag);
                }
                case  LAYOUT_CMSLISTNONENEWS: {
                    if("layout/cms_list_none_news_0".equals(tag)) {
                        return new CmsListNoneNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cms_list_none_news is invalid. Received: " + tag);
                }
                case  LAYOUT_CMSLISTSINGLENEWS: {
                    if("layout/cms_list_single_news_0".equals(tag)) {
                        return new CmsListSingleNewsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cms_list_single_news is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCMSDYNAMIC: {
                    if("layout/item_cms_dynamic_0".equals(tag)) {
                        return new ItemCmsDynamicBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cms_dynamic is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTCMSLISTITEMBOTTOM: {
                    if("layout/layout_cms_list_item_bottom_0".equals(tag)) {
                        return new LayoutCmsListItemBottomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_cms_list_item_bottom is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is always
        // present.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; a known layout whose first view has no tag
            // throws, and otherwise the method returns null.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag, so callers see a single "not
        // found" value.
        if (tag == null) {
            return 0;
        }
        // Example: "layout/cms_list_none_news_0" returns R.layout.cms_list_none_news; the keys
        // must match the tag strings tested in getDataBinder.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an id never put in InnerBrLookup, such as 5, and that
        // null is returned unchanged.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Adds the base-adapters mapper from the data-binding library, so it is consulted
        // alongside this mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Ids 0 to 4 mirror the constants in BR; for example, 3 gives "cmsInfo". A new BR constant
     * needs a matching entry here.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "liveInfo");
            sKeys.put(2, "isStick");
            sKeys.put(3, "cmsInfo");
            sKeys.put(4, "viewModel");
        }
    }

    /**
     * The reverse of the tag checks in getDataBinder: each tag string maps back to its R.layout
     * id.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

        static {
            sKeys.put("layout/cms_list_banner_news_0", com.ds.app.R.layout.cms_list_banner_news);
            sKeys.put("layout/cms_list_big_news_0", com.ds.app.R.layout.cms_list_big_news);
            sKeys.put("layout/cms_list_live_news_0", com.ds.app.R.layout.cms_list_live_news);
            sKeys.put("layout/cms_list_multiple_news_0", com.ds.app.R.layout.cms_list_multiple_news);
            sKeys.put("layout/cms_list_none_news_0", com.ds.app.R.layout.cms_list_none_news);
            sKeys.put("layout/cms_list_single_news_0", com.ds.app.R.layout.cms_list_single_news);
            sKeys.put("layout/item_cms_dynamic_0", com.ds.app.R.layout.item_cms_dynamic);
            sKeys.put("layout/layout_cms_list_item_bottom_0", com.ds.app.R.layout.layout_cms_list_item_bottom);
        }
    }
}

/*
 * Builds the quick-navigation strip inside a given LinearLayout from a list of navigation entries,
 * choosing one of three layouts. createDynamic looks up the column of the first entry and picks a
 * two-row grid for the "quick-entry-double" list type, fixed 60dp cells for more than five
 * entries, or cells that share the screen width equally otherwise. createIcon builds each
 * icon-over-title cell. Every cell or grid item routes a click to NavigationManager, except the
 * synthetic "more" item, which opens MoreDynamicFragment.
 */
package com.ds.app.business;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.common.view.ImagTopView;
import com.ds.app.R;
import com.ds.app.adapter.DynamicAdapter;
import com.ds.app.fragment.MoreDynamicFragment;
import com.ds.app.model.ColumnCmsEntry;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.navigation.INavigationData;
import com.ds.app.navigation.NavigationManager;
import com.ds.app.util.UtilHelp;

import java.util.List;

public class DynamicManager {
    /**
     * @Description:快速导航
     */
    public static void createDynamic(Context context, List<INavigationData> navigationDatas, LinearLayout serviceLayout) {

        // A null or empty list leaves the layout untouched, including any views it already holds.
        if (navigationDatas == null || navigationDatas.isEmpty()) {
            return;
        }
        // The layout type is read from the column of the first entry only, so all entries are
        // treated as belonging to that column; an unknown column skips building entirely.
        ColumnCmsEntry columnCmsEntry = ColumnBasicListManager.getInstance().findEntryById(navigationDatas.get(0).getColumnId());
        if (columnCmsEntry == null) {
            return;
        }

        // Clearing must come before building because every branch below only appends views.
        if (serviceLayout.getChildCount() > 0) {
            serviceLayout.removeAllViews();//防止重新获取数据 会加入新的View 之前多余的View 先移除
        }
        int number = navigationDatas.size();
        if ("quick-entry-double".equals(columnCmsEntry.getList_type())) {
            createDoubleListDynamic(context, navigationDatas, serviceLayout);
        } else if (number > 5) {
            createFixedWidthIcons(context, navigationDatas, serviceLayout, number);
        } else {
            createEqualWidthIcons(context, navigationDatas, serviceLayout, number);
        }

    }


    /**
     * Each cell is a RelativeLayout that centres the icon and adds 10dp of vertical padding;
     * number is not used here.
     */
    private static void createFixedWidthIcons(Context context, List<INavigationData> navigationDatas, LinearLayout serviceLayout, int number) {
        for (int i = 0; i < navigationDatas.size(); i++) {
            INavigationData entry = navigationDatas.get(i);
            RelativeLayout view = new RelativeLayout(context);
            ImagTopView imagTopView = createIcon(context, entry.getTitle(), entry.getThumb());
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.addView(imagTopView, relativeLayoutParams);
            view.setPadding(Util.dp2px(context, 0), Util.dp2px(context, 10), Util.dp2px(context, 0), Util.dp2px(context, 10));
            serviceLayout.addView(view, Util.dp2px(context, 60), ViewGroup.LayoutParams.WRAP_CONTENT);
            serviceLayout.setGravity(Gravity.CLIP_VERTICAL);
            // The listener reads the entry from the tag at click time, so setting the tag after
            // the listener still works, and an untagged view ignores the click.
            view.setOnClickListener(v -> {
                if (v.getTag() != null) {
                    NavigationManager.navigation(context, (INavigationData) v.getTag());
                }
            });
            view.setTag(entry);

        }
    }

    /**
     * number is at least one and at most five here, because createDynamic only reaches this branch
     * with a non-empty list of five or fewer.
     */
    private static void createEqualWidthIcons(Context context, List<INavigationData> navigationDatas, LinearLayout serviceLayout, int number) {
        for (int i = 0; i < navigationDatas.size(); i++) {
            INavigationData entry = navigationDatas.get(i);
            RelativeLayout view = new RelativeLayout(context);
            ImagTopView imagTopView = createIcon(context, entry.getTitle(), entry.getThumb());
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The screen width minus a 40dp margin is split evenly: on a 1080px screen at density
            // 3, 40dp is 120px, so four entries get (1080 - 120) / 4 = 240px each.
            relativeLayoutParams.width = (UtilHelp.getScreenWidth(context) - Util.dp2px(context, 40)) / number; //等分计算
            relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            view.addView(imagTopView, relativeLayoutParams);
            view.setPadding(Util.dp2px(context, 0), Util.dp2px(context, 10), Util.dp2px(context, 0), Util.dp2px(context, 10));
            // The same computed width is reused for the outer cell, so the cells fill the
            // available width side by side.
            serviceLayout.addView(view, relativeLayoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            serviceLayout.setGravity(Gravity.CLIP_VERTICAL);
            view.setOnClickListener(v -> {
                if (v.getTag() != null) {
                    NavigationManager.navigation(context, (INavigationData) v.getTag());
                }
            });
            view.setTag(entry);

        }
    }


    /**
     * The icon is forced to 44dp square with centre crop, and the title uses 12sp text on a single
     * line.
     */
    private static ImagTopView createIcon(Context context, String title, String thumb) {
        ImagTopView imagTopView = new ImagTopView(context);
        // If the thumbnail fails to load, the default placeholder image is shown instead.
        Glide.with(context).load(thumb).asBitmap().error(R.drawable.glide_default_image).into(imagTopView.getFirstView());
        int iconSize = Util.dp2px(context, 44);
        ViewGroup.LayoutParams layoutParams = imagTopView.getFirstView().getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        imagTopView.getFirstView().setLayoutParams(layoutParams);
        imagTopView.getFirstView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        imagTopView.getSecondView().setText(title);
        imagTopView.getSecondView().setTextColor(context.getResources().getColor(R.color.normal_text_color));
        imagTopView.getSecondView().setTextSize(12);
        imagTopView.getSecondView().setMaxLines(1);
        return imagTopView;
    }

    /**
     * 创建动态功能
     *
     * @param list
     * @param container
     */
    public static void createDoubleListDynamic(Context context, List<INavigationData> list, LinearLayout container) {
        // Unlike createDynamic, this method does not clear the container, so a direct caller must
        // remove earlier views itself.
        if (list != null && list.size() != 0) {
            // More than seven entries are cut to the first seven and followed by a "更多" item,
            // giving eight cells.
            if (list.size() > 7) {
                list = list.subList(0, 7);
                ContentCmsEntry moreDynamic = new ContentCmsEntry();
                moreDynamic.setTitle("更多");
                moreDynamic.setType("all_dynamic");
                // The "more" item takes its column id from the first entry, which the click
                // handler passes on to the more-list screen.
                moreDynamic.setColumn_id(list.get(0).getColumnId());
                moreDynamic.setThumbDrawableRes(R.drawable.icon_dynamic_more);
                list.add(moreDynamic);
            }
            RecyclerView recyclerView = new RecyclerView(context);
            container.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DynamicAdapter adapter = new DynamicAdapter();
            // The column count is the item count capped at four: three entries give three columns,
            // eight give two rows of four.
            recyclerView.setLayoutManager(new GridLayoutManager(context, Math.min(list.size(), 4)));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                INavigationData navi = (INavigationData) baseQuickAdapter.getData().get(position);
                // Only the synthetic "more" item has type "all_dynamic"; it opens
                // MoreDynamicFragment with the column id in the bundle under "column_id".
                if ("all_dynamic".equals(navi.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("column_id", navi.getColumnId());
                    String title = "更多";
                    WhiteTopBarActivity.startAct(context, MoreDynamicFragment.class.getName(), title, "", bundle);
                } else {
                    NavigationManager.navigation(context, navi);
                }
            });
            adapter.addData(list);
        }
    }

}

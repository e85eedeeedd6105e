/*
 * Builds a horizontal bar that inflates one main_tab_nav_item per data entry and gives each the
 * same weight. It keeps the data and the views in two parallel lists with the same indexes.
 * Selection is one index: updateSelectedItem rebinds the old and new items and then notifies the
 * listener. bindItem draws an item from its data, its selected state and the current colours, and
 * themeConfigChanged swaps the colours and rebinds every item.
 */
package com.ds.app.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ds.app.R;
import com.norrenia.core.common.entity.LocalThemeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom bar: one equal-width item per {@link BottomItemData}; a tap selects the
 * item and tells the listener its index.
 */
public class MainTabNavigationView extends LinearLayout {

    public interface BotNavClickListener {
        void onBotItemClicked(View view, int position);
    }

    private BotNavClickListener botNavClickListener;
    /**
     * items and itemViews are filled and cleared together, so an index that is valid in one is
     * valid in the other.
     */
    private final List<BottomItemData> items = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    /**
     * -1 means nothing is selected. setBottomItems resets to it, so no item looks selected until
     * updateSelectedItem is called.
     */
    private int selectedIndex = -1;
    private int selectedColor;
    private int normalColor;

    public MainTabNavigationView(Context context) {
        this(context, null);
    }

    public MainTabNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        selectedColor = ContextCompat.getColor(context, R.color.views_nav_text_selected);
        normalColor = ContextCompat.getColor(context, R.color.views_nav_text_normal);
    }

    public void setBotNavClickListener(BotNavClickListener botNavClickListener) {
        this.botNavClickListener = botNavClickListener;
    }

    public void setBottomItems(List<BottomItemData> datas) {
        // Replacing the items drops all old views and the selection.
        removeAllViews();
        items.clear();
        itemViews.clear();
        selectedIndex = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            View view = inflater.inflate(R.layout.main_tab_nav_item, this, false);
            // Width 0 with weight 1 splits the bar equally; for example, five items on a 1080 px
            // bar get 216 px each.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // The loop index is copied for the click lambda. A tap selects the item and always
            // notifies.
            final int index = i;
            view.setOnClickListener(v -> updateSelectedItem(index, true));
            addView(view, lp);
            items.add(datas.get(i));
            itemViews.add(view);
            // Binds only after adding to both lists, since bindItem reads both at index i.
            bindItem(i);
        }
    }

    public View getItemView(int index) {
        return index >= 0 && index < itemViews.size() ? itemViews.get(index) : null;
    }

    public void updateSelectedItem(int index) {
        updateSelectedItem(index, true);
    }

    /**
     * Marks the item at index as selected; with notify the listener is told, also when the item
     * was already selected (a second tap).
     */
    public void updateSelectedItem(int index, boolean notify) {
        // Indexes out of range, including any before setBottomItems runs, are ignored.
        if (index < 0 || index >= itemViews.size()) return;
        int old = selectedIndex;
        selectedIndex = index;
        // Rebinding the old item clears its selected look. When old equals index, the same item is
        // simply bound twice.
        if (old != -1) bindItem(old);
        bindItem(index);
        if (notify && botNavClickListener != null) {
            botNavClickListener.onBotItemClicked(itemViews.get(index), index);
        }
    }

    private void bindItem(int i) {
        View view = itemViews.get(i);
        BottomItemData data = items.get(i);
        boolean selected = i == selectedIndex;
        ImageView icon = view.findViewById(R.id.main_tab_nav_icon);
        TextView title = view.findViewById(R.id.main_tab_nav_title);
        icon.setImageDrawable(selected ? data.getSelectedIcon() : data.getUnselectedIcon());
        title.setText(data.getItemTitle());
        title.setTextColor(selected ? selectedColor : normalColor);
        // setSelected also passes the selected state to state-based drawables or colours in the
        // item layout.
        view.setSelected(selected);
    }

    /** The skin's tab text colours; a colour the skin leaves at 0 goes back to the default. */
    public void themeConfigChanged(LocalThemeConfig config) {
        selectedColor = config.getTabSelectedTextColor() != 0 ? config.getTabSelectedTextColor()
                : ContextCompat.getColor(getContext(), R.color.views_nav_text_selected);
        normalColor = config.getTabTextColor() != 0 ? config.getTabTextColor()
                : ContextCompat.getColor(getContext(), R.color.views_nav_text_normal);
        for (int i = 0; i < itemViews.size(); i++) {
            // Rebinds every item so the new colours show at once. The icons are unchanged.
            bindItem(i);
        }
    }
}

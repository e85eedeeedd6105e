/*
 * Binds a list of ITabUserView rows into recycled item_my_info_tab views. update either replaces
 * or extends the backing list, then asks the list to redraw. getView copies each row's icon, text,
 * dot, right-hand content and divider into the view. Every visibility is set on both branches, so
 * a recycled view never keeps the previous row's dot, picture or divider.
 */
package com.ds.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.app.R;
import com.ds.app.model.ITabUserView;
import com.ds.app.view.bindadapter.image.ViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu rows of the "my" page: icon, text, a red dot, a content text or picture on the right,
 * and a divider above where the row asks for one.
 */
public class MyInfoListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before any update. A non-append update with null installs a
     * new empty list, so the field never becomes null.
     */
    private List<ITabUserView> list = new ArrayList<>();

    public MyInfoListAdapter(Context context) {
        this.context = context;
    }

    /** Without append the adapter keeps the given list itself, so later changes to it show on notify. */
    public void update(List<ITabUserView> data, boolean isAppend) {
        if (!isAppend) {
            list = data != null ? data : new ArrayList<>();
        } else if (data != null) {
            // Appending null leaves the list unchanged, but the redraw below still runs.
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ITabUserView> getData() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids do not stay with a row once the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view. Passing parent with attachToRoot false
            // applies the layout params without attaching the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_info_tab, parent, false);
        }
        ITabUserView item = list.get(position);
        ImageView icon = convertView.findViewById(R.id.my_info_tab_icon);
        // Passes the row's image URL and its resource id together, and 0 as the third argument.
        ViewAdapter.setImageUri(icon, item.getTabViewImageUrl(), 0, item.getTabViewImageRes());
        ((TextView) convertView.findViewById(R.id.my_info_tab_text)).setText(item.getTabViewText());
        convertView.findViewById(R.id.my_info_tab_point).setVisibility(item.isShowRightTopPoint() ? View.VISIBLE : View.GONE);
        TextView content = convertView.findViewById(R.id.my_info_tab_content_text);
        content.setText(item.getTabTextContent());
        ImageView contentImage = convertView.findViewById(R.id.my_info_tab_content_image);
        // TextUtils.isEmpty treats both null and "" as no picture, so such rows hide the image
        // instead of loading an empty address.
        if (TextUtils.isEmpty(item.getTabImageContent())) {
            contentImage.setVisibility(View.GONE);
        } else {
            contentImage.setVisibility(View.VISIBLE);
            ViewAdapter.setImageUri(contentImage, item.getTabImageContent(), 0, 0);
        }
        // The divider shows only for rows whose isShowDivideView is true.
        convertView.findViewById(R.id.my_info_tab_divide).setVisibility(item.isShowDivideView() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

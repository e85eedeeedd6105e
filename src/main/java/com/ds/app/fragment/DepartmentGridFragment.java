/*
 * Shows a four-column grid of ColumnCmsEntry items that ColumnBasicListManager holds under a key
 * passed in the arguments. onViewCreated reads the key with doBundle, then calls initData. A pull
 * refresh calls initData again, which re-reads the manager's list instead of making a request, so
 * the refresh ends at once. Each cell shows the entry's icon, or the first character of its name
 * when it has no icon URL, with the name below. Tapping a cell opens HeadLinePtrFragment in
 * DzTopBarActivity with the entry's id and machine code.
 */
package com.ds.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.view.CircleImageView;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.R;
import com.ds.app.act.DzTopBarActivity;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.model.ColumnCmsEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DepartmentGridFragment extends BasePullRefreshFragment{
    /**
     * Lookup key for findDllListByKey; null when no arguments were set, and "" when the arguments
     * lack "key".
     */
    private String mKey;
    /**
     * Shared by reference with the adapter and the click listener, so both read the same
     * positions.
     */
    private List<ColumnCmsEntry> listData = new ArrayList<>();
    protected GridView gridView;
    private DepartmentGridAdapter departmentGridAdapter;

    public static DepartmentGridFragment newInstance(String key){
        DepartmentGridFragment fragment = new DepartmentGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key",key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // doBundle must run first, because initData looks up mKey.
        doBundle();
        initData();
    }

    @Override
    public View getPullRefreshContentView() {
        gridView = new GridView(getActivity());
        // Four columns, with 13dp row spacing and 15dp side padding.
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(Util.dp2px(context, 13));
        gridView.setPadding(Util.dp2px(context, 15), 0, Util.dp2px(context, 15), 0);
        return gridView;
    }

    @Override
    protected PtrFrameLayout.Mode getRefreshMode() {
        return PtrFrameLayout.Mode.REFRESH;
    }

    public void initData(){
        // Copies the manager's list into listData, then builds a fresh adapter and listener on
        // each call.
        List<ColumnCmsEntry> list = ColumnBasicListManager.getInstance().findDllListByKey(mKey);
        listData.clear();
        listData.addAll(list);
        departmentGridAdapter = new DepartmentGridAdapter(context, listData);
        gridView.setAdapter(departmentGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ColumnCmsEntry columnCmsEntry=listData.get(i);
                Bundle titleBundle = DzTopBarActivity.getTitleBundle(0, columnCmsEntry.getName());
                // The child page gets the id under "id" and the machine code under "type", titled
                // with the entry's name.
                titleBundle.putLong("id",columnCmsEntry.getId());
                titleBundle.putString("type",columnCmsEntry.getMachine_code());
                DzTopBarActivity.start(getActivity(),HeadLinePtrFragment.class.getName(),new Intent().putExtras(titleBundle));
            }
        });

        // No request is made, so the refresh completes at once and an empty list shows the empty
        // view.
        onRefreshComplete();
        showEmptyView(CollectionUtil.isEmpty(listData));
    }

    private void doBundle() {
        Bundle args = getArguments();
        if (args != null) {
            this.mKey = args.getString("key", "");
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        initData();
    }

    class  DepartmentGridAdapter extends android.widget.BaseAdapter{
        private Context mContext;
        private List<ColumnCmsEntry> list;
        public DepartmentGridAdapter(Context context, List<ColumnCmsEntry> list) {
            this.mContext = context;
            this.list = list;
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
            // Positions serve as ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            DepartmentViewHolder holder;

            // Inflates a row and its holder only when there is no view to reuse; a reused view
            // carries its holder in its tag.
            if (convertView == null){
                holder =new DepartmentViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.adapter_deprament_list_item,null);
                holder.logo = view.findViewById(R.id.department_logo);
                holder.logo_tv = view.findViewById(R.id.department_logo_tv);
                holder.hostName = view.findViewById(R.id.department_name);

                view.setTag(holder);
            }else {

                view = convertView;
                holder = (DepartmentViewHolder)view.getTag();
            }
            ColumnCmsEntry columnCmsEntry = list.get(position);
            // Without an icon URL the first character of the name fills a text badge, e.g. a
            // three-character name shows only its first. Both branches set both views' visibility,
            // since a recycled cell may come from the other branch.
            if (TextUtils.isEmpty(columnCmsEntry.getIcon_url())) {
                holder.logo.setVisibility(View.GONE);
                holder.logo_tv.setVisibility(View.VISIBLE);
                holder.logo_tv.setText(""+columnCmsEntry.getName().substring(0,1));
            }else {
                holder.logo.setVisibility(View.VISIBLE);
                holder.logo_tv.setVisibility(View.GONE);
                // Glide loads the URL as a bitmap and shows glide_default_image if the load fails.
                Glide.with(getActivity()).load(columnCmsEntry.getIcon_url()).asBitmap().error(R.drawable.glide_default_image).into(holder.logo);
            }
            holder.hostName.setText(columnCmsEntry.getName());
            return view;
        }

        class DepartmentViewHolder {
            CircleImageView logo;
            TextView logo_tv;
            TextView hostName;
        }
    }
}

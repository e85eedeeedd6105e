/*
 * Shows the browse history, lets the user switch an edit mode on and off, and deletes either the
 * checked rows or the whole history. onCreateView wires the views, builds a CmsBrowsePresenter
 * with this fragment as its view, and asks it for data. Results come back through the contract
 * methods getDataSucceed and deleteSucceed. The edit flag, the adapter's check boxes, the edit bar
 * and the top bar label change together only through setEdit. The empty text is worked out again
 * from the adapter's rows after a load, and after any delete that leaves no rows.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.common.entity.SelectedEntity;
import com.ds.app.R;
import com.ds.app.adapter.CmsBrowseAdapter;
import com.ds.app.business.NewsDatailHelper;
import com.ds.app.model.ContentCmsEntry;
import com.ds.app.presenter.CmsBrowseContract;
import com.ds.app.presenter.CmsBrowsePresenter;

import java.util.List;

/**
 * The browse history ("我的足迹"). The top bar's right text switches edit mode, in which rows get a
 * check box and the bottom bar deletes the checked rows or clears the whole history.
 */
public class CmsBrowseFragment extends Fragment implements CmsBrowseContract.View {
    private CmsBrowsePresenter presenter;
    private CmsBrowseAdapter adapter;
    private View editBar;
    private View emptyText;
    private TextView rightText;
    /**
     * Whether rows show check boxes. It changes only through setEdit, so the adapter, the edit bar
     * and the label follow it.
     */
    private boolean isEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_cms_browse, container, false);
        editBar = view.findViewById(R.id.cms_browse_edit_bar);
        emptyText = view.findViewById(R.id.cms_browse_empty);
        RecyclerView recyclerView = view.findViewById(R.id.cms_browse_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CmsBrowseAdapter();
        recyclerView.setAdapter(adapter);
        NewsDatailHelper newsDatailHelper = new NewsDatailHelper(getActivity());
        // A tap opens the detail of the tapped row's wrapped entry (its data field), found by
        // position in the adapter's current list.
        adapter.setOnItemClickListener((baseQuickAdapter, v, position) ->
                newsDatailHelper.goDetail(adapter.getData().get(position).data));
        presenter = new CmsBrowsePresenter(this);
        view.findViewById(R.id.cms_browse_delete).setOnClickListener(v -> {
            // A null id array is not sent to the presenter.
            Long[] ids = adapter.getSelectedIds();
            if (ids != null) {
                presenter.delete(ids);
            }
        });
        view.findViewById(R.id.cms_browse_clear).setOnClickListener(v -> presenter.deleteAll());
        // The edit toggle is wired only when the host is a WhiteTopBarActivity. Otherwise
        // rightText stays null, and setEdit skips the label.
        if (getActivity() instanceof WhiteTopBarActivity) {
            rightText = ((WhiteTopBarActivity) getActivity()).getTopBarRightText();
            rightText.setOnClickListener(v -> setEdit(!isEdit));
        }
        presenter.getData();
        return view;
    }

    /**
     * Applies one edit state to all its parts: check boxes through the adapter's show and hide,
     * the bottom edit bar, and the label "完成" while editing or "编辑" otherwise.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        if (edit) {
            adapter.show();
        } else {
            adapter.hide();
        }
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (rightText != null) {
            rightText.setText(edit ? "完成" : "编辑");
        }
    }

    @Override
    public void getDataSucceed(List<SelectedEntity<ContentCmsEntry>> list) {
        // A null list keeps the current rows. A non-null list replaces them, so an empty list
        // clears the screen.
        if (list != null) {
            adapter.getData().clear();
            adapter.addData(list);
        }
        // Checked after either branch, so a null reply over an empty list still shows the empty
        // text.
        emptyText.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteSucceed(Long[] ids) {
        // A null id array is taken as the whole history gone: every row is dropped and the adapter
        // redrawn. Otherwise only the rows with those ids are removed.
        if (ids == null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        } else {
            adapter.removeIds(ids);
        }
        // Once no row is left, edit mode ends and the empty text shows. A partial delete keeps
        // edit mode on.
        if (adapter.getData().isEmpty()) {
            setEdit(false);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}

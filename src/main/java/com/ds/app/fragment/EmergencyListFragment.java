/*
 * Shows one column's notices under a title bar. The column id from the arguments is used to look
 * up the title through ColumnBasicListManager. The same id is passed to an EmergMessagePtrFragment
 * placed in the bar's container.
 */
package com.ds.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ds.app.R;
import com.ds.app.business.ColumnBasicListManager;
import com.ds.app.model.ColumnCmsEntry;

/**
 * The notice list of the column in "columnId" under a title bar with the column's name.
 */
public class EmergencyListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_dz_top_bar, container, false);
        long columnId = getArguments().getLong("columnId");
        ColumnCmsEntry column = ColumnBasicListManager.getInstance().findEntryById(columnId);
        ((TextView) view.findViewById(R.id.dz_top_bar_title)).setText(column != null ? column.getName() : "");
        view.findViewById(R.id.dz_top_bar_back).setOnClickListener(v -> getActivity().finish());
        // Added only on first creation. After a restore, the child fragment manager brings back
        // the list it already holds, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.dz_top_bar_container, EmergMessagePtrFragment.newInstance(columnId, 0)).commit();
        }
        return view;
    }
}

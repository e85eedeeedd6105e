/*
 * Wraps a full-screen Dialog holding a keyword field, a search button, a back button and a result
 * ListView. The button and the keyboard's search or Enter key both go through search, which trims
 * the keyword and hands it to the registered listener. The class never runs a search itself.
 * Callers fill and read the list through the adapter methods and open the dialog with showDialog.
 */
package com.ds.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ds.app.R;

/**
 * A full-screen search dialog: a keyword input, a search button and the result list. The search
 * listener runs the search and fills the list's adapter.
 */
public class SearchWnd {

    public interface OnSearchClickListener {
        void onSearchClick(SearchWnd wnd, String keyword);
    }

    /**
     * Created once in the constructor; every view below is looked up in its content.
     */
    private final Dialog dialog;
    private final EditText input;
    private final ListView listView;
    private OnSearchClickListener searchListener;

    public SearchWnd(Activity activity) {
        dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(R.layout.search_wnd);
        input = dialog.findViewById(R.id.search_wnd_input);
        listView = dialog.findViewById(R.id.search_wnd_list);
        dialog.findViewById(R.id.search_wnd_back).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.search_wnd_btn).setOnClickListener(v -> search());
        input.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter key also counts as a search. event can be null, so it is checked
            // before its key code is read.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                // Returning true marks the action as handled, so the editor's default action does
                // not run.
                return true;
            }
            return false;
        });
    }

    /**
     * An empty keyword is not searched.
     */
    private void search() {
        String keyword = input.getText().toString().trim();
        // Whitespace-only input trims to empty and is dropped, as is a search made before any
        // listener is set.
        if (!TextUtils.isEmpty(keyword) && searchListener != null) {
            searchListener.onSearchClick(this, keyword);
        }
    }

    public void setListViewAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getListViewAdapter() {
        return listView.getAdapter();
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        searchListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void showDialog() {
        dialog.show();
        // Stretches the window to the full screen width and height once it is shown.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}

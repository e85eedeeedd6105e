/*
 * Shows one activity, built entirely in code: a header filled from the portal on a background
 * thread, two tabs, and a container where a child ActivityGridFragment for the chosen sort is
 * swapped in. gridType is the shared state: showGrid sets it, markTab colours the tabs from it,
 * and onSaveInstanceState keeps it so a recreated screen shows the same tab. The join button acts
 * only once the details have arrived and the user is logged in, and then hands the details to the
 * parent tabs fragment.
 */
package com.norrenia.procamera.fragment;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.app.fragment.AcvityMulityFragment2;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.exception.ApiException;
import com.norrenia.lzcms.liveroom.util.IsLoginCheck;
import com.norrenia.procamera.R;
import com.norrenia.procamera.busniness.ActivityCameApi;
import com.norrenia.procamera.model.ActivityInfoEntry;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One activity: its cover, name and description from the portal, a button to take part (record a
 * video for it), and its videos in an ActivityGridFragment, newest first (最新) or ranked (排行).
 */
public class ActivityFragment extends ActGridPtrFragment {
    /** What recording a video needs. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * These are the values of gridType and the type passed to ActivityGridFragment.newInstance.
     */
    private static final int TYPE_LATEST = 1;
    private static final int TYPE_RANK = 0;
    private long id;
    private int gridType = TYPE_LATEST;
    /**
     * Null until loadInfo succeeds; join does nothing while it is null.
     */
    private ActivityInfoEntry info;
    private ImageView coverView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView latestTab;
    private TextView rankTab;
    /**
     * Holds the running details request, so a new request or the end of the view can cancel it.
     */
    private Disposable infoDisposable;

    public static ActivityFragment newInstance(long id) {
        ActivityFragment fragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id is read here, before onViewCreated calls showGrid and loadInfo with it; it is -1
        // without arguments.
        id = getArguments() != null ? getArguments().getLong("id", -1) : -1;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = Util.dp2px(getActivity(), 10);
        coverView = new ImageView(getActivity());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverView, ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(getActivity(), 120));
        nameView = new TextView(getActivity());
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setTextSize(16);
        nameView.setPadding(pad, pad, pad, 0);
        root.addView(nameView);
        descriptionView = new TextView(getActivity());
        descriptionView.setPadding(pad, pad / 2, pad, 0);
        root.addView(descriptionView);
        Button joinButton = new Button(getActivity());
        joinButton.setText("参与拍摄");
        joinButton.setOnClickListener(v -> join());
        root.addView(joinButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout tabs = new LinearLayout(getActivity());
        latestTab = createTab("最新", TYPE_LATEST);
        rankTab = createTab("排行", TYPE_RANK);
        tabs.addView(latestTab, new LinearLayout.LayoutParams(0, Util.dp2px(getActivity(), 36), 1));
        tabs.addView(rankTab, new LinearLayout.LayoutParams(0, Util.dp2px(getActivity(), 36), 1));
        root.addView(tabs);

        FrameLayout gridContainer = new FrameLayout(getActivity());
        gridContainer.setId(R.id.act_fragment_grid_container);
        // A height of 0 with weight 1 gives the grid all the height left below the header and
        // tabs.
        root.addView(gridContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView createTab(String title, int type) {
        TextView tab = new TextView(getActivity());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> showGrid(type));
        return tab;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child fragment manager restores the grid by itself, so only the tab
        // colours are set; calling showGrid here would replace the restored grid.
        if (savedInstanceState != null) {
            gridType = savedInstanceState.getInt("gridType", TYPE_LATEST);
            markTab();
        } else {
            showGrid(TYPE_LATEST);
        }
        // Details are loaded on every view creation, whether restored or not.
        loadInfo();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("gridType", gridType);
    }

    /** Loads the activity's details again and restarts its grid from the first page. */
    @Override
    public void onRefrshDate() {
        loadInfo();
        showGrid(gridType);
    }

    private void loadInfo() {
        // Cancels any earlier request, so an older reply cannot overwrite the views after a newer
        // request starts.
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        ActivityCameApi api = new ActivityCameApi(getActivity());
        // getActivityInfo blocks, so it runs on the io scheduler, and the views are set on the
        // main thread.
        infoDisposable = Observable.fromCallable(() -> api.getActivityInfo(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    info = entry;
                    nameView.setText(entry.getName());
                    descriptionView.setText(entry.getDescription());
                    Util.LoadThumebImage(coverView, entry.getCover_url(), getActivity());
                }, e -> {
                    // Only API errors show a toast; any other error ends the request without a
                    // message.
                    if (e instanceof ApiException) {
                        ToastUtils.toastApiexceFunction(getActivity(), (ApiException) e);
                    }
                });
    }

    private void showGrid(int type) {
        gridType = type;
        markTab();
        // replace drops the current grid, so every call, even for the tab already shown, starts a
        // new grid.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.act_fragment_grid_container, ActivityGridFragment.newInstance(id, type))
                .commit();
    }

    private void markTab() {
        // The tab that matches gridType gets the first colour and the other tab the second.
        latestTab.setTextColor(gridType == TYPE_LATEST ? 0xFFE53935 : 0xFF666666);
        rankTab.setTextColor(gridType == TYPE_RANK ? 0xFFE53935 : 0xFF666666);
    }

    /** Recording for this activity goes through the activity tabs' recorder, logged in. */
    private void join() {
        // When nobody is logged in, checkLogin opens the login screen itself and join stops here.
        if (info == null || !new IsLoginCheck(getActivity()).checkLogin()) {
            return;
        }
        // If the parent is not an AcvityMulityFragment2, the tap does nothing.
        if (getParentFragment() instanceof AcvityMulityFragment2) {
            ((AcvityMulityFragment2) getParentFragment()).gotoRecord(info);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late reply from touching views that are gone.
        if (infoDisposable != null) {
            infoDisposable.dispose();
        }
        super.onDestroyView();
    }
}

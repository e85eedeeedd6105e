/*
 * Community tab that lists camera activities as swipeable pages under a sliding tab strip.
 * initData first shows the list from a local cache file, then requests the activity list from the
 * camera server. Each success saves the cache and rebuilds every page. A synthetic entry with id
 * -1 is always placed at index 0 and shown as a grid, and each real activity gets its own page.
 * gotoRecord requests storage, camera, audio and location permissions before opening the recorder
 * for the chosen activity.
 */
package com.ds.app.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.norrenia.core.CoreApp;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataFileCacheManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lzcms.liveroom.adapter.BasePasliderAdapter;
import com.norrenia.procamera.busniness.ActivityCameApi;
import com.norrenia.procamera.fragment.ActGridPtrFragment;
import com.norrenia.procamera.fragment.ActivityFragment;
import com.norrenia.procamera.fragment.ActivityGridFragment;
import com.norrenia.procamera.fragment.AcvityCameraTabFragment;
import com.norrenia.procamera.model.ActivityInfoEntry;
import com.norrenia.procamera.model.ActivityModel;
import com.norrenia.procamera.view.PagerSlidingTabStrip;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.util.UtilHelp;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcvityMulityFragment2 extends AbsCommunityFragment<ActivityModel> {
    /**
     * Requested together by gotoRecord. The granted callback opens the recorder, and the denied
     * callback only shows a toast.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private PagerSlidingTabStrip tabs;
    private ActivityCameApi activityCameApi;
    /**
     * Index of the selected page, kept current by the page-change listener and read by
     * updateAutoRefresh.
     */
    private int currentIndex = 0;


    private static final int DEFAULT_SELECTED_COUNT = 0;
    /**
     * Used for the tab width estimate: each title character is counted as 15 dp, plus 20 dp of
     * spacing per tab.
     */
    private static final int BAR_TEXT_SIZE_SP = 15;
    private static final int ITEM_MIN_SPACE_DP = 20;
    protected ViewPager viewPager;
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    private View rootView;
    /************            头布局相关            ************/
    private View mRootHeader = null;//头视图
    private ImageView mIvTopBg = null;//头背景
    private DataFileCacheManager<ArrayList<ActivityModel>> dataRequest;
    /**
     * Receives both cached and network results. The isCache flag is passed to saveLocalCache with
     * the data, and then every page is rebuilt from that list.
     */
    private DataRequest.DataCallback<ArrayList<ActivityModel>> callback = new DataRequest.DataCallback<ArrayList<ActivityModel>>() {
        @Override
        public void onSuccess(boolean isCache, ArrayList<ActivityModel> data) {
            saveLocalCache(isCache, data);
            initDataView(data);
        }

        @Override
        public void onFail(ApiException e) {
            e.printStackTrace();
            showError();
        }
    };
    private List<ActivityModel> activityModels;

    @Override
    protected void initView() {
        /************            头布局相关            ************/
        mIvTopBg = findViewById(R.id.fragment_short_video_iv_bg);
        mRootHeader = findViewById(R.id.fragment_short_video_header_root);
        mIvTopBg.setVisibility(View.INVISIBLE);

        activityCameApi = new ActivityCameApi(context);
        viewPager = findViewById(R.id.change_viewpager);
        tabs = findViewById(R.id.id_tab_strip);
        // getData issues its request through this field, so it must be assigned before getData
        // runs.
        dataRequest = new DataFileCacheManager<ArrayList<ActivityModel>>(CoreApp.getInstance()
                .getApplicationContext(), "112",
                CoreApp.getInstance().getPackageName() + "activilist.txt") {

            @Override
            public ArrayList<ActivityModel> jsonToBean(JSONObject json) {
                ArrayList<ActivityModel> arrayList = null;
                try {
                    JSONArray dataArray = json.optJSONArray("data");
                    if (dataArray != null) {
                        arrayList = new ArrayList<>();
                        Gson gson = new Gson();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject itemJson = (JSONObject) dataArray.get(i);
                            ActivityModel activityModel = gson.fromJson(itemJson.toString(), ActivityModel.class);
                            arrayList.add(activityModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return arrayList;
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });

    }

    @Override
    protected void setGesBodyViewLayout(LinearLayout gestureContentContainer) {
        // Sets rootView, which the private findViewById below searches, so this must run before
        // any lookup through that method.
        rootView = LayoutInflater.from(context).inflate(R.layout.frag_tab_activity, gestureContentContainer, false);
        gestureContentContainer.addView(rootView);
    }

    private <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }


    /**
     * Refreshes only when the current page is a pull-to-refresh grid. Other page types, an empty
     * list or an out-of-range index do nothing.
     */
    public void updateAutoRefresh() {
        if (null != fragments && !fragments.isEmpty()) {
            if (currentIndex >= 0 && currentIndex < fragments.size()) {
                Fragment fragment = fragments.get(currentIndex);
                if (null != fragment && fragment instanceof ActGridPtrFragment) {
                    ActGridPtrFragment gridFragment = (ActGridPtrFragment) fragment;
                    gridFragment.onRefrshDate();
                }
            }
        }
    }

    @Override
    protected void initData() {
        emptyView.loading();
        setAccoundId("3445");
        // The cached list is shown before the network request, so pages appear without waiting for
        // the server.
        initDataView(readLocalCache());
        getData();
    }

    public void gotoRecord(ActivityInfoEntry model) {
        TedPermission.with(getActivity())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Bundle argument = new Bundle();
                        argument.putLong("id", model.getId());
                        argument.putInt("duration", model.getVideo_upload_duration());
                        argument.putBoolean("isCommunity", false);
                        DefaultFragmentActivity.start(getContext(), AcvityCameraTabFragment.class.getName(), argument);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getActivity(), "没有权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .setDeniedMessage(getActivity().getResources().getString(R.string.denied_message))
                .setPermissions(PERMISSIONS)
                .check();
    }

    private void getData() {
        String rootDir = CoreApp.getInstance().getActivityCameraUrl();
        String urlString = rootDir + "/public/activities?";
        // Requests page 1 with size 99999, so the whole list arrives in one response and no
        // further pages are fetched.
        String url = urlString + "page=1&size=" + 99999;
        dataRequest.getData(new DataRequest.HttpParamsBuilder()
                .setUrl(url)
                .setToken(App.getInstance().getCurrentToken())
                .build(), false).setCallback(callback);
    }

    private void initDataView(List<ActivityModel> activityList) {
        // A null input (no cache, or no "data" array) becomes an empty list, which still produces
        // one page.
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        hideEmptryView();
        ActivityModel zeroModel = new ActivityModel();
        zeroModel.setId(-1L);
        // With an empty list the synthetic entry is the only page, titled "短视频". Otherwise it is
        // inserted at index 0 and titled "全部视频", so two activities give three pages. The list
        // passed in is modified in place.
        if (activityList.isEmpty()) {
            activityList.add(zeroModel);
            zeroModel.setName("短视频");
        } else {
            activityList.add(0, zeroModel);
            zeroModel.setName("全部视频");
        }
        activityModels = activityList;

        if (null == fragments) {
            fragments = new ArrayList<>();
        }

        // Old pages are dropped so each call rebuilds everything. Because the cache is shown
        // before the network data, this runs twice per load.
        if (null != fragments && !fragments.isEmpty()) {
            fragments.clear();
        }

        int columnLength = activityModels.size();
        int totalTextLength = 0;
        int textWidth;
        // A null model leaves its slot in titles as null while no fragment is added, so titles and
        // pages can drift apart.
        String[] titles = new String[columnLength];
        try {
            for (int i = 0; i < columnLength; i++) {
                ActivityModel model = activityModels.get(i);
                if (model != null) {
                    Fragment tabFragment;
                    // Page 0, the synthetic -1 entry, becomes a grid fragment. Every later index
                    // becomes an activity fragment for its model's id.
                    if (i == 0) {
                        //第一个Tab用GridView展示
                        tabFragment = ActivityGridFragment.newInstance(model.getId(), 1, true);
                    } else {
                        tabFragment = ActivityFragment.newInstance(model.getId());
                    }
                    fragments.add(tabFragment);
                    titles[i] = model.getName() == null ? "" : model.getName();
                    // Example: titles of 4 and 5 characters add up to (4×15+20) + (5×15+20) = 175
                    // dp, each part converted to pixels, before the total is compared with the
                    // screen width.
                    textWidth = Util.dp2px(context, titles[i].length() * BAR_TEXT_SIZE_SP);
                    totalTextLength += textWidth + Util.dp2px(context, ITEM_MIN_SPACE_DP);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        int screenWidth = UtilHelp.getScreenWidth(context);
        // When the tabs would overflow the screen the strip matches the parent, otherwise it
        // wraps its content.
        if (totalTextLength >= screenWidth) {
            ViewGroup.LayoutParams lp = tabs.getLayoutParams();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            tabs.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = tabs.getLayoutParams();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            tabs.setLayoutParams(lp);
        }
        // The strip is bound after the adapter is set, so it reads the new page list and titles.
        BasePasliderAdapter adapter = new BasePasliderAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, true);
        tabs.setViewPager(viewPager);

    }
}

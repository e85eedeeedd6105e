/*
 * Shows a two-column, pull-to-refresh grid of content items for one id and type, fetched page by
 * page through ActivityGridManager, whose callback feeds each page into the inner adapter.
 * onViewCreated reads the arguments, builds the views and adapter, and wires item taps either to
 * open PagerActivity with the whole list or to delete a row through an HTTP DELETE. In all-videos
 * mode it also shows a publish button that checks login and then permissions. It subscribes to an
 * RxBus refresh event and then requests page 1. Pulling down resets the page counter to 1 and
 * replaces the list, pulling up appends the next page, and onDestroy releases the RxBus
 * subscription.
 */
package com.norrenia.procamera.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.CoreApp;
import com.norrenia.core.PermissionsActivity;
import com.norrenia.core.PermissionsChecker;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.common.Util.Util;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.adapter.BaseEmptyViewRecyclerAdapter;
import com.norrenia.core.common.adapter.BaseRecyclerViewHolder;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataFileCacheManager;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.util.IsLoginCheck;
import com.norrenia.lzcms.liveroom.util.StringUtil;
import com.norrenia.lzcms.liveroom.view.PullToRefreshRecyclerView;
import com.norrenia.procamera.R;
import com.norrenia.procamera.act.PagerActivity;
import com.norrenia.procamera.busniness.ActivityGridManager;
import com.norrenia.procamera.model.ContentModel;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener2 is what routes the pull-down and pull-up gestures to
 * onPullDownToRefresh and onPullUpToRefresh below.
 */
public class ActivityGridFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2 {

    protected PullToRefreshRecyclerView pullToRefreshRecyclerView;
    protected RecyclerView recyclerView;
    /**
     * Page number of the last grid request. It starts at 1, pull-down resets it to 1, and pull-up
     * increments it before each request.
     */
    private int offset = 1;
    private IsLoginCheck mloginCheck;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Kept so that initAction can drop an earlier subscription and onDestroy can release the
     * current one.
     */
    private Disposable updateListSubscription;

    private long actId;
    protected Activity act;
    private int type;
    private boolean isAllVideos;
    private ActivityGridAdapter adapter;
    private ActivityGridManager activityManager;
    public static final int RESULT_OK = -1;

    private ImageView mPubBtn;
    private View rootView;
    private ImageView imagePublish;

    /**
     * onViewCreated compares type with this value, and together with CoreApp.isSameId(actId) it
     * decides whether delete icons appear on the grid items.
     */
    public static final int PERSON_HOME_TYPE = -1001;

    /**
     * The values go into the arguments bundle so they survive fragment recreation, and
     * onViewCreated reads them back under the same keys.
     */
    public static ActivityGridFragment newInstance(long id, int type,boolean isAllVideos) {
        ActivityGridFragment fragment = new ActivityGridFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", type);
        bundle.putBoolean("isAllVideos",isAllVideos);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Passes false for isAllVideos, so the publish button stays hidden and titles get no
     * activity-name prefix.
     */
    public static ActivityGridFragment newInstance(long id, int type) {
        return newInstance(id, type,false);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain pull_recyclerView and act_pub_btn, because
        // onViewCreated looks both up by id.
        rootView = inflater.inflate(R.layout.abl_recycler_view_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no bundle the fields keep their Java defaults (actId 0, type 0, isAllVideos false).
        // With a bundle that lacks "id", actId becomes -1.
        if (getArguments() != null) {
            actId = getArguments().getLong("id", -1);
            type = getArguments().getInt("type");
            isAllVideos = getArguments().getBoolean("isAllVideos");
        }
        mloginCheck =  new IsLoginCheck(getActivity());
        mPermissionsChecker = new PermissionsChecker(getActivity());

        act = getActivity();
        pullToRefreshRecyclerView = view.findViewById(R.id.pull_recyclerView);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        // BOTH enables pull-down and pull-up at once, and each gesture reaches its own listener
        // method.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshRecyclerView.setOnRefreshListener(this);

        recyclerView.addItemDecoration(new MyItemDecoration());
        setRecyclerLayoutManager(recyclerView);
        // The parent is handed over only when it implements PullRecyclerHelper; otherwise no
        // helper is set.
        if (getParentFragment() != null && getParentFragment() instanceof PullToRefreshRecyclerView.PullRecyclerHelper) {
            pullToRefreshRecyclerView.setPullRecyclerHelper((PullToRefreshRecyclerView.PullRecyclerHelper) getParentFragment());
        }
        // isAllVideos also serves as the adapter's isShowActivityName flag. Delete icons appear
        // only when type is PERSON_HOME_TYPE and CoreApp reports actId as the same id.
        adapter = new ActivityGridAdapter(getActivity(), isAllVideos, type == PERSON_HOME_TYPE && CoreApp.getInstance().isSameId(actId));
        recyclerView.setAdapter(adapter);
        // The empty view is installed before the first getData call, so the adapter already has it
        // when the initial page arrives.
        setEmptyLayout();
        adapter.setCallBack(new OnGridItemClickListener() {
            @Override
            public void onGridItemClick(int position) {
                // The position comes from a view tag set at bind time, so -1 and indexes past the
                // current list end are ignored.
                if (position != -1 && position < adapter.getData().size()) {
                    ContentModel contentModel = adapter.getData().get(position);
                    if(contentModel == null){
                        return;
                    }
                    // state 2: content was rejected in review
                    if (2 == contentModel.getState()) {
                        Toast.makeText(getActivity(), "未通过", Toast.LENGTH_SHORT).show();
                    } else {
                        // PagerActivity receives the type, the theme id, the tapped position and
                        // the whole current list. The Serializable cast works when the list is a
                        // serializable type such as the ArrayList the data callback delivers.
                        Intent intent = new Intent(getActivity(), PagerActivity.class);
                        intent.putExtra("activity_type", type);
                        intent.putExtra("activity_theme_id", actId);
                        intent.putExtra("activity_click_posititon", position);
                        intent.putExtra("activity_list", (Serializable) adapter.getData());
                        getActivity().startActivity(intent);
                    }

                }
            }

            @Override
            public void OnGridItemDelete(int position) {
                // The item and its id are read before the dialog opens. The negative button only
                // dismisses the dialog; the positive button dismisses it and then sends the delete
                // request with the current user token.
                ContentModel contentModel = adapter.getData().get(position);
                long contentId = contentModel.getId();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setMessage("确定要删除此条内容吗?").
                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // The URL is the camera base URL, then the fixed path, then the
                                // content id. For example, id 42 ends the URL with "/contents/42".
                                // No extra parameters are sent.
                                HttpUtil.doDel(CoreApp.getInstance().getActivityCameraUrl() + "/public/users/current/contents/" + contentId,
                                        new HttpParameters(), CoreApp.getInstance().getCurrentToken(), new IHttpResponseListener() {
                                            @Override
                                            public void onComplete(Object o, String s) {
                                                // Removes the row that was captured when the
                                                // dialog opened, once the server call completes.
                                                adapter.getData().remove(contentModel);
                                                adapter.notifyDataSetChanged();
                                            }

                                            @Override
                                            public void onError(Object o, ApiException e) {
                                                // On failure the error is shown as a toast and the
                                                // row stays in the grid.
                                                ToastUtils.toastApiexceFunction(getActivity(), e);
                                            }
                                        });
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // The publish button exists only in all-videos mode.
        if(isAllVideos){
            imagePublish = view.findViewById(R.id.act_pub_btn);
            imagePublish.setVisibility(View.VISIBLE);
            // throttleFirst lets the first tap through and drops further taps for 2 seconds, so a
            // double tap cannot open the camera flow twice. The login check runs before the
            // permission check.
            RxView.clicks(imagePublish)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unit -> {
                        if (!mloginCheck.checkLogin()) {
                            return;
                        }
                        chekPessmison();
                    });
        }

        try {
            // actId is passed as a decimal string, so 42 becomes "42".
            activityManager = new ActivityGridManager(getActivity(), String.valueOf(actId), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback must be set before getData, otherwise the first page would never reach the
        // adapter. After this step the order is: subscribe to refresh events, then request page 1,
        // which starts a fresh (non-load-more) load.
        activityManager.setCallback(callback);
        initAction();
        getData(offset);
    }

    /**
     * The empty layout is inflated with the pull view as parent only for layout parameters and is
     * not attached. The method is protected so a subclass can supply a different empty view.
     */
    protected void setEmptyLayout() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_empty_layout, pullToRefreshRecyclerView,false);
        Log.e("setEmptyLayout: "," "+view.getWidth());
        adapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.no_data_empty_layout, pullToRefreshRecyclerView,false));
    }

    /**
     * If any of ActivityFragment.PERMISSIONS is missing, the permissions screen opens. Otherwise
     * AcvityCameraTabFragment opens inside DefaultFragmentActivity with isCommunity false and
     * duration 300. Nothing happens when the checker is null.
     */
    private void chekPessmison() {
        if (mPermissionsChecker != null) {
            if (mPermissionsChecker.lacksPermissions(ActivityFragment.PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                Bundle args = new Bundle();
                args.putBoolean("isCommunity", false);
                args.putInt("duration",300);
                DefaultFragmentActivity.start(getContext(), AcvityCameraTabFragment.class.getName(), args);
            }
        }
    }

    /**
     * Runs only while the fragment is attached to an activity and passes request code 2.
     */
    private void startPermissionsActivity() {
        if (getActivity() != null) {
            PermissionsActivity.startActivityForResult(getActivity(), 2, ActivityFragment.PERMISSIONS);
        }
    }

    /**
     * Disposing any earlier subscription means repeated calls leave exactly one listener. Events
     * are handled on the main thread.
     */
    private void initAction() {
        if (updateListSubscription != null) {
            updateListSubscription.dispose();
        }
        updateListSubscription = RxBus.getInstance().toObserverable(Intent.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(intent -> {
                    // Only an intent whose action equals this exact string reloads page 1, and
                    // that load replaces the list rather than appending.
                    if (intent.getAction().equals("com.ds.app.util.Rx_PAIKE_UPDATE_MSG")) {
                        // 刷新列表。
                        getData(1);
                    }

                });
    }

    /**
     * Protected so a subclass can use another layout manager; the default is a grid of 2 columns.
     */
    protected void setRecyclerLayoutManager(RecyclerView mRecyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * A non-static inner class, so binding can read the fragment's type field to decide on rank
     * badges.
     */
    class ActivityGridAdapter extends BaseEmptyViewRecyclerAdapter<ContentModel> {
        public static final String TAG = "ActivityGridAdapter";

        private Context context;
        private boolean isShowActivityName;
        private boolean isShowDelete;

        /**
         * Returns null, not an empty list, when the list is null or empty, and skips null entries.
         * For example, items with ids 5, null and 9 give [5, 9].
         */
        public ArrayList<Long> getids() {
            ArrayList<Long> ids = null;
            if (list != null && !list.isEmpty()) {
                ids = new ArrayList<>();
                for (ContentModel contentModel : list) {
                    if (contentModel == null) continue;
                    ids.add(contentModel.getId());
                }
            }
            return ids;
        }

        private boolean isInit = false;

        public boolean isInit() {
            return isInit;
        }

        public OnGridItemClickListener getCallBack() {
            return callBack;
        }

        public void setCallBack(OnGridItemClickListener callBack) {
            this.callBack = callBack;
        }

        private OnGridItemClickListener callBack;

        public ActivityGridAdapter(Context context, boolean isShowActivityName, boolean isShowDelete) {
            this.context = context;
            this.isShowActivityName = isShowActivityName;
            this.isShowDelete = isShowDelete;
        }

        public ActivityGridAdapter(Context context) {
            this(context, false);
        }

        public ActivityGridAdapter(Context context,boolean isShowActivityName) {
            this(context, isShowActivityName, false);
        }

        /**
         * A fresh load replaces the list, even with null, which clears it. A null page during
         * load-more is ignored and leaves the rows as they are. A non-null load-more page is
         * appended to the existing list.
         */
        @Override
        public void update(List<ContentModel> adapterList, boolean isLoadMore) {
            if (adapterList != null) {
                if (isLoadMore == false) {
                    // The adapter keeps the passed list object itself, so later appends modify
                    // that same list.
                    list = adapterList;
                    notifyDataSetChanged();
                } else {
                    if (list == null) {
                        list = adapterList;
                        notifyDataSetChanged();
                    } else {
                        int len = list.size();
                        list.addAll(adapterList);
                        // Appended rows are announced as inserted from the old size, e.g. 20
                        // existing plus 10 new inserts positions 20 to 29. An empty list's
                        // placeholder row goes, so then the whole list changes.
                        if (len == 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyItemRangeInserted(len, adapterList.size());
                        }
                    }
                }

            } else {
                if (isLoadMore == false) {
                    list = adapterList;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBindItemView(BaseRecyclerViewHolder baseViewHolder, int position) {
            if(baseViewHolder == null){
                return;
            }
            View grid_container = baseViewHolder.getView(R.id.grid_container_layout);
            View top_rank_layout = baseViewHolder.getView(R.id.top_rank_layout);
            ImageView cover_iv = baseViewHolder.getView(R.id.shop_image_view);
            ImageView rank_iv = baseViewHolder.getView(R.id.item_grid_rank);
            ImageView image_delete = baseViewHolder.getView(R.id.image_delete);
            TextView title_tv = baseViewHolder.getView(R.id.item_grid_describt);
            TextView zan_tv = baseViewHolder.getView(R.id.item_grid_count);
            TextView rank_number_tv = baseViewHolder.getView(R.id.item_grid_rank_number);
            TextView play_number_tv = baseViewHolder.getView(R.id.text_play_number) ;
            int index = baseViewHolder.getAdapterPosition();
            ContentModel activityData = list.get(index);
            if(activityData == null){
                return;
            }
            // The prefix is added only when the flag is set and the name is neither empty nor the
            // literal text "null". For example, name "Spring" and title "Walk" give
            // "#Spring#Walk".
            if (isShowActivityName && !TextUtils.isEmpty(activityData.getActivity_name()) &&
                    !"null".equals(activityData.getActivity_name())) {
                title_tv.setText("#" + activityData.getActivity_name() + "#" + activityData.getTitle());
            } else {
                title_tv.setText(activityData.getTitle());
            }
                // Both counts are formatted by StringUtil.getNumKString before their fixed suffix
                // is appended.
                play_number_tv.setText(StringUtil.getNumKString(activityData.getView_count())+"播放");
                zan_tv.setText(StringUtil.getNumKString(activityData.getLike_count())+"赞");
            if(isShowDelete){
                image_delete.setVisibility(View.VISIBLE);
                // The click reads the holder's current position instead of the bound index, so a
                // moved row deletes the item it shows now. Clicks while the position is
                // NO_POSITION are ignored.
                image_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null && baseViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            callBack.OnGridItemDelete(baseViewHolder.getAdapterPosition());
                        }
                    }
                });
            }

            // For type 0, indexes 0, 1 and 2 get the three medal images, and later rows show a
            // numeric badge of index + 1, so index 3 shows "4". Every other type hides both rank
            // views.
            if (type == 0) {
                if (index == 0) {
                    rank_iv.setImageResource(R.drawable.abs_grid_rank_one);
                    rank_iv.setVisibility(View.VISIBLE);
                    top_rank_layout.setVisibility(View.GONE);
                } else if (index == 1) {
                    rank_iv.setImageResource(R.drawable.abs_grid_rank_two);
                    rank_iv.setVisibility(View.VISIBLE);
                    top_rank_layout.setVisibility(View.GONE);
                } else if (index == 2) {
                    rank_iv.setImageResource(R.drawable.abs_grid_rank_three);
                    rank_iv.setVisibility(View.VISIBLE);
                    top_rank_layout.setVisibility(View.GONE);
                } else {
                    rank_iv.setVisibility(View.GONE);
                    top_rank_layout.setVisibility(View.VISIBLE);
                    rank_number_tv.setText((index + 1) + "");
                }
            } else {
                rank_iv.setVisibility(View.GONE);
                top_rank_layout.setVisibility(View.GONE);
            }

            Util.LoadThumebImage(cover_iv, activityData.getCover_url(),null);

            // The bound index is stored as a tag and read back on click, so the tap reports the
            // index the row had when it was last bound.
            grid_container.setTag(index);
            grid_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    if (callBack != null) {
                        callBack.onGridItemClick(position);
                    }
                }
            });
        }

        @Override
        public View getItemView(ViewGroup parent, int itemType) {
            // Every row, whatever its item type, uses adapter_item_grid_layout.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_grid_layout, parent, false);
            return view;
        }
    }

    /**
     * File-backed cache manager. Its key is computed with numeric addition before string
     * conversion, so actId 10 and type 2 give "12", not "102". The second name is the package name
     * plus this class's name.
     */
    private DataFileCacheManager<ArrayList<ContentModel>> dataRequester = new DataFileCacheManager<ArrayList<ContentModel>>(
            CoreApp.getInstance().getApplicationContext(),
            actId + type + "",
            CoreApp.getInstance().getPackageName() + getClass().getName()) {
        @Override
        public ArrayList<ContentModel> jsonToBean(JSONObject json) {

            // Returns null when the "data" array is empty or cannot be read. If a parse error
            // happens partway through, the items parsed so far are returned.
            ArrayList<ContentModel> contentList = null;
            try {
                JSONArray js = json.getJSONArray("data");
                if (js != null && js.length() != 0) {
                    contentList = new ArrayList<>();
                    for (int i = 0; i < js.length(); i++) {
                        JSONObject jo = (JSONObject) js.get(i);
                        // Each array element is converted back to JSON text and mapped to
                        // ContentModel by a new Gson instance.
                        contentList.add((new Gson()).fromJson(jo.toString(), ContentModel.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return contentList;
        }
    };

    /**
     * onSuccess first ends the refresh animation, then passes the page and its load-more flag to
     * adapter.update. onFail only ends the animation and leaves the list unchanged.
     */
    private DataRequest.DataCallback<ArrayList<ContentModel>> callback = new DataRequest.DataCallback<ArrayList<ContentModel>>() {
        @Override
        public void onSuccess(boolean isLoadMore, ArrayList<ContentModel> data) {
            if (pullToRefreshRecyclerView != null) {
                pullToRefreshRecyclerView.onRefreshComplete();
            }
            adapter.update(data, isLoadMore);

        }

        @Override
        public void onFail(ApiException e) {
            e.printStackTrace();
            pullToRefreshRecyclerView.onRefreshComplete();
        }
    };


    /**
     * An offset greater than 1 marks the request as load-more, so page 1 replaces the list and
     * pages 2 and above are appended.
     */
    private void getData(int offset) {
        activityManager.start(offset > 1, true, offset);
    }

    /**
     * Both methods receive adapter positions; the activity's handlers use them to index
     * adapter.getData().
     */
    public interface OnGridItemClickListener {
        void onGridItemClick(int position);
        void OnGridItemDelete(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting the counter means the next pull-up requests page 2.
        offset = 1;
        getData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pre-increment means that after page 1 the request asks for page 2 and leaves offset at
        // 2.
        getData(++offset);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateListSubscription != null) {
            updateListSubscription.dispose();
        }
    }


}

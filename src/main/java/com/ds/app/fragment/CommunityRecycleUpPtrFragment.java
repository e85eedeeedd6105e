/*
 * Loads a pull-to-refresh list of posts page by page and handles the buttons on each row. The list
 * holds either one column's posts or, when the arguments carry "type" -1, one user's posts.
 * onViewCreated reads the arguments and adds the column activities header only for a column list.
 * It then subscribes to upload-finished events for the publish list, and finally loads page 1.
 * getData records the page and picks the user or column request; one shared callback fills the
 * adapter, ends the refresh and shows the empty or error view. Row buttons either open the post's
 * web page or, after a login check, call the portal and reload page 1 on success.
 */
package com.ds.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrenia.core.common.Util.CollectionUtil;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.lzcms.liveroom.business.AppManager;
import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.common.business.IButtonClickData;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.rx.RxBus;
import com.norrenia.lzcms.liveroom.util.ConcernChanegeInfo;
import com.norrenia.lzcms.liveroom.util.IsLoginCheck;
import com.norrenia.pullrefresh.BasePullRefreshFragment;
import com.ds.app.App;
import com.ds.app.act.DzTopBarActivity;
import com.ds.app.adapter.CommunityAdapterWithHeader;
import com.ds.app.business.TopicalApi;
import com.ds.app.model.ColumnEntry;
import com.ds.app.model.ReplyEntry;
import com.ds.app.model.TopicalEntry;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The paged post list of one community column, or, with "type" -1 and "uId" in the arguments, of
 * one user (one's own posts can be deleted). The publish list (the broke-news tab's) reloads when an upload has finished.
 */
public class CommunityRecycleUpPtrFragment extends BasePullRefreshFragment {
    /**
     * Posts asked for per page, in both the user request and the column request.
     */
    private static final int PAGE_SIZE = 20;
    private RecyclerView recyclerView;
    private CommunityAdapterWithHeader adapter;
    private TopicalApi topicalApi;
    private ColumnEntry column;
    /**
     * -1 means a column list. The header, the own-post marking and the choice of request all test
     * it against -1.
     */
    private long userId = -1;
    /**
     * The page last requested. Load-more asks for page + 1, and a refresh sets it back to 1 before
     * its request goes out.
     */
    private int page = 1;
    /**
     * Set only for the publish list, so onDestroy can stop the upload listener.
     */
    private Disposable uploadSubscription;

    public static CommunityRecycleUpPtrFragment newInstance(ColumnEntry column) {
        return newInstance(column, false);
    }

    /**
     * This factory never sets "type" or "uId", so every instance it makes is a column list.
     */
    public static CommunityRecycleUpPtrFragment newInstance(ColumnEntry column, boolean isPublishList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        bundle.putBoolean("isPublishList", isPublishList);
        CommunityRecycleUpPtrFragment fragment = new CommunityRecycleUpPtrFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getPullRefreshContentView() {
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommunityAdapterWithHeader(getActivity());
        recyclerView.setAdapter(adapter);
        // Each row's buttons report to onItemButton with a type code and the row's data.
        adapter.setOnItemButtonClickListener(this::onItemButton);
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        column = (ColumnEntry) args.getSerializable("column");
        // The default 0 keeps a missing "type" a column list. Only -1 switches to a user list,
        // whose id comes from "uId".
        if (args.getLong("type", 0) == -1) {
            userId = args.getLong("uId");
        }
        topicalApi = new TopicalApi(getActivity());
        if (userId == -1) {
            // A column's list starts with the entry to the column's activities.
            android.widget.TextView header = new android.widget.TextView(getActivity());
            header.setText("栏目活动");
            header.setPadding(30, 20, 30, 20);
            header.setOnClickListener(v -> {
                // The activities screen gets the title "<column name>活动" and receives the column
                // itself under "columnEntry".
                Intent intent = new Intent().putExtras(DzTopBarActivity.getTitleBundle(0, column.getName() + "活动"));
                intent.putExtra("columnEntry", column);
                DzTopBarActivity.start(getActivity(), ComnunityActivityListFragment.class.getName(), intent);
            });
            adapter.setHeaderView(header);
        }
        // Only the publish list listens for uploads. Every Intent posted on the bus is observed on
        // the main thread, and only the upload-finished action reloads the list.
        if (args.getBoolean("isPublishList")) {
            // The action ends with a space, as MainTabActivity posts it.
            uploadSubscription = RxBus.getInstance().toObserverable(Intent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(intent -> {
                        if ("com.ds.app.util.IntentConstants_UPLOAD_COMPLATE_OK ".equals(intent.getAction())) {
                            onRefreshData();
                        }
                    });
        }
        // Starts from the first page. Pull-to-refresh and onRefreshData also go back to page 1.
        getData(1);
    }

    private void getData(int page) {
        this.page = page;
        DataRequest.DataCallback<ArrayList<TopicalEntry>> callback = new DataRequest.DataCallback<ArrayList<TopicalEntry>>() {
            @Override
            public void onSuccess(boolean isAppend, ArrayList<TopicalEntry> data) {
                // In one's own post list each post can be deleted.
                if (data != null && userId != -1 && App.getInstance().getAccount() != null
                        && App.getInstance().getAccount().getUser().getId() == userId) {
                    for (TopicalEntry entry : data) {
                        entry.setHome(true);
                    }
                }
                // isAppend decides whether data joins the rows or replaces them. The empty check
                // then looks at the adapter's whole list, so an empty later page does not hide
                // earlier rows.
                adapter.update(data, isAppend);
                onRefreshComplete();
                showEmptyView(CollectionUtil.isEmpty(adapter.getData()));
            }

            @Override
            public void onFail(ApiException e) {
                e.printStackTrace();
                onRefreshComplete();
                // Any failure shows the error view, whatever page was asked for.
                showErrorView(true);
            }
        };
        // A user list asks by user id and never reads column. A column list needs column to be
        // set, because it asks by the column's id.
        if (userId != -1) {
            topicalApi.getUserTopicList(userId, page, PAGE_SIZE, callback);
        } else {
            topicalApi.getTopicList(column.getId(), page, PAGE_SIZE, callback);
        }
    }

    /**
     * The row buttons that change a post on the portal (1 follow the author, 3 praise, 6 favourite,
     * 7 delete, 10 praise the first reply) need a login; on success the list is loaded again.
     */
    private void onItemButton(int type, IButtonClickData data) {
        // Codes 0, 4 and 5 only open or share the post and need no login. Any code other than
        // these and the five portal actions is ignored.
        if (type == 0 || type == 4 || type == 5) {
            openPost(type, (TopicalEntry) data.getData());
            return;
        }
        if (type != 1 && type != 3 && type != 6 && type != 7 && type != 10) {
            return;
        }
        // Stops without sending a request when checkLogin does not pass.
        if (!new IsLoginCheck(getActivity()).checkLogin()) {
            return;
        }
        IHttpResponseListener reload = new IHttpResponseListener() {
            @Override
            public void onComplete(Object o, String s) {
                if (type == 1) {
                    // The me page's follow count hears the follow or unfollow the portal took.
                    RxBus.getInstance().post(new ConcernChanegeInfo(((TopicalEntry) data.getData()).getRelationRole() != 1, 1));
                }
                // Every success reloads page 1, so the row shows the portal's new state instead of
                // being patched locally.
                getData(1);
            }

            @Override
            public void onError(Object o, ApiException e) {
                // A failure only shows a toast; the list stays as it was.
                ToastUtils.toastApiexceFunction(getActivity(), e);
            }
        };
        // For type 10 the data is a ReplyEntry, not a TopicalEntry, so it is handled before the
        // cast below.
        if (type == 10) {
            ReplyEntry reply = (ReplyEntry) data.getData();
            // The flag is the opposite of the current state: an attitude of 1 sends false, and any
            // other value sends true.
            topicalApi.praiseReply(reply.getId(), reply.getAttitude() != 1, reload);
            return;
        }
        TopicalEntry entry = (TopicalEntry) data.getData();
        if (type == 1) {
            // Each toggle sends the opposite of the current state. A relationRole of 1 sends false
            // for follow, an attitude of 1 sends false for praise, and isFavl true sends false for
            // favourite.
            topicalApi.follow(entry.getAuthor_id(), entry.getRelationRole() != 1, reload);
        } else if (type == 3) {
            topicalApi.praise(entry.getId(), entry.getAttitude() != 1, reload);
        } else if (type == 6) {
            topicalApi.favorite(entry.getId(), !entry.isFavl(), reload);
        } else {
            // Only type 7 can reach this branch, because the earlier filter lets through just 1,
            // 3, 6, 7 and 10.
            topicalApi.deleteTopic(entry.getId(), reload);
        }
    }

    /**
     * The post's page on the portal's mobile site: 0 opens it, 4 opens its comments (only where
     * the column allows comments), 5 shares its address.
     */
    private void openPost(int type, TopicalEntry entry) {
        // For example, a post with id 42 gives "<mobile web url>/community/topics/42".
        String url = AppManager.getInstance().getIApp().getMobileWebUrl() + "/community/topics/" + entry.getId();
        if (type == 5) {
            // Sharing hands the plain address to the system chooser, titled 分享.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), "分享"));
        } else if (type == 4 && !adapter.getParaentOpenCMD(entry.getId())) {
            ToastUtils.toastMsgFunction(getActivity(), "该栏目未开放评论");
        } else {
            Bundle bundle = new Bundle();
            // The comments view is the same page with the #comments anchor, shown under the title
            // 评论 instead of 详情.
            bundle.putString("BaseAndroidWebFragment_web_url", type == 4 ? url + "#comments" : url);
            WhiteTopBarActivity.startAct(getActivity(), NewsWebVoteFragment.class.getName(), type == 4 ? "评论" : "详情", "", bundle);
        }
    }

    /**
     * Reloads the first page and goes back to the top.
     */
    public void onRefreshData() {
        // Before the content view exists there is nothing to scroll or fill, so the call does
        // nothing.
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        getData(1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getData(1);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Asks for the page after the last one requested.
        getData(page + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null for lists that never subscribed.
        if (uploadSubscription != null) {
            uploadSubscription.dispose();
        }
    }
}

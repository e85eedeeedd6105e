/*
 * Shows a list of posts for one topic column plus two actions: publishing a new post and opening
 * the user's own posts. On attach it asks TopicalApi for all columns; the callback stores the
 * first one in topicEntity and puts a CommunityRecycleUpPtrFragment for it into the container
 * through the child fragment manager. topicEntity stays null until that callback succeeds, so the
 * publish action and the two launch methods depend on it having arrived. Every click first passes
 * a login check and then a verification check.
 */
package com.ds.app.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.common.act.DefaultFragmentActivity;
import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lzcms.liveroom.util.IsLoginCheck;
import com.norrenia.procamera.fragment.AcvityCameraTabFragment;
import com.ds.app.App;
import com.ds.app.R;
import com.ds.app.business.TopicalApi;
import com.ds.app.model.ColumnEntry;
import com.ds.app.view.PostNewsPopWindow;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrokenNewsFragment extends Fragment implements View.OnClickListener {


    /**
     * Action views from broken_news_fragment; this fragment is the click listener for both.
     */
    private TextView mNewBaoliao;
    private TextView mMyBaoliao;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null if the column request fails or returns no items.
     */
    private ColumnEntry topicEntity;
    private IsLoginCheck isLoginCheck;
    /**
     * Embedded list built in the column callback; null until then.
     */
    private CommunityRecycleUpPtrFragment fragment;


    /**
     * Does nothing until the column callback has created the embedded list.
     */
    public void refreshData() {
        if (fragment != null) {
            fragment.onRefreshData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before any click can reach onClick, which uses it without a null check.
        isLoginCheck = new IsLoginCheck(context);
        // The request starts as soon as the fragment is attached, before the view exists, so the
        // result may arrive before or after onViewCreated.
        initTopic();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.broken_news_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(View view) {
        TextView titleView = view.findViewById(R.id.top_dz_title);
        titleView.setText(getString(R.string.title_baoliao));
        mNewBaoliao = view.findViewById(R.id.publish_baoliao);
        mMyBaoliao = view.findViewById(R.id.my_baoliao);
        mNewBaoliao.setOnClickListener(this);
        mMyBaoliao.setOnClickListener(this);

    }

    /**
     * Skips the swap when the fragment is no longer attached, for example when the column response
     * arrives after it was removed.
     */
    private void rePlaceContainer(Fragment fragment) {
        if (fragment != null && isAdded()) {
            // The child manager is used so the embedded list belongs to this fragment's lifecycle;
            // the commit is asynchronous and may come after the state was saved.
            getChildFragmentManager().beginTransaction().replace(R.id.baoliao_fragment, fragment).commitAllowingStateLoss();
        }
    }

    private void initTopic() {
        // The column data is only delivered through the callback below.
        TopicalApi topicalApi = new TopicalApi(getActivity());
        topicalApi.getAllColumns(new DataRequest.DataCallback<List<ColumnEntry>>() {
            @Override
            public void onSuccess(boolean cache, List<ColumnEntry> data) {
                // An empty or null list leaves topicEntity null and no list embedded.
                if (data != null && data.size() > 0) {
                    // The first column is used as the broke-news topic
                    topicEntity = data.get(0);
                    fragment = CommunityRecycleUpPtrFragment.newInstance(topicEntity,true);
                    rePlaceContainer(fragment);
                }
            }

            @Override
            public void onFail(ApiException e) {

            }
        });
    }


    private void initData() {
    }

    @Override
    public void onClick(View v) {
        // Login is checked before verification; if either check fails, the click is dropped.
        if (!isLoginCheck.checkLogin()) {
            return;
        }
        if (!App.getInstance().checkIsVerity()) {
            return;
        }
        if (v.getId() == R.id.publish_baoliao) {
            // Guards against a click before the column request has returned.
            if (topicEntity != null) {
                PostNewsPopWindow newsPopWindow = new PostNewsPopWindow(getActivity(), new PostNewsPopWindow.OnSelectedListener() {
                    @Override
                    public void onSelectedImage() {
                        openImageText();
                    }

                    @Override
                    public void onSelectedVideo() {
                        openCamaer();
                    }


                });
                newsPopWindow.show(v);
            } else {
                ToastUtils.toastMsgFunction(getActivity(),"报料栏目无法获取，无法进行报料");
            }
        } else {
            Bundle bundle = new Bundle();
            // Type -1 together with the current user's id asks the list screen for this user's own
            // posts rather than a column.
            bundle.putLong("type", -1);
            // Reading the account is only reached after checkLogin has returned true.
            bundle.putLong("uId", App.getInstance().getAccount().getUser().getId());
            WhiteTopBarActivity.startAct(getActivity(), CommunityRecycleUpPtrFragment.class.getName(), getString(R.string.title_baoliao),
                    "", bundle);
        }
    }

    /**
     * Opens the image-and-text editor with type 0; it reads topicEntity directly, so it must only
     * run after the null check in onClick.
     */
    private void openImageText() {
        Intent intent = new Intent();
        intent.putExtra("id", topicEntity.getId());
        intent.putExtra("type", 0);
        intent.putExtra("tags", (Serializable) topicEntity.getExtraTags());
        DefaultFragmentActivity.start(getActivity(), CommunityPubFileFragment.class.getName(), intent);
    }

    /**
     * Launches the camera screen with type 1 only after storage, camera and microphone permissions
     * are all granted; if any is refused, a short toast is shown instead.
     */
    public void openCamaer() {
        TedPermission.with(getActivity())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent();
                        intent.putExtra("id", topicEntity.getId());
                        intent.putExtra("type", 1);
                        intent.putExtra("tags", (Serializable) topicEntity.getExtraTags());
                        // Marks the camera screen as opened from the community flow, which the
                        // image-and-text path does not set.
                        intent.putExtra("isCommunity",true);
                        DefaultFragmentActivity.start(getActivity(), AcvityCameraTabFragment.class.getName(), intent);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> permissionDenied) {
                        Toast.makeText(getActivity(), "没有权限", Toast
                                .LENGTH_SHORT).show();

                    }
                })
                .setDeniedMessage(getActivity().getResources().getString(R.string.denied_message))
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .check();

    }
}

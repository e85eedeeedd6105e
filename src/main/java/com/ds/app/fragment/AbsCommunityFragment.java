package com.ds.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.lzcms.liveroom.view.EmptyView;
import com.ds.app.business.TopicalApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Base of the tab pages whose column list is read from a local cache first and then from the
 * network: a body the subclass fills (setGesBodyViewLayout) under an empty / error view. A tap on
 * the error view runs the action set with setGestureOnclick.
 */
public abstract class AbsCommunityFragment<T> extends Fragment {
    protected Context context;
    protected Activity act;
    protected int mScreenWidth;
    protected EmptyView emptyView;
    protected TopicalApi topicalApi;
    private String accoundId;
    private Runnable gestureClick;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // act is only refreshed on attach.
        this.act = getActivity();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        topicalApi = new TopicalApi(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // The body is added first and the empty view second. While the empty view is visible, it
        // lies on top of the body and covers it.
        root.addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView = new EmptyView(context);
        emptyView.setOnClickListener(v -> {
            if (gestureClick != null) {
                gestureClick.run();
            }
        });
        root.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Subclass views are added before initView, so initView can find them.
        setGesBodyViewLayout(body);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has returned, so the body and emptyView exist
        // when data arrives.
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Adds the page's own views to the body container.
     */
    protected abstract void setGesBodyViewLayout(LinearLayout gestureContentContainer);

    protected void setGestureOnclick(Runnable onClick) {
        gestureClick = onClick;
    }

    /**
     * Shows the empty view in its finished state, to be tapped for a retry.
     */
    protected void showError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.loadOver();
    }

    protected void hideEmptryView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The id under which this page keeps its local cache.
     */
    protected void setAccoundId(String id) {
        accoundId = id;
    }

    private File cacheFile() {
        // Until setAccoundId runs, the name contains "null", so every page that never sets an id
        // shares one file.
        return new File(context.getFilesDir(), "community_cache_" + accoundId + ".json");
    }

    /**
     * The element type T as the subclass declares it, e.g. ColumnEntry.
     */
    private Type listType() {
        // This only works for a direct subclass that names T concretely, such as
        // AbsCommunityFragment<ColumnEntry>. A subclass of such a page sees a parent that is not
        // parameterized, and the cast throws ClassCastException.
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return TypeToken.getParameterized(List.class, t).getType();
    }

    /**
     * The list saved last under the id; null when nothing is saved.
     */
    protected List<T> readLocalCache() {
        File file = cacheFile();
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // read may return fewer bytes than asked for, so the loop keeps reading. off counts
            // what arrived, and only those bytes are decoded.
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) > 0) {
                off += n;
            }
            return new Gson().fromJson(new String(buf, 0, off, "UTF-8"), listType());
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable or malformed file yields null, just like a missing file.
            return null;
        }
    }

    /**
     * Saves a list that came from the network; a list that came from a cache is not written again.
     */
    protected void saveLocalCache(boolean isCache, List<T> data) {
        // A null list leaves the earlier cache file as it was.
        if (isCache || data == null) {
            return;
        }
        // FileOutputStream truncates the file, so it holds only the latest list. A failed write
        // can leave partial JSON, which readLocalCache then turns into null.
        try (FileOutputStream out = new FileOutputStream(cacheFile())) {
            out.write(new Gson().toJson(data, listType()).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

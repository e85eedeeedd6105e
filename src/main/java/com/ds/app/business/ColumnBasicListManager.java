package com.ds.app.business;

import android.content.Context;
import android.media.AudioManager;

import com.ds.app.App;
import com.ds.app.model.ColumnCmsEntry;
import com.ds.app.model.ColumnEntry;
import com.ds.app.model.ContentCmsEntry;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The cms column tree from the portal (loaded by getColumnList), the recommended videos of the
 * home list with their show position, and the community columns.
 */
public class ColumnBasicListManager {
    private static ColumnBasicListManager instance;
    private ArrayList<ColumnCmsEntry> columns = new ArrayList<>();
    private List<ColumnEntry> communtyAllColumns;
    private List<ContentCmsEntry> reommentVideo;
    /**
     * -1 means no show position has been set.
     */
    private int showPosition = -1;

    public static synchronized ColumnBasicListManager getInstance() {
        if (instance == null) {
            instance = new ColumnBasicListManager();
        }
        return instance;
    }

    /** Loads the column tree from the portal and keeps it; the callback runs on the main thread. */
    public void getColumnList(DataRequest.DataCallback<ArrayList<ColumnCmsEntry>> callback) {
        // The network read runs on an io thread; columns is replaced only on success, so a failed
        // load keeps the previous tree.
        Observable.fromCallable(() -> new ContentCmsApi(App.getInstance()).getColumnTree())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    columns = data;
                    // Flag false: a freshly loaded tree always replaces, never appends.
                    callback.onSuccess(false, data);
                }, e -> callback.onFail(e instanceof ApiException ? (ApiException) e : new ApiException(e)));
    }

    private interface Match {
        boolean is(ColumnCmsEntry entry);
    }

    /**
     * Depth-first, pre-order: a column is checked before its children, and an earlier sibling's
     * whole subtree before the next sibling. The first match wins, so duplicate ids or codes
     * resolve to the one found first.
     */
    private ColumnCmsEntry find(List<ColumnCmsEntry> list, Match match) {
        if (list == null) {
            return null;
        }
        for (ColumnCmsEntry entry : list) {
            if (match.is(entry)) {
                return entry;
            }
            ColumnCmsEntry child = find(entry.getDlist(), match);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public ColumnCmsEntry findEntryById(long id) {
        return find(columns, entry -> entry.getId() == id);
    }

    public ColumnCmsEntry findColumnByMachine(String machineCode) {
        // machineCode must not be null; a column's own code may be.
        return find(columns, entry -> machineCode.equals(entry.getMachine_code()));
    }

    /** The children of the column with this key; empty when there is none. */
    public List<ColumnCmsEntry> findDllListByKey(String key) {
        // Columns without a key never match, so a null key finds nothing.
        ColumnCmsEntry entry = find(columns, e -> e.getKey() != null && e.getKey().equals(key));
        // Callers always get a non-null list.
        return entry == null || entry.getDlist() == null ? new ArrayList<>() : entry.getDlist();
    }

    /** The id of the home news column (machine code "home"), -1 before the tree is loaded. */
    public long getHomeNewsId() {
        ColumnCmsEntry home = findColumnByMachine("home");
        return home == null ? -1 : home.getId();
    }

    public boolean isRecommenVideolistExist() {
        return reommentVideo != null && !reommentVideo.isEmpty();
    }

    public List<ContentCmsEntry> getReommentVideo() {
        return reommentVideo;
    }

    public void setReommentVideo(List<ContentCmsEntry> reommentVideo) {
        this.reommentVideo = reommentVideo;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public void setCommuntyAllColumns(List<ColumnEntry> communtyAllColumns) {
        this.communtyAllColumns = communtyAllColumns;
    }

    /** Whether the community column allows comments; true for a column not known here. */
    public boolean isOpenCoumnityCMD(long columnId) {
        if (communtyAllColumns != null) {
            for (ColumnEntry entry : communtyAllColumns) {
                // Null entries are skipped; the first entry with the id decides.
                if (entry != null && entry.getId() == columnId) {
                    return entry.isComment_open();
                }
            }
        }
        return true;
    }

    /** Turns the music stream back on after the list's muted video play. */
    public void openVolunes(Context context) {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only unmutes; the volume level itself is left as it was.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
    }
}

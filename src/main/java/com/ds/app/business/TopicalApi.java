/*
 * Builds each community request from the session's community server url and the current token.
 * Lists go through list, which hands the reply to ContentCmsApi.toList and passes the append flag
 * on to DataRequest. Single actions go through send, which runs HttpUtil.execute on an io thread.
 * Each toggle picks POST to switch on and DELETE to switch off, on the same url.
 */
package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.ds.app.model.ColumnEntry;
import com.ds.app.model.TopicalEntry;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;
import com.norrenia.core.network.IHttpResponseListener;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The community portal: its columns, the posts (topics) of a column or a user, and the user's
 * actions on them (praise, favourite, delete, follow the author, praise a reply).
 * Listeners and callbacks are called on the main thread.
 */
public class TopicalApi {
    private Context context;

    public TopicalApi(Context context) {
        this.context = context;
    }

    /**
     * Read on every call, so requests follow whatever session is current at that moment.
     */
    private static String community() {
        return ContentCmsApi.session().getCommunityServerUrl();
    }

    /**
     * isAppend is forwarded to getData unchanged; the token is read when the request is built.
     */
    private static <T> void list(String url, HttpParameters params, boolean isAppend, Class<T> type, DataRequest.DataCallback<ArrayList<T>> callback) {
        new DataRequest<ArrayList<T>>() {
            @Override
            public ArrayList<T> jsonToBean(JSONObject json) {
                return ContentCmsApi.toList(json, type);
            }
        }.setCallback(callback).getData(new DataRequest.HttpParamsBuilder().setUrl(url).setParams(params)
                .setToken(App.getInstance().getCurrentToken()).build(), isAppend);
    }

    /** Runs one request off the main thread and answers on it. */
    static void send(String method, String url, HttpParameters params, IHttpResponseListener listener) {
        // The token is fetched inside the callable, so it is the one current when the io thread
        // runs. Any other Throwable is wrapped, so onError always receives an ApiException. Both
        // listener methods get the url as their first argument.
        Observable.fromCallable(() -> HttpUtil.execute(method, url, params, App.getInstance().getCurrentToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> listener.onComplete(url, s),
                        e -> listener.onError(url, e instanceof ApiException ? (ApiException) e : new ApiException(e)));
    }

    /**
     * The caller wants a List, but list produces ArrayList callbacks, so this adapter forwards
     * success and failure unchanged.
     */
    public void getAllColumns(DataRequest.DataCallback<List<ColumnEntry>> callback) {
        list(community() + "/public/columns", new HttpParameters(), false, ColumnEntry.class,
                new DataRequest.DataCallback<ArrayList<ColumnEntry>>() {
                    @Override
                    public void onSuccess(boolean isAppend, ArrayList<ColumnEntry> data) {
                        callback.onSuccess(isAppend, data);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        callback.onFail(e);
                    }
                });
    }

    /** One page of a column's posts; the flag is true for pages after the first. */
    public void getTopicList(long columnId, int page, int size, DataRequest.DataCallback<ArrayList<TopicalEntry>> callback) {
        // Example: page 1 gives false, so the result replaces the list; page 2 gives true, so it
        // is appended.
        list(community() + "/public/columns/" + columnId + "/topics", new HttpParameters().put("page", page).put("size", size),
                page > 1, TopicalEntry.class, callback);
    }

    /** One page of one user's posts; the flag is true for pages after the first. */
    public void getUserTopicList(long userId, int page, int size, DataRequest.DataCallback<ArrayList<TopicalEntry>> callback) {
        list(community() + "/public/users/" + userId + "/topics", new HttpParameters().put("page", page).put("size", size),
                page > 1, TopicalEntry.class, callback);
    }

    /**
     * isPraise true sends POST to add the praise; false sends DELETE to the same url to take it
     * back.
     */
    public void praise(long topicId, boolean isPraise, IHttpResponseListener listener) {
        send(isPraise ? "POST" : "DELETE", community() + "/public/topics/" + topicId + "/praise", new HttpParameters(), listener);
    }

    public void favorite(long topicId, boolean isFavorite, IHttpResponseListener listener) {
        send(isFavorite ? "POST" : "DELETE", community() + "/public/topics/" + topicId + "/favorite", new HttpParameters(), listener);
    }

    /**
     * Always DELETE; there is no undo call.
     */
    public void deleteTopic(long topicId, IHttpResponseListener listener) {
        send("DELETE", community() + "/public/topics/" + topicId, new HttpParameters(), listener);
    }

    public void praiseReply(long replyId, boolean isPraise, IHttpResponseListener listener) {
        send(isPraise ? "POST" : "DELETE", community() + "/public/replies/" + replyId + "/praise", new HttpParameters(), listener);
    }

    /** Follows (or stops following) the user. */
    public void follow(long userId, boolean isFollow, IHttpResponseListener listener) {
        // Unlike the other calls, this goes to the portal server, not the community server.
        send(isFollow ? "POST" : "DELETE", ContentCmsApi.session().getPortalServerUrl() + "/public/users/" + userId + "/follow",
                new HttpParameters(), listener);
    }
}

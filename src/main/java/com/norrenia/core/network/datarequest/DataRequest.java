/*
 * Runs a portal request on an io thread and hands the result to the callback on the main thread.
 * getData schedules the work, and request chains requestJson (HttpUtil.execute, then
 * JsonCreater.jsonParseString) with the subclass's jsonToBean. deliver or fail then posts the
 * outcome. A subclass can override getData or requestJson to change that path, as the file-caching
 * subclass does. The callback is read only when a result is posted, so it should be set before
 * getData.
 */
package com.norrenia.core.network.datarequest;

import com.norrenia.core.common.Util.JsonCreater;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.HttpUtil;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One portal request turned into a bean by {@link #jsonToBean}: it runs off the main thread and
 * the callback is called on the main thread with the isAppend flag given to getData.
 */
public abstract class DataRequest<T> {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";

    /**
     * Read on the main thread each time a result arrives; while it is null, results are dropped.
     */
    protected DataCallback<T> callback;

    public abstract T jsonToBean(JSONObject json);

    public interface DataCallback<T> {
        void onSuccess(boolean isAppend, T data);

        void onFail(ApiException e);
    }

    public static class HttpParams {
        public String url;
        public String token;
        /**
         * Defaults to GET with an empty parameter set, so a request built without setMethod or
         * setParams sends just the URL.
         */
        public String method = METHOD_GET;
        public HttpParameters params = new HttpParameters();
    }

    public static class HttpParamsBuilder {
        private final HttpParams httpParams = new HttpParams();

        public HttpParamsBuilder setUrl(String url) {
            httpParams.url = url;
            return this;
        }

        public HttpParamsBuilder setToken(String token) {
            httpParams.token = token;
            return this;
        }

        public HttpParamsBuilder setParams(HttpParameters params) {
            httpParams.params = params;
            return this;
        }

        public HttpParamsBuilder setMethod(String method) {
            httpParams.method = method;
            return this;
        }

        /**
         * Returns the same instance every time, so changing the builder after build also changes
         * the params already built.
         */
        public HttpParams build() {
            return httpParams;
        }
    }

    public DataRequest<T> setCallback(DataCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public DataRequest<T> getData(HttpParams params, boolean isAppend) {
        Schedulers.io().scheduleDirect(() -> {
            try {
                // request runs here on the io thread, so HttpUtil's blocking call stays off the
                // main thread.
                deliver(isAppend, request(params));
            } catch (ApiException e) {
                fail(e);
            }
        });
        return this;
    }

    /** Runs the request on the calling thread and parses the answer. */
    protected T request(HttpParams params) throws ApiException {
        return jsonToBean(requestJson(params));
    }

    protected JSONObject requestJson(HttpParams params) throws ApiException {
        String body = HttpUtil.execute(params.method, params.url, params.params, params.token);
        return JsonCreater.jsonParseString(body);
    }

    /**
     * flag is the isAppend value given to getData, or true for a cached answer in the caching
     * subclass.
     */
    protected void deliver(boolean flag, T data) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (callback != null) {
                callback.onSuccess(flag, data);
            }
        });
    }

    protected void fail(ApiException e) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (callback != null) {
                callback.onFail(e);
            }
        });
    }
}

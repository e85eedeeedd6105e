/*
 * Sends one blocking HTTP request per call and returns the response body as text: GET and DELETE
 * carry the parameters in the query string, while POST and PUT send them as a UTF-8 JSON body. All
 * the entry points go through execute, which builds the URL with appendQuery, reads the body with
 * read and turns a non-2xx answer into an ApiException through errorOf. The connection is
 * disconnected on every path.
 */
package com.norrenia.core.network;

import android.text.TextUtils;

import com.norrenia.core.exception.ApiException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The portal client over java.net.HttpURLConnection (so the JVM proxy settings apply).
 * The token goes in the X-TOKEN header; a non-2xx answer becomes an ApiException with the
 * server's message ({"error":{"code":N,"message":"..."}}).
 */
public class HttpUtil {
    /**
     * Milliseconds, applied to both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public static String executeGet(String url, HttpParameters params, String token) throws ApiException {
        return execute("GET", url, params, token);
    }

    public static String executePost(String url, HttpParameters params, String token) throws ApiException {
        return execute("POST", url, params, token);
    }

    public static String executeDelete(String url, HttpParameters params, String token) throws ApiException {
        return execute("DELETE", url, params, token);
    }

    /** DELETE off the main thread; the listener is called on the main thread. */
    public static void doDel(String url, HttpParameters params, String token, IHttpResponseListener listener) {
        // Anything thrown that is not an ApiException is wrapped in one, so the listener's onError
        // always receives an ApiException.
        Observable.fromCallable(() -> executeDelete(url, params, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> listener.onComplete(url, s),
                        e -> listener.onError(url, e instanceof ApiException ? (ApiException) e : new ApiException(e)));
    }

    public static String execute(String method, String url, HttpParameters params, String token) throws ApiException {
        // Any other method, GET and DELETE included, gets its parameters appended to the URL
        // instead.
        boolean hasBody = "POST".equals(method) || "PUT".equals(method);
        if (!hasBody) {
            url = appendQuery(url, params);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestProperty("Accept", "application/json");
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("X-TOKEN", token);
            }
            if (hasBody) {
                JSONObject body = new JSONObject();
                if (params != null) {
                    for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                        // JSONObject.wrap turns maps, collections and arrays into JSON values;
                        // null params still send the empty object {}.
                        body.put(e.getKey(), JSONObject.wrap(e.getValue()));
                    }
                }
                byte[] bytes = body.toString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = conn.getResponseCode();
            boolean ok = code >= 200 && code < 300;
            // getInputStream throws for error statuses, so the body of a failed answer comes from
            // the error stream, which may be null.
            String text = read(ok ? conn.getInputStream() : conn.getErrorStream());
            if (!ok) {
                throw errorOf(code, text);
            }
            return text;
        } catch (ApiException e) {
            // The exception is rethrown unchanged so that the catch below does not turn a server
            // error into a code-0 network failure.
            throw e;
        } catch (Exception e) {
            // Anything else (a bad URL, a timeout, no connection) becomes code 0, with a fixed
            // prefix followed by the cause's message.
            throw new ApiException(0, "网络连接失败: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static ApiException errorOf(int code, String text) {
        try {
            // For a body such as {"error":{"code":4001,"message":"..."}}, the code inside wins;
            // the HTTP status is used only when the error object has no code.
            JSONObject error = new JSONObject(text).getJSONObject("error");
            return new ApiException(error.optInt("code", code), error.optString("message"));
        } catch (Exception e) {
            // A body that isn't JSON or has no error object gives the HTTP status alone, e.g. a
            // 502 answer gives code 502.
            return new ApiException(code, "服务器错误 " + code);
        }
    }

    private static String appendQuery(String url, HttpParameters params) throws ApiException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // For example, "/a" becomes "/a?k=v", "/a?x=1" becomes "/a?x=1&k=v", and a URL already
        // ending in ? or & gets no extra joiner.
        if (url.indexOf('?') < 0) {
            sb.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append('&');
        }
        try {
            boolean first = true;
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                // Keys and values are form-encoded, so a space becomes +; a null value is sent as
                // the text null.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (IOException e) {
            throw new ApiException(e);
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

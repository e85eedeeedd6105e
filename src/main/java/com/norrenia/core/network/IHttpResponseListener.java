package com.norrenia.core.network;

import com.norrenia.core.exception.ApiException;

/**
 * Answer of an asynchronous HttpUtil call, delivered on the main thread. The first argument is the
 * requested url; onComplete gets the response body.
 */
public interface IHttpResponseListener {
    /**
     * o is the url the request was made with.
     */
    void onComplete(Object o, String s);

    /**
     * Network failures arrive here too, with code 0.
     */
    void onError(Object o, ApiException e);
}

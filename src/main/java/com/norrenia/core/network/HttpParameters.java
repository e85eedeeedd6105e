package com.norrenia.core.network;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: a query string for GET/DELETE, a JSON object body for POST/PUT.
 */
public class HttpParameters {
    /**
     * LinkedHashMap keeps insertion order, so query strings list keys in the order they were put.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    public HttpParameters put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isEmpty() {
        return params.isEmpty();
    }
}

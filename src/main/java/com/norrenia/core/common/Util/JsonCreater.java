/*
 * Turns a portal response string into a JSONObject, or throws ApiException for an error body or
 * unparsable text.
 */
package com.norrenia.core.common.Util;

import com.norrenia.core.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a portal answer; an error body ({"error":{"code":N,"message":"..."}}) becomes an ApiException.
 */
public class JsonCreater {
    public static JSONObject jsonParseString(String json) throws ApiException {
        try {
            JSONObject object = new JSONObject(json);
            JSONObject error = object.optJSONObject("error");
            if (error != null) {
                // A missing code reads as 0 through optInt.
                throw new ApiException(error.optInt("code"), error.optString("message"));
            }
            return object;
        } catch (JSONException e) {
            // Malformed text also becomes an ApiException with code 0, so callers handle a single
            // exception type.
            throw new ApiException(0, "数据解析错误");
        }
    }
}

package com.ds.app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Opens one kind of INavigationData.
 */
public interface INavigation {
    void navigation(Context context, INavigationData data);

    /** Starts the intent, as a new task when the context is not an activity. */
    default void startAct(Context context, Intent intent) {
        // startActivity from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The key's value in the data's fields as a long; 0 when it is absent or not a number. */
    default long getLongInMap(INavigationData data, String key) {
        Map<String, Object> map = data.getFieldsMap();
        Object value = map == null ? null : map.get(key);
        // longValue drops any fraction, so 12.0 gives 12.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // The string is trimmed before parsing, so " 42 " gives 42, while "4.5" fails to parse
            // and gives 0.
            return value == null ? 0 : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Fetches the unread-message summary from the portal with the current token: jsonToBean turns the
 * reply into a NoReadPushMessage or null, then onSuccess updates the launcher badge if asked,
 * tells every registered listener and finally the optional callback. The listener list lives in
 * the single shared instance and persists across calls, so pages must remove what they add.
 * clearShortcutBadger works on its own and only clears the badge.
 */
package com.ds.app.business;

import android.content.Context;

import com.ds.app.App;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.HttpParameters;
import com.norrenia.core.network.datarequest.DataRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The user's unread push messages from the portal. Listeners hear each answer: a message when
 * something is unread, null when nothing is.
 */
public class PushMessageHelper {
    private static PushMessageHelper instance;
    /**
     * A plain list: the same listener added twice is called twice, and each remove drops one
     * occurrence.
     */
    private final List<NoReadPushMessageChangeListener> listeners = new ArrayList<>();

    public static synchronized PushMessageHelper getInstance() {
        if (instance == null) {
            instance = new PushMessageHelper();
        }
        return instance;
    }

    public interface NoReadPushMessageChangeListener {
        void onNoReadMessage(NoReadPushMessage msg);
    }

    /** What is unread: the count and the newest message's title. */
    public static class NoReadPushMessage {
        public int count;
        public String title;
    }

    public void addNoReadPushMessageChangeListener(NoReadPushMessageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeNoReadPushMessageChangeListener(NoReadPushMessageChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the portal what is unread; with showBadger the launcher badge shows the count. The
     * callback (may be null) and the listeners get null when nothing is unread.
     */
    public void getNoReadMessageInfo(Context context, boolean showBadger, DataRequest.DataCallback<NoReadPushMessage> callback) {
        new DataRequest<NoReadPushMessage>() {
            @Override
            public NoReadPushMessage jsonToBean(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // optInt gives 0 for a missing count, so a reply with no data, {"count":0} or a
                // negative count all come out as null rather than as a zero-count message.
                if (data == null || data.optInt("count") <= 0) {
                    return null;
                }
                NoReadPushMessage msg = new NoReadPushMessage();
                msg.count = data.optInt("count");
                msg.title = data.optString("title");
                return msg;
            }
        }.setCallback(new DataRequest.DataCallback<NoReadPushMessage>() {
            @Override
            public void onSuccess(boolean isAppend, NoReadPushMessage data) {
                if (showBadger) {
                    // A null result sets the badge to 0, clearing any count shown before.
                    ShortcutBadger.applyCount(context, data == null ? 0 : data.count);
                }
                // Iterates over a copy so a listener that removes itself inside onNoReadMessage
                // does not break the loop.
                for (NoReadPushMessageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onNoReadMessage(data);
                }
                if (callback != null) {
                    callback.onSuccess(isAppend, data);
                }
            }

            @Override
            public void onFail(ApiException e) {
                // Listeners are not told about failures; only the callback hears them.
                if (callback != null) {
                    callback.onFail(e);
                }
            }
        }).getData(new DataRequest.HttpParamsBuilder()
                .setUrl(ContentCmsApi.session().getPortalServerUrl() + "/public/users/current/messages/unread")
                .setParams(new HttpParameters())
                .setToken(App.getInstance().getCurrentToken())
                .build(), false);
    }

    public static void clearShortcutBadger() {
        ShortcutBadger.removeCount(App.getInstance().getApplicationContext());
    }
}

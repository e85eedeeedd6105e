package com.norrenia.lzcms.liveroom.util;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.lzcms.liveroom.business.AppManager;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.lzcms.liveroom.model.FullScreenRoomIntentData;

/**
 * Opens the live rooms. The room player is a media SDK that is not part of this app, so each room
 * opens as the mobile web site's page for it.
 */
public class IntentUtil {

    public static void goFullScreenLiveRoom(Context context, FullScreenRoomIntentData data) {
        // For example, room 42 opens the mobile web url followed by /live/42, titled 直播.
        openRoomPage(context, "直播", "/live/" + data.getRoomId());
    }

    public static void goBackPlayRoom(Context context, long roomId) {
        // Replays use the same room id as the live page, with /replay appended.
        openRoomPage(context, "回放", "/live/" + roomId + "/replay");
    }

    public static void goLiveServiceRoom(Context context, long roomId) {
        openRoomPage(context, "直播间", "/live-service/" + roomId);
    }

    private static void openRoomPage(Context context, String title, String path) {
        Bundle bundle = new Bundle();
        // getMobileWebUrl has no trailing slash, so every path passed in must start with one.
        bundle.putString(BaseAndroidWebFragment.WEB_URL, AppManager.getInstance().getIApp().getMobileWebUrl() + path);
        // Always opens the plain BaseAndroidWebFragment by class name; the url reaches it through
        // the bundle.
        WhiteTopBarActivity.startAct(context, BaseAndroidWebFragment.class.getName(), title, "", bundle);
    }
}

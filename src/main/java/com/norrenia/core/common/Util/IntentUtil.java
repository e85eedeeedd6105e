/*
 * Opens a user's home page in WhiteTopBarActivity, passing the user id and the person-home type to
 * ActivityGridFragment in a bundle.
 */
package com.norrenia.core.common.Util;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.common.act.WhiteTopBarActivity;
import com.norrenia.procamera.fragment.ActivityGridFragment;

public class IntentUtil {
    /** Opens a user's home: the grid of the user's own videos. */
    public static void gotoPersonHomeAct(Context context, long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", userId);
        bundle.putInt("type", ActivityGridFragment.PERSON_HOME_TYPE);
        WhiteTopBarActivity.startAct(context, ActivityGridFragment.class.getName(), "个人主页", "", bundle);
    }
}

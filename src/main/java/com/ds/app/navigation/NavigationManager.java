package com.ds.app.navigation;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens an INavigationData with the INavigation registered for its type: link, show / live,
 * sign, signup, special, video, vote, youzan, community.
 */
public class NavigationManager {
    /**
     * Filled once in the static block and only read after that.
     */
    private static final Map<String, INavigation> NAVIGATIONS = new HashMap<>();

    static {
        NAVIGATIONS.put("link", new NavigationLink());
        NAVIGATIONS.put("show", new NavigationShow());
        // live shares the same NavigationShow instance as show. The show entry must be put first,
        // or this line stores null.
        NAVIGATIONS.put("live", NAVIGATIONS.get("show"));
        NAVIGATIONS.put("sign", new NavigationSign());
        NAVIGATIONS.put("signup", new NavigationSignup());
        NAVIGATIONS.put("special", new NavigationSpecial());
        NAVIGATIONS.put("video", new NavigationVideo());
        NAVIGATIONS.put("vote", new NavigationVote());
        NAVIGATIONS.put("youzan", new NavigationYouZan());
        // The community's columns page (社区).
        NAVIGATIONS.put("community", (context, data) -> com.norrenia.core.common.act.WhiteTopBarActivity.startAct(context,
                com.ds.app.fragment.CommunitMulityFragment.class.getName(), data.getTitle()));
    }

    public static void navigation(Context context, INavigationData data) {
        // A null type also finds no match, because HashMap allows a null key.
        INavigation navigation = NAVIGATIONS.get(data.getType());
        // Any other content (news, pictures...) opens its web page: its url, else its share page.
        if (navigation == null) {
            navigation = NAVIGATIONS.get(TextUtils.isEmpty(data.getUrl()) ? "special" : "link");
        }
        // Never null here, because both fallback types are registered.
        navigation.navigation(context, data);
    }
}

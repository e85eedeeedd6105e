/*
 * Checks how the app reads the fake portal's public settings when it starts: AppSession takes the
 * server URLs and flags from them, and then asks for the skin. The portal's "settings" entry is
 * saved before each test and put back after it, because the tests replace it. The first test uses
 * the stock settings. The second raises the minimum versions until an update is forced and the
 * version error screen opens. The third serves a truncated, an empty and a null body, and checks
 * that the defaults stay, no skin request is made where none is due, and no Rx error is reported.
 */
package com.ds.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ds.app.App;
import com.ds.app.PortalTestBase;
import com.ds.app.business.AppSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norrenia.core.common.act.ApiVersionErrorActivity;
import com.norrenia.youzhanshop.YZApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

/** The portal's /public/settings read by AppSession when App is created. */
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsJobsTest extends PortalTestBase {
    /**
     * The path holds /general, so the skin is asked from the base URL that the settings give the
     * "general" server, not from the default api.portal.example.
     */
    private static final String SKIN = "GET api.portal.example/general/public/skin?type=1&platform=1&version=";

    private static AppSession session() {
        return App.getInstance().getAppSession();
    }

    /**
     * The settings entry as found before the test; restore puts it back.
     */
    private JsonElement original;

    /**
     * Takes intents off the app's started-activity queue until one opens ApiVersionErrorActivity
     * or the queue is empty. Every intent it takes is used up, so a later call sees only
     * activities started after this one.
     */
    private static boolean versionErrorOpened() {
        Intent next;
        while ((next = shadowOf(App.getInstance()).getNextStartedActivity()) != null) {
            if (ApiVersionErrorActivity.class.getName().equals(next.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void keep() {
        original = portal.getData().get("settings");
    }

    @After
    public void restore() {
        portal.getData().add("settings", original);
    }

    @Test
    public void settingsSetTheUrlsAndFlagsThenTheSkinIsAsked() {
        startMain();
        assertTrue(settle(() -> requested(SKIN)));
        AppSession s = session();
        // The keys are in the same order as the getters in urls, so indexOf maps a key to its
        // getter. For example "shop" is index 4, getShopServerUrl. A key not in the list gives -1
        // and makes the array access fail.
        List<String> keys = Arrays.asList("cms", "live", "community", "general", "shop", "ad", "paike", "coupon", "interaction");
        String[] urls = {s.getContentcmsServerUrl(), s.getLiveServerUrl(), s.getCommunityServerUrl(), s.getPortalServerUrl(),
                s.getShopServerUrl(), s.getAdServerUrl(), s.getPaikeServerUrl(), s.getCouponServerUrl(), s.getInteractionServerUrl()};
        for (JsonElement api : original.getAsJsonObject().getAsJsonArray("api")) {
            JsonObject server = api.getAsJsonObject();
            assertEquals(server.get("base_url").getAsString(), urls[keys.indexOf(server.get("key").getAsString())]);
        }
        // mweb "http://m.portal.example/" without its trailing slash
        assertEquals("http://m.portal.example", s.getBaseMobileWebUrl());
        assertEquals("http://m.portal.example/live/player/", s.getBaseShareLiveUrl());
        assertEquals("http://m.portal.example/live/external", s.getExternalLive());
        // With the stock settings, the flags below all stay off and no version error screen is
        // started.
        assertEquals("yz-portal-test", YZApp.getInstance().getClientId());
        assertFalse(s.isCloseGold());
        assertFalse(App.getInstance().isOpenVerityTele());
        assertFalse(s.isForceUpdateApp());
        assertFalse(versionErrorOpened());
    }

    @Test
    public void minimumVersionsAboveTheAppForceAnUpdate() {
        // A deep copy, so original stays unchanged for restore.
        JsonObject settings = original.getAsJsonObject().deepCopy();
        settings.addProperty("min_bc_api_version", 4);
        // These two values turn on the two flags asserted after the settle.
        settings.addProperty("phone_verification", true);
        settings.addProperty("ios_published", false);
        portal.getData().add("settings", settings);
        startMain();
        // The update flag and the error screen must both hold in the same check.
        assertTrue(settle(() -> session().isForceUpdateApp() && versionErrorOpened()));
        assertTrue(App.getInstance().isOpenVerityTele());
        assertTrue(session().isCloseGold());
        // the shell's own minimum alone forces it too, on each settings read
        settings.addProperty("min_bc_api_version", 3);
        settings.addProperty("android_min_version", 2);
        session().init();
        assertTrue(settle(SettingsJobsTest::versionErrorOpened));
    }

    @Test
    public void anEmptyOrBrokenBodyLeavesTheDefaults() {
        // A truncated JSON body, so parsing fails.
        portal.getData().addProperty("settings", "{\"api\":[{\"key\":\"general\",\"base_url\":\"http://x");
        startMain();
        assertTrue(settle(() -> requested("GET api.portal.example/public/settings")));
        // Called again with no condition before the checks that something did not happen.
        settle();
        assertEquals("http://api.portal.example", session().getPortalServerUrl());
        assertNull(session().getExternalLive());
        assertFalse(requested("GET api.portal.example/public/skin"));
        portal.getData().addProperty("settings", "");
        session().init();
        // an empty body skips the settings but still asks the skin, from the default url
        assertTrue(settle(() -> requested("GET api.portal.example/public/skin?type=1&platform=1")));
        assertEquals("http://api.portal.example", session().getPortalServerUrl());
        assertEquals("http://m.portal.example", session().getBaseMobileWebUrl());
        assertFalse(session().isForceUpdateApp() || versionErrorOpened());
        // a failed request (the portal answers 500) is no crash either
        portal.getData().add("settings", com.google.gson.JsonNull.INSTANCE);
        // before is the request count so far; skip(before) below looks only at requests made after
        // this init.
        List<Throwable> errors = rxErrors();
        int before = portal.getRequests().size();
        session().init();
        assertTrue(settle(() -> portal.getRequests().stream().skip(before).anyMatch("GET api.portal.example/public/settings"::equals)));
        settle();
        // Compares the text of the list, so any errors collected are shown in the failure message.
        assertEquals("[]", errors.toString());
    }
}

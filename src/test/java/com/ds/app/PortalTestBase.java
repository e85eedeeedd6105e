package com.ds.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ds.app.act.MainTabActivity;
import com.ds.app.view.NoticeDialog;
import com.norrenia.core.common.model.Account;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import portal.PortalServer;

/** Runs the app from its start against the portal replacement; shared by the job tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
    protected static PortalServer portal;

    @BeforeClass
    public static void startPortal() {
        portal = PortalServer.start();
        // From here on the app's requests reach this server, for every test in the class.
        portal.useAsProxy();
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    /** Errors that reach RxJava's global handler from now on: on a device each one ends the app. */
    public static List<Throwable> rxErrors() {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Replaces the handler. Each call starts a new list, and errors go only to the latest one.
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    @After
    public void resetRxErrors() {
        // Puts RxJava's default handler back so one test's handler does not catch the next test's
        // errors.
        RxJavaPlugins.reset();
    }

    /** Runs the main looper while background requests come back, until the condition holds (at most ~10 s). */
    public static boolean settle(BooleanSupplier condition) {
        // 10 s in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                // Runs once more the work posted by whatever made the condition true.
                ShadowLooper.idleMainLooper();
                return true;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A timeout is not an error here; callers assert on the state themselves.
        return false;
    }

    /** Lets pending background requests finish for a fixed short time. */
    public static void settle() {
        // Waits for a window of about 300 ms with no new portal request, up to the 10 s limit.
        settle(PortalTestBase::portalIdle);
    }

    private static boolean portalIdle() {
        int before = portal.getRequests().size();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Idle means no request arrived while the looper ran ten times with 30 ms sleeps.
        return portal.getRequests().size() == before;
    }

    /** The test user of the portal's data, logged in as the app keeps it. */
    public static void login() {
        // User id 1 must match the test user in the portal's data.
        Account account = new com.google.gson.Gson().fromJson(
                "{\"token\":\"test-token\",\"user\":{\"id\":1,\"nickname\":\"测试用户\"}}", Account.class);
        App.getInstance().setAccount(account);
    }

    /** MainTabActivity from the launcher, with the notice dialog confirmed. */
    public static ActivityController<MainTabActivity> startMain() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        settle(() -> notice(controller.get()) != null);
        // Throws NullPointerException if the notice did not show within the wait.
        notice(controller.get()).getView().findViewById(R.id.notice_dialog_yes).performClick();
        // The condition holds at once, so this only runs the main looper twice.
        settle(() -> true);
        return controller;
    }

    public static NoticeDialog notice(MainTabActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only a dialog whose view is built counts as shown.
            if (fragment instanceof NoticeDialog && fragment.getView() != null) {
                return (NoticeDialog) fragment;
            }
        }
        return null;
    }

    /** The texts of the TextViews with this id under the view, in order. */
    public static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** Whether a request whose "METHOD host/path?query" starts with the prefix reached the portal. */
    public static boolean requested(String prefix) {
        for (String request : portal.getRequests()) {
            // Each request is recorded as "METHOD host/path?query", e.g. "GET
            // api.portal.example/paike/public/contents?page=2&size=20&sort=latest".
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}

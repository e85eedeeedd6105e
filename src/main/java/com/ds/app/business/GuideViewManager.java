/*
 * Shows a first-run tutorial of four overlay guides on the main tab screen, each highlighting the
 * view that carries one of the tag constants. The show methods form a chain: showing broken news
 * closes home, service closes broken news, and dynamic closes service. Each guide is built at most
 * once per process and only while a preference flag reports a first run. Tapping the skip image on
 * any guide calls dismiss, which clears that flag and closes every guide that was built.
 * setMainTabActivity must be called before any show method, because the skip view and show both
 * use that activity.
 */
package com.ds.app.business;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.norrenia.core.common.Util.SPUtils;
import com.ds.app.R;
import com.ds.app.act.MainTabActivity;
import com.ds.app.guide.BrokenNewsComponent;
import com.ds.app.guide.DynamicComponent;
import com.ds.app.guide.HomeComponent;
import com.ds.app.guide.ServiceComponent;
import com.ds.guideview.Guide;
import com.ds.guideview.GuideBuilder;

public class GuideViewManager implements View.OnClickListener {
    //标识
    public static final String GUIDE_TAG_HOME = "guide_tag_home";
    public static final String GUIDE_TAG_BROKEN_NEWS = "guide_tag_broken_news";
    public static final String GUIDE_TAG_SERVICE = "guide_tag_service";
    public static final String GUIDE_TAG_DYNAMIC = "guide_tag_dynamic";

    /**
     * Preference key whose absent value counts as true; once written false, no guide is shown
     * again.
     */
    private static final String KEY_IS_FIRST = "GuideViewManager_isFirst";
    /**
     * Each guide field stays set after dismissal, so calling the same show method again does
     * nothing.
     */
    private Guide homeGuide;
    private Guide brokenNewsGuide;
    private Guide serviceGuide;
    private Guide dynamicGuide;


    private MainTabActivity mainTabActivity;

    private static GuideViewManager guideViewManager;


    /**
     * Lazily creates the single shared instance, locking only while it is still null.
     */
    public static GuideViewManager getInstance() {
        if (guideViewManager == null) {
            synchronized (GuideViewManager.class) {
                if (guideViewManager == null)
                    guideViewManager = new GuideViewManager();
            }
        }
        return guideViewManager;
    }

    private GuideViewManager() {
    }

    public void setMainTabActivity(MainTabActivity mainTabActivity) {
        this.mainTabActivity = mainTabActivity;
    }


    public void showHomeGuide() {
        // The guide is built with auto-dismiss off, so it stays until the next step or dismiss()
        // closes it.
        if (isFirst() && homeGuide == null) {
            GuideBuilder builder = new GuideBuilder();
            builder
                    //为高亮区域设置一个标识,之后要是用对应的控制器
                    .setTargetViewTAG(GUIDE_TAG_HOME)
                    .setAlpha(170)
                    .setHighTargetCorner(3)
                    .setAutoDismiss(false)
                    .addComponent(new HomeComponent())
                    .setSkipView(getSkipView(), Gravity.CENTER_VERTICAL | Gravity.RIGHT, 6)
                    .setSkipViewMargins(0, 70, 27, 0);

            homeGuide = builder.createGuide();
            homeGuide.show(mainTabActivity);
        }
    }

    public void showBrokenNewGuide() {
        if (isFirst() && brokenNewsGuide == null) {
            // Closes the previous step of the chain before showing this one; if home was never
            // shown, nothing is closed.
            if (homeGuide != null) {
                homeGuide.dismiss();
            }
            GuideBuilder builder = new GuideBuilder();
            builder
                    .setTargetViewTAG(GUIDE_TAG_BROKEN_NEWS)
                    .setAlpha(170)
                    .setAutoDismiss(false)
                    .setSkipView(getSkipView(), Gravity.CENTER_VERTICAL | Gravity.RIGHT, 6)
                    .setSkipViewMargins(0, 70, 27, 0)
                    .setHighTargetGraphStyle(1)
                    .addComponent(new BrokenNewsComponent()).setHighTargetPadding(-11);
            // Unlike the home step, this guide uses graph style 1 and a padding of -11 around the
            // highlighted view.
            brokenNewsGuide = builder.createGuide();
            brokenNewsGuide.show(mainTabActivity);
        }
    }

    public void showServiceGuide() {
        if (isFirst() && serviceGuide == null) {
            if (brokenNewsGuide != null) {
                brokenNewsGuide.dismiss();
            }
            GuideBuilder builder = new GuideBuilder();
            builder
                    .setTargetViewTAG(GUIDE_TAG_SERVICE)
                    .setAlpha(170)
                    .setAutoDismiss(false)
                    .setSkipView(getSkipView(), Gravity.CENTER_VERTICAL | Gravity.RIGHT, 6)
                    .setSkipViewMargins(0, 70, 27, 0)
                    .setHighTargetGraphStyle(1)
                    .addComponent(new ServiceComponent()).setHighTargetPadding(-11);
            serviceGuide = builder.createGuide();
            serviceGuide.show(mainTabActivity);

        }
    }

    /**
     * Last step of the chain; it is only closed by dismiss(), through the skip view or another
     * caller.
     */
    public void showDynamicGuide() {
        if (isFirst() && dynamicGuide == null) {
            if (serviceGuide != null) {
                serviceGuide.dismiss();
            }
            GuideBuilder builder = new GuideBuilder();
            builder
                    .setTargetViewTAG(GUIDE_TAG_DYNAMIC)
                    .setAlpha(170)
                    .setHighTargetCorner(6)
                    .setHighTargetPadding(-10)
                    .setAutoDismiss(false)
                    .addComponent(new DynamicComponent())
                    .setSkipView(getSkipView(), Gravity.CENTER_VERTICAL | Gravity.RIGHT, 6)
                    .setSkipViewMargins(0, 70, 27, 0);

            dynamicGuide = builder.createGuide();
            dynamicGuide.show(mainTabActivity);

        }
    }


    /**
     * Reads the first-run flag on every call, defaulting to true when it has never been stored.
     */
    private boolean isFirst() {
        return SPUtils.get(KEY_IS_FIRST, true);
    }

    public void dismiss() {
        // The flag is written before closing the guides, so any show method called afterwards
        // finds it false and shows nothing.
        setDismissSP();
        if (homeGuide != null) {
            homeGuide.dismiss();
        }
        if (brokenNewsGuide != null) {
            brokenNewsGuide.dismiss();
        }
        if (serviceGuide != null) {
            serviceGuide.dismiss();
        }
        if (dynamicGuide != null) {
            dynamicGuide.dismiss();
        }
    }

    private void setDismissSP() {
        SPUtils.put(KEY_IS_FIRST, false);
    }


    /**
     * A new skip image is created for each guide, and every one sends its click to this manager.
     */
    private ImageView getSkipView() {
        ImageView skipView = new ImageView(mainTabActivity);
        skipView.setImageResource(R.drawable.icon_guide_skip);
        skipView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        skipView.setOnClickListener(this);
        return skipView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

}

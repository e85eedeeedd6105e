package com.ds.app.guide;

import com.ds.app.business.GuideViewManager;

/** Guide step: the news tabs; next: broken news. */
public class HomeComponent extends BaseGuideComponent {

    public HomeComponent() {
        // ANCHOR_BOTTOM puts this tip below its target, shifted down by 10.
        super("新闻资讯都在这里，左右滑动切换频道", "下一步", ANCHOR_BOTTOM);
    }

    @Override
    void onNext() {
        GuideViewManager.getInstance().showBrokenNewGuide();
    }
}

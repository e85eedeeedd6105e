package com.ds.app.guide;

import com.ds.app.business.GuideViewManager;

/** Guide step: the broken-news tab; next: services. */
public class BrokenNewsComponent extends BaseGuideComponent {

    public BrokenNewsComponent() {
        // ANCHOR_TOP puts this tip above its target, shifted up by 10.
        super("身边的新鲜事，点这里随手报料", "下一步", ANCHOR_TOP);
    }

    @Override
    void onNext() {
        GuideViewManager.getInstance().showServiceGuide();
    }
}

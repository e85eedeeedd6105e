package com.ds.app.guide;

import com.ds.app.business.GuideViewManager;

/** Guide step: the service tab; next: quick entries. */
public class ServiceComponent extends BaseGuideComponent {

    public ServiceComponent() {
        // ANCHOR_TOP puts this tip above its target, shifted up by 10.
        super("生活服务一站办理", "下一步", ANCHOR_TOP);
    }

    @Override
    void onNext() {
        GuideViewManager.getInstance().showDynamicGuide();
    }
}

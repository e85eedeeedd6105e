package com.ds.app.guide;

import com.ds.app.business.GuideViewManager;

/** Guide step: the quick entries; the last step ends the guide. */
public class DynamicComponent extends BaseGuideComponent {

    public DynamicComponent() {
        // The button here ends the guide rather than opening another step.
        super("常用功能快捷入口", "知道了", ANCHOR_BOTTOM);
    }

    @Override
    void onNext() {
        GuideViewManager.getInstance().dismiss();
    }
}

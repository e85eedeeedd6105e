package com.ds.app.model;

/**
 * A menu row of the "my" page.
 */
public interface ITabUserView {
    String getTabViewText();

    /**
     * The row's image has two sources, a resource and a url.
     */
    int getTabViewImageRes();

    String getTabViewImageUrl();

    boolean isShowRightTopPoint();

    String getTabImageContent();

    String getTabTextContent();

    boolean isShowDivideView();
}

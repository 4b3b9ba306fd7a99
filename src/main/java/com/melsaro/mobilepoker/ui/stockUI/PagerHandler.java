package com.melsaro.mobilepoker.ui.stockUI;

/**
 * Selects a page of a screen's section pager; given to view controllers as pagerHandler.
 */
public interface PagerHandler {

    void setActivePage(int pageId);

    /**
     * Selects pageId and, unless subPageId is -1, the page subPageId inside that page's own pager.
     */
    void setActivePage(int pageId, int subPageId);
}

package com.talvetra.autotracker.android.sdk.visual.model;

/**
 * A view as visual tracking names it: its element path in the page, and its id, the page name and
 * the path joined by '-'.
 */
public final class ViewNode {
    private final String pageId;
    private final String path;

    public ViewNode(String pageName, String path) {
        this.pageId = pageName + "-" + path;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getPageId() {
        return pageId;
    }
}

/*
 * Plain holder with no logic; type decides which of the other fields matter, so code that reads
 * url or style should check type first.
 */
package com.quavafen.stepaward.module.main.bean;

/**
 * One tab of the main screen as the tab list (server or cache, parsed by fastjson) describes it.
 * type 1 = native page chosen by id, 2 = routed or web page at url, 3 = no page, 4 = ad page (style).
 */
public class MainTabBean {

    /**
     * For type 1 the id picks the native page, and it is also the value MainActivity passes to
     * handleTabClick.
     */
    private int id;
    private int type;
    private int index;
    private String title;
    /**
     * url matters only for type 2 tabs; for other types it may be null.
     */
    private String url;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}

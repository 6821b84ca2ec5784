package com.promo.lib.model;

/**
 * One promoted app from the feed.
 */
public class AppData {
    public String appName;
    public String iconUrl;
    // 1 makes the app's cell shake.
    public int highlight;
    // Used to open the app's store page.
    public String packageName;
}

/*
 * Stand-in for the AMap search SDK's place (com.amap.api.services.core.PoiItem), which no registry
 * serves: a place's name, its district and its address.
 */
package com.amap.api.services.core;

public class PoiItem {

    private final String mTitle;
    private final String mAdName;
    private final String mSnippet;

    public PoiItem(String title, String adName, String snippet) {
        mTitle = title;
        mAdName = adName;
        mSnippet = snippet;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getAdName() {
        return mAdName;
    }

    public String getSnippet() {
        return mSnippet;
    }
}

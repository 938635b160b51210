// Stand-in for the social advert SDK's banner view (an ad service, which can't be had here): an
// empty view that takes the page's user parameters and refresh requests and shows no advert.
package com.nd.android.social.advert.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import utils.urlParam.UrlMacroparameterUtils;

public class AdvertView extends FrameLayout {

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlParamValue(UrlMacroparameterUtils.UrlParamValue urlParamValue) {
    }

    public void refreshAsync(String pageCode, String location) {
    }
}

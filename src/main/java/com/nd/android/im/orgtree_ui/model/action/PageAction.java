/*
 * An Action that opens a page. open passes the stored page string and the given Context to the
 * AppFactory page interface. Name, icon resource and order are returned exactly as given to the
 * constructor, leaving any sorting to callers.
 */
package com.nd.android.im.orgtree_ui.model.action;

import android.content.Context;

import com.nd.android.im.orgtree_ui.model.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class PageAction implements Action {
    private String name;
    private int iconRes;
    private int order;
    private String page;

    public PageAction(String name, int iconRes, String page, int order) {
        this.name = name;
        this.iconRes = iconRes;
        this.page = page;
        this.order = order;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public void open(Context context) {
        AppFactory.instance().getIApfPage().goPage(context, page);
    }
}

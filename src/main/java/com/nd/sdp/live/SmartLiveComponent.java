package com.nd.sdp.live;

import android.content.Context;

import com.nd.sdp.live.core.base.dao.ProductDao;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * The live component (com.nd.sdp.component.videolive): once a user signs in, it reads the org's
 * live settings and the watch types from the live service. Its list and apply pages are not in
 * the program.
 */
public class SmartLiveComponent extends ComponentBase {

    @Override
    public void loginInEvent(MapScriptable data) {
        new GetOrgConfigDao().getObservable().subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
        new ProductDao().get().subscribeOn(Schedulers.io())
                .subscribe(Actions.empty(), Actions.empty());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}

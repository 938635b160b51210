/*
 * Connects the improve-information page to the app framework. After init, the title, prompt and
 * numExit properties are read from the component configuration, each falling back to a string
 * resource, and stored in the ImproveInfo singleton for the activity to read. Navigation resolves
 * a page name through getPage, which recognises only "improveInformation", and goPage launches
 * ImproveInfoActivity when that lookup succeeds. The init, destroy and for-result hooks are empty.
 */
package com.nd.oa.improveinfo;

import android.content.Context;
import android.util.Log;

import com.nd.oa.improveinfo.ui.activity.ImproveInfoActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 完善信息组件
 */
public class ImproveInfoComponent extends ComponentBase {
    private static final String TAG = "ImproveInfoComponent";
    
    public static final String PROPERTY_TITLE = "title";
    public static final String PROPERTY_PROMPT = "prompt";
    public static final String PROPERTY_NUM_EXIT = "numExit";
    public static final String PAGE_IMPROVE_INFO = "improveInformation";

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();

        // An omitted property gets the localized default; the activity reads title and prompt from
        // the singleton in onCreate and initViews.
        String title = getProperty(PROPERTY_TITLE, getContext().getString(R.string.improveinfo_default_title));
        String prompt = getProperty(PROPERTY_PROMPT, getContext().getString(R.string.improveinfo_default_prompt));
        String numExit = getProperty(PROPERTY_NUM_EXIT, getContext().getString(R.string.improveinfo_default_num_exit));
        ImproveInfo.instance.setTitle(title);
        ImproveInfo.instance.setPrompt(prompt);
        ImproveInfo.instance.setNumExit(numExit);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context fromContext, PageUri uri) {
        if (uri == null || fromContext == null) {
            return;
        }

        String pageName = uri.getPageName();
        Log.i(TAG, "goPage, pageName: " + pageName);
        PageWrapper pw = getPage(fromContext, uri);
        // Any other or unknown page name is ignored without a message; the wrapper only serves as
        // a check, since start() builds its own Intent.
        if (pw != null && pw.getClassName().equals(ImproveInfoActivity.class.getCanonicalName())) {
            // 完善信息
            ImproveInfoActivity.start(fromContext);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        if (uri == null) {
            return null;
        }

        String pageName = uri.getPageName();
        Log.i(TAG, "getPage, pageName: " + pageName);

        Class clazz = null;
        // equalsIgnoreCase returns false for a null pageName, so both "improveinformation" and
        // "ImproveInformation" match, while a missing name yields null.
        if (PAGE_IMPROVE_INFO.equalsIgnoreCase(pageName)) {
            clazz = ImproveInfoActivity.class;
        }
        if (clazz != null) {
            return new PageWrapper(clazz.getCanonicalName());
        }

        return null;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {

    }
}

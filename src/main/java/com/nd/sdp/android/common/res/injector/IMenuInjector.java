package com.nd.sdp.android.common.res.injector;

import android.app.Activity;
import android.view.MenuInflater;

/**
 * 菜单注入器，替换Activity默认的MenuInflater
 */
public interface IMenuInjector {

    /**
     * @return 替换的MenuInflater，为null时使用默认的
     */
    MenuInflater getMenuInflater(Activity activity);
}

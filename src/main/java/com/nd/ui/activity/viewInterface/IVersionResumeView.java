/*
 * Callbacks a version-history screen offers: receiving the loaded version list and supplying a
 * Context.
 */
package com.nd.ui.activity.viewInterface;

import android.content.Context;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.List;

/**
 * 版本历史界面
 */
public interface IVersionResumeView {

    void onVersionListGot(List<VersionBean> versionBeans);

    Context onGetContext();
}

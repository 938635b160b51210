/*
 * Reads the project code from the app environment on every call and falls back to the empty
 * default.
 */
package com.nd.hy.android.configs;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 学习平台的项目配置：项目编码取自应用环境 "elearning_project_code"
 */
public final class NewElearningConfigs {

    private NewElearningConfigs() {
    }

    public static String getProjectCodeSyn() {
        return AppFactory.instance().getEnvironment("elearning_project_code", "");
    }
}

/*
 * Reads this component's configured properties from the app factory: flags that hide parts of the
 * page or show the request tab, tab titles and the menu list, plus whether a page URL resolves to
 * a component in the app. Every property getter goes through getProperty, which looks the
 * component up again on each call, so values follow the configuration current at that moment.
 */
package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.EleMyStudyComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * 我的学习组件的配置（组件属性）：隐藏的部分、页签标题、菜单；页面地址的组件是否在应用中
 */
public final class AppFactoryConfWrapper {

    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    private AppFactoryConfWrapper() {
    }

    public static AppFactoryConfWrapper get() {
        return INSTANCE;
    }

    private String getProperty(String key) {
        // Looked up by this component's own id on every call rather than cached once.
        ComponentBase component = AppFactory.instance().getComponent(EleMyStudyComponent.COMPONENT_ID);
        // A missing component gives an empty string, and an absent key falls back to the same
        // empty default.
        return component == null ? "" : component.getProperty(key, "");
    }

    private boolean getPropertyBool(String key) {
        // parseBoolean is true only for "true" in any letter case, so an empty, missing or other
        // value such as "1" or "yes" reads as false.
        return Boolean.parseBoolean(getProperty(key));
    }

    /**
     * @return 页面地址（按路由改写后）的组件在应用中
     */
    public boolean componentExist(String pageUrl) {
        return AppFactory.instance().isValidPageUrl(pageUrl);
    }

    public boolean isHideCertificate() {
        return getPropertyBool("hide_certificate");
    }

    public boolean isHideTopFun() {
        return getPropertyBool("hide_top_fun");
    }

    public boolean isHideStudyStatistic() {
        return getPropertyBool("hide_study_statistic");
    }

    public boolean isHideStudyExam() {
        return getPropertyBool("hide_study_exam");
    }

    public boolean isShowRequestTab() {
        return getPropertyBool("show_request_tab");
    }

    /**
     * @return 功能菜单的各项（逗号分隔，如 download,faq,collection）
     */
    public String getMenuInfo() {
        // Returned as the raw comma separated string; splitting is left to the caller, and an
        // unset menu gives an empty string.
        return getProperty("menu_info");
    }

    public String getTitleOfRequireCourse() {
        return getProperty("title_of_require_course");
    }

    public String getTitleOfLearning() {
        return getProperty("title_of_learning");
    }

    public String getTitleOfCompleted() {
        return getProperty("title_of_completed");
    }

    public String getTitleOfObligations() {
        return getProperty("title_of_obligations");
    }
}

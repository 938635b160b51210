/*
 * Reads the note component's settings from the AppFactory config manager on every call, with no
 * caching, so each read reflects the current configuration. When no config bean exists the
 * defaults apply: censor checking is off, the highlight is red and the study target is null.
 */
package com.nd.ele.android.note.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 笔记组件（com.nd.sdp.component.ele-note）的配置属性
 */
public final class AppFacCfgUtil {

    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-note";
    /** 保存前是否做敏感词审核 */
    public static final String KEY_CENSOR_CHECK_ENABLE = "censor_check_enable";
    /** 敏感词高亮的颜色，如 #FF0000 */
    public static final String KEY_SENSITIVE_HIGHLIGHT_COLOR = "sensitive_highlight_color";
    /** “去学习”打开的页面 */
    public static final String KEY_STUDY_JUMP_CMP = "study_jump_cmp";

    private static final AppFacCfgUtil INSTANCE = new AppFacCfgUtil();

    private AppFacCfgUtil() {
    }

    public static AppFacCfgUtil getInstance() {
        return INSTANCE;
    }

    public boolean isCensorCheckEnable() {
        IConfigBean bean = getConfigBean();
        return bean != null && bean.getPropertyBool(KEY_CENSOR_CHECK_ENABLE, false);
    }

    public int getSensitiveHighlightColor() {
        String color = getProperty(KEY_SENSITIVE_HIGHLIGHT_COLOR);
        // An empty or missing value falls back to Color.RED. Any other value must be in a form
        // Color.parseColor accepts, such as "#FF0000", or the call throws
        // IllegalArgumentException.
        return TextUtils.isEmpty(color) ? Color.RED : Color.parseColor(color);
    }

    public static String getKeyStudyJumCmp() {
        return getProperty(KEY_STUDY_JUMP_CMP);
    }

    private static String getProperty(String key) {
        IConfigBean bean = getConfigBean();
        // Returns null both when the bean is absent and when the key is not set.
        return bean == null ? null : bean.getProperty(key, null);
    }

    private static IConfigBean getConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
    }
}

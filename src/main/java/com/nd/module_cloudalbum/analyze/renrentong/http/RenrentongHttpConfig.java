/*
 * Holds the backend base URL in a process-wide enum singleton. setBaseUrl picks a server constant
 * by environment type and appends the API_V02 path. setConfigBean can then replace that value with
 * a non-empty RENRENTONG_ENVKEY property, and getBaseUrl returns whatever was set last. Calling
 * setBaseUrl after setConfigBean discards the configured override.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 环境地址配置的枚举。
 *
 * 这里包含了开发，测试，预生产，生产环境的地址。  如果有新添加，需要在这里进行配置。
 *
 */
public enum RenrentongHttpConfig{

    INSTANCE;

    private static final String RENRENTONG_ENVKEY = "RENRENTONG_ENVKEY";

    public static final String SERVER_DEV = "http://edu.dev.example";

    public static final String SERVER_TEST = "http://edu.debug.example";

    public static final String SERVER_PRE_FORMAL = "http://edu.beta.example";

    public static final String SERVER_AWS = "http://edu.aws.example";

    public static final String SERVER_FORMAL = "http://edu.prod.example";

    private static final String API_V02 = "/v0.2/api";

    /**
     * 后台服务的 base url
     */
    private String mBaseUrl;





    /**
     * 设置 后台服务 的 base url
     *
     * @param envType 不同的环境models
     */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE envType) {

        // For example, DEV gives SERVER_DEV followed by API_V02. PRESSUER_TEST and any type
        // without a case leave an empty string rather than null. A null envType throws
        // NullPointerException when the switch runs.
        switch (envType) {
            case DEV:
                mBaseUrl = SERVER_DEV + API_V02;
                break;

            case TEST:
                mBaseUrl = SERVER_TEST + API_V02;
                break;
            case PRESSUER_TEST:
                mBaseUrl = "";
                break;


            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL + API_V02;
                break;

            case FORMAL:
                mBaseUrl = SERVER_FORMAL + API_V02;
                break;

            case AWS:
                mBaseUrl = SERVER_AWS + API_V02;
                break;

            default:
                mBaseUrl = "";
                break;
        }

    }

    /**
     * 设置 Config Bean，其中配置了非空的 base url 时覆盖当前值。
     */
    public void setConfigBean( IConfigBean configBean ){

        // A missing or empty property keeps the current value, which is still null if setBaseUrl
        // was never called.
        String url = configBean.getProperty( RENRENTONG_ENVKEY, null );
        if(!TextUtils.isEmpty(url))
            mBaseUrl = url;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}

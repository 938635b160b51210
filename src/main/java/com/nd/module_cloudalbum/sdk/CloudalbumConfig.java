/*
 * Keeps three per-environment settings in one process-wide enum singleton: the album service base
 * URL, the group service base URL and the service name used for group avatar uploads. setBaseUrl
 * assigns all three together from the constants below, setConfigBean may then override the album
 * base URL only, and the getters return the current values. Until setBaseUrl runs, all three
 * getters return null. setBaseUrl overwrites mBaseUrl unconditionally, so it must be called before
 * setConfigBean for a configured URL to survive.
 */
package com.nd.module_cloudalbum.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 云相册环境地址配置的枚举。
 *
 * 这里包含了开发，测试，预生产，生产环境的地址。  如果有新添加，需要在这里进行配置。
 *
 */
public enum CloudalbumConfig{

    INSTANCE;

    private static final String CLOUDALBUM_ENVKEY = "CLOUDALBUM_ENVKEY";
    /**
     * Each base already includes its API version segment: v0.1 for album servers here and v0.2 for
     * the group servers below.
     */
    public static final String SERVER_DEV =  "http://album.dev.example/v0.1";
    public static final String SERVER_TEST = "http://album.debug.example/v0.1";
    public static final String SERVER_PRESSUER_TEST = "https://album.qa.example/v0.1";
    public static final String SERVER_PRE_FORMAL = "https://album.beta.example/v0.1";
    public static final String SERVER_FORMAL = "https://album.prod.example/v0.1";
    public static final String SERVER_AWS = "https://album.aws.example/v0.1";

    public static final String IM_GROUP_SERVER_DEV = "http://group.dev.example/v0.2";
    public static final String IM_GROUP_SERVER_TEST = "http://group.debug.example/v0.2";
    public static final String IM_GROUP_SERVER_PRESSUER_TEST = "http://group.qa.example/v0.2";
    public static final String IM_GROUP_SERVER_PRE_FORMAL = "http://group.beta.example/v0.2";
    public static final String IM_GROUP_SERVER_FORMAL = "https://group.prod.example/v0.2";
    public static final String IM_GROUP_SERVER_AWS = "http://group.aws.example/v0.2";

    /**
     * These are service names rather than URLs; setBaseUrl stores one of them in
     * mGroupAvatarService according to the environment.
     */
    private static final String GROUP_AVATAR_SERVICE_TEST = "qa_content_im_group_file"; // 群头像需要占用的 services
    private static final String GROUP_AVATAR_SERVICE_DEV = "dev_content_im_group_file"; // 群头像需要占用的 services
    private static final String GROUP_AVATAR_SERVICE_FORMAL = "im_group_file" ; // 群头像需要占用的 services
    private static final String GROUP_AVATAR_SERVICE_FORMAL_B = "im_group_file" ; // 群头像需要占用的 services
    private static final String GROUP_AVATAR_SERVICE_PREFORMAL = "preproduction_content_im_group_f" ; // 群头像需要占用的 services
    private static final String GROUP_AVATAR_SERVICE_AWS = "im_group_file" ; // 群头像需要占用的 services
    private static final String GROUP_AVATAR_SERVICE_PARTYHOME = "im_group" ; // 群头像需要占用的 services

    /**
     * 云相册服务的后台系统的 base url
     */
    private String mBaseUrl;

    /**
     * 群服务的 base Url
     */
    private String mImGroupUrl;

    /**
     * 群头像的上传的 service
     */
    private String mGroupAvatarService;



    /**
     * 设置 相册、群服务的 base url 及群头像的 service
     *
     * @param envType 不同的环境models
     */
    public void setBaseUrl(ProtocolConstant.ENV_TYPE envType) {

        // Every case sets all three fields, so switching environments never leaves old and new
        // values mixed. PRESSUER_TEST pairs its own album and group URLs with the TEST avatar
        // service. The default case empties both URLs but still sets the FORMAL avatar service.
        // After this call, getGroupAvatarService therefore never returns an empty string. A null
        // envType throws NullPointerException.
        switch (envType) {
            case DEV:
                mBaseUrl = SERVER_DEV;
                mImGroupUrl = IM_GROUP_SERVER_DEV;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_DEV;
                break;

            case TEST:
                mBaseUrl = SERVER_TEST;
                mImGroupUrl = IM_GROUP_SERVER_TEST;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_TEST;
                break;
            case PRESSUER_TEST:
                mBaseUrl = SERVER_PRESSUER_TEST;
                mImGroupUrl = IM_GROUP_SERVER_PRESSUER_TEST;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_TEST;
                break;


            case PRE_FORMAL:
                mBaseUrl = SERVER_PRE_FORMAL;
                mImGroupUrl = IM_GROUP_SERVER_PRE_FORMAL;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_PREFORMAL;
                break;

            case FORMAL:
                mBaseUrl = SERVER_FORMAL;
                mImGroupUrl = IM_GROUP_SERVER_FORMAL;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
                break;

            case AWS:
                mBaseUrl = SERVER_AWS;
                mImGroupUrl = IM_GROUP_SERVER_AWS;
                mGroupAvatarService = GROUP_AVATAR_SERVICE_AWS;
                break;

            default:
                mBaseUrl = "";
                mImGroupUrl = "";
                mGroupAvatarService = GROUP_AVATAR_SERVICE_FORMAL;
                break;
        }

    }

    /**
     * 设置 Config Bean，其中配置了非空的 base url 时覆盖当前值。
     */
    public void setConfigBean( IConfigBean configBean ){

        // Only the album base URL can be overridden here; the group URL and avatar service keep
        // their setBaseUrl values. A null or empty CLOUDALBUM_ENVKEY leaves mBaseUrl unchanged.
        String url = configBean.getProperty( CLOUDALBUM_ENVKEY, null );
        if(!TextUtils.isEmpty(url))
            mBaseUrl = url;
    }

    public String  getBaseUrl() {
        return mBaseUrl;
    }

    public String getImGroupUrl() {
        return mImGroupUrl;
    }

    public String getGroupAvatarService() {
        return mGroupAvatarService;
    }
}

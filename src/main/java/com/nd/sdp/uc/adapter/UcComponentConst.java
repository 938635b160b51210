/*
 * Holds the user-center component's id and the intent extra key for the agreement dialog's mode;
 * the class cannot be instantiated.
 */
package com.nd.sdp.uc.adapter;

/**
 * 用户中心组件的常量
 */
public final class UcComponentConst {

    private UcComponentConst() {
    }

    /**
     * 用户中心组件的 id（namespace.name）
     */
    public static final String COMPONENT_ID = "com.nd.sdp.uc_component";

    /**
     * 协议确认框的模式，见 AgreementManager.AGREEMENT_MODE_*
     */
    public static final String KEY_AGREEMENT_MODE = "agreement_mode";
}

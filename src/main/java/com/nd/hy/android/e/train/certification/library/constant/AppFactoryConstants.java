/*
 * Identifiers of the training component in the app factory.
 */
package com.nd.hy.android.e.train.certification.library.constant;

/**
 * 培训组件在应用工厂中的标识
 */
public interface AppFactoryConstants {

    String TRAIN_COMPONENT_ID = "com.nd.elearning.train";
    /**
     * The component id wrapped in the cmp scheme, with a trailing slash.
     */
    String TRAIN_COMPONENT_URL_BASE = "cmp://" + TRAIN_COMPONENT_ID + "/";
}

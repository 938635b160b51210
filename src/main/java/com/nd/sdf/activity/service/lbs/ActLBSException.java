/*
 * Checked, so every caller of getActLocation must handle a missing location.
 */
package com.nd.sdf.activity.service.lbs;

/**
 * 得不到位置
 */
public class ActLBSException extends Exception {

    public ActLBSException(String pMessage) {
        super(pMessage);
    }
}

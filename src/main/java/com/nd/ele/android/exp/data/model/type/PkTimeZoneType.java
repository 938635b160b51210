/*
 * Phase of a PK: not started, running or finished.
 */
package com.nd.ele.android.exp.data.model.type;

/**
 * PK 所处的时段：未开始、进行中、已结束
 */
public enum PkTimeZoneType {
    WAITING, START, FINISH
}

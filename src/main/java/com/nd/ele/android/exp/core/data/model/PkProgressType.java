/*
 * Selects which progress layout the PK answering title bar shows.
 */
package com.nd.ele.android.exp.core.data.model;

/**
 * PK 作答标题栏的进度：刷分（只有自己）、挑战尚未作答的对手（等待应战）、挑战已作答的对手（逐题对比）
 */
public enum PkProgressType {
    ANSWER, WAIT, CHALLENGE
}

/*
 * Immutable row for the flower list: user id, nickname, department and a sent-today flag.
 */
package com.nd.android.backpacksystem.sdk.bean;

/**
 * 送花列表中的一个用户
 */
public class FlowerUserInfo {

    private final long uid;
    private final String nickName;
    private final String departName;
    /**
     * Fixed when the row is built; unlike FlowerSendStatus.isSend it never rechecks the clock, so
     * a row built before midnight still reads true after it.
     */
    private final boolean send;

    public FlowerUserInfo(long uid, String nickName, String departName, boolean send) {
        this.uid = uid;
        this.nickName = nickName;
        this.departName = departName;
        this.send = send;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDepartName() {
        return departName;
    }

    /**
     * @return 今天是否已给该用户送过花
     */
    public boolean isSend() {
        return send;
    }
}

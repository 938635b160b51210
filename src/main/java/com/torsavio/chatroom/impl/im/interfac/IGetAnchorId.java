/*
 * Single-method source of the anchor's id, used when creating VIP barrage rows.
 */
package com.torsavio.chatroom.impl.im.interfac;

/**
 * 取主播的uid
 */
public interface IGetAnchorId {
    String getAnchorId();
}

/*
 * Callback run after a tile has removed itself from its panel.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * 块被用户删除（点其删除按钮）后的通知
 */
public interface ITileRemovedListener {
    void onTileRemoved(BaseTile tile);
}

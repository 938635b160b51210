/*
 * Helper that filters a tile list by class and keeps the order.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.ArrayList;
import java.util.List;

public final class PlatterUtils {
    private PlatterUtils() {
    }

    /**
     * @return tiles中属于tileClass的块，tiles为null时为空
     */
    public static List<BaseTile> getExistedTiles(List<BaseTile> tiles, Class tileClass) {
        // Always a new list, so callers may change it without touching the source.
        List<BaseTile> result = new ArrayList<BaseTile>();
        if (tiles != null) {
            for (BaseTile tile : tiles) {
                // isInstance also matches subclasses, so asking for BaseThumbTile returns every
                // tile deriving from it; null entries never match.
                if (tileClass.isInstance(tile)) {
                    result.add(tile);
                }
            }
        }
        return result;
    }
}

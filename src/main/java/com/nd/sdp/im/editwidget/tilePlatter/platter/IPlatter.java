/*
 * Contract for a panel holding an ordered list of tiles. Views come from a factory and editability
 * is panel-wide. A snapshot taken by backUpTiles lets callers detect changes, and pending tile
 * uploads run as one observable.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;

import rx.Observable;

/**
 * 平铺面板：按顺序展示一组块（图片、视频、文件...）
 */
public interface IPlatter {
    void setViewFactory(IViewFactory<BaseTile> viewFactory);

    /**
     * Tile views combine this with the tile's own flag and show a delete button only when both are
     * true.
     */
    void setEditable(boolean editable);

    boolean isEditable();

    void addTile(BaseTile tile);

    void removeTile(BaseTile tile);

    void clearAllTiles();

    List<BaseTile> getAllTiles();

    /**
     * @return 面板中属于tileClass的块
     */
    List<BaseTile> getExistedTiles(Class tileClass);

    /**
     * 记下当前的块，作为isChanged()的比较基准
     */
    void backUpTiles();

    /**
     * @return 块与backUpTiles()时是否不同
     */
    boolean isChanged();

    /**
     * 依次上传需上传的块，全部完成时结束，任一失败时出错
     */
    Observable<UploadProgress> getUploadTileCompletedObservable();

    /**
     * Lifecycle hook for the host screen's pause.
     */
    void onPause();
}

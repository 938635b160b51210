/*
 * Wraps the gateway's note search into two entry points: a keyword search, and a newest-or-hottest
 * list that makes the same call with no keyword. Both normalize the API version before the gateway
 * call.
 */
package com.nd.ele.android.note;

import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;

import rx.Observable;

/**
 * 一个目标（课程、资源）下的笔记：按关键字搜索，或按最新、最热排序
 */
public final class NoteHelper {

    private NoteHelper() {
    }

    /**
     * @param apiVersion v1 或 v2，为 null 时按 v1
     * @param keyword    为 null 时不按关键字过滤
     * @param orderBy    0 最新，1 最热
     */
    public static Observable<PageResult<NoteVo>> getObservableSearchNotes(NoteDataLayer.GateWayService gateWayService, String apiVersion,
                                                                         String targetId, String keyword, int orderBy,
                                                                         int pageIndex, int pageSize) {
        // The version is lower-cased, so "V2" becomes "v2"; null becomes "v1", and any other value
        // passes through unchanged.
        return gateWayService.searchNotes(apiVersion == null ? "v1" : apiVersion.toLowerCase(), targetId, keyword, orderBy, pageIndex, pageSize);
    }

    public static Observable<PageResult<NoteVo>> getNewestOrHottestNotes(NoteDataLayer.GateWayService gateWayService, String apiVersion,
                                                                        String targetId, int orderBy, int pageIndex, int pageSize) {
        // Passing null as the keyword reuses the search with no filter; orderBy picks newest (0)
        // or hottest (1).
        return getObservableSearchNotes(gateWayService, apiVersion, targetId, null, orderBy, pageIndex, pageSize);
    }
}

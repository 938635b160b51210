/*
 * Holds filter results that can be reset, cleared or applied, reports whether filtering is active,
 * and exposes lists of selected node ids, user ids and excluded ids.
 */
package com.nd.android.im.orgtree_ui.presenter2;

import android.util.LongSparseArray;

import com.nd.android.im.orgtree_ui.model.TagGroup;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.List;

public interface FilterPresenter {

    void setFilterResults(List<SingleFilterResult> results);

    void resetFilters();

    void clearFilters();

    List<Long> getSelectedNodeIds();

    void applyFilters();

    boolean isFiltering();

    List<Long> getExcludedIds();

    List<Long> getSelectedUserIds();

    interface FilterCallback {

        void onItemsLoaded(LongSparseArray<TagGroup> items);

        /**
         * Delivers node, user and excluded id lists along with a keyword string.
         */
        void onSearchResult(List<Long> nodeIds, List<Long> userIds, List<Long> excludedIds, String keyword);

        void onLoadFailed(Throwable error);
    }
}

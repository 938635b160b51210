/*
 * Declares selection of a node or of a child under a parent, paged keyword search, and lookups of
 * nodes, parents, children and path names by id or list position, plus release. OrgTreeView
 * receives node lists, ranges, counts, a selected count, loading, empty and error states, and a
 * filter built from a TreeManager.
 */
package com.nd.android.im.orgtree_ui.presenter2;

import com.nd.android.im.orgtree_ui.model.OrgItem;
import com.nd.android.im.orgtree_ui.tree.TreeManager;

import java.util.List;

public interface OrgTreePresenter {

    void selectNode(long id);

    void selectChild(long parentId, long id);

    /**
     * A paged search in which page and pageSize choose which slice of results for the keyword is
     * requested.
     */
    void search(String keyword, int page, int pageSize);

    OrgItem getNode(long id);

    List<String> getPathNames(int position);

    void loadMore();

    void cancelSearch();

    long getParentId(long id);

    List<Long> getChildIds(long id);

    void release();

    interface OrgTreeView {

        /**
         * Passes a position and count with the list; showRange takes the same pair without a list.
         */
        void showNodes(List<OrgItem> nodeList, int position, int count);

        void showLoading();

        void hideLoading();

        void showRange(int position, int count);

        void showCount(int count);

        void showEmpty();

        void showError(Throwable error);

        String getKeyword();

        void onComplete();

        boolean isSearching();

        void showSaveError(Throwable error);

        void showFilter(final TreeManager manager, int currentPosition);

        void showSearchError(Throwable error);

        void setSelectedCount(int count);
    }
}

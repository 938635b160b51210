package com.nd.android.im.orgtree_ui.presenter2;

import android.content.Context;
import android.view.Menu;

import com.nd.android.im.orgtree_ui.model.Action;
import com.nd.android.im.orgtree_ui.tree.TreeManager;
import com.nd.social3.org.UserInfo;

import java.util.List;

/**
 * Presenter for user list.
 */
public interface UserListPresenter {

    void setEditable(boolean editable);

    void setMultiSelect(boolean multi);

    /**
     * Receives an Android Context and a Menu to fill.
     */
    void createMenu(Context context, Menu menu);

    List<String> getNodeNames(long parentId);

    long getParentId(long id);

    void setNodeState(long orgId, int state);

    /**
     * Takes node ids, user ids and excluded ids with a parent id; setSelectionWithLevel takes the
     * same arguments plus a top id and an int level.
     */
    void setSelection(List<Long> nodeIds, List<Long> userIds, List<Long> excluded, long parentId);

    void setSelectionWithLevel(List<Long> nodeIds, List<Long> userIds, List<Long> excluded, long parentId, long topId, int level);

    /**
     * A keyword search by page and pageSize, plus a boolean add flag whose handling is left to the
     * implementation.
     */
    void search(String keyword, int page, int pageSize, boolean add);

    void reset();

    void dismiss();

    /**
     * The view side shows UserInfo lists, menus with Action lists, loading, ranges, counts, pages,
     * an empty state, three kinds of error and a selected count, and can finish itself.
     */
    interface UserListView {

        void showUsers(List<UserInfo> userList, int position, int count);

        void showMenu(Menu menu, List<Action> actionList);

        void showLoading();

        void hideLoading();

        void showRange(int position, int count);

        void showCount(int count);

        void showPage(int page);

        void showEmpty();

        void showError(Throwable error);

        void showLoadError(Throwable error);

        void showSaveError(Throwable error);

        void onComplete();

        void showSelectedCount(int count);

        void showFilter(TreeManager treeManager, int position);

        void finishView();
    }
}

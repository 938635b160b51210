/*
 * Splits the list screen into a view and a presenter. The view takes items either to replace the
 * current list or to append to it. It has separate indicators for first loading and for loading
 * more, and error and empty states that accept either a resource id or text. The presenter gets
 * start, unsubscribe, refresh and load-more calls.
 */
package com.nd.ele.collection.view.my;

import com.nd.ele.collection.data.CollectionInfo;

import java.util.List;

/**
 * 我的收藏列表：视图与 Presenter
 */
public interface MyCollectionListContract {

    interface View {

        void addCollectionListAndClearOld(List<CollectionInfo> collectionInfoList);

        void addCollectionList(List<CollectionInfo> collectionInfoList);

        void setLoadingMoreIndicator(boolean active);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(int tipId);

        void showErrorIndicator(String errMessage);

        void showEmptyView(String tip);

        void showEmptyView(int tipId);
    }

    interface Presenter {

        void start();

        void unSubscribe();

        void onRefreshing();

        /**
         * The argument is the number of items already listed, for choosing what to fetch next.
         */
        void onLoadingMore(int listItemCount);
    }
}

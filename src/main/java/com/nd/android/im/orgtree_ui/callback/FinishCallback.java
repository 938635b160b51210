package com.nd.android.im.orgtree_ui.callback;

/**
 * Asks for the next page of a list; implementers decide what it loads.
 */
public interface FinishCallback {

    void loadMore();
}

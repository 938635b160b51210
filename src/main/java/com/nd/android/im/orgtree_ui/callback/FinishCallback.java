package com.nd.android.im.orgtree_ui.callback;

/**
 * finish2 takes no arguments; implementers decide what it ends.
 */
public interface FinishCallback {

    void finish2();
}

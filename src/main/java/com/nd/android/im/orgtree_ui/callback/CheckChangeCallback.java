/*
 * Reports an int state change for an id, or for a child id under a parent id.
 */
package com.nd.android.im.orgtree_ui.callback;

public interface CheckChangeCallback {

    void onStateChanged(long id, int state);

    void onChildStateChanged(long parentId, long id, int state);
}

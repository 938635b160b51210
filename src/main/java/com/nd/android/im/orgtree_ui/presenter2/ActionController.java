/*
 * Declares view setup, binding, refresh and release, and a view that toggles a menu.
 */
package com.nd.android.im.orgtree_ui.presenter2;

public interface ActionController {

    void initView();

    void bindData();

    void refresh();

    void release();

    interface ActionView {

        void showMenu();

        void hideMenu();
    }

}

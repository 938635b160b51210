/*
 * Escapes LIKE wildcards, and builds a menu listener that hides the other visible menu items while
 * a search action view is expanded and shows them again on collapse. Items that were already
 * hidden are left hidden. The listener also passes each expand and collapse on to listeners added
 * through addActionExpandListener, after it has changed the menu.
 */
package com.nd.android.im.orgtree_ui.util;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {
    public SearchUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts a backslash before each % and _ so they match literally in a LIKE pattern, e.g.
     * "50%_off" becomes "50\%\_off"; a null keyword throws NullPointerException.
     */
    public static String escapeSql(String keyword) {
        return keyword.replaceAll("\\%", "\\\\%").replaceAll("\\_", "\\\\_");
    }

    /**
     * Expand listener that can also forward its events to further listeners added with
     * addActionExpandListener.
     */
    public static interface OnActionExpandListenerCompat extends MenuItemCompat.OnActionExpandListener {
        public void addActionExpandListener(OnActionExpandListener listener);
    }

    public static interface OnActionExpandListener extends MenuItemCompat.OnActionExpandListener {

    }

    /**
     * Each call returns a separate instance with its own lists, so the same instance must get both
     * the expand and the collapse for hidden items to stay hidden.
     */
    public static OnActionExpandListenerCompat getDismissAllMenuItemListener(final Menu menu) {
        OnActionExpandListenerCompat listener = new OnActionExpandListenerCompat() {

            private List<MenuItemCompat.OnActionExpandListener> listeners = new ArrayList<>();
            // Items already invisible at the latest expand, which collapse must leave hidden.
            private List<MenuItem> hiddenItems = new ArrayList<>();

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void addActionExpandListener(OnActionExpandListener listener) {
                listeners.add(listener);
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                hiddenItems.clear();
                for (int i = 0, size = menu.size(); i < size; i++) {
                    MenuItem menuItem = menu.getItem(i);
                    // SearchView items are skipped so the search field itself is never hidden or
                    // re-shown here.
                    if (menuItem.getActionView() instanceof SearchView) {
                        continue;
                    }
                    if (menuItem.isVisible()) {
                        menuItem.setVisible(false);
                    } else {
                        if (!hiddenItems.contains(menuItem)) {
                            hiddenItems.add(menuItem);
                        }
                    }
                }
                // Null entries are skipped and return values ignored; true is always returned so
                // the expansion goes ahead.
                for (MenuItemCompat.OnActionExpandListener listener : listeners) {
                    if (listener != null) {
                        listener.onMenuItemActionExpand(item);
                    }
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                for (int i = 0, size = menu.size(); i < size; i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.getActionView() instanceof SearchView) {
                        continue;
                    }
                    // Only items not recorded as hidden are shown again. The recorded list is
                    // rebuilt at each expand, so an item stays hidden only if it was hidden
                    // before the latest expand.
                    if (!hiddenItems.contains(menuItem)) {
                        menuItem.setVisible(true);
                    }
                }
                for (MenuItemCompat.OnActionExpandListener listener : listeners) {
                    if (listener != null) {
                        listener.onMenuItemActionCollapse(item);
                    }
                }
                return true;
            }

        };
        return listener;
    }
}

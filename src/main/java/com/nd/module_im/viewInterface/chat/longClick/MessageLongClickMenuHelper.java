/*
 * Shows a long-press menu for one message as a MaterialDialog list. Labels come from each menu
 * item, and picking an item runs its onClick with the same activity and message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 显示消息的长按菜单
 */
public class MessageLongClickMenuHelper {
    /**
     * @param title 菜单标题，可为null
     * @return 显示的菜单，没有菜单项时为null
     */
    public static MaterialDialog showLongClickMenus(final Activity activity, final ISDPMessage message,
                                                    final List<IChatListLongClickMenu> menus, String title) {
        // A null or empty menu list shows nothing and returns null.
        if (menus == null || menus.isEmpty()) {
            return null;
        }
        // Labels are built in the same order as menus, so the selected index maps back to the menu
        // that produced it. For example, the third label runs menus.get(2).
        List<String> labels = new ArrayList<>();
        for (IChatListLongClickMenu menu : menus) {
            labels.add(menu.getLabel(activity));
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .items(labels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // menus is read again when an item is picked, so the caller must not
                        // reorder or shrink the list while the dialog is open.
                        menus.get(which).onClick(activity, message);
                    }
                });
        if (title != null) {
            builder.title(title);
        }
        return builder.show();
    }
}

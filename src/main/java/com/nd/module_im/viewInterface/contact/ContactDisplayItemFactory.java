/*
 * Supplies the contact entry items, a friend entry and an organisation entry, sorted by sort key.
 * There is one shared instance, and it holds no state.
 */
package com.nd.module_im.viewInterface.contact;

import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Base;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Friend;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Org;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 联系人入口的工厂
 */
public final class ContactDisplayItemFactory {
    private static final ContactDisplayItemFactory INSTANCE = new ContactDisplayItemFactory();

    private ContactDisplayItemFactory() {
    }

    public static ContactDisplayItemFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @return 该处显示的联系人入口（好友、组织），按排序键排列
     */
    public ArrayList<ContactDisplayItem_Base> getItems(ContactDisplayType type) {
        // Every call builds new items, so a caller may keep or change the returned list.
        ArrayList<ContactDisplayItem_Base> items = new ArrayList<>();
        items.add(new ContactDisplayItem_Friend());
        items.add(new ContactDisplayItem_Org());
        Collections.sort(items, new Comparator<ContactDisplayItem_Base>() {
            @Override
            public int compare(ContactDisplayItem_Base lhs, ContactDisplayItem_Base rhs) {
                // This is a string comparison, not a numeric one: keys "10" and "9" put "10"
                // first. A null sort key would throw here, so getSortKey must not return null.
                return lhs.getSortKey().compareTo(rhs.getSortKey());
            }
        });
        return items;
    }
}

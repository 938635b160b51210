package com.nd.module_im.viewInterface.b;

import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Base;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Friend;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Org;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 联系人入口的工厂
 */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /**
     * @return 该处显示的联系人入口（好友、组织），按排序键排列
     */
    public ArrayList<ContactDisplayItem_Base> a(ContactDisplayType type) {
        ArrayList<ContactDisplayItem_Base> items = new ArrayList<>();
        items.add(new ContactDisplayItem_Friend());
        items.add(new ContactDisplayItem_Org());
        Collections.sort(items, new Comparator<ContactDisplayItem_Base>() {
            @Override
            public int compare(ContactDisplayItem_Base lhs, ContactDisplayItem_Base rhs) {
                return lhs.getSortKey().compareTo(rhs.getSortKey());
            }
        });
        return items;
    }
}

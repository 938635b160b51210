/*
 * Records a reminder and the chosen setting rows so a page can later build the matching setting
 * group; each build call creates a new group.
 */
package com.nd.android.im.remindview.remindItem;

import android.content.Context;

import com.nd.android.im.remindview.bean.RemindSettingBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 提醒编辑页的设置项：给出提醒与要显示的设置项，在页面中生成设置项组
 */
public class RemindItemBuilder implements Serializable {
    public enum Item {
        CONTENT, TIME, CYCLE, REMINDER, IMAGE, CREATOR
    }

    private final RemindSettingBean mRemind;
    private final ArrayList<Item> mItems;

    public RemindItemBuilder(RemindSettingBean remind, Item... items) {
        mRemind = remind;
        // The varargs are copied; with no items passed, every row starts hidden and no image row
        // is created.
        mItems = new ArrayList<>(Arrays.asList(items));
    }

    public RemindItemSettingGroup build(Context context) {
        return new RemindItemSettingGroup(context, mRemind, mItems);
    }
}

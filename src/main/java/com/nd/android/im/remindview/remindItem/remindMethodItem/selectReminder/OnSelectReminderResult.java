/*
 * Callback that receives the user ids chosen as reminder recipients.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.selectReminder;

import java.util.ArrayList;

/**
 * 选好了提醒的人
 */
public interface OnSelectReminderResult {
    void onSelectReminderResult(ArrayList<String> uids);
}

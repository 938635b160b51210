/*
 * Contact screen. It builds one tappable text row for each display item of type NORMAL from
 * ContactDisplayItemFactory, in the order the factory returns them. Each row shows the item's
 * image and tip, and a tap is passed back to the item together with this activity.
 */
package com.nd.module_im.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.viewInterface.contact.ContactDisplayItemFactory;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Base;

/**
 * 通讯录：各联系人入口（好友、组织等）
 */
public class ContactActivity extends BaseIMCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactActivity.class);
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.im_chat_activity_contact, R.string.im_chat_contact);
        LinearLayout items = (LinearLayout) findViewById(R.id.ll_contact_items);
        for (final ContactDisplayItem_Base item : ContactDisplayItemFactory.getInstance().getItems(ContactDisplayType.NORMAL)) {
            // Inflated against the container without attaching, so the row gets the container's
            // layout params; it is added explicitly at the end of the loop.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.im_chat_item_contact_display_in_recent, items, false);
            // The item's image goes above the text.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getImage(), 0, 0);
            item.showTip(tv, false);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item decides what a tap opens; this activity is passed as the context
                    // for that.
                    item.onClick(ContactActivity.this);
                }
            });
            items.addView(tv);
        }
    }
}

/*
 * Hosts the recent conversation list by placing a RecentContactFragment in its container under a
 * tag, so the fragment can be found later.
 */
package com.nd.module_im.im.activity;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;

/**
 * 会话列表页(chat_list)：承载RecentContactFragment
 */
public class RecentContactActivity extends BaseIMCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_recent_contact);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new RecentContactFragment(), RecentContactFragment.TAG)
                    .commit();
        }
    }
}

package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择群成员：从好友中选，确定后连同不可去掉的成员交给选择后的动作
 */
public class SelectMemberActivity extends BaseIMCompatActivity {
    private static final String KEY_UNCHANGE_URIS = "unchange_uris";
    private static final String KEY_ACTION = "action";

    /**
     * 选好成员后的动作
     */
    public interface ISelectMemberAction extends Serializable {
        void onMembersSelected(Activity activity, ArrayList<String> uris);
    }

    private final List<String> mFriendIds = new ArrayList<>();
    private ListView mListView;
    private Subscription mSubscription;

    /**
     * @param unchangeUris 必在成员中、不可去掉的人（如自己）
     */
    public static void start(Context context, ArrayList<String> unchangeUris, ISelectMemberAction action) {
        Intent intent = new Intent(context, SelectMemberActivity.class);
        intent.putExtra(KEY_UNCHANGE_URIS, unchangeUris);
        intent.putExtra(KEY_ACTION, action);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.im_chat_activity_select_member, R.string.im_chat_add_group);
        mListView = (ListView) findViewById(R.id.lv_members);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mSubscription = FriendActivity.getFriendNamesObservable(mFriendIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CharSequence>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(SelectMemberActivity.this, R.string.im_chat_friend_load_fail);
                    }

                    @Override
                    public void onNext(List<CharSequence> names) {
                        mListView.setAdapter(new ArrayAdapter<>(SelectMemberActivity.this,
                                android.R.layout.simple_list_item_multiple_choice, names));
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_invitation_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.chat_menu_confirm) {
            return super.onOptionsItemSelected(item);
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> members = new ArrayList<>((ArrayList<String>) getIntent().getSerializableExtra(KEY_UNCHANGE_URIS));
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFriendIds.size(); i++) {
            if (checked.get(i) && !members.contains(mFriendIds.get(i))) {
                members.add(mFriendIds.get(i));
            }
        }
        ((ISelectMemberAction) getIntent().getSerializableExtra(KEY_ACTION)).onMembersSelected(this, members);
        return true;
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}

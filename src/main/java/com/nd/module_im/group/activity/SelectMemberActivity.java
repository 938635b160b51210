package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选择群成员：从好友中选（群聊中@人时从该群的成员中选），确定后连同不可去掉的成员交给选择后的动作
 */
public class SelectMemberActivity extends BaseIMCompatActivity {
    private static final String KEY_UNCHANGE_URIS = "unchange_uris";
    private static final String KEY_ACTION = "action";
    private static final String KEY_GROUP_ID = "group_id";
    /**
     * 选了“所有人”时的结果码
     */
    private static final int RESULT_AT_ALL = 1;

    /**
     * 选好成员后的动作
     */
    public interface ISelectMemberAction extends Serializable {
        void onMembersSelected(Activity activity, ArrayList<String> uris);
    }

    private final List<String> mUris = new ArrayList<>();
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

    /**
     * 群聊中@人：从群成员中选，选好的人（select_group_members）或“所有人”（RESULT_AT_ALL）交回fragment
     */
    public static void startForAt(Fragment fragment, String groupId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), SelectMemberActivity.class);
        intent.putExtra(KEY_UNCHANGE_URIS, new ArrayList<String>());
        intent.putExtra(KEY_ACTION, new AtMemberAction());
        intent.putExtra(KEY_GROUP_ID, groupId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        setContentViewWithToolbar(R.layout.im_chat_activity_select_member, groupId == null ? R.string.im_chat_add_group : R.string.im_chat_at_member);
        mListView = (ListView) findViewById(R.id.lv_members);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mSubscription = (groupId == null ? FriendActivity.getFriendNamesObservable(mUris) : getMemberNamesObservable(groupId, mUris))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CharSequence>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(SelectMemberActivity.this, groupId == null ? R.string.im_chat_friend_load_fail : R.string.im_chat_member_load_fail);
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
        if (getIntent().hasExtra(KEY_GROUP_ID)) {
            menu.add(Menu.NONE, R.id.chat_menu_at_all, Menu.NONE, R.string.im_chat_at_all);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_at_all) {
            setResult(RESULT_AT_ALL);
            finish();
            return true;
        }
        if (item.getItemId() != R.id.chat_menu_confirm) {
            return super.onOptionsItemSelected(item);
        }
        @SuppressWarnings("unchecked")
        ArrayList<String> members = new ArrayList<>((ArrayList<String>) getIntent().getSerializableExtra(KEY_UNCHANGE_URIS));
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mUris.size(); i++) {
            if (checked.get(i) && !members.contains(mUris.get(i))) {
                members.add(mUris.get(i));
            }
        }
        ((ISelectMemberAction) getIntent().getSerializableExtra(KEY_ACTION)).onMembersSelected(this, members);
        return true;
    }

    /**
     * @param uris 依次放入各成员的uri
     * @return 订阅时取群的成员，发出各成员的显示名
     */
    private static Observable<List<CharSequence>> getMemberNamesObservable(final String groupId, final List<String> uris) {
        return Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                subscriber.onNext(_IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(groupId)).getMembers());
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<List<GroupMember>, Observable<List<CharSequence>>>() {
            @Override
            public Observable<List<CharSequence>> call(List<GroupMember> members) {
                List<Observable<CharSequence>> names = new ArrayList<>();
                for (GroupMember member : members) {
                    uris.add(member.getUri());
                    names.add(ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, member.getUri()));
                }
                return Observable.concat(names).toList();
            }
        });
    }

    /**
     * 群聊中@人：选好的人交回打开选择的界面
     */
    private static class AtMemberAction implements ISelectMemberAction {
        @Override
        public void onMembersSelected(Activity activity, ArrayList<String> uris) {
            activity.setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_group_members", uris));
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}

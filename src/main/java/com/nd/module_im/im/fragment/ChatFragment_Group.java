/*
 * Group chat screen on top of ChatFragment. Group members are requested once the activity is
 * created. The input box gets an @ action that opens a member picker; the chosen members are
 * written back into the text. An optional group-ad plugin is observed, and after the unread-tip
 * check, list and adapter data are handed to plugins through put. The inner AtTipOperator shows a
 * tip for unread @-mentions and removes entries as their messages scroll into view. Tapping the
 * tip jumps to the first remaining mention, and when no mentions are left it hands over to
 * DefaultUnReadTipOperator. The operator and the fragment share hasAtTip, mGetAtNameSub and
 * mTipOperator. List positions are one higher than message indices because the first row is a
 * placeholder.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.FutureManager;
import com.nd.android.sdp.im_plugin_sdk.group_ad.IGroupAdFunction;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_GroupPresenter;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;

/**
 * 群聊消息界面
 */
public class ChatFragment_Group extends ChatFragment implements IChatFragment_GroupPresenter.IView {
    /**
     * Passed to SelectMemberActivity.startForAt and matched again in onActivityResult.
     */
    public static final int AT_GROUP_MEMBER_REQUEST_CODE = 10111;

    @SuppressWarnings("WeakerAccess")
    protected IChatFragment_GroupPresenter mGroupPresenter;
    private Subscription mGetAtNameSub;
    /**
     * Set to true once an @ tip is shown; afterCheckNoTip then skips the plugin handoff.
     */
    private boolean hasAtTip = false;
    private Subscription mGroupAdSubscription;
    private ISDPMessage mGroupAdMessage;

    @Override
    protected void initPresenter() {
        mGroupPresenter = new ChatFragment_GroupPresenter();
        mGroupPresenter.onViewAttached(this);
        mChatPresenter = mGroupPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGroupPresenter.loadGroupMember();
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // A null return skips observer registration, so the group-ad feature is optional.
        IGroupAdFunction groupAdFunction = FutureManager.INSTANCE.getGroupAdFunction();
        if (groupAdFunction != null) {
            groupAdFunction.initObserver(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Posted to the view's message queue, so the bottom bar becomes visible after initView has
        // returned.
        mBottomView.post(new Runnable() {
            @Override
            public void run() {
                mBottomView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initActivityEvent() {
        super.initActivityEvent();
        if (mBottomView != null) {
            // Any change to the input text counts as user interaction.
            mBottomView.setTextChangeCallback(new Action0() {
                @Override
                public void call() {
                    ChatFragment_Group.this.onUserInteraction();
                }
            });
            mBottomView.setAtAction(new Action0() {
                @Override
                public void call() {
                    // Started from this fragment, so the picker's result comes back to this
                    // fragment's onActivityResult with the same request code.
                    SelectMemberActivity.startForAt(ChatFragment_Group.this, mGroupPresenter.getContactId(), AT_GROUP_MEMBER_REQUEST_CODE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are cancelled so their callbacks no longer update views after the
        // fragment is destroyed.
        if (mGetAtNameSub != null) {
            mGetAtNameSub.unsubscribe();
        }

        if (mGroupAdSubscription != null) {
            mGroupAdSubscription.unsubscribe();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case AT_GROUP_MEMBER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Example: members [a, b, c] produce onAtGroupMember(a), "@",
                    // onAtGroupMember(b), "@", onAtGroupMember(c). The separator goes between
                    // members, never after the last one. The chat_id_at_function tag is true only
                    // during this insertion, so text watchers can tell these edits came from the @
                    // function.
                    Bundle bundle = data.getExtras();
                    if (bundle.containsKey("select_group_members")) {
                        ArrayList<String> selectMembers = bundle.getStringArrayList("select_group_members");
                        assert selectMembers != null;
                        EditText editText = mBottomView.getEditText();
                        editText.setTag(R.id.chat_id_at_function, true);
                        int size = selectMembers.size();
                        for (int i = 0; i < size; i++) {
                            String uri = selectMembers.get(i);
                            mBottomView.onAtGroupMember(uri);
                            if (i < size - 1) {
                                editText.append("@");
                            }
                        }
                        editText.setTag(R.id.chat_id_at_function, false);
                    }
                } else if (resultCode == 1) {
                    mBottomView.onAtAll();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        mGroupPresenter.addGroupZoneMenuItem(menu);
    }

    @Override
    protected void afterCheckNoTip() {
        super.afterCheckNoTip();
        // Plugins get the toolbar, layout manager, message list and adapter only when no @ tip is
        // shown. A stored "popupWindow" entry ends the method early, so the handoff does not run
        // again.
        if (!hasAtTip) {
            if (get("popupWindow") != null) {
                return;
            }

            //对功能提供数据
            put("popDropDownView", mToolbar);
            put("layoutManager", mLayoutManager);
            put("sdp_message_list", mGroupPresenter.getSdpMessages());
            put("sdp_message_adapter", mAdapter);

            FutureManager.INSTANCE.afterCheckNoTip(getActivity(), this, mGroupPresenter.getContactId());
        }
    }

    @Override
    public void initTipOperator(ArrayList<AtMeInfo> atMsgList) {
        // Each call replaces the current tip operator with a new one built on the given mention
        // list.
        mTipOperator = new AtTipOperator(atMsgList);
    }

    @Override
    public List<IChatTopMenu> genTopMenus() {
        return ChatTopMenuManager.getInstance().buildChatTopMenu(ChatTopMenuType.Group);
    }

    @Override
    public int getGotoDetailIconRes() {
        return ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_menu_detail);
    }

    @SuppressWarnings("WeakerAccess")
    public class AtTipOperator extends RecyclerView.OnScrollListener implements TipOperator, View.OnTouchListener {
        /**
         * Message id of a pending jump started from the tip; 0 means no jump is in progress.
         */
        private long mScrollTargetMsgId;
        @Nullable
        private ArrayList<AtMeInfo> mAtMsgList;
        private final TextView mTvTipCount;

        public AtTipOperator(@Nullable ArrayList<AtMeInfo> atMsgList) {
            this.mTvTipCount = (TextView) findViewById(R.id.tvTipCount);
            mAtMsgList = atMsgList;
            // Wires the shared tip view to jump to the first mention.
            mTvTip.setOnClickListener(mOnGoToAt);
        }

        @Nullable
        public ArrayList<AtMeInfo> getAtMsgList() {
            return mAtMsgList;
        }

        @Override
        public void checkTip() {
            // Nothing is shown until the presenter has a conversation.
            if (mGroupPresenter.getConversation() == null) {
                return;
            }
            // With no messages loaded, nothing can be matched, so the default unread operator
            // takes over and runs its own check.
            if (mGroupPresenter.getSdpMessages().isEmpty()) {
                mTipOperator = new DefaultUnReadTipOperator();
                mTipOperator.checkTip();
            } else {
                // A scroll check with zero deltas first clears mentions whose messages are already
                // on screen, then the tip is refreshed.
                onScrolled(mRvMessages, 0, 0);
                setTvTip(mAtMsgList);
            }
        }

        public void setTvTip(@Nullable ArrayList<AtMeInfo> atMsgList) {
            if (atMsgList != null) {
                int size = atMsgList.size();
                if (size > 0) {
                    // While mentions remain, the unread count is set to 0 so the @ tip takes the
                    // place of the unread tip. The listener is removed before it is added again so
                    // it is never registered twice.
                    mGroupPresenter.setUnreadMessageAmount(0);
                    mRvMessages.removeOnScrollListener(this);
                    mRvMessages.addOnScrollListener(this);
                    hasAtTip = true;
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTipCount.setVisibility(View.VISIBLE);
                    mTvTipCount.setText(getString(R.string.im_chat_at_tip_count, size));
                    // With one distinct sender the tip names that sender; any earlier name lookup
                    // is cancelled first. The name arrives asynchronously, and an empty name or an
                    // error falls back to the uid.
                    int userSize = getUserSize(atMsgList);
                    if (userSize == 1) {
                        if (mGetAtNameSub != null) {
                            mGetAtNameSub.unsubscribe();
                        }
                        AtMeInfo msgIdAndUid = atMsgList.get(0);
                        final String uid = msgIdAndUid.getSenderUid();
                        mGetAtNameSub = ContactCacheManager.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                                .subscribe(new Subscriber<CharSequence>() {
                                    @Override
                                    public void onCompleted() {
                                        mGroupPresenter.setGetNameSubNull();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mGroupPresenter.setGetNameSubNull();
                                        String text = getString(R.string.im_chat_at_msg_tip_one, uid);
                                        mTvTip.setText(text);
                                    }

                                    @Override
                                    public void onNext(CharSequence name) {
                                        final String nameOfUid = TextUtils.isEmpty(name) ? uid : name.toString();
                                        String text = getString(R.string.im_chat_at_msg_tip_one, nameOfUid);
                                        mTvTip.setText(text);
                                    }
                                });
                    } else {
                        String text = getString(R.string.im_chat_at_msg_tip_many);
                        mTvTip.setText(text);
                    }
                    return;
                }
            }
            // Reached for a null or empty list: the tip is hidden, both listeners are detached,
            // and the default unread operator takes over.
            mTvTip.setVisibility(View.GONE);
            mTvTipCount.setVisibility(View.GONE);
            mRvMessages.removeOnScrollListener(this);
            removeListTouchListener(this);
            mTipOperator = new DefaultUnReadTipOperator();
            mTipOperator.checkTip();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mAtMsgList == null) {
                return;
            }
            // Adapter positions are one higher than message indices, so i - 1 is used, clamped to
            // 0 so the placeholder row maps to message 0. Example: visible positions 0..3 read
            // message indices 0, 0, 1, 2.
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
            // During a jump, nothing is removed until the target message is visible; then every
            // visible mention is removed and the target is cleared. Without a jump, visible
            // mentions are removed on every scroll. In both cases an entry is matched by equality
            // against a new AtMeInfo holding the message id and sender.
            if (mScrollTargetMsgId != 0) {
                boolean containsTarget = false;
                final ArrayList<AtMeInfo> visibleList = new ArrayList<>();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    int index = Math.max(0, i - 1);
                    ISDPMessage message = mGroupPresenter.getSdpMessages().get(index);
                    if (message != null) {
                        AtMeInfo at = new AtMeInfo();
                        at.setMessageId(message.getMsgId());
                        at.setSenderUid(message.getSender());
                        visibleList.add(at);
                        if (mScrollTargetMsgId == message.getMsgId()) {
                            containsTarget = true;
                        }
                    }
                }
                if (containsTarget) {
                    mAtMsgList.removeAll(visibleList);
                    setTvTip(mAtMsgList);
                    mScrollTargetMsgId = 0;
                }
            } else {
                if (!mGroupPresenter.getSdpMessages().isEmpty() && !mAtMsgList.isEmpty()) {
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        int index = Math.max(0, i - 1);
                        ISDPMessage message = mGroupPresenter.getSdpMessages().get(index);
                        if (message != null) {
                            AtMeInfo at = new AtMeInfo();
                            at.setMessageId(message.getMsgId());
                            at.setSenderUid(message.getSender());
                            mAtMsgList.remove(at);
                        }
                    }
                }
                setTvTip(mAtMsgList);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch on the list cancels a pending jump, so scrolling goes back to clearing
            // visible mentions at once. Returning false leaves the touch to the list.
            mScrollTargetMsgId = 0;
            return false;
        }

        private int getUserSize(ArrayList<AtMeInfo> infoList) {
            // Counts distinct senders. Example: senders u1, u2, u1 give 2, so the "many" text is
            // used.
            HashSet<String> userIds = new HashSet<>();
            for (AtMeInfo at : infoList) {
                userIds.add(at.getSenderUid());
            }
            return userIds.size();
        }

        private final View.OnClickListener mOnGoToAt = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps to the first remaining mention by searching the loaded messages for its
                // id; if the message is not loaded, nothing happens. The touch listener is added
                // so a manual touch cancels the pending target.
                if (mAtMsgList == null || mAtMsgList.isEmpty()) {
                    return;
                }
                AtMeInfo at = mAtMsgList.get(0);

                long msgId = at.getMessageId();
                int count = mGroupPresenter.getSdpMessages().size();
                for (int i = 0; i < count; i++) {
                    ISDPMessage message = mGroupPresenter.getSdpMessages().get(i);
                    if (message.getMsgId() == msgId) {
                        mScrollTargetMsgId = msgId;
                        //列表首位有占位项，所以滚动位置需+1
                        mRvMessages.scrollToPosition(i + 1);
                        addListTouchListener(AtTipOperator.this);
                        break;
                    }
                }
            }
        };
    }
}

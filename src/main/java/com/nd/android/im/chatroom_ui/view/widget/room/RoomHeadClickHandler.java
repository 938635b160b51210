/*
 * Handles taps on another sender's avatar in an anonymous chat room: when the current user's role
 * is above plain member, it resolves the sender's display name, checks on an IO thread whether
 * that role may act on the sender, and then shows a popup with a kick action and a
 * kick-and-blacklist action. The blacklist listener extends the kick listener and reuses its
 * confirm dialog, its one-element member list and the shared network check. The senderId field is
 * shared state: onClick first stores the raw sender id, handleName replaces it with the display
 * name, and the listeners built afterwards read it for dialog and toast text. Each server call
 * starts on an IO scheduler and reports back on the main thread with a toast.
 */
package com.nd.android.im.chatroom_ui.view.widget.room;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.common.errors.ChatRoomErrorChecker;
import com.nd.app.factory.women.voice.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RoomHeadClickHandler implements BaseChatItemViewHelper.HeadClickListener {
    /**
     * Holds the sender id at first and, once the name lookup succeeds, the display name;
     * showPopup's listeners and dialog texts read it from here.
     */
    private String senderId;
    private String roomId;
    /**
     * Popup from the latest showPopup call; each new call replaces it, and the listeners dismiss
     * it before opening their confirm dialog.
     */
    private PopupWindow popupWindow;

    public RoomHeadClickHandler(String roomId) {
        this.roomId = roomId;
        // Never runs; only keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(final View v, ISDPMessage isdpMessage) {

        // 自己发的暂时无交互
        if (isdpMessage.isFromSelf()) {
            return;
        }

        // Only rooms already in the anonymous manager's cache are handled; a cache miss ends the
        // tap with no feedback.
        final IChatRoom chatRoom = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache().getChatRoomFromCache(roomId);
        if (chatRoom == null) {
            return;
        }
        final ChatRoomMemberRole role = chatRoom.getRole();
        // Plain members get no popup, so from here on the role is owner or another non-member
        // role.
        if (role == ChatRoomMemberRole.MEMBER) {
            return;
        }

        final ISDPMessage message = isdpMessage;
        // 获取名字
        senderId = isdpMessage.getSender();
        // The chain runs in order: name lookup, then the role filter on IO, then the popup on the
        // main thread; a sender rejected by the filter simply produces no popup.
        ContactCacheManager.getInstance().getCache(ContactCacheType.ANONYMOUS).getDisplayName(isdpMessage.getSender()).
                flatMap(new Func1<NameValue, Observable<String>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<String> call(NameValue nameValue) {
                        return toDisplayName(nameValue);
                    }

                    private Observable<String> toDisplayName(NameValue nameValue) {
                        // A null NameValue falls back to the raw id, so a sender with no cached
                        // name, say "u1", is shown as "u1" in the dialog and toast texts.
                        return nameValue == null ? Observable.just(message.getSender()) : Observable.just(nameValue.second.toString());
                    }
                })
                .observeOn(Schedulers.io())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String name) {
                        // 根据 role 确定可操作的用户（对方的成员记录在io线程取得）
                        // Owners may act on anyone. Other roles may act only on plain members, or on senders
                        // the room's service does not hold as members (null member passes this check).
                        if (role == ChatRoomMemberRole.OWNER) {
                            return true;
                        }
                        IChatRoomMember member = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).
                                getCache().getChatMemberFromCache(roomId, message.getSender());
                        return member == null || member.getRole() == ChatRoomMemberRole.MEMBER;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(String name) {
                        handleName(name);
                    }

                    private void handleName(String name) {

                        // Replaces the stored id with the display name before showPopup, so the
                        // listeners built there capture the name, not the id.
                        RoomHeadClickHandler.this.senderId = name;
                        RoomHeadClickHandler.this.showPopup(v, message);
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Failures from the lookup or the filter are only printed; the user sees
                        // no popup and no message.
                        logError(throwable);
                    }

                    private void logError(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showPopup(View v, ISDPMessage message) {
        // Inflated without a parent, so the size comes from the WRAP_CONTENT values given to the
        // PopupWindow below.
        View view = LayoutInflater.from(v.getContext()).inflate(R.layout.chatroom_view_head_click_popup, null);

        bindPopupButtons(view, message);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets touches outside the popup dismiss it together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Places the popup to the right of the avatar, level with its top: an avatar at window
        // position (40, 200) that is 48 px wide gives a popup at (104, 200).
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() + 16, location[1]);
    }

    private void bindPopupButtons(View view, ISDPMessage message) {
        // 添加到黑名单
        TextView addBlackList = (TextView) view.findViewById(R.id.head_click_black);
        // Kick-and-blacklist button; its listener is the subclass, so it shares the same confirm
        // flow.
        addBlackList.setOnClickListener(new BlacklistKickClickListener(view.getContext(), message));

        // 踢人
        TextView kickOut = (TextView) view.findViewById(R.id.head_click_out);
        kickOut.setOnClickListener(new MemberKickClickListener(view.getContext(), message));


    }

    /**
     * Returns true after showing a toast when there is no network, and callers return at once
     * without calling the server.
     */
    private boolean reportNetworkError(Context context) {
        if (!NetworkUtils.isNetworkAvaiable(context)) {

            Toast.makeText(context, R.string.im_chat_connect_failuer_toast, Toast.LENGTH_SHORT)
                    .show();
            return true;
        }
        return false;
    }

    /**
     * 踢人
     */
    private class MemberKickClickListener implements View.OnClickListener {

        Context context;
        private ISDPMessage message;
        /**
         * The sender's name as it was when this listener was built for the popup.
         */
        final String senderName = RoomHeadClickHandler.this.senderId;
        /**
         * Holds only the message sender's id, added in the constructor; it is the list passed to
         * both the kick and the blacklist calls.
         */
        List<String> memberIds = new ArrayList<>();

        MemberKickClickListener(Context context, ISDPMessage message) {
            this.context = context;
            this.message = message;
            this.memberIds.add(this.message.getSender());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view) {
            // The popup is dismissed first so it does not stay over the confirm dialog.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            showConfirmDialog();
        }

        private void showConfirmDialog() {
            // Positive runs kick2 and negative runs onCancel; each closes the dialog first, and
            // subclasses change the text and the action through these overridable methods.
            new MaterialDialog.Builder(context).content(buildDialogContent())
                    .negativeText("取消").positiveText("确定")
                    .negativeColor(context.getResources().getColor(R.color.chatroom_room_out_dialog_button_color))
                    .positiveColor(context.getResources().getColor(R.color.chatroom_room_out_dialog_button_color))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            kick2();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            onCancel();
                        }
                    }).build().show();
        }

        protected String buildDialogContent() {
            // Reads the field when the dialog opens, not the value captured in senderName, so it
            // shows whatever senderId holds at that moment.
            return context.getString(R.string.chatroom_chat_kick_dialog_content, RoomHeadClickHandler.this.senderId);
        }

        protected void kick2() {
            if (reportNetworkError(context)) {
                return;
            }

            // Kicks through the server on IO; the result list and any error are handled on the
            // main thread.
            kickMembers()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<List<Boolean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A permission error gets its own toast; every other error shows the
                            // generic failure toast and prints the stack trace.
                            if (ChatRoomErrorChecker.isNoPermissionError(e)) {
                                Toast.makeText(context, com.nd.app.factory.women.voice.R.string.chatroom_edit_chat_room_no_permission, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(context, com.nd.app.factory.women.voice.R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT)
                                        .show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(List<Boolean> booleen) {
                            showKickResult(booleen);

                        }

                        private void showKickResult(List<Boolean> booleen) {
                            // Success is judged only by the first element: null, [] or [false]
                            // show the failure toast, while [true] shows the kicked toast with
                            // senderName.
                            if (booleen == null || booleen.size() <= 0 || !booleen.get(0)) {
                                Toast.makeText(context, com.nd.app.factory.women.voice.R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(context, context.getResources().getString(com.nd.app.factory.women.voice.R.string.chatroom_room_kicked, senderName), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
        }

        Observable<List<Boolean>> kickMembers() {
            // Shared with the blacklist subclass, which combines this call with its addBlacklist
            // call.
            return ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).
                    getChatRoomUserOperator().kick(roomId, memberIds);
        }

        /**
         * Empty hook run after the negative button closes the dialog.
         */
        protected void onCancel() {
        }
    }

    /**
     * Same confirm dialog as a plain kick, but with its own text and with a kick and a blacklist
     * add issued together.
     */
    private class BlacklistKickClickListener extends MemberKickClickListener {
        BlacklistKickClickListener(Context context, ISDPMessage message) {
            super(context, message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected String buildDialogContent() {
            // Like the parent text, this reads the current senderId when the dialog opens.
            return context.getResources().getString(R.string.chatroom_chat_kick_and_black_dialog_content, RoomHeadClickHandler.this.senderId);
        }

        @Override
        protected void kick2() {
            if (reportNetworkError(context)) {
                return;
            }

            final IChatRoomManager roomManager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);

            // combineLatest emits only after both the kick and the blacklist observables have each
            // emitted once; an error from either one goes to onError.
            Observable.combineLatest(kickMembers(),
                    roomManager.getChatRoomUserOperator().addBlacklist(roomId, memberIds),
                    new Func2<List<Boolean>, List<Boolean>, Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean call(List<Boolean> kickResults, List<Boolean> blacklistResults) {
                            return combineResults(kickResults, blacklistResults);
                        }

                        private Boolean combineResults(List<Boolean> kickResults, List<Boolean> blacklistResults) {
                            // Both operations must report success in their first element: kick
                            // [true] with blacklist [false], or an empty list from either, yields
                            // false.
                            if (kickResults == null || kickResults.isEmpty() || blacklistResults == null || blacklistResults.isEmpty() || !kickResults.get(0) || !blacklistResults.get(0)) {
                                return false;
                            }
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            // Unlike the plain kick, the stack trace is printed for every error,
                            // permission errors included.
                            e.printStackTrace();
                            if (ChatRoomErrorChecker.isNoPermissionError(e)) {
                                Toast.makeText(context, com.nd.app.factory.women.voice.R.string.chatroom_edit_chat_room_no_permission, Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(context, com.nd.app.factory.women.voice.R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                        @Override
                        public void onNext(Boolean param) {

                            showBlacklistResult(param);
                        }

                        private void showBlacklistResult(Boolean param) {
                            // combineResults returns only true or false, so the value here is
                            // never null.
                            if (param) {
                                Toast.makeText(context, context.getResources().getString(com.nd.app.factory.women.voice.R.string.chatroom_room_added_black_list, senderName), Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(context, com.nd.app.factory.women.voice.R.string.chatroom_chat_head_click_kick_fail, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    });
        }

        @Override
        protected void onCancel() {
            // Keeps the parent's empty cancel behaviour; nothing extra happens on cancel.
            super.onCancel();
        }
    }
}

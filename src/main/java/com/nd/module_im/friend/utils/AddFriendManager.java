/*
 * Runs the add-friend flow from the UI. A contact picked in the selection screen is first checked
 * against the local friend list. Otherwise startAddFriend rejects the user's own id and looks up,
 * on an IO thread, which add-friend policy applies to the target. It then shows either a plain
 * confirm dialog or a note-input dialog, and both confirm paths end in addFriend. addFriend sends
 * a FriendRequest in the background behind a blocking progress dialog. Blocking SDK calls run on
 * Schedulers.io and results come back on the main thread, where toasts and the optional
 * OnAddFriendListener report the outcome.
 */
package com.nd.module_im.friend.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.search_v2.action.OnSearchResultClick;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stateless holder of static helpers; every method takes its Context explicitly, and does nothing
 * when that Context is null.
 */
public class AddFriendManager {
    /**
     * Opens contact selection titled with the add-friend string and registers
     * OnRcentContactClickAction, so a picked person is routed to that class's onClick; a null
     * activity is ignored.
     */
    public static void startAddFriendActivity(Activity activity){
        if(activity != null) {
            SelectContactManager.startSelectContactActivityWithAction(activity,
                    activity.getString(R.string.im_chat_add_friend),
                    OnRcentContactClickAction.class, new Bundle());
        }
    }

    /**
     * 添加好友
     */
    public static void addFriend(final Context context, final String uri, final String note, final OnAddFriendListener listener){
        // With a null context nothing happens, not even a listener callback.
        if (context!=null){
            // The non-cancelable spinner blocks input until the request resolves; each of the
            // three subscriber callbacks dismisses it.
            final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(R.string.im_chat_add_friend_wait)
                    .show();
            // The blocking addFriend call runs on an IO thread via subscribeOn, while observeOn
            // moves the toasts and listener calls back to the main thread, where UI work is
            // allowed.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        FriendRequest request = new FriendRequest();
                        // The note may be an empty string, which is what addFriendWithoutNote and
                        // an untouched note field pass.
                        request.uri = uri;
                        request.note = note;
                        request.state = -1;

                        // Blocking SDK call whose boolean result decides between the failure and
                        // success branches in onNext.
                        boolean success = _IMManager.instance.getMyFriends().addFriend(request);
                        subscriber.onNext(success);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDialog.dismiss();
                            // Uses the exception's display message when there is one; an empty or
                            // null result falls back to the generic failure string.
                            String message= ExceptionUtils.getDisplayMessage(context,e);
                            if(TextUtils.isEmpty(message)){
                                message = context.getString(R.string.im_chat_add_friend_faild);
                            }
                            ToastUtils.display(context,message);
                            if (listener != null){
                                listener.onFaild((Exception)e);
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog.cancel();
                            }
                            // A null or false result counts as failure: the user sees a toast and
                            // the listener gets a new Exception with the same text, and the
                            // success toast is skipped.
                            if (aBoolean == null || !aBoolean) {
                                ToastUtils.display(context, R.string.im_chat_add_friend_faild);
                                if (listener != null) {
                                    listener.onFaild(new Exception(context.getString(R.string.im_chat_add_friend_faild)));
                                }
                                return;
                            }
                            // policy 1: the request is accepted without confirmation
                            if (_IMManager.instance.getMyFriends().getAddFriendPolicy() == 1) {
                                ToastUtils.display(context, R.string.im_chat_add_friend_sucs);
                            }else{
                                ToastUtils.display(context,R.string.im_chat_add_friend_sucs_wait_for_confirm);
                            }
                            // Reached only after a true result, whichever policy toast was shown.
                            if (listener !=null){
                                listener.onSuccess();
                            }
                        }
                    });
        }

    }

    /**
     * 设置备注再添加好友
     */
    public static void addFriendWithNote(final Context context, final String uri, String name, final OnAddFriendListener listener) {
        // Shows a single-line text input with an empty prefill. The input callback is empty, so
        // the note is read only when the positive button is pressed.
        if (context != null) {
            final String hint = context.getString(R.string.im_chat_add_friend_note_hint);
            final String prefill = "";
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_add_friend_note)
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    .contentColor(Color.parseColor("#000000"))
                    .input(hint, prefill, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {
                        }
                    })
                    .positiveText(R.string.im_chat_agree)
                    .negativeText(R.string.im_chat_button_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(final MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // Records the confirm choice under the same event key that
                            // startAddFriend and the cancel buttons use.
                            EventAspect.triggerEvent("IM_fren_add", "确定");
                            String note="";
                            // If the dialog has no input field, the note stays "" and the request
                            // is still sent.
                            if (dialog.getInputEditText()!=null) {
                                note = dialog.getInputEditText().getText().toString();
                            }
                            // addFriend opens its own progress dialog, so this input dialog is
                            // dismissed right after without waiting for the request.
                            AddFriendManager.addFriend(context, uri, note, listener);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            EventAspect.triggerEvent("IM_fren_add", "取消");
                            // Cancel sends no request; the listener only gets onCancel.
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * 直接添加好友
     */
    public static void addFriendWithoutNote(final Context context,final String uri,final String name,final OnAddFriendListener listener) {
        if (context != null) {
            // The target's display name is placed into the confirm sentence through String.format.
            String format = context.getString(R.string.im_chat_sure_add_friend);
            String msg = String.format(format, name);
            new MaterialDialog.Builder(context)
                    .title(R.string.im_chat_add_friend)
                    .content(msg)
                    .positiveText(R.string.im_chat_agree)
                    .negativeText(R.string.im_chat_button_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            EventAspect.triggerEvent("IM_fren_add", "确定");
                            // Sends the request with an empty note, because this path asks for no
                            // note.
                            AddFriendManager.addFriend(context, uri, "", listener);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            EventAspect.triggerEvent("IM_fren_add", "取消");
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * The event is logged before the argument checks, so it is logged even when the call then does
     * nothing.
     */
    public static void startAddFriend(final Context context, final String uri, final String name, final OnAddFriendListener listener) {
        EventAspect.triggerEvent("IM_fren_add", "列表添加好友");
        // A null context or a null or empty uri ends the call silently, without any listener
        // callback.
        if (context != null && !TextUtils.isEmpty(uri)) {
            try{
                // Compares uri with the current uid as a decimal string: uri "1001" with uid 1001
                // shows the cannot-add-self toast and returns. If reading the current user throws,
                // the error is only logged and the flow continues.
                long selfUid=UCManager.getInstance().getCurrentUser().getUser().getUid();
                if (uri.equals(Long.toString(selfUid))){
                    Toast.makeText(context,R.string.im_chat_friend_canot_add_self,Toast.LENGTH_SHORT).show();
                    return;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The progress dialog covers the remote user and policy lookup, and onCompleted or
            // onError dismisses it.
            final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(R.string.im_chat_add_friend_wait)
                    .show();
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        // the friend policy only applies to users of the same organization
                        int policy = 0;
                        try {
                            // Long.parseLong needs a numeric uri; for example "abc" throws, which
                            // is caught below and reaches onError and then listener.onFaild.
                            User remoteUser = UCManager.getInstance().getUserById(Long.parseLong(uri), null);
                            if (remoteUser != null) {
                                // A missing org_id reads as 0L. Remote org 12 with own org 12
                                // reads the real policy, while remote 12 with own 30 keeps policy
                                // 0.
                                long tempOrgId = MapHelper.getLongValueByKey(remoteUser.getOrgExInfo(), "org_id", 0L);
                                long orgId = _IMManager.instance.getMyFriends().getOrgId();
                                if (tempOrgId == orgId) {
                                    policy = _IMManager.instance.getMyFriends().getAddFriendPolicy();
                                }
                            }
                            subscriber.onNext(policy);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike addFriend's onError, this shows no toast; only the listener
                            // learns of the failure.
                            mDialog.dismiss();
                            if(listener!=null){
                                listener.onFaild((Exception)e);
                            }
                        }

                        @Override
                        public void onNext(Integer o) {
                            // Policy 1 leads to the plain confirm dialog; any other value,
                            // including the default 0, leads to the note-input dialog.
                            if (o == 1) {
                                addFriendWithoutNote(context, uri, name, listener);
                            } else {
                                addFriendWithNote(context, uri, name, listener);
                            }
                        }
                    });
        }
    }

    /**
     * All three callbacks are invoked on the main thread: from dialog buttons or from subscribers
     * that observe on the main thread.
     */
    public interface OnAddFriendListener {
        void onSuccess();
        void onFaild(Exception e);
        void onCancel();
    }

    /**
     * The click action registered by startAddFriendActivity; it passes a null listener, so results
     * are reported only through toasts.
     */
    public static class OnRcentContactClickAction implements OnSearchResultClick<PersonResult> {

        @Override
        public void onClick(final View v, final PersonResult result, Bundle bundle) {

            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    // A non-null local friend record means the picked person is already a friend;
                    // only the local store is checked.
                    subscriber.onNext(_IMManager.instance.getMyFriends().getFriendLocal(result.getUid()) != null);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn((Schedulers.io()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // If the local check fails, the code still tries to add;
                            // startAddFriend runs its own self and policy checks.
                            startAddFriend(v.getContext(), result.getUid(), result.getNickname(), null);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                // Already a friend: a toast is shown and no dialog opens.
                                ToastUtils.display(v.getContext(), R.string.im_chat_followed);
                            } else {
                                startAddFriend(v.getContext(), result.getUid(), result.getNickname(), null);
                            }
                        }
                    });
        }
    }

}

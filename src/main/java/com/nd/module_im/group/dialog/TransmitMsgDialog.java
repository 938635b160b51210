/*
 * Builds a confirm dialog for forwarding a message to a user or group. The constructor starts an
 * asynchronous display-name lookup that fills the "forward to" sentence, wires OK and Cancel to a
 * Callback, and sets a dismiss listener that cancels a pending lookup. show() builds the dialog
 * from the prepared builder; a name that arrives later is written into both the builder and the
 * shown dialog.
 */
package com.nd.module_im.group.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscriber;
import rx.Subscription;

public class TransmitMsgDialog {
    private final MaterialDialog.Builder mDialogBuilder;

    private Context mContext;
    private EntityGroupType mEntityGroupType;
    private String mContactId;
    private Subscription mGetNameSub;
    private MaterialDialog mDialog;

    public TransmitMsgDialog(Context context, Bundle message, String contactId, String covnId, EntityGroupType entityGroupType, final Callback callback)
            throws IllegalArgumentException {
        // A null context, contactId or entityGroupType throws immediately, before any lookup
        // starts.
        if (context == null || contactId == null || entityGroupType == null) {
            throw new IllegalArgumentException();
        }

        mContactId = contactId;
        mContext = context;
        mEntityGroupType = entityGroupType;
        mDialogBuilder = new MaterialDialog.Builder(context);
        // The name lookup fills the builder's content, and the shown dialog's when it answers later.
        setDisplay();
        setListener(callback);
        mDialogBuilder.title(R.string.im_chat_forward_msg)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Stops a lookup still in flight so a late name does not update a
                        // dismissed dialog.
                        if (mGetNameSub != null) {
                            mGetNameSub.unsubscribe();
                        }
                    }
                });
    }

    private void setDisplay() {
        // Drops any earlier subscription so only one lookup can write the content.
        if (mGetNameSub != null) {
            mGetNameSub.unsubscribe();
        }
        ContactCacheType cacheType;
        // Only GROUP uses the group cache; every other entity type is looked up as a user.
        if (mEntityGroupType.equals(EntityGroupType.GROUP)) {
            cacheType = ContactCacheType.GROUP;
        } else {
            cacheType = ContactCacheType.USER;
        }
        final String uri = mContactId;
        mGetNameSub = ContactCacheManager.getInstance().getDisplayName(cacheType, uri)
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                        // Cleared on completion so the dismiss listener has nothing left to
                        // unsubscribe.
                        mGetNameSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGetNameSub = null;
                        // On lookup failure the sentence shows the raw contact id instead of a
                        // name.
                        String content = String.format(mContext.getResources().getString(R.string.im_chat_confirm_forward_to), uri);
                        mDialogBuilder.content(content);
                        // Before show() mDialog is null, so only the builder is updated and show()
                        // picks up that content.
                        if (mDialog != null) {
                            mDialog.setContent(content);
                        }
                    }

                    @Override
                    public void onNext(CharSequence displayName) {
                        String result = uri;
                        // A null or empty name falls back to the id; for example, name "" for id
                        // "12345" yields the sentence with "12345".
                        if (!TextUtils.isEmpty(displayName)) {
                            result = displayName.toString();
                        }
                        String content = String.format(mContext.getResources().getString(R.string.im_chat_confirm_forward_to), result);
                        mDialogBuilder.content(content);
                        if (mDialog != null) {
                            mDialog.setContent(content);
                        }
                    }
                });
    }

    private void setListener(final Callback callback) {
        mDialogBuilder
                .negativeText(R.string.im_chat_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The callback runs before dismiss, and dismissing then fires the listener
                        // that cancels the lookup.
                        callback.onResult(false);
                        dialog.dismiss();
                    }
                })
                .positiveText(R.string.im_chat_ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        callback.onResult(true);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Each call builds a new dialog from the same builder and replaces mDialog, so later name
     * updates go to the most recent dialog.
     */
    public MaterialDialog show() {
        mDialog = mDialogBuilder.show();
        return mDialog;
    }

    /**
     * Receives true from the OK button and false from Cancel.
     */
    public interface Callback {
        void onResult(boolean isOk);
    }
}

/*
 * Two-item menu for one's own answer. Item 0 opens the answer dialog in edit mode with the same
 * EditReplyVo, and any other item deletes the reply. Deletion goes through the shared request
 * helper; on success it shows a toast and posts the VO, index included, as the event payload.
 */
package com.nd.hy.android.sdp.qa.view.qa.edit;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.InputDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;

import rx.functions.Action1;

/**
 * 自己的回答长按后的菜单：编辑（回答对话框），或删除（成功后发出 delete_reply_success）
 */
public class EditOrDeleteDialog extends DialogFragment {

    /**
     * @param type 0 为回答
     */
    public static EditOrDeleteDialog newInstance(EditReplyVo editReplyVo, int type) {
        EditOrDeleteDialog dialog = new EditOrDeleteDialog();
        Bundle args = new Bundle();
        args.putSerializable("edit_reply", editReplyVo);
        args.putInt("type", type);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read once when the dialog is built and captured by both branches.
        final EditReplyVo editReplyVo = (EditReplyVo) getArguments().getSerializable("edit_reply");
        // This order defines the which values checked below: 0 is edit, 1 is delete.
        String[] items = {getString(R.string.ele_qa_edit), getString(R.string.ele_qa_delete)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Passes a builder plus the edit dialog's tag, not an already built
                            // fragment.
                            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAndEditReplyDialogFragment>() {
                                @Override
                                public CreateAndEditReplyDialogFragment build() {
                                    return CreateAndEditReplyDialogFragment.newInstance(editReplyVo);
                                }
                            }, CreateAndEditReplyDialogFragment.TAG);
                        } else {
                            deleteReply(editReplyVo);
                        }
                    }
                })
                .create();
    }

    private void deleteReply(final EditReplyVo editReplyVo) {
        // An AlertDialog closes when an item is tapped, so this dialog is gone before the call
        // finishes; the toast therefore uses the application context, not this fragment's
        // activity.
        InputDialogFragment.request(DataLayer.getInstance().getQaService().deleteReply(editReplyVo.getReplyId()), new Action1<String>() {
            @Override
            public void call(String replyId) {
                ToastUtil.toast(AppContextUtil.getContext(), AppContextUtil.getString(R.string.ele_qa_delete_reply_success));
                // The whole VO is posted, so receivers get both the reply id and its list index.
                EventBus.postEvent("delete_reply_success", editReplyVo);
            }
        });
    }
}

/*
 * Answer dialog with two modes, chosen by which argument is present. An EditReplyVo means editing:
 * its text pre-fills the box and editReply is called. Otherwise the CreateReplyVo's question gets
 * a new reply. Both modes post the same event on success.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;

import rx.Observable;

/**
 * 回答问题，或编辑自己的回答；成功后发出 submit_reply_success
 */
public class CreateAndEditReplyDialogFragment extends InputDialogFragment {

    /**
     * Tag for showing this dialog through a FragmentManager.
     */
    public static final String TAG = CreateAndEditReplyDialogFragment.class.getSimpleName();

    public static CreateAndEditReplyDialogFragment newInstance(CreateReplyVo createReplyVo) {
        CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("create_reply", createReplyVo);
        fragment.setArguments(args);
        return fragment;
    }

    public static CreateAndEditReplyDialogFragment newInstance(EditReplyVo editReplyVo) {
        CreateAndEditReplyDialogFragment fragment = new CreateAndEditReplyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("edit_reply", editReplyVo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null in create mode, since only the edit newInstance stores edit_reply; every mode check
     * goes through this method.
     */
    private EditReplyVo getEditReply() {
        return (EditReplyVo) getArguments().getSerializable("edit_reply");
    }

    @Override
    protected String getHint() {
        return getString(R.string.ele_qa_reply_hint);
    }

    @Override
    protected String getText() {
        return getEditReply() == null ? null : getEditReply().getContent();
    }

    @Override
    protected Observable<String> submit(DataLayer.QaService service, String content) {
        if (getEditReply() != null) {
            return service.editReply(getEditReply().getReplyId(), content);
        }
        // Create mode needs the create_reply argument, which is cast and dereferenced without a
        // null check.
        return service.createReply(((CreateReplyVo) getArguments().getSerializable("create_reply")).getQuestionId(), content);
    }

    @Override
    protected void onSubmitted() {
        // The event has no payload, so receivers cannot tell a new answer from an edited one.
        EventBus.postEvent("submit_reply_success");
    }
}

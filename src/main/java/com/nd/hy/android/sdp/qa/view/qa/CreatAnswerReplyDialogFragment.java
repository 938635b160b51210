/*
 * Input dialog for replying to an answer. The answer VO and the hint travel in the fragment
 * arguments. The entered text is sent with the answer's id, and on success an event carries the
 * answer's list index.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;

import rx.Observable;

/**
 * 回复一个回答；成功后发出 submit_answer_reply_success，带这个回答在列表中的位置
 */
public class CreatAnswerReplyDialogFragment extends InputDialogFragment {

    public static CreatAnswerReplyDialogFragment newInstance(CreateAnswerReplyVo createAnswerReplyVo, String hint) {
        CreatAnswerReplyDialogFragment fragment = new CreatAnswerReplyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("answer_reply", createAnswerReplyVo);
        args.putString("hint", hint);
        fragment.setArguments(args);
        return fragment;
    }

    private CreateAnswerReplyVo getAnswerReply() {
        // Read from the arguments on each use instead of being cached, so it is still there after
        // the fragment is recreated from saved state.
        return (CreateAnswerReplyVo) getArguments().getSerializable("answer_reply");
    }

    @Override
    protected String getHint() {
        return getArguments().getString("hint");
    }

    @Override
    protected Observable<String> submit(DataLayer.QaService service, String content) {
        return service.createAnswerReply(getAnswerReply().getReplyId(), content);
    }

    @Override
    protected void onSubmitted() {
        // The payload is only the list index stored in the VO, not the reply id.
        EventBus.postEvent("submit_answer_reply_success", getAnswerReply().getIndex());
    }
}

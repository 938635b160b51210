/*
 * Screen for editing a question. It reads a CreateQuestionVo from the Intent and pre-fills the
 * title and content boxes. On submit it copies the boxes back into that same object and sends it
 * through the QA service. Only a successful call posts the event and closes the screen; a failure
 * leaves it open with a toast.
 */
package com.nd.hy.android.sdp.qa.view.qa.ask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.InputDialogFragment;

import rx.functions.Action1;

/**
 * 编辑问题：改标题与内容后保存，成功后发出 edit_question_success（带改后的问题）并关闭
 */
public class CreateAskQuestionActivity extends AppCompatActivity {

    /**
     * Starts this screen with the question as a Serializable extra; the question must not be null,
     * because onCreate reads its title directly.
     */
    public static void launch(Context context, CreateQuestionVo question, boolean isEdit, boolean isUserQaLimit) {
        Intent intent = new Intent(context, CreateAskQuestionActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("is_edit", isEdit);
        intent.putExtra("isUserQaLimit", isUserQaLimit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_qa_activity_create_ask_question);
        final CreateQuestionVo question = (CreateQuestionVo) getIntent().getSerializableExtra("question");
        final EditText etTitle = (EditText) findViewById(R.id.ele_qa_et_title);
        final EditText etContent = (EditText) findViewById(R.id.ele_qa_et_content);
        etTitle.setText(question.getTitle());
        etContent.setText(question.getContent());
        findViewById(R.id.ele_qa_tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VO is changed before the request, so after a failure it already holds the
                // unsaved text, and a retry sends whatever the boxes hold then.
                question.setTitle(etTitle.getText().toString());
                question.setContent(etContent.getText().toString());
                InputDialogFragment.request(DataLayer.getInstance().getQaService().editQuestion(question), new Action1<String>() {
                    @Override
                    public void call(String questionId) {
                        EventBus.postEvent("edit_question_success", question);
                        finish();
                    }
                });
            }
        });
    }
}

/*
 * Shows one answer's text and, below it, the replies to that answer in a plain list. launch packs
 * the chosen ReplyItem into the intent, and onCreate reads it back and shows its content. onCreate
 * then asks the QA service for the first page of replies to that reply id. Each returned reply
 * becomes one formatted line in an ArrayAdapter that backs the ListView.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.InputDialogFragment;

import rx.functions.Action1;

/**
 * 一个回答与它的回复列表
 */
public class AnswerReplyListActivity extends AppCompatActivity {

    /**
     * Size of the single page requested, starting at offset 0; no later page is asked for.
     */
    private static final int PAGE_SIZE = 20;

    public static void launch(Activity activity, QuestionReplyList.ReplyItem replyItem, String from) {
        Intent intent = new Intent(activity, AnswerReplyListActivity.class);
        intent.putExtra("reply", replyItem);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_qa_activity_answer_reply_list);
        // The key must match the one launch writes, and the item is read back as a Serializable.
        QuestionReplyList.ReplyItem reply = (QuestionReplyList.ReplyItem) getIntent().getSerializableExtra("reply");
        ((TextView) findViewById(R.id.ele_qa_tv_answer_content)).setText(reply.getContent());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.ele_qa_lv_answer_replies)).setAdapter(adapter);
        InputDialogFragment.request(DataLayer.getInstance().getQaService().getAnswerReplyList(reply.getReplyId(), 0, PAGE_SIZE),
                new Action1<QuestionReplyList>() {
                    @Override
                    public void call(QuestionReplyList list) {
                        // A response without a reply list leaves the list empty.
                        if (list.getReplyList() == null) {
                            return;
                        }
                        for (QuestionReplyList.ReplyItem item : list.getReplyList()) {
                            // A reply with no user info gets an empty name instead of failing.
                            // Each line is built from the string resource with the name first,
                            // then the content.
                            String name = item.getUserInfo() == null ? "" : item.getUserInfo().getUcName();
                            adapter.add(getString(R.string.ele_qa_answer_reply_item, name, item.getContent()));
                        }
                    }
                });
    }
}

/*
 * Hosts the reason analysis screen. launch packs the filter parameters, title and user id into
 * Intent extras. afterCreate unpacks them under the same keys into a ReasonAnalysisFragment placed
 * in the container layout. Single tag parameters travel as Parcelable extras and lists as
 * Parcelable array lists.
 */
package com.nd.ele.android.exp.wq.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.data.model.wq.TagParam;
import com.nd.ele.android.exp.main.base.MainBaseCompatActivity;

import java.util.ArrayList;

/**
 * 错因分析页
 */
public class ReasonAnalysisActivity extends MainBaseCompatActivity {

    public static void launch(Context context, ArrayList<TagParam> idParam, ArrayList<TagParam> questionTypeParam,
                              ArrayList<TagParam> wrongReasonParam, TagParam masterParam, TagParam markKeyParam,
                              TagParam chapterParam, String title, String userId) {
        Intent intent = new Intent(context, ReasonAnalysisActivity.class);
        intent.putParcelableArrayListExtra("id_param", idParam);
        intent.putParcelableArrayListExtra("question_type_param", questionTypeParam);
        intent.putParcelableArrayListExtra("wrong_reason_param", wrongReasonParam);
        // The casts pick the Parcelable overload of putExtra, so TagParam must implement
        // Parcelable at runtime or the cast throws. A null parameter is stored as null and read
        // back as null.
        intent.putExtra("master_param", (android.os.Parcelable) masterParam);
        intent.putExtra("mark_key_param", (android.os.Parcelable) markKeyParam);
        intent.putExtra("chapter_param", (android.os.Parcelable) chapterParam);
        intent.putExtra("title", title);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_activity_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only the first creation adds the fragment. After recreation the fragment manager
        // restores the existing one, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Keys must match those written in launch; a missing extra reads back as null.
            ArrayList<TagParam> idParam = intent.getParcelableArrayListExtra("id_param");
            ArrayList<TagParam> questionTypeParam = intent.getParcelableArrayListExtra("question_type_param");
            ArrayList<TagParam> wrongReasonParam = intent.getParcelableArrayListExtra("wrong_reason_param");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, ReasonAnalysisFragment.newInstance(idParam, questionTypeParam,
                            wrongReasonParam, (TagParam) intent.getParcelableExtra("master_param"),
                            (TagParam) intent.getParcelableExtra("mark_key_param"),
                            (TagParam) intent.getParcelableExtra("chapter_param"),
                            intent.getStringExtra("title"), intent.getStringExtra("user_id")))
                    .commit();
        }
    }
}

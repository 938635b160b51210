/*
 * Searches the notes of one target by keyword. launch puts the target id, business address and API
 * version into the intent, and onCreate hands those extras to a SearchFragment as its arguments,
 * under the keys that its @Restore fields name. The fragment runs a search on the keyboard's
 * search action or a tap on the search button. It passes the keyword, the target, the API version
 * and PAGE_SIZE to NoteHelper. Each result replaces the adapter's items, and the empty text is
 * shown when the result holds no rows.
 */
package com.nd.ele.android.note.pages.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.myAndAll.NoteAdaptor;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.hy.android.commons.data.Restore;

import rx.Subscriber;

/**
 * 在一个目标（课程、资源）的笔记中按关键字搜索
 */
public class NoteSearchActivity extends AppCompatActivity {

    public static void launch(Context context, String targetId, String bizUrl, String apiVersion) {
        Intent intent = new Intent(context, NoteSearchActivity.class);
        // These keys are the same strings used by the @Restore annotations in SearchFragment;
        // changing one side alone breaks the hand-over.
        intent.putExtra("target_id", targetId);
        intent.putExtra("biz_url", bizUrl);
        intent.putExtra("APIVersion", apiVersion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hyeec_activity_container);
        // Only on first creation; after recreation the fragment manager brings back the existing
        // fragment, so a new one is not put over it.
        if (savedInstanceState == null) {
            SearchFragment fragment = new SearchFragment();
            // The whole extras bundle becomes the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
    }

    /**
     * 搜索框与结果列表
     */
    public static class SearchFragment extends BaseFragment {

        /**
         * Passed to each search request as its page size.
         */
        private static final int PAGE_SIZE = 20;

        @Restore("target_id")
        private String mTargetId;
        @Restore("biz_url")
        private String mBizUrl;
        @Restore("APIVersion")
        private String mApiVersion;

        private EditText mEtKeyword;
        private TextView mTvEmpty;
        private NoteAdaptor mAdaptor;

        @Override
        protected int getLayoutId() {
            return R.layout.ele_note_fragment_search;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            mEtKeyword = findView(R.id.et_note_search);
            mTvEmpty = findView(R.id.tv_note_search_empty);
            mAdaptor = new NoteAdaptor(this);
            mAdaptor.setBizUrl(mBizUrl);
            RecyclerView recyclerView = findView(R.id.rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(mAdaptor);
            mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action is consumed; returning false for other actions leaves
                    // them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        search();
                        return true;
                    }
                    return false;
                }
            });
            findView(R.id.tv_note_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search();
                }
            });
        }

        private void search() {
            // Leading and trailing spaces are dropped; an empty or all-space entry returns at once
            // and leaves the current results on screen.
            String keyword = mEtKeyword.getText().toString().trim();
            if (keyword.isEmpty()) {
                return;
            }
            // Each search action or tap starts its own request, and each result replaces the list
            // when it arrives.
            NoteHelper.getObservableSearchNotes(getDataLayer().getGateWayService(), mApiVersion, mTargetId, keyword, 0, 0, PAGE_SIZE)
                    .compose(this.<PageResult<NoteVo>>transformSchedulers())
                    .subscribe(new Subscriber<PageResult<NoteVo>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure only shows a toast and leaves the list and the empty text
                            // as they were.
                            CommonUtil.toastNetError(getContext());
                        }

                        @Override
                        public void onNext(PageResult<NoteVo> data) {
                            mAdaptor.replaceData(data);
                            // Needed after replaceData so the RecyclerView redraws with the new
                            // items.
                            mAdaptor.notifyDataSetChanged();
                            // Read after the replace, so a page with no rows shows the empty text
                            // and any other page hides it.
                            mTvEmpty.setVisibility(mAdaptor.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }
}

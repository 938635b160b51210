/*
 * Lists the exams of one training. The train id is restored from the arguments, and afterCreate
 * finds the container and starts a load. Each result rebuilds the rows, and each row opens its
 * exam's preparation page when tapped. setTrainInfoIntro starts another load once the view exists.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.e.train.certification.data.model.TrainExam;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 培训中的考试：每场一行，点击进入测评中心的考试准备页
 */
public class EleEtcTrainExamListFragment extends BaseEleEtcTrainFragment {

    public static final String EXAM_PREPARE_CMP = "cmp://com.nd.elearning.exam-center/exam_prepare?exam_id=";

    @Restore("train_id")
    private String mTrainId;
    private LinearLayout mLlExams;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mLlExams = findView(R.id.ll_ele_etc_train_exams);
        loadExams();
    }

    public void setTrainInfoIntro(TrainInfoIntro trainInfoIntro) {
        // Before the view is built there is nothing to fill, and afterCreate loads then anyway.
        if (isAdded() && mLlExams != null) {
            loadExams();
        }
    }

    private void loadExams() {
        getDataLayer().getService().getTrainExams(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainExam>>() {
                    @Override
                    public void call(List<TrainExam> exams) {
                        // The response may arrive after the fragment is detached, when getContext
                        // would be null, so it is dropped in that case.
                        if (isAdded()) {
                            populate(exams);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged, and the previous rows stay on screen.
                        throwable.printStackTrace();
                    }
                });
    }

    private void populate(List<TrainExam> exams) {
        // Clearing first keeps a reload from duplicating rows.
        mLlExams.removeAllViews();
        for (final TrainExam exam : exams) {
            // Reuses the course row layout; the required/optional label is hidden because exams do
            // not use it.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.ele_etc_train_course_item, mLlExams, false);
            ((TextView) item.findViewById(R.id.tv_ele_etc_course_title)).setText(exam.getTitle());
            item.findViewById(R.id.tv_ele_etc_course_required).setVisibility(View.GONE);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.encode escapes the id for the query string, so a space becomes %20.
                    TrainGoPageUtil.goPage(getContext(), EXAM_PREPARE_CMP + Uri.encode(exam.getExamId()));
                }
            });
            mLlExams.addView(item);
        }
    }
}

/*
 * Course selection screen. It reads the TrainInfoIntro passed as TRAIN_INFO, shows its selection
 * caption and places a course catalog fragment in the layout. It then fetches the user's courses
 * for that training on a background thread and hands them to the catalog on the main thread.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.EleEtcTrainIntroCourseCatalogFragment;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;

import java.util.List;

import rx.functions.Action1;

/**
 * 选课：列出培训可选的课程（参数 TRAIN_INFO），提示需选的学时
 */
public class EleTrainChooseCourseActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_choose_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // TRAIN_INFO is required, because the next line calls a getter on it with no null check.
        TrainInfoIntro trainInfo = (TrainInfoIntro) getIntent().getSerializableExtra("TRAIN_INFO");
        ((TextView) findView(R.id.tv_ele_etc_choose_caption)).setText(trainInfo.getSelectCourseCaption());
        final EleEtcTrainIntroCourseCatalogFragment catalog = new EleEtcTrainIntroCourseCatalogFragment();
        // commitNow attaches the catalog synchronously, before the request starts. The catalog
        // keeps the list and redraws once its views exist, so the result may arrive before or
        // after its view is built.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_ele_etc_choose_courses, catalog).commitNow();
        getDataLayer().getmTrainCertificationService().getTrainUserCourses(trainInfo.getId())
                .compose(this.<List<TrainCourse>>applyIoSchedulers())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> courses) {
                        catalog.setTrainCourseList(courses);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure only toasts the throwable's message; a null message shows
                        // nothing.
                        showMessage(throwable.getMessage());
                    }
                });
    }
}

/*
 * Renders a training's course rows and its lock tip from two pieces of state, the course list and
 * the unlock info, each kept in a field and set by its own setter. Every setter and afterCreate
 * call populate, which does nothing until the views are found. Data may therefore arrive before or
 * after the view is built.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

import java.util.List;

/**
 * 培训的课程目录：必修、选修课程各一行，点击进入课程；培训未解锁时提示先解锁，课程不能进入
 */
public class EleEtcTrainIntroCourseCatalogFragment extends BaseEleEtcTrainFragment {

    private LinearLayout mLlCourses;
    private TextView mTvLockTip;
    private List<TrainCourse> mTrainCourseList;
    private TrainUnlockInfo mUnlockInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_course_catalog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mLlCourses = findView(R.id.ll_ele_etc_train_courses);
        mTvLockTip = findView(R.id.tv_ele_etc_train_lock_tip);
        populate();
    }

    public void setTrainCourseList(List<TrainCourse> trainCourseList) {
        mTrainCourseList = trainCourseList;
        populate();
    }

    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        mUnlockInfo = unlockInfo;
        populate();
    }

    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        populate();
    }

    private void populate() {
        if (mLlCourses == null) {
            return;
        }
        // Missing unlock info counts as unlocked, and only a status of 1 unlocks. Example: status
        // 0 shows the tip and makes every row ignore taps.
        final boolean locked = mUnlockInfo != null && mUnlockInfo.getUnlockStatus() != 1;
        mTvLockTip.setVisibility(locked ? View.VISIBLE : View.GONE);
        mLlCourses.removeAllViews();
        // With no list yet, the rows are cleared and the tip still reflects the lock state.
        if (mTrainCourseList == null) {
            return;
        }
        for (final TrainCourse course : mTrainCourseList) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.ele_etc_train_course_item, mLlCourses, false);
            ((TextView) item.findViewById(R.id.tv_ele_etc_course_title)).setText(course.getTitle());
            ((TextView) item.findViewById(R.id.tv_ele_etc_course_required)).setText(course.isRequired()
                    ? R.string.ele_etc_course_required : R.string.ele_etc_course_optional);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // locked is captured when the rows are built; setUnlockInfo rebuilds them so a
                    // later change takes effect.
                    if (locked) {
                        return;
                    }
                    // Source 1 opens the business course page with course_id, and any other source
                    // opens the regular course page with courseId.
                    TrainGoPageUtil.goPage(getContext(), course.getSource() == 1
                            ? "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + course.getCourseId()
                            : "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + course.getCourseId());
                }
            });
            mLlCourses.addView(item);
        }
    }
}

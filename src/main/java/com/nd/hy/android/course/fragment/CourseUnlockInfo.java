/*
 * Builds the unlock-notice view for a course from a CourseInfo. The sequential hint shows only for
 * sequential courses. When the unlock type is above 0, a prior-course line says either that all
 * prior courses are passed or which one comes first unpassed; in the latter case a go button also
 * appears. Tapping it first notifies any listener set through setGoCourseListener, then opens that
 * prior course's page. The listener is read at click time, so setting it after construction still
 * takes effect.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 课程的解锁说明：按顺序学习的提示；有前置课程时提示需先完成的课程，并可去学第一门未完成的前置课程
 */
public class CourseUnlockInfo {

    private final View mView;
    private GoCourseListener mGoCourseListener;

    /**
     * 去学前置课程时通知课程介绍页，回来后重新取课程
     */
    public interface GoCourseListener {
        void goCourse();
    }

    public CourseUnlockInfo(final Context context, CourseInfo courseInfo) {
        // Inflated without a parent; the caller must add the view from getView to its own layout.
        mView = LayoutInflater.from(context).inflate(R.layout.course_view_unlock_info, null);
        TextView sequential = (TextView) mView.findViewById(R.id.tv_course_unlock_sequential);
        TextView prior = (TextView) mView.findViewById(R.id.tv_course_unlock_prior);
        TextView go = (TextView) mView.findViewById(R.id.tv_course_unlock_go);
        sequential.setVisibility(courseInfo.getSequential() ? View.VISIBLE : View.GONE);
        // Both the prior line and the button start hidden, so a course with unlock type 0 or less
        // shows at most the sequential hint.
        prior.setVisibility(View.GONE);
        go.setVisibility(View.GONE);
        if (courseInfo.getUnlockType() > 0) {
            prior.setVisibility(View.VISIBLE);
            final CourseInfo.PriorCourse unPassed = firstUnPassed(courseInfo);
            if (unPassed == null) {
                prior.setText(R.string.course_unlock_prior_passed);
            } else {
                prior.setText(context.getString(R.string.course_unlock_prior, unPassed.getTitle()));
                go.setVisibility(View.VISIBLE);
                go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGoCourseListener != null) {
                            mGoCourseListener.goCourse();
                        }
                        // The page URI ends with the unpassed course's id; for example, id 42
                        // gives "...ecourse?courseId=42".
                        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + unPassed.getId());
                    }
                });
            }
        }
    }

    /**
     * Scans prior courses in list order and returns the first whose isPassed is false. It returns
     * null for a null list, an empty list or all passed, and null makes the constructor show the
     * passed message without a go button.
     */
    private static CourseInfo.PriorCourse firstUnPassed(CourseInfo courseInfo) {
        if (courseInfo.getPriorCourses() != null) {
            for (CourseInfo.PriorCourse priorCourse : courseInfo.getPriorCourses()) {
                if (!priorCourse.isPassed()) {
                    return priorCourse;
                }
            }
        }
        return null;
    }

    public void setGoCourseListener(GoCourseListener goCourseListener) {
        mGoCourseListener = goCourseListener;
    }

    public View getView() {
        return mView;
    }
}

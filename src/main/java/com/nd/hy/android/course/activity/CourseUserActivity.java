/*
 * Lists the names of a course's users. afterCreate sets up the toolbar and an empty list adapter,
 * then fetches the users JSON in an Rx chain composed with the inherited scheduler transformer,
 * and appends the names when they arrive. Failures are only logged, which leaves the list empty.
 */
package com.nd.hy.android.course.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * 课程的同学（有效访问的学员）列表
 */
public class CourseUserActivity extends BaseToolbarActivity {

    private static final String TAG = "CourseUserActivity";

    /**
     * The key equals CourseStudyActivity.COURSE_ID, so the same launch parameter serves both
     * screens.
     */
    @Restore("course_id")
    private String mCourseId;

    private ArrayAdapter<String> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_course_user;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required.
        getSupportActionBar().setTitle(R.string.course_user_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter starts from a mutable ArrayList because addAll writes into it; an immutable
        // list would make addAll throw.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_course_user)).setAdapter(mAdapter);
        // fromCallable defers the network call until subscription, and anything it throws reaches
        // the error action.
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                List<String> names = new ArrayList<>();
                // A fresh ObjectMapper parses each response. path never returns null: a missing
                // items node yields a node with no elements, so the loop simply does not run.
                JsonNode users = new ObjectMapper().readTree(CloudHost.get(getUsersUrl(mCourseId)));
                for (JsonNode user : users.path("items")) {
                    // A user entry without user_name still adds a row, using the missing node's
                    // text, instead of failing.
                    names.add(user.path("user_name").asText());
                }
                return names;
            }
        }).compose(this.<List<String>>applyIoSchedulers()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> names) {
                // ArrayAdapter.addAll notifies its observers by default, so the list view redraws
                // with the new names.
                mAdapter.addAll(names);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network failures and malformed JSON alike are only logged at warn level, and the
                // user sees an empty list.
                Log.w(TAG, "course users", throwable);
            }
        });
    }

    /**
     * @return 课程学员列表（{"items":[{"user_id":..,"user_name":..}]}）的服务地址
     */
    protected String getUsersUrl(String courseId) {
        // For course id 42, the path /v1/courses/42/users is appended to the course host.
        return CourseInfoStore.COURSE_HOST + "/v1/courses/" + courseId + "/users";
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation only finishes this activity; no parent activity is started.
        finish();
        return true;
    }
}

/*
 * Fetches course info and caches it in memory per user and course. network calls the course
 * service and, when saving is on, pushes each result into a process-wide BehaviorSubject keyed by
 * user and course. bind exposes that subject, so a subscriber first gets the latest pushed value,
 * if there is one, and then each later value. It gets nothing until some network call with saving
 * on has emitted. The service is built lazily once and is shared by all stores.
 */
package com.nd.hy.android.elearning.course.data.store;

import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.service.CourseService;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 用户的课程信息：network 取课程服务（isSaveDb 时留在本地），bind 交出本地已有的，并在本地每次更新时再交出
 */
public class CourseInfoStore {

    public static final String COURSE_HOST = "https://e-course.elearning.example";

    /**
     * Shared by all stores and guarded by synchronizing on the map itself; no code here removes
     * entries, so a cached value stays for the life of the process.
     */
    private static final Map<String, BehaviorSubject<CourseInfo>> LOCAL = new HashMap<>();
    private static CourseService sService;

    private final String mCourseId;
    private final String mUserId;
    private final boolean mSaveDb;

    private CourseInfoStore(String courseId, String userId, boolean saveDb) {
        mCourseId = courseId;
        mUserId = userId;
        mSaveDb = saveDb;
    }

    /**
     * Saving is on by default, the same as the four-argument get with isSaveDb true.
     */
    public static CourseInfoStore get(String courseId, String userId) {
        return new CourseInfoStore(courseId, userId, true);
    }

    /**
     * @param enrollStatusChange 报名状态变了（取得的结果同样处理）
     */
    public static CourseInfoStore get(String courseId, String userId, boolean enrollStatusChange, boolean isSaveDb) {
        return new CourseInfoStore(courseId, userId, isSaveDb);
    }

    private static synchronized CourseService service() {
        if (sService == null) {
            // Created on first use; the method is synchronized, so concurrent first calls share
            // one instance.
            sService = CloudRestAdapter.builder(COURSE_HOST, "e-course").build().create(CourseService.class);
        }
        return sService;
    }

    private BehaviorSubject<CourseInfo> local() {
        synchronized (LOCAL) {
            // User 42 and course c1 give the key 42/c1, and a null id becomes the text null in the
            // key.
            String key = mUserId + "/" + mCourseId;
            BehaviorSubject<CourseInfo> subject = LOCAL.get(key);
            if (subject == null) {
                // A BehaviorSubject replays its latest value to each new subscriber and emits
                // nothing before its first onNext.
                subject = BehaviorSubject.create();
                LOCAL.put(key, subject);
            }
            return subject;
        }
    }

    public Observable<CourseInfo> bind() {
        // asObservable hides the subject, so callers cannot push values into it; the stream does
        // not complete on its own.
        return local().asObservable();
    }

    public Observable<CourseInfo> network() {
        // Each emitted result passes through doOnNext before it reaches this subscriber, which is
        // where it gets cached.
        return service().getCourseInfo(mCourseId).doOnNext(new Action1<CourseInfo>() {
            @Override
            public void call(CourseInfo courseInfo) {
                // With saving off, the result goes only to this subscriber, and bind observers see
                // nothing new.
                if (mSaveDb) {
                    local().onNext(courseInfo);
                }
            }
        });
    }
}

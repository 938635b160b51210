/*
 * Fetches a business course and republishes it to every observer bound to the same user and
 * course. One BehaviorSubject per user/course key lives in a static map shared by all instances,
 * so a store only decides which subject to use. network pushes each fetched course into that
 * subject when saving is on. The Retrofit service is also built once here and used by the offline
 * course stores.
 */
package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.service.BusinessCourseService;
import com.nd.smartcan.frame.util.CloudRestAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 用户的业务课程：network 取业务课程服务（isSaveDb 时留在本地），bind 交出本地已有的，并在本地每次更新时再交出
 */
public class BusinessCourseStore {

    public static final String BUSINESS_COURSE_HOST = "https://e-business-course.elearning.example";

    /**
     * Entries are only ever added, so a subject stays for the life of the process and is shared by
     * every later store for the same key.
     */
    private static final Map<String, BehaviorSubject<CourseVo>> LOCAL = new HashMap<>();
    private static BusinessCourseService sService;

    private final String mCourseId;
    private final String mUserId;
    private final boolean mSaveDb;

    private BusinessCourseStore(String courseId, String userId, boolean saveDb) {
        mCourseId = courseId;
        mUserId = userId;
        mSaveDb = saveDb;
    }

    public static BusinessCourseStore get(String courseId, String userId) {
        return new BusinessCourseStore(courseId, userId, true);
    }

    /**
     * @param isEnrollChange 报名状态变了（取得的结果同样处理）
     */
    public static BusinessCourseStore get(String courseId, String userId, boolean isEnrollChange, boolean isSaveDb) {
        return new BusinessCourseStore(courseId, userId, isSaveDb);
    }

    /**
     * Static and synchronized, so concurrent first calls still build only one service.
     */
    static synchronized BusinessCourseService service() {
        if (sService == null) {
            sService = CloudRestAdapter.builder(BUSINESS_COURSE_HOST, "e-business-course").build().create(BusinessCourseService.class);
        }
        return sService;
    }

    private BehaviorSubject<CourseVo> local() {
        synchronized (LOCAL) {
            // For example, user u1 and course c9 give the key u1/c9.
            String key = mUserId + "/" + mCourseId;
            BehaviorSubject<CourseVo> subject = LOCAL.get(key);
            if (subject == null) {
                subject = BehaviorSubject.create();
                LOCAL.put(key, subject);
            }
            return subject;
        }
    }

    public Observable<CourseVo> bind() {
        // Emits nothing until a course has been pushed, then replays the latest one to each new
        // subscriber.
        return local().asObservable();
    }

    public Observable<CourseVo> network() {
        return service().getCourse(mCourseId).doOnNext(new Action1<CourseVo>() {
            @Override
            public void call(CourseVo courseVo) {
                // With saving off, the fetched course still reaches the subscriber of network, but
                // bound observers never see it.
                if (mSaveDb) {
                    local().onNext(courseVo);
                }
            }
        });
    }
}

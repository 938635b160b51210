/*
 * Pairs each data source on the my-study home page with a request method and a bind method. A
 * request method builds a network Observable wrapped by LocalCopy.keep. The matching bind method
 * reads the copy under the same key. Paged requests keep only their first page, and canceling a
 * registration keeps nothing.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.StudyRankVo;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * 我的学习首页的数据：学习统计与排名、功能模块与频道设置、任务、必修课；request 取网络并留下本地副本，bind 交出本地副本
 */
public class MyStudyStore {

    private static final MyStudyStore INSTANCE = new MyStudyStore();

    public static MyStudyStore get() {
        return INSTANCE;
    }

    public Observable<StudyStatisticsVo> requestStudyStatistics() {
        // Keyed "statistics", the key that bindStudyStatistics reads.
        return LocalCopy.keep(ClientApi.getService().getStudyStatistics(UCManagerUtil.getUserId()), "statistics");
    }

    public Observable<StudyStatisticsVo> bindStudyStatistics() {
        return LocalCopy.bind("statistics");
    }

    public Observable<StudyRankVo> requestStudyRank() {
        // Keyed "rank", read by bindStudyRank.
        return LocalCopy.keep(ClientApi.getService().getStudyRank(UCManagerUtil.getUserId()), "rank");
    }

    public Observable<StudyRankVo> bindStudyRank() {
        return LocalCopy.bind("rank");
    }

    public Observable<EleModuleSettings> requestModuleSetting() {
        // Scoped by project, but LocalCopy still prefixes the current user id, so each user gets a
        // separate copy.
        return LocalCopy.keep(ClientApi.getService().getModuleSettings(ElearningConfigs.getProjectId()), "module_settings");
    }

    public Observable<EleModuleSettings> bindModuleSetting() {
        return LocalCopy.bind("module_settings");
    }

    public Observable<EleChannelSetting> requestChannelSetting(String channelType) {
        // The key includes the channel type, so each channel keeps its own setting.
        return LocalCopy.keep(ClientApi.getService().getChannelSetting(ElearningConfigs.getProjectId(), channelType),
                "channel/" + channelType);
    }

    public Observable<EleChannelSetting> bindChannelSetting(String channelType) {
        return LocalCopy.bind("channel/" + channelType);
    }

    /**
     * @param status 0：学习中，1：已完成；首页（offset 0）留作本地副本
     */
    public Observable<UserTaskResult> requestTaskData(int status, int offset, int limit) {
        Observable<UserTaskResult> tasks = ClientApi.getService().getTasks(UCManagerUtil.getUserId(), status, offset, limit);
        // Only offset 0 is kept, under "tasks/" plus status; for example, status 1 at offset 20 is
        // fetched but not stored, so bindTaskData(1) still returns the first page.
        return offset == 0 ? LocalCopy.keep(tasks, "tasks/" + status) : tasks;
    }

    public Observable<UserTaskResult> bindTaskData(int status) {
        return LocalCopy.bind("tasks/" + status);
    }

    /**
     * @param unitBusinessType 单元业务类型（逗号分隔），null 为全部
     * @param status           单元状态（逗号分隔）；首页（page 0）留作本地副本
     */
    public Observable<PagerResultUserStudyUnitVo> requestRequiredCourse(int page, int size, String unitBusinessType, String status) {
        Observable<PagerResultUserStudyUnitVo> units = ClientApi.getService()
                .getRequiredUnits(UCManagerUtil.getUserId(), page, size, unitBusinessType, status);
        // The key "required" has no page size, type or status, so first pages with different
        // filters overwrite one another.
        return page == 0 ? LocalCopy.keep(units, "required") : units;
    }

    public Observable<PagerResultUserStudyUnitVo> bindRequiredCourse() {
        return LocalCopy.bind("required");
    }

    /**
     * 取消报名，交出单元 id
     *
     * @param objectType StudyTypeItem 的类型，3 为其他
     */
    public Observable<String> requestCancleRegister(final String unitId, int objectType) {
        // The int objectType is boxed to Integer, so object_type is always sent.
        return ClientApi.getService().cancelRegistration(UCManagerUtil.getUserId(), unitId, objectType)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // The response body is discarded, and success is signaled by emitting the
                        // id that was passed in.
                        return unitId;
                    }
                });
    }
}

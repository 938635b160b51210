/*
 * Queries the user's study units in two ways and keeps each first page. One way uses a status list
 * and a group, keyed "group/..."; the other uses one status and a business type, keyed "type/...".
 * bindStudyList reads the first key form, and bindWithoutExam_nolife reads the second directly,
 * not through an Observable.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.Arrays;

import rx.Observable;

/**
 * 用户的学习单元（不含考试）：按状态与分组，或按状态与单元业务类型分页；首页留作本地副本
 */
public class PagerResultUserStudyUnitVoStore {

    private static final PagerResultUserStudyUnitVoStore INSTANCE = new PagerResultUserStudyUnitVoStore();

    public static PagerResultUserStudyUnitVoStore get() {
        return INSTANCE;
    }

    private static String join(int[] status) {
        // Turns an array into a comma list by removing brackets and spaces; for example, {1, 2}
        // gives "[1, 2]" and then "1,2". An empty array gives "".
        return Arrays.toString(status).replaceAll("[\\[\\] ]", "");
    }

    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(int[] status, String group, int pageSize, int pageNo) {
        Observable<PagerResultUserStudyUnitVo> units = ClientApi.getService()
                .getStudyUnits(UCManagerUtil.getUserId(), join(status), group, null, pageNo, pageSize);
        // unitBusinessType is passed as null, so it is not sent; the key "group/" + group + "/" +
        // list must match bindStudyList.
        return pageNo == 0 ? LocalCopy.keep(units, "group/" + group + "/" + join(status)) : units;
    }

    public Observable<PagerResultUserStudyUnitVo> bindStudyList(String group, int[] status) {
        return LocalCopy.bind("group/" + group + "/" + join(status));
    }

    public Observable<PagerResultUserStudyUnitVo> getUserStudyList(int status, String unitBusinessType, int pageSize, int pageNo) {
        // One status is sent as a string, and group is null, so it is not sent.
        Observable<PagerResultUserStudyUnitVo> units = ClientApi.getService()
                .getStudyUnits(UCManagerUtil.getUserId(), String.valueOf(status), null, unitBusinessType, pageNo, pageSize);
        // A null type still forms a key, as "type/null/" plus the status.
        return pageNo == 0 ? LocalCopy.keep(units, "type/" + unitBusinessType + "/" + status) : units;
    }

    /**
     * @return 此类型与状态的首页的本地副本，没有时为 null
     */
    public PagerResultUserStudyUnitVo bindWithoutExam_nolife(String unitBusinessType, int status) {
        // Reads the kept copy at once; null when page 0 of this type and status has not been
        // loaded for the current user.
        return LocalCopy.get("type/" + unitBusinessType + "/" + status);
    }
}

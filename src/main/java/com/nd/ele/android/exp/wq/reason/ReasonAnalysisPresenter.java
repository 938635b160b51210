/*
 * Fetches wrong reason tag stats filtered by the stat parameters and turns each reason with a
 * positive count into a pie slice. It also names the reason with the largest count and its share.
 * Async callbacks first check that the fragment is still added. With no positive count the empty
 * view is shown instead.
 */
package com.nd.ele.android.exp.wq.reason;

import android.graphics.Color;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.PieData;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 错因分析：按条件统计各错因的错题数，画成饼图，并说出占比最大的错因
 */
public class ReasonAnalysisPresenter implements ReasonAnalysisContract.Presenter {

    /**
     * Slice colors are reused in order, so the seventh slice takes the first color again.
     */
    private static final int[] COLORS = {Color.rgb(0x38, 0xad, 0xff), Color.rgb(0xf2, 0x5c, 0x5c), Color.rgb(0xff, 0xb0, 0x3b),
            Color.rgb(0x3c, 0xb3, 0x71), Color.rgb(0x9b, 0x6b, 0xe0), Color.rgb(0x99, 0x99, 0x99)};

    private final DataLayer mDataLayer;
    private final WrongQuestionStatParam mStatParam;
    private final ReasonAnalysisContract.View mView;

    public ReasonAnalysisPresenter(DataLayer dataLayer, WrongQuestionStatParam statParam, ReasonAnalysisContract.View view) {
        mDataLayer = dataLayer;
        mStatParam = statParam;
        mView = view;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        // Question types are comma-joined or sent as null; join merges wrong reasons and question
        // tags into one comma list.
        mDataLayer.getWqGatewayService().getApi().getTagStats("wrong_reason", mStatParam.getUserId(), null,
                mStatParam.getMastered(), mStatParam.getMarkKey(),
                mStatParam.getQuestionTypes() == null ? null : TextUtils.join(",", mStatParam.getQuestionTypes()),
                join(mStatParam.getWrongReasons(), mStatParam.getQuestionTags()))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<List<TagStat>>() {
                    @Override
                    public void call(List<TagStat> tagStats) {
                        // A detached fragment drops the result and leaves the loading indicator as
                        // it is.
                        if (!mView.isAddedFragment()) {
                            return;
                        }
                        showReasons(tagStats);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable);
                        }
                    }
                });
    }

    private void showReasons(List<TagStat> tagStats) {
        List<PieData> pieDatas = new ArrayList<>();
        int total = 0;
        TagStat most = null;
        for (TagStat tagStat : tagStats == null ? new ArrayList<TagStat>() : tagStats) {
            // Zero or negative counts get no slice and use no color index, so colors stay
            // consecutive over the slices shown.
            if (tagStat.getCount() <= 0) {
                continue;
            }
            pieDatas.add(new PieData(tagStat.getTagName(), tagStat.getCount(), COLORS[pieDatas.size() % COLORS.length]));
            total += tagStat.getCount();
            // Strict greater-than keeps the first of tied counts; counts 4 and 4 pick the first
            // reason.
            if (most == null || tagStat.getCount() > most.getCount()) {
                most = tagStat;
            }
        }
        if (most == null) {
            mView.setLoadingIndicator(false);
            mView.setEmptyViewVisible(true);
            return;
        }
        mView.setLoadingIndicator(false);
        mView.showReasonPieChart(pieDatas);
        // Rounded to a whole percent. Counts 3, 5 and 2 give total 10 and most 5, so 100 × 5 / 10
        // = 50 shows as 50%. A count of 1 out of 3 gives 33.3, shown as 33%.
        mView.showHint(Math.round(100f * most.getCount() / total) + "%", most.getTagName());
    }

    /**
     * Concatenates the non-null lists in order and comma-joins the string forms of their elements.
     * [a] and null give "a"; two null or empty lists give null, not an empty string.
     */
    private static String join(List<?>... lists) {
        List<Object> all = new ArrayList<>();
        for (List<?> list : lists) {
            if (list != null) {
                all.addAll(list);
            }
        }
        return all.isEmpty() ? null : TextUtils.join(",", all);
    }
}

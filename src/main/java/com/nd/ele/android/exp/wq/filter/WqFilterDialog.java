/*
 * Shows a full-screen filter dialog whose mastered and key boxes start from the passed values.
 * When show_filter is set, the question type and wrong reason lists are fetched and drawn as check
 * boxes, with earlier choices ticked. Confirm posts a FilterConditions event built from the boxes
 * and the unchanged time range, then dismisses the dialog. Each tag group goes out through its
 * built boxes or, when none were built, as the list that came in.
 */
package com.nd.ele.android.exp.wq.filter;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.FilterConditions;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 错题筛选：已掌握、重点关注，及（显示时）题型与错因；确定后以 ele_exp_wq_event_refresh_filter_condition 交回列表
 */
public class WqFilterDialog extends BaseCoreDialogFragment {

    public static final String TAG = "WqFilterDialog";

    /**
     * These keys match the ones newInstance writes into the arguments.
     */
    @Restore("mastered")
    private Boolean mMastered;
    @Restore("mark_key")
    private Boolean mMarkKey;
    @Restore("question_types")
    private ArrayList<TagStat> mQuestionTypeTags;
    @Restore("wrong_reasons")
    private ArrayList<TagStat> mWrongReasonTags;
    @Restore("start_time")
    private String mStartTime;
    @Restore("end_time")
    private String mEndTime;
    @Restore("user_id")
    private String mUserId;
    @Restore("show_filter")
    private boolean mShowFilter;

    /**
     * One box per fetched tag, each tagged with its TagStat. The lists stay empty when the filter
     * is hidden or a fetch fails or returns nothing.
     */
    private final List<CheckBox> mQuestionTypeBoxes = new ArrayList<>();
    private final List<CheckBox> mWrongReasonBoxes = new ArrayList<>();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static WqFilterDialog newInstance(Boolean mastered, Boolean markKey, ArrayList<TagStat> questionTypeTags,
                                             ArrayList<TagStat> wrongReasonTags, String component, String startTime,
                                             String endTime, String userId, boolean showFilter) {
        return FragmentBuilder.create(new WqFilterDialog())
                .putSerializable("mastered", mastered)
                .putSerializable("mark_key", markKey)
                .putSerializable("question_types", questionTypeTags)
                .putSerializable("wrong_reasons", wrongReasonTags)
                .putString("start_time", startTime)
                .putString("end_time", endTime)
                .putString("user_id", userId)
                .putBoolean("show_filter", showFilter)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_filter;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final CheckBox cbMastered = findView(R.id.cb_mastered);
        final CheckBox cbMarkKey = findView(R.id.cb_mark_key);
        // A null value counts as unchecked.
        cbMastered.setChecked(Boolean.TRUE.equals(mMastered));
        cbMarkKey.setChecked(Boolean.TRUE.equals(mMarkKey));
        // The two groups load independently, so one can fail while the other shows.
        if (mShowFilter) {
            loadTags("question_type", (LinearLayout) findView(R.id.ll_question_types), mQuestionTypeTags, mQuestionTypeBoxes);
            loadTags("wrong_reason", (LinearLayout) findView(R.id.ll_wrong_reasons), mWrongReasonTags, mWrongReasonBoxes);
        }
        findView(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mastered is sent as true or false, while key becomes TRUE or null, so an
                // unchecked key box sets no key condition. For tags, an empty box list with a
                // non-null incoming list sends that list back, so hidden or unloaded groups keep
                // the earlier choice. Otherwise only ticked tags go out, possibly as an empty
                // list.
                EventBus.postEvent("ele_exp_wq_event_refresh_filter_condition", new FilterConditions(cbMastered.isChecked(),
                        cbMarkKey.isChecked() ? Boolean.TRUE : null,
                        mQuestionTypeBoxes.isEmpty() && mQuestionTypeTags != null ? mQuestionTypeTags : checked(mQuestionTypeBoxes),
                        mWrongReasonBoxes.isEmpty() && mWrongReasonTags != null ? mWrongReasonTags : checked(mWrongReasonBoxes),
                        mStartTime, mEndTime));
                dismiss();
            }
        });
    }

    /**
     * 列出该类标签，之前选了的勾上
     */
    private void loadTags(String tagType, final LinearLayout container, final List<TagStat> selected, final List<CheckBox> boxes) {
        // Fetches tag stats of the given type for the user, with null for the remaining arguments;
        // boxes are appended in the order returned.
        mSubscriptions.add(DataLayer.getInstance().getWqGatewayService().getApi().getTagStats(tagType, mUserId, null, null, null, null, null)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<List<TagStat>>() {
                    @Override
                    public void call(List<TagStat> tagStats) {
                        for (TagStat tagStat : tagStats) {
                            CheckBox box = new CheckBox(container.getContext());
                            box.setText(tagStat.getTagName());
                            box.setTag(tagStat);
                            // Ticked when an earlier choice has the same type and value.
                            box.setChecked(contains(selected, tagStat));
                            boxes.add(box);
                            container.addView(box);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed fetch leaves this group without boxes, so confirm falls back to
                        // the incoming list.
                        showMessage(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        // Cancels the tag fetches so a late response cannot add boxes to a view that is gone.
        mSubscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Matches on tag type and value together, not identity; a null list matches nothing.
     */
    private static boolean contains(List<TagStat> tagStats, TagStat tagStat) {
        if (tagStats != null) {
            for (TagStat t : tagStats) {
                if (t.getTagType().equals(tagStat.getTagType()) && t.getTagValue().equals(tagStat.getTagValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the TagStat of each ticked box in box order; with none ticked it returns an empty
     * list, not null.
     */
    private static ArrayList<TagStat> checked(List<CheckBox> boxes) {
        ArrayList<TagStat> tagStats = new ArrayList<>();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                tagStats.add((TagStat) box.getTag());
            }
        }
        return tagStats;
    }
}

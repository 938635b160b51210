/*
 * Full-screen dialog for editing a wrong question's reasons. afterCreate loads the user's reason
 * tags and adds one check box per tag, checked when its id matches an entry of the selected list
 * from the arguments, and the confirm button calls save(). save() collects the checked tags in
 * display order, fetches the wrong question, replaces its tags and sends the update. On success it
 * posts a sticky event with the question id and the new list, asks the reasons cache to refresh,
 * and dismisses.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.manager.WrongReasonsCacheManager;
import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.data.model.wq.WqReasonProperty;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 选错因：列出用户的错因，已选的勾上；确定后存到错题，以 ele_exp_wq_event_refresh_wrong_reasons（粘性）通知详情
 */
public class SelectReasonDialogFragment extends BaseCoreDialogFragment {

    public static final String TAG = "SelectReasonDialogFragment";

    /**
     * Read from the argument keys written in showDialog, so these key strings and those in
     * showDialog must stay identical.
     */
    @Restore("wrong_question_id")
    private String mWrongQuestionId;
    @Restore("selected")
    private ArrayList<UserTag> mSelected;

    /**
     * Boxes in the order they were added; each carries its UserTag as view tag, which save() casts
     * back.
     */
    private final List<CheckBox> mBoxes = new ArrayList<>();

    /**
     * Kept so onDestroyView can cancel the reasons load before the callback adds boxes to a
     * container that no longer exists.
     */
    private Subscription mReasonsSubscription;

    public static void showDialog(FragmentManager fm, final String wrongQuestionId, final List<UserTag> selected,
                                  Observable<String> wrongQuestionIdObservable) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return FragmentBuilder.create(new SelectReasonDialogFragment())
                        .putString("wrong_question_id", wrongQuestionId)
                        .putSerializable("selected", (Serializable) new ArrayList<>(selected))
                        .build();
            }
        }, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the frameless
        // full-screen style to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_wq_dialog_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final LinearLayout container = findView(R.id.ll_items);
        mReasonsSubscription = DataLayer.getInstance().getWqGatewayService().getApi().getWrongReasons(null)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<List<UserTag>>() {
                    @Override
                    public void call(List<UserTag> reasons) {
                        for (UserTag reason : reasons) {
                            CheckBox box = new CheckBox(container.getContext());
                            box.setText(reason.getValue());
                            box.setTag(reason);
                            box.setChecked(isSelected(reason));
                            mBoxes.add(box);
                            container.addView(box);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the message is shown; the container stays empty and no
                        // boxes exist for save() to read.
                        showMessage(throwable.getMessage());
                    }
                });
        View confirm = findView(R.id.btn_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mReasonsSubscription != null) {
            mReasonsSubscription.unsubscribe();
            // Cleared after unsubscribing, so a later call skips the block.
            mReasonsSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Matches by user tag id, not object identity, scanning all of mSelected for each reason;
     * selected entries with a null id never match, and mSelected must not be null.
     */
    private boolean isSelected(UserTag reason) {
        for (UserTag selected : mSelected) {
            if (selected.getUserTagId() != null && selected.getUserTagId().equals(reason.getUserTagId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only boxes that are checked when confirm is pressed are saved; an unchecked box for a
     * previously selected reason removes that reason.
     */
    private void save() {
        final List<UserTag> reasons = new ArrayList<>();
        for (CheckBox box : mBoxes) {
            if (box.isChecked()) {
                reasons.add((UserTag) box.getTag());
            }
        }
        final DataLayer.WqGatewayApi api = DataLayer.getInstance().getWqGatewayService().getApi();
        // The current wrong question is read first, so the update sends the whole object with only
        // its tags replaced.
        api.getWrongQuestion(mWrongQuestionId)
                .flatMap(new Func1<WrongQuestion, Observable<WrongQuestion>>() {
                    @Override
                    public Observable<WrongQuestion> call(WrongQuestion wrongQuestion) {
                        wrongQuestion.setUserTags(reasons);
                        return api.updateWrongQuestion(mWrongQuestionId, wrongQuestion);
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(new Action1<WrongQuestion>() {
                    @Override
                    public void call(WrongQuestion wrongQuestion) {
                        // Posted sticky so a subscriber that registers after this point still
                        // receives the latest reasons.
                        EventBus.postEventSticky("ele_exp_wq_event_refresh_wrong_reasons",
                                new WqReasonProperty(mWrongQuestionId, reasons));
                        WrongReasonsCacheManager.getInstance().notifyRefresh(null, null);
                        // Dismisses only on success; on failure the dialog stays open with the
                        // message, and confirm can be pressed again.
                        dismiss();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}

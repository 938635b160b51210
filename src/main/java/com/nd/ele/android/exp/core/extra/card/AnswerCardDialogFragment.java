/*
 * Shows the answer card as a full-screen, frameless dialog that hosts an AnswerCardFragment in its
 * container. showDialog packs its arguments into the fragment bundle under the same keys the
 * @Restore fields use, so the flags are read back into the fields. afterCreate needs the shared
 * ProblemContext from ExpCacheManager; without it the dialog dismisses itself before any view is
 * set up. The dialog closes on the header's left view, or when the close event arrives, which
 * AnswerCardFragment posts after a grid cell is tapped.
 */
package com.nd.ele.android.exp.core.extra.card;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.exp.common.utils.ExamPlayerViewUtil;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.core.ai.AIManager;
import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * 答题卡弹框
 */
public class AnswerCardDialogFragment extends BaseCoreDialogFragment {

    /**
     * Passed to safeShowDialogFragment as the fragment tag for this dialog.
     */
    private static final String TAG = "AnswerCardDialogFragment";

    private static final String DISMISS_SUBMIT_PAPER_BTN = "dismiss_submit_paper_btn";
    private static final String SHOW_ANIM = "show_anim";
    private static final String PAGING_ENABLED = "paging_enabled";

    private ExpComSkinHeader mShHeader;
    private ProblemContext mProblemContext;

    /**
     * The literal key here must match the putInt key in showDialog.
     */
    @Restore("quiz_current_position")
    private int mCurrentPosition;
    @Restore(SHOW_ANIM)
    private boolean mShowAnim;
    @Restore(DISMISS_SUBMIT_PAPER_BTN)
    private boolean mDismissSubmitPaperBtn;
    @Restore(PAGING_ENABLED)
    private boolean mPagingEnabled;

    /**
     * 答题卡弹框（带动画）
     *
     * @param currentPosition    当前位置
     * @param showSubmitPaperBtn 为 true 时隐藏交卷按钮
     * @param pagingEnabled      是否启用分页
     */
    public static void showDialog(final FragmentManager fm, final int currentPosition, boolean showSubmitPaperBtn, boolean pagingEnabled) {
        // Always animates; the caller's flag is passed on as dismissSubmitPaperBtn.
        showDialog(fm, currentPosition, true, showSubmitPaperBtn, pagingEnabled);
    }

    /**
     * 答题卡弹框
     *
     * @param currentPosition       当前位置
     * @param showAnim              是否显示动画
     * @param dismissSubmitPaperBtn 是否隐藏交卷按钮
     * @param pagingEnabled         是否启用分页
     */
    public static void showDialog(final FragmentManager fm, final int currentPosition, final boolean showAnim, final boolean dismissSubmitPaperBtn, final boolean pagingEnabled) {
        // The builder creates the fragment only when safeShowDialogFragment calls build, and the
        // fragment is shown under TAG.
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return (DialogFragment) FragmentBuilder.create(new AnswerCardDialogFragment())
                        .putInt("quiz_current_position", currentPosition)
                        .putBoolean(SHOW_ANIM, showAnim)
                        .putBoolean(DISMISS_SUBMIT_PAPER_BTN, dismissSubmitPaperBtn)
                        .putBoolean(PAGING_ENABLED, pagingEnabled)
                        .build();
            }
        }, TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_dialog_answer_card;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The header title and the hosted fragment both read this context, so a missing context
        // ends the dialog here instead of failing later.
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        if (mProblemContext == null) {
            dismiss();
            return;
        }

        // initView must run before setupFragment so the header is set up before the child fragment
        // is added.
        initView();
        setupFragment();
        ExamPlayerAnalyticsUtil.viewScantronView(ExpCacheManager.getInstance().getUserPaperAnswerId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the no-frame full-screen style takes
        // effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EleExpComFullDialog);
    }

    @Override
    protected int getAnimStyle() {
        // mShowAnim comes from the bundle; false picks the no-animation style.
        return mShowAnim ? R.style.EleExpComRight : R.style.EleExpComNoAnim;
    }

    private void initView() {
        mShHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mShHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Chooses the title by problem type in the same way AnswerCardFragment.initTabData chooses
        // its tab: types 17 to 20 use the "all" tab string, type 16 the error tab string, and any
        // other type the answer card title.
        if (mProblemContext.getProblemType() == 17 || mProblemContext.getProblemType() == 18
                || mProblemContext.getProblemType() == 19 || mProblemContext.getProblemType() == 20) {
            mShHeader.setCenterText(R.string.ele_exp_core_card_tab_all);
        } else if (mProblemContext.getProblemType() == 16)
            mShHeader.setCenterText(R.string.ele_exp_core_card_tab_error);
        else {
            mShHeader.setCenterText(getString(R.string.ele_exp_core_answer_card));
        }
    }

    private void setupFragment() {
        // Forwards the restored position and flags unchanged to the child fragment.
        Fragment fragment = AnswerCardFragment.newInstance(mCurrentPosition, mDismissSubmitPaperBtn, mPagingEnabled);
        ExamPlayerViewUtil.addFragment(getChildFragmentManager(), fragment, R.id.fl_container);
    }

    /**
     * AnswerCardFragment.handleItemClick posts this event right after posting the position change,
     * which closes the dialog after a cell is chosen.
     */
    @ReceiveEvents(name = "ele.exp.core.CLOSE_ANSWER_CARD_DIALOG")
    private void close() {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts AI event 1 on every resume; AnswerCardFragment posts the same event when it
        // becomes visible.
        AIManager.getInstance().postEvent(1);
    }

}

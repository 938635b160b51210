/*
 * Runs the normal answering screen: a header with a timer, a submit button and a mark control,
 * over pages of question bodies. When a note component is configured, marking moves from the
 * single mTvMark button into a "more" popup menu that can also hold a note entry. The mark state
 * of each question is read from the user's answer whenever the title is shown or the page changes.
 * Toggling it updates the UI first and then the presenter. Submit comes from the button or the
 * SUBMIT_PAPER event, time-out from EXAM_TIME_OUT, and a conflict between local and remote answers
 * is settled through a confirm dialog whose choice goes back to the presenter.
 */
package com.nd.ele.android.measure.problem.qti.vp.container.response;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.measure.problem.base.BasePbmFragment;
import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiPaperManager;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyBrushFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyInteractionFragment;
import com.nd.ele.android.measure.problem.qti.vp.body.response.ResponseBodyNormalFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.base.BaseContainerFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.exit.ExitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.measure.problem.qti.vp.container.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.measure.problem.utils.ComponentUtil;
import com.nd.hy.android.e.exam.center.main.utils.DataAnalysisUtil;
import com.nd.ele.android.measure.problem.utils.FragmentUtils;
import com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuItem;
import com.nd.ele.android.measure.problem.view.widget.ppw.EleHeaderMenuPopWindows;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.extras.view.dialog.OnConfirmClickListener;
import com.nd.hy.android.problem.extras.view.dialog.ProblemConfirmDialog;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题容器Fragment
 */
public class ResponseContainerFragment extends BaseContainerFragment implements AdapterView.OnItemClickListener{

    private TextView mTvTimer;
    private TextView mTvSubmit;
    private TextView mTvMark;
    private TextView mTvMore;
    private RelativeLayout mRlTitle;
    private EleHeaderMenuPopWindows mMenuSpinner;
    /**
     * Set in onCreate and read afterwards. When true, the mark state lives in the popup entry
     * addressed by 0; when false, it lives in mTvMark's selected flag.
     */
    private boolean mNoteEnabled = false;

    public ResponseContainerFragment(){}

    public static ResponseContainerFragment newInstance(MeasureProblemConfig config) {
        return FragmentBuilder.create(new ResponseContainerFragment())
                .putSerializable("MEASURE_PROBLEM_CONFIG", config)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: null or "" leaves notes off, and any non-empty value turns them on. The popup
        // adds a note entry only if ComponentUtil.isNoteComponentExist() also holds, so with notes
        // on but no component present, the popup holds just the mark entry.
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        if (TextUtils.isEmpty(noteBizCmp)) {
            mNoteEnabled = false;
        } else {
            mNoteEnabled = true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_fragment_response_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // initMenuSpinner checks mMenuSpinner for null, so it only fills the popup if initView has
        // already created it.
        initMenuSpinner();

        initPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        mTvTimer = (TextView) findView(R.id.tv_timer);
        mTvSubmit = (TextView) findView(R.id.tv_submit);
        mTvMark = (TextView) findView(R.id.tv_mark);
        mTvMore = (TextView) findView(R.id.tv_more);
        mRlTitle = (RelativeLayout) findView(R.id.rl_title);
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The double-tap guard keeps one tap from opening two submit dialogs; the mark
                // button below uses the view-id form of the same guard.
                if (!FastClickUtil.isFastDoubleClick()) {
                    showManualSubmitDialog();
                }
            }
        });

        mTvMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastDoubleClick(v.getId())) {
                    handleMarkClick();
                }
            }
        });

        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuSpinner != null && mRlTitle != null) {
                    // The window is dimmed to alpha 0.5 while the popup is open; the dismiss
                    // listener below sets it back to 1, whichever way the popup closes.
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(lp);
                    mMenuSpinner.showPopupWindow(mRlTitle);
                }
            }
        });
        if (mMenuSpinner != null) {
            mMenuSpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        }
    }

    private void initMenuSpinner() {
        List<EleHeaderMenuItem> ePiList = new ArrayList<>();
        // Item types are 0 for mark and 1 for note, and onItemClick switches on these types. The
        // mark entry is added first, and its state is read and written with 0 through
        // getSelectStatu and setSelectStatu.
        ePiList.add(new EleHeaderMenuItem(R.drawable.hyee_ic_mark_selector_gray, getString(R.string.hyee_mark), 0));
        String noteBizCmp = mMeasureProblemConfig.getNoteBizCmp();
        if (!TextUtils.isEmpty(noteBizCmp) && ComponentUtil.isNoteComponentExist()) {
            ePiList.add(new EleHeaderMenuItem(R.drawable.hyee_ic_note, getString(R.string.hyee_note), 1));
        }
        if (mMenuSpinner != null) {
            // This fragment is passed as the item click listener, so choices arrive in
            // onItemClick.
            mMenuSpinner.initCompPop(ePiList, this, 0);
        }
    }

    @Override
    protected void onBackPressed() {
        // The builder is called only when the dialog is actually shown, and the dialog is tagged
        // "ExitDialogFragment".
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils
                .IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return ExitDialogFragment.newInstance(mProblemContext, mMeasureProblemConfig);
            }
        }, "ExitDialogFragment");
    }

    @Override
    public void showTitleBar(int position) {
        super.showTitleBar(position);

        // Submit is always shown. Exactly one of the more menu and the standalone mark button is
        // visible, depending on mNoteEnabled.
        mTvSubmit.setVisibility(View.VISIBLE);
        if (mNoteEnabled) {
            mTvMore.setVisibility(View.VISIBLE);
            mTvMark.setVisibility(View.GONE);
        } else {
            mTvMore.setVisibility(View.GONE);
            mTvMark.setVisibility(View.VISIBLE);
        }
        updateQuizMark(position);
        isShowGuideDialog(position);
    }

    @Override
    public void setTimerVisible(boolean visible) {
        mTvTimer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTimerValue(long timeSeconds, String formatTime) {
        mTvTimer.setText(formatTime);
    }

    @Override
    protected BasePbmFragment getBodyFragment(int position, MeasureProblemConfig config) {
        BasePbmFragment fragment = null;

        // The order of checks matters: courseware comes first, even for BRUSH configs; then BRUSH
        // picks the brush body, and everything else gets the normal body.
        int realPosition = position;
        if (QtiPaperManager.isCourseWareObject(realPosition)) {
            fragment = ResponseBodyInteractionFragment.newInstance(mProblemContext,
                    mMeasureProblemConfig, realPosition);
        } else if (config.getMeasureResponseType() == MeasureResponseType.BRUSH) {
            fragment = ResponseBodyBrushFragment.newInstance(mProblemContext, config, realPosition);
        } else {
            fragment = ResponseBodyNormalFragment.newInstance(mProblemContext, config, realPosition);
        }

        return fragment;
    }

    @ReceiveEvents(name = "ele.measure.problem.EXAM_TIME_OUT")
    @Override
    public void showAutoSubmitDialog() {
        // This guards against the time-out event arriving while the fragment is detached.
        if (!isAdded()) {
            return;
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();

        // No visibility check is made here; it is the manual submit path that steps aside when
        // this dialog is already open.
        AutoSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
    }

    @Override
    protected void onQuizPositionChange(int position) {
        super.onQuizPositionChange(position);
        // Each page change refreshes the mark control for the new question, as showTitleBar does.
        updateQuizMark(position);
        isShowGuideDialog(position);
    }

    @Override
    public void showAnswerConflictDialog() {
        DialogUtils.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new DialogUtils
                .IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                // Confirm keeps the remote answers and cancel keeps the local ones; onClick passes
                // that choice to the presenter as sure.
                ProblemConfirmDialog confirmDialog = ProblemConfirmDialog.newInstance(true, true);
                confirmDialog.setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onClick(boolean sure) {
                        mPresenter.onHandleAnswerConflict(sure);
                    }

                    @Override
                    public boolean onBack() {
                        super.onBack();

                        return true;
                    }
                });
                confirmDialog.setTitle(getActivity().getString(R.string.hyee_tip));
                confirmDialog.setContent(getActivity().getString(R.string.hyee_answer_conflict));
                confirmDialog.setSureStr(getActivity().getString(R.string.hyee_answer_remote));
                confirmDialog.setCancelStr(getActivity().getString(R.string.hyee_answer_local));
                return confirmDialog;
            }
        }, "showAnswerConflictDialog");
    }

    private void initPresenter() {
        mPresenter = new ResponseContainerPresenter(this, mMeasureProblemConfig);
        mPresenter.start();
    }

    private void updateQuizMark(int position) {
        // The mark is stored as a serial expand on the answer under "USER_ANSWER_MARK". A missing
        // answer gives false, and a missing value casts to null, which both branches below treat
        // as false.
        Answer answer = mProblemContext.getUserAnswer(position);
        Boolean isMark = false;
        if (answer != null) {
            Object obj = answer.getSerialExpand("USER_ANSWER_MARK");
            isMark = (Boolean) obj;
        }
        if (mNoteEnabled) {
            mMenuSpinner.setSelectStatu(0, isMark == null ? false : isMark);
        } else {
            mTvMark.setSelected(isMark != null ? isMark : false);
        }
    }

    protected void handleMarkClick() {
        // The control is flipped first and its new value sent to the presenter. Example: an
        // unselected mark becomes selected, and handleMarkClick(true) is called.
        if(!FastClickUtil.isFastDoubleClick()){
            if (mNoteEnabled) {
                boolean isMark = mMenuSpinner.getSelectStatu(0);
                mMenuSpinner.setSelectStatu(0, !isMark);
                mPresenter.handleMarkClick(!isMark);
            } else {
                boolean isSelected = mTvMark.isSelected();
                mTvMark.setSelected(!isSelected);
                mPresenter.handleMarkClick(!isSelected);
            }
            // The analytics event is sent only when the module type is an exam.
            if (MeasureModuleType.isExam(mMeasureProblemConfig.getMeasureModuleType())) {
                DataAnalysisUtil.onAnalyticsEvent(this.getActivity(), "ele2_exam_flag");
            }
        }
    }


    private void handleNoteClick() {
        // Note handling runs only when mPresenter is a ResponseContainerPresenter, the type that
        // initPresenter creates.
        if (mPresenter instanceof  ResponseContainerPresenter) {
            ((ResponseContainerPresenter) mPresenter).handleNoteClick(this.getActivity());
        }
    }

    private void isShowGuideDialog(int position) {
        // 只读取习题，指引弹窗当前不显示
        mProblemContext.getQuiz(position);
    }

    /**
     * This is reached both from the submit button and from the SUBMIT_PAPER event. It does nothing
     * while the auto-submit dialog is visible, so the time-out flow is not covered by a second
     * submit dialog.
     */
    @ReceiveEvents(name = "ele.measure.problem.SUBMIT_PAPER")
    private void showManualSubmitDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            Ln.e("AutoSubmitDialogFragment is visible" );
            return;
        }

        ManualSubmitDialogFragment.show(fm, mProblemContext, mMeasureProblemConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing the popup also fires its dismiss listener, which restores the window alpha.
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }
        List<EleHeaderMenuItem> menuItems = mMenuSpinner.getDataList();
        if (menuItems != null) {
            EleHeaderMenuItem menuItem = menuItems.get(position);
            // The action follows the item's type code rather than its position, so the order of
            // entries in the list does not change which handler runs.
            switch (menuItem.getType()) {
                case 1:
                    handleNoteClick();
                    break;
                case 0:
                    if (!FastClickUtil.isFastDoubleClick(view.getId())) {
                        handleMarkClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

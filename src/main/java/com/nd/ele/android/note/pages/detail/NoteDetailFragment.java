/*
 * Shows one note for adding, editing one's own, or viewing someone else's, and turns taps into
 * calls on NoteDetailPresenter, whose outcomes come back through the NoteDetailContract.View
 * callbacks. Restored arguments fill a NoteItemViewModel that the data binding and the presenter
 * share, and its isAddNote/isMyNote flags pick which header buttons, edit controls and analytics
 * events appear. A save goes through optional text censoring, then an add or update request, then
 * a re-fetch of the note with doFinish set, so the fetch callback knows to close the screen. Each
 * successful action records an Operation, and its note id decides whether doFinish hands the note
 * back as a JSON result.
 */
package com.nd.ele.android.note.pages.detail;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.ele.android.note.base.BaseFragment;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NoteItemViewModel;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.Operation;
import com.nd.ele.android.note.pages.config.ConfigCenterHelper;
import com.nd.ele.android.note.usecase.censor.GlobalCensorDelegate;
import com.nd.hy.elearnig.certificate.sdk.utils.AccessibilityUtils;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CloudAltasUtils;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.MaxToastInputFilter;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.ele.android.note.view.CommonConfirmDlg;
import com.nd.ele.android.note.view.NoteSimpleHeader;
import com.nd.ele.android.note.view.stateview.NoteStateView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.sdk.DefaultCensorDialogBuilder;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.ele.indicator.utils.DensityUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * 笔记详情fragment
 */
public class NoteDetailFragment extends BaseFragment implements NoteDetailContract.View,
        ConfigCenterHelper.Callback {

    /**
     * Caps the editor through MaxToastInputFilter and is the denominator of the counter text, so
     * 12 typed characters show "12/400".
     */
    private static final int MAXLENGTH = 400;

    /**
     * Read from the "notevo" argument written by newInstance; afterCreate hands it to the view
     * model, getTriggerEventName reads its biz view, and its id seeds each new Operation, so it
     * must be non-null before any successful action.
     */
    @Restore("notevo")
    private NoteVo mNoteVo;      /* 仅用于业务测点的显示信息,操作用唯一标识*/
    /**
     * Copied into both the create and the update payload.
     */
    @Restore("biz_url")
    private String mBizUrl;
    /**
     * Given to the view model in afterCreate and copied into the create payload.
     */
    @Restore("context_id")
    private String mContextId;
    /**
     * Passed through untouched to the biz view and edit result events in CommonUtil.
     */
    @Restore("other_data")
    private String mOtherData;
    /**
     * Used only for triggerNoteEditResultEvent after a save or delete; the biz view event name is
     * built separately by getTriggerEventName.
     */
    @Restore("trigger_event_name")
    private String mTriggerEventName;  // 事件触发上报名字
    /**
     * When true and the fetch returns no note, showFetchDetailResult shows a failure toast and
     * finishes; it is cleared once a fetched note arrives.
     */
    @Restore("only_contains_note_id")
    private boolean mOnlyNoteId;
    /**
     * Can be overwritten by onNoteViableAndUserNoteLimit; while true, an update always sends
     * open=false whatever the checkbox shows.
     */
    @Restore("is_user_note_limit")
    private boolean isUserNoteLimit;
    /**
     * Only for this entry does afterCreate ask the config center, with this fragment as the
     * callback.
     */
    @Restore("is_from_outside")
    private boolean isFromOutside;
    /**
     * When true, doFinish and the save-success path put a "note_vo" extra and RESULT_OK on the
     * activity before finishing it.
     */
    @Restore("is_for_result")
    private boolean isForResult;
    /**
     * 是否只显示targetName,不显示业务测点
     */
    @Restore("is_inner_show_target_name")
    private boolean isInnerShowTargetName;

    /**
     * Its text is the content sent in both payloads and the value compared with mNoteOrgContent.
     */
    private CensorTextEditor mEtNote;
    private LinearLayout mLLExcerpt;
    private TextView mTvNoteLength;
    private TextView mTvPraiseForEdit;
    private TextView mTvPraise;
    private TextView mTvNoteContent;
    private ScrollView mSvContent;
    private AppCompatCheckBox mCbNoteOpen;
    private NoteSimpleHeader mHeader;
    private ImageView mUserAvatarIv;
    private TextView mTvTargetName;
    /**
     * Shared with the binding and the presenter; the presenter and the result callbacks mutate it,
     * and notifyPropertyChanged pushes those changes to the layout.
     */
    private NoteItemViewModel mViewModel = new NoteItemViewModel();
    private EleNoteFragmentNoteDetailBinding mBinding;
    private NoteDetailPresenter mPresenter;
    private LinearLayout mLLPraise;
    /**
     * Set in showAddOrUpdateResult just before the re-fetch; with it true, a null fetch result
     * does not show the failure toast but falls into the success path and still finishes.
     */
    private boolean doFinish = false;//标记保存成功后重新拉取笔记时是否结束页面
    /**
     * Compared with the editor text by checkChanged and onBackKey; refreshed from the fetched note
     * whenever the screen stays open after a fetch.
     */
    private String mNoteOrgContent = "";//原始笔记内容
    private NoteStateView mNoteStateView; //网络状态、空态等状态展示
    /**
     * Set for new notes and after each successful fetch; handlerUserNoteLimit pushes the limit
     * into the view model only once it is set.
     */
    private boolean isRerenderCbNoteOpen;
    /**
     * Starts true; once the presenter reports the note unavailable, showFetchDetailResult and
     * setViewStatusCompleted return early so the empty-state view stays on screen.
     */
    private boolean isNoteViable = true;
    private View mBizView;
    /**
     * The last successful action on this note, or null; the *Operation helpers below set it and
     * doFinish reads its note id.
     */
    private Operation mOperation;

    public NoteDetailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NoteDetailFragment newInstance(NoteVo noteVo,
                                                 String bizUrl,
                                                 String contextId,
                                                 String otherData,
                                                 String triggerEventName,
                                                 boolean onlyNoteId,
                                                 boolean isUserNoteLimit,
                                                 boolean isFromOutside,
                                                 boolean isForResult,
                                                 boolean isInnerShowTargetName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("notevo", noteVo);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("context_id", contextId);
        bundle.putString("other_data", otherData);
        bundle.putString("trigger_event_name", triggerEventName);
        bundle.putBoolean("only_contains_note_id", onlyNoteId);
        bundle.putBoolean("is_user_note_limit", isUserNoteLimit);
        bundle.putBoolean("is_from_outside", isFromOutside);
        bundle.putBoolean("is_for_result", isForResult);
        bundle.putBoolean("is_inner_show_target_name", isInnerShowTargetName);
        NoteDetailFragment fragment = new NoteDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated through data binding so afterCreate can attach the view model and presenter to
        // it; the root becomes the fragment view.
        mBinding = EleNoteFragmentNoteDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The state view is set up first so loading shows at once; the view model is then filled
        // before the presenter is built and before initViews reads content, open flag and user id
        // from it.
        initStateView();
        mNoteStateView.showLoading();

        // Only screens opened from outside request config; the reply arrives on this fragment's
        // ConfigCenterHelper.Callback.
        if (isFromOutside) {
            ConfigCenterHelper.INSTANCE().getConfig(this);
        }
        mViewModel.setContextId(mContextId);
        mViewModel.setContext(getContext());
        mViewModel.setUserNoteLimit(isUserNoteLimit);
        mViewModel.setData(mNoteVo);
        mPresenter = new NoteDetailPresenter(mViewModel, getDataLayer().getNoteService(), getDataLayer().getGateWayService(), transformSchedulers(), this);
        mBinding.setNoteItem(mViewModel);
        mBinding.setActionHandler(mPresenter);
        initViews();
        // Existing notes are fetched through presenter.start and revealed in
        // showFetchDetailResult; a new note has nothing to fetch, so the checkbox re-render flag
        // is set now for the later user-limit callback.
        if (!mViewModel.isAddNote()) {
            mPresenter.start();
        } else {
            isRerenderCbNoteOpen = true;
            CloudAltasManager.homepageAddNoteClick();
        }
        // 编辑框之外的点击,切换成不可点状态
        getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Returning false below leaves the touch unconsumed; the same handler is
                    // repeated on the scroll view's inner layout.
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
        LinearLayout llParent = (LinearLayout) findView(R.id.ll_in_scroll_view);
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
    }

    private void initStateView() {
        mNoteStateView = (NoteStateView) findView(R.id.note_state_view);
        mSvContent = (ScrollView) findView(R.id.sv_content);
        mNoteStateView.setEmptyDefaultImage(R.drawable.ele_note_icon_no_data);
        mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_no_data_now));
    }

    private String getTriggerEventName() {
        // The prefix depends on add versus edit, so adding a note whose biz view is "video" gives
        // "add_note_top_biz_view_video"; it reads mNoteVo, not the view model's current data.
        return (mViewModel.isAddNote() ? "add_note_top_biz_view_" : "edit_note_top_biz_view_") + mNoteVo.getBizView();
    }

    /**
     * init view
     */
    private void initViews() {
        mBizView = findView(R.id.rl_biz_view);
        mTvTargetName = (TextView) findView(R.id.tv_target_name);
        mHeader = (NoteSimpleHeader) findView(R.id.header);
        mEtNote = (CensorTextEditor) findView(R.id.et_note);
        mCbNoteOpen = (AppCompatCheckBox) findView(R.id.cb_note_open);
        mTvNoteLength = (TextView) findView(R.id.tv_content_length);
        mTvPraiseForEdit = (TextView) findView(R.id.tv_praise_for_edit);
        mLLExcerpt = (LinearLayout) findView(R.id.ll_excerpt);
        mLLPraise = (LinearLayout) findView(R.id.ll_praise);
        mTvPraise = (TextView) findView(R.id.tv_praise);
        mTvNoteContent = (TextView) findView(R.id.tv_note_content);
        // Lets links inside the read-only content text respond to taps.
        mTvNoteContent.setMovementMethod(LinkMovementMethod.getInstance());
        // These three views are announced to accessibility services as buttons.
        AccessibilityUtils.changeAccessibilityType(mLLExcerpt, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvPraiseForEdit, Button.class.getName());
        AccessibilityUtils.changeAccessibilityType(mTvPraise, Button.class.getName());
        mUserAvatarIv = (ImageView) findView(R.id.iv_note_avatar);
        setUserInfo();
        // Captured before setText so the first afterTextChanged compares against the same string
        // and sees no edit.
        mNoteOrgContent = mViewModel.getContent();
        mEtNote.setText(mViewModel.getContent());
        // Places the cursor after the last character.
        mEtNote.setSelection(mEtNote.getText().toString().length());
        // The checkbox is set before its listener is attached, so the initial value does not
        // trigger a button update.
        mCbNoteOpen.setChecked(mViewModel.getData().getOpen());
        mCbNoteOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only own notes react; toggling the open flag counts as a change in checkChanged
                // even when the text is unchanged.
                if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }
            }
        });

        mTvNoteContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the content while it is focusable drops focusability, which ends the
                // selection mode a long press switched on.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mTvNoteContent.isFocusable()) {
                    requestFocusable(mTvNoteContent, false);
                }
                return false;
            }
        });
        // 添加长按事件,支持长按选中事件
        mTvNoteContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false below lets the default long-press text selection run once
                // focusability is on.
                if (!mTvNoteContent.isFocusable()) {
                    requestFocusable(mTvNoteContent, true);
                }
                return false;
            }
        });
        mTvPraiseForEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only when needLogin returns false; the button stays disabled until
                // showPraiseResult or showCancelPraiseResult re-enables it, so a second tap cannot
                // send a duplicate request.
                if (!CommonUtil.needLogin(getContext())) {
                    mTvPraiseForEdit.setEnabled(false);
                    if (mViewModel.isMyNote()) {
                        // For own notes the typed text is copied into the view model first, so it
                        // is held there when the praise result updates the model.
                        mViewModel.setContent(mEtNote.getText().toString());
                    }
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });
        mLLPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.needLogin(getContext())) {
                    mLLPraise.setEnabled(false);
                    mPresenter.doOrCancelPraise(mViewModel);
                }
            }
        });

        mLLExcerpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only for a note not yet excerpted; both excerpt and praise are disabled
                // until showExcerptResult re-enables them.
                if (!CommonUtil.needLogin(getContext()) && !mViewModel.getData().getiExcerpted()) {
                    mLLExcerpt.setEnabled(false);
                    mLLPraise.setEnabled(false);
                    mPresenter.doNoteExcerpt(mViewModel);
                }
            }
        });

        mHeader.getCenterView().setText(R.string.ele_note_header_title);
        mHeader.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event depends on mode: cancel-save for a new note, edit-return for
                // an own note, none otherwise; the keyboard is hidden before onBackKey may show a
                // dialog.
                if (mViewModel.isAddNote()) {
                    BuryPointUtils.cancelSaveNote(getContext());
                } else if (mViewModel.isMyNote()) {
                    CloudAltasManager.noteEditReturnClick();
                }
                AndroidUtil.hideIME(getActivity(), true);
                onBackKey();
            }
        });

        // initHeader enables the delete button for own notes, so it is disabled again right after;
        // setViewStatusCompleted later rebuilds the header and enables it.
        initHeader();
        mHeader.getRightInsideView().setEnabled(false);

        // MaxToastInputFilter holds input to MAXLENGTH characters.
        mEtNote.setFilters(new InputFilter[]{new MaxToastInputFilter(getContext(), MAXLENGTH)});
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter, for example "5/400" after five characters.
                mTvNoteLength.setText(getWordsLengthHint());
                if (!mViewModel.isMyNote()) {
                    setRightViewEnabledForce(true);
                } else if (mViewModel.isMyNote()) {
                    autoSetRightViewEnabledStatus();
                }

                // This check runs last, so whether the text is empty sets the final enabled state
                // and icon of the save button.
                if (TextUtils.isEmpty(s.toString())) {
                    setRightViewEnabledForce(false);
                } else {
                    setRightViewEnabledForce(true);
                }
            }
        });
        mTvNoteLength.setText(getWordsLengthHint());
        // Editing stays off until setViewStatusCompleted enables it for own notes.
        mEtNote.setEnabled(false);
        if (mViewModel.isAddNote()) {
            // A new note starts with empty text, so save starts disabled and the editor takes
            // focus; an own note keeps save disabled until something changes.
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setEnabled(false);
            letEditTextGetFocus(mEtNote);
        } else if (mViewModel.isMyNote()) {
            setRightViewEnabledForce(false);
        }
        // The editor gets its censor delegate, check strategy and highlight colour here;
        // censorAction later reads the text through this censor check.
        mEtNote.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtNote.setCheckStragtegy(17);
        mEtNote.setCensorHighlightTextColor(AppFacCfgUtil.getInstance().getSensitiveHighlightColor());

        // Either the plain target name or the biz view is shown, never both; the biz view gets a
        // 120dp right margin for own and new notes and 10dp otherwise.
        if (isInnerShowTargetName) {
            mTvTargetName.setText(mViewModel.getTargetName());
            mTvTargetName.setVisibility(View.VISIBLE);
            mBizView.setVisibility(View.GONE);
        } else {
            mTvTargetName.setVisibility(View.GONE);
            mBizView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBizView.getLayoutParams();
            if (mViewModel.isMyNote() || mViewModel.isAddNote()) {
                params.setMargins(0, 0, DensityUtils.dpToPx(120), 0);
            } else {
                params.setMargins(0, 0, DensityUtils.dpToPx(10), 0);
            }
            CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView,
                    mViewModel.getData().getBizData(), mOtherData, false);
        }
    }

    /**
     * set user info
     */
    private void setUserInfo() {
        // Loads the note author's avatar by user id into the header image, then looks up the
        // display name.
        NDAvatarLoader.with(getActivity())
                .uid(mViewModel.getData().getUserId())
                .invalidateCache()
                .forceSize(-1)
                .into(mUserAvatarIv);
        setUserName();
    }

    /**
     * set user name
     */
    private void setUserName() {
        // execute resolves a display name: the nickname if non-empty, else a non-empty "real_name"
        // from org info, else the user id as text, so user 123 with neither gives "123"; failures
        // are only printed.
        new RequestCommand<String>() {
            @Override
            public String execute() throws Exception {
                User noteUser = UCManager.getInstance().getUserById(mViewModel.getData().getUserId(), "");
                return TextUtils.isEmpty(noteUser.getNickName())
                        ? (noteUser.getOrgExInfo() != null
                        && noteUser.getOrgExInfo().get("real_name") != null
                        && !TextUtils.isEmpty((String) noteUser.getOrgExInfo().get("real_name"))
                        ? (String) noteUser.getOrgExInfo().get("real_name") : "" + mViewModel.getData().getUserId())
                        : noteUser.getNickName();
            }
        }.post(new CommandCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 初始化顶部按钮
     */
    private void initHeader() {
        // Skipped without an activity; the method is called again after each result, so every
        // branch sets the header's state and listeners from scratch.
        if (getActivity() == null) {
            return;
        }
        if (mViewModel.isAddNote()) {

            // New note: only the save button shows; a blank text gives a toast, anything else goes
            // through censorAction and then the add request.
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
            mHeader.getRightView().setContentDescription(getString(R.string.ele_note_barrier_help_save));
            BuryPointUtils.openAddNote(getContext());
            CloudAltasManager.noteEditEnteringLoad("addNote");
            //右侧第二个按钮不可见
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            setRightViewEnabledForce(true);
            //按钮添加
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
                        ToastUtils.display(getContext(), getResources().getString(R.string.ele_note_empty_tip));
                    } else {
                        censorAction(false);
                    }
                }
            });
        } else if (mViewModel.isMyNote()) {
            // Own note: these open and edit analytics events fire on every call to initHeader, not
            // only on entry.
            BuryPointUtils.openEditNote(getContext());
            CloudAltasManager.noteEditEnteringLoad("editNote");
            //笔记被修改
            BuryPointUtils.changeNote(getContext());
            CloudAltasManager.homepageEditNoteClick();
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightInsideView(), Button.class.getName());
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
            mHeader.getRightInsideView().setContentDescription(getString(R.string.ele_note_barrier_help_delete));
            mHeader.getRightView().setContentDescription(getString(R.string.ele_note_barrier_help_save));

            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("op_time", CommonUtil.getCurrentDateTimeStr());
            cloudParams.put("object_id", mViewModel.getData().getId());
            cloudParams.put("modifiable", "1");
            CloudAltasUtils.onEvent("e101_note_view", cloudParams);

            // Saving an own note whose text is blank asks to delete the note instead; any other
            // text goes through censorAction and then the update request.
            mHeader.bindRightView(R.drawable.ele_note_btn_save_selector, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AndroidUtil.hideIME(getActivity(), true);
                    if (CommonUtil.isBlankNote(mEtNote.getText().toString())) {
                        showDelDialog();
                    } else {
                        censorAction(true);
                    }
                }
            });

            // Save is enabled only when text or open flag differ from the originals.
            autoSetRightViewEnabledStatus();
            mHeader.getRightInsideView().setVisibility(View.VISIBLE);
            mHeader.bindRightInsideView(R.drawable.ele_note_btn_del_selector, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointUtils.deleteClick(getContext());
                    CloudAltasManager.noteEditTryDeleteNoteClick();
                    showDelDialog();
                }
            });
            mHeader.getRightInsideView().setEnabled(true);
        } else {
            // Someone else's note: the right button reports it; once reported it shows the
            // "reported" label and gets no click listener.
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("op_time", CommonUtil.getCurrentDateTimeStr());
            cloudParams.put("object_id", mViewModel.getData().getId());
            cloudParams.put("modifiable", "0");
            CloudAltasUtils.onEvent("e101_note_view", cloudParams);
            mHeader.getRightInsideView().setVisibility(View.INVISIBLE);
            boolean iReported = mViewModel.getData().getiReported();
            int resId = iReported ? R.string.ele_note_report_yet : R.string.ele_note_report;
            mHeader.bindRightView(0, getResources().getString(resId), iReported ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.needLogin(getContext())) {
                        showReportDialog();
                    }
                }
            });
            AccessibilityUtils.changeAccessibilityType(mHeader.getRightView(), Button.class.getName());
        }
    }

    /**
     * 文本审核
     *
     * @param isUpdateNote 是否为更新笔记
     */
    private void censorAction(final boolean isUpdateNote) {
        // With censoring on, the check runs asynchronously: no interception saves directly,
        // REPLACE asks for confirmation and saves on confirm, the two FORBID modes only toast, and
        // any other intercepting mode does nothing; a failed check shows the save-failure toast.
        boolean censorCheckEnable = AppFacCfgUtil.getInstance().isCensorCheckEnable();
        if (censorCheckEnable) {
            mEtNote.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                @Override
                public void onCensorStart() {

                }

                @Override
                public void onCensorResult(CensorResult result) {
                    if (!result.isShouldIntercept()) {
                        noteAction(isUpdateNote);
                    } else {
                        if ("REPLACE".equals(result.getCensorMode())) {
                            DefaultCensorDialogBuilder.censorReplaceDialog(getContext(),
                                    getString(R.string.ele_note_censor_replace_remind),
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            noteAction(isUpdateNote);
                                        }
                                    }
                            ).show();
                        } else if ("FORBID_PROMPT".equals(result.getCensorMode())
                                || "FORBID_HIGHLIGHT".equals(result.getCensorMode())) {
                            ToastUtils.display(getContext(), getResources().getString(R.string.ele_note_censor_check_error));
                        }
                    }
                }

                @Override
                public void onCensorFailure(Throwable throwable) {
                    ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_failure));
                }
            });
        } else {
            noteAction(isUpdateNote);
        }
    }

    /**
     * 添加或修改笔记
     */
    private void noteAction(boolean isUpdateNote) {
        // Routes to update for existing own notes and to add for new ones.
        if (isUpdateNote) {
            doUpdateNote();
        } else {
            doAddNote();
        }
    }

    /**
     * 添加笔记
     */
    private void doAddNote() {
        // Save and the editor are disabled before the request; the result callbacks rebuild the
        // header to restore them.
        setRightViewEnabledForce(false);
        mEtNote.setEnabled(false);
        mPresenter.addNote(generateNoteForCreate());
    }

    /**
     * 更新笔记
     */
    private void doUpdateNote() {
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        // The publish event is sent only when the note is saved as public.
        if (mCbNoteOpen.isChecked()) {
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("op_time", CommonUtil.getCurrentDateTimeStr());
            cloudParams.put("object_id", mViewModel.getNoteId());
            CloudAltasUtils.onEvent("e101_note_open", cloudParams, 2);
        }

        Map<String, String> cloudParams = new HashMap<>();
        cloudParams.put("op_time", CommonUtil.getCurrentDateTimeStr());
        cloudParams.put("object_id", mViewModel.getNoteId());
        CloudAltasUtils.onEvent("e101_note_modify", cloudParams);


        // The update targets the id held in the view model's data, with fields taken from the
        // current controls.
        mPresenter.updateNote(mViewModel.getData().getId(), generateNoteForUpdate());
    }

    private NoteForCreate generateNoteForCreate() {
        NoteForCreate noteForCreate = new NoteForCreate();
        // Target and biz fields come from the view model data, content from the editor, and the
        // open flag straight from the checkbox.
        noteForCreate.setTargetId(mViewModel.getData().getTargetId());
        noteForCreate.setBizUrl(mBizUrl);
        noteForCreate.setOpen(mCbNoteOpen.isChecked());
        noteForCreate.setContent(mEtNote.getText().toString());
        noteForCreate.setBizView(mViewModel.getData().getBizView());
        noteForCreate.setBizParam(mViewModel.getData().getBizData());
        noteForCreate.setTargetName(mViewModel.getData().getTargetName());
        noteForCreate.setContextId(mContextId);
        return noteForCreate;
    }

    private NoteForUpdate generateNoteForUpdate() {
        NoteForUpdate noteForUpdate = new NoteForUpdate();
        noteForUpdate.setContent(mEtNote.getText().toString());
        // A limited user's update is always private, for example checkbox ticked and limit true
        // gives open=false.
        noteForUpdate.setOpen(!isUserNoteLimit && mCbNoteOpen.isChecked());
        noteForUpdate.setBizUrl(mBizUrl);
        noteForUpdate.setTargetId(mViewModel.getData().getTargetId());
        noteForUpdate.setTargetName(mViewModel.getData().getTargetName());
        return noteForUpdate;
    }


    /**
     * 删除笔记
     */
    private void delNote() {
        // Save and delete are disabled while the delete request runs; showDeleteResult rebuilds
        // the header on failure.
        setRightViewEnabledForce(false);
        mHeader.getRightInsideView().setEnabled(false);
        mPresenter.deleteNote(mViewModel.getNoteId());
    }

    private String getWordsLengthHint() {
        int len = 0;
        // mEtNote is null until initViews runs, so the counter reads "0/400" then.
        if (mEtNote != null) {
            len = mEtNote.getText().toString().length();
        }
        return len + "/" + MAXLENGTH;
    }

    public void onBackKey() {
        // Other users' notes and new notes close at once; an own note closes only if open flag and
        // text match the originals, so changing "abc" to "abcd" shows the save dialog instead.
        if (!mViewModel.isMyNote()) {
            doFinish();
        } else if (mViewModel.getData().getOpen() == mCbNoteOpen.isChecked()
                && mEtNote.getText().toString().equals(mNoteOrgContent)) {
            doFinish();
        } else {
            showSaveDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_fragment_note_detail;
    }

    @Override
    public void showNetError() {
        CommonUtil.toastNetError(getContext());
    }

    @Override
    public void showReportResult(boolean isSuccess) {
        // The success flag becomes the reported state, and the header rebuild swaps the button to
        // the reported label.
        mViewModel.getData().setiReported(isSuccess);
        initHeader();
        if (!isSuccess) {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_report_failure));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_report_success));
            reportOperation();
            // The count plus this report reaching 4 posts a del_note change event, for example a
            // stored count of 3.
            if (mViewModel.getData().getReportCount() + 1 >= 4) {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
            }
        }
    }

    @Override
    public void showDeleteResult(boolean isSuccess) {
        // Delete success records the operation before doFinish, so the result extra carries the
        // note JSON; failure rebuilds the header to re-enable the buttons disabled in delNote.
        if (isSuccess) {
            BuryPointUtils.deleteNoteSuccess(getContext());
            CloudAltasManager.deleteNoteConfirmClick();
            deleteOperation();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.del_note"));
            CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, null,mViewModel.getData().getId(), mOtherData);
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_del_success));
            doFinish();
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_del_failure));
            initHeader();
        }
    }

    @Override
    public void showFetchDetailResult(NoteVo noteVo, boolean isAdd, Throwable throwable) {
        // An unavailable note keeps its empty-state view and ignores fetch results.
        if (!isNoteViable) {
            return;
        }

        mSvContent.setVisibility(View.VISIBLE);
        mNoteStateView.setVisibility(View.GONE);
        mNoteStateView.showContent();
        // A network failure closes the screen after a toast.
        if (throwable != null && throwable instanceof NetworkException) {
            ToastUtils.display(getContext(), getResources().getString(R.string.ele_note_dat_network_error));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (noteVo == null && mOnlyNoteId) {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (mViewModel.isMyNote()) {
                letEditTextGetFocus(mEtNote);
            }
            // A missing note outside the save flow closes the screen; with doFinish set, a null
            // note falls through to the success path below.
            if (noteVo == null && !doFinish) {
                ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_fetch_note_detail_failure));
                //查询笔记失败或为空
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                isRerenderCbNoteOpen = true;
                if (noteVo != null) {
                    // A fetched note replaces the view model data and clears id-only mode.
                    mViewModel.setData(noteVo);
                    mOnlyNoteId = false;
                }
                if (mViewModel.isMyNote()) {
                    letEditTextGetFocus(mEtNote);
                }
                if (isAdd) {
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.add_note"));
                } else {
                    // The change event type is chosen by the view model's reported flag for own
                    // notes, edit_note otherwise.
                    EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType(mViewModel.isMyNoteAndReportedMoreThanFour() ? "ele_note_cmp.my_note_reported_4_times" : "ele_note_cmp.edit_note"));
                }
                CommonUtil.triggerNoteEditResultEvent(getContext(), mTriggerEventName, mViewModel.getData().getContent(), mViewModel.getData().getId(), mOtherData);
                // After a save: record the operation, toast, and, when a result is wanted, return
                // the fetched note as JSON under "note_vo"; if serialization throws, RESULT_OK is
                // still set without that extra.
                if (doFinish) {
                    addEditOperation();
                    ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_success));
                    if (getActivity() != null) {
                        AndroidUtil.hideIME(getActivity(), true);
                        if (isForResult) {
                            Intent data = new Intent();
                            try {
                                data.putExtra("note_vo", new ObjectMapper().writeValueAsString(noteVo));
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                            getActivity().setResult(Activity.RESULT_OK, data);
                        }
                        getActivity().finish();
                    }
                } else {
                    // Staying open: rebuild the header, rebind, and make the fetched content the
                    // new baseline for change checks.
                    initHeader();
                    mViewModel.notifyPropertyChanged();
                    if (noteVo != null) {
                        mNoteOrgContent = noteVo.getContent();
                    }
                    if (isInnerShowTargetName) {
                        mTvTargetName.setText(mViewModel.getTargetName());
                    } else {
                        CommonUtil.triggerBizViewEvent(getActivity(), getTriggerEventName(), mBizView,
                                mViewModel.getData().getBizData(), mOtherData, false);
                    }
                }
            }
        }
    }

    @Override
    public void showAddOrUpdateResult(Note note, boolean isAdd) {
        // On success doFinish is set and the note is re-fetched, so closing happens in
        // showFetchDetailResult; a null note restores the header instead.
        mViewModel.mergeData(note);
        if (note != null) {
            BuryPointUtils.saveNote(getContext(), note.getContent(), mViewModel.isOpen() ? "1" : "0");
            CloudAltasManager.noteEditSaveClick(note.getContent(), mViewModel.isOpen() ? "1" : "0");
            if (isAdd && mViewModel.isOpen()) {
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("op_time", CommonUtil.getCurrentDateTimeStr());
                cloudParams.put("object_id", mViewModel.getNoteId());
                CloudAltasUtils.onEvent("e101_note_open", cloudParams, 2);
            }
            doFinish = true;
            //此处重新拉取笔记，不做loading效果
            mPresenter.getNoteByNoteId(mViewModel.getNoteId(), isAdd);
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_save_failure));
            initHeader();
            mViewModel.notifyPropertyChanged();
        }
    }

    @Override
    public void showAddOrUpdateResultFailure(String errMsg, boolean isResetContent) {
        // With isResetContent the typed text is read before mergeData(null) and written back after
        // it, so the user's edit survives the merge.
        String content = "";
        if (isResetContent) {
            content = mEtNote.getText().toString();
        }
        mViewModel.mergeData(null);
        if (!TextUtils.isEmpty(errMsg)) {
            ToastUtils.displayLong(getContext(), errMsg);
        }
        initHeader();
        if (isResetContent) {
            mViewModel.getData().setContent(content);
        }
        mViewModel.notifyPropertyChanged();
    }

    @Override
    public void showExcerptResult(Note note) {
        // Success posts two events: an edit of this note, and an edit_excerpt carrying a NoteVo
        // built from the returned note with this note's biz data and user info.
        if (note != null) {
            BuryPointUtils.excerptSuccess(getContext());
            CloudAltasManager.allNotesExcerptClick();
            mViewModel.setIExceptedNum(true);
            excerptOperation();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(mViewModel.getData()).setType("ele_note_cmp.edit_note"));
            NoteVo noteVo = CommonUtil.jointNoteVoByNote(note,
                    mViewModel.getData().getBizData(),
                    mViewModel.getData().getBizView(),
                    mViewModel.getData().getUserInfoVo());
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(noteVo).setType("ele_note_cmp.edit_excerpt"));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_excerpt_failure));
        }
        // The excerpt and praise views are re-enabled here.
        mLLExcerpt.setEnabled(true);
        mLLPraise.setEnabled(true);
    }

    @Override
    public void showPraiseResult(boolean isSuccess) {
        // Success announces the praise, updates count and flag, toggles the praise operation,
        // posts an edit event and plays the animation.
        if (isSuccess) {
            // 点赞无障碍文案
            praiseActionAccessibility(false);

            BuryPointUtils.praiseSuccess(getContext());
            CloudAltasManager.homepageLikeClick();
            mViewModel.setIPraisedAndUpdateNum(true);
            praiseOperation();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent()
                            .setNote(mViewModel.getData())
                            .setType("ele_note_cmp.edit_note"));
            startAnimation();

        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_praise_failure));
        }
        // Both praise controls were disabled on click and are re-enabled whatever the outcome.
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @Override
    public void showCancelPraiseResult(boolean isSuccess) {
        // Cancelling mirrors praising but without the animation.
        if (isSuccess) {
            BuryPointUtils.cancelPraiseSuccess(getContext());
            CloudAltasManager.homepageCancellikeClick();
            praiseActionAccessibility(true);
            mViewModel.setIPraisedAndUpdateNum(false);
            praiseOperation();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                    new NoteEvent()
                            .setNote(mViewModel.getData())
                            .setType("ele_note_cmp.edit_note"));
        } else {
            ToastUtils.displayLong(getContext(), getResources().getString(R.string.ele_note_cancel_praise_failure));
        }
        mLLPraise.setEnabled(true);
        mTvPraiseForEdit.setEnabled(true);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void praiseActionAccessibility(boolean isCancelPraise) {
        // With no context the announcement is an empty string; the counter view is used to speak
        // it.
        String announce = "";
        Context context = getContext();
        if (context != null) {
            announce = context.getString(isCancelPraise ? R.string.ele_note_barrier_help_cancel_praise : R.string.ele_note_barrier_help_praise_success);
        }

        mTvNoteLength.announceForAccessibility(announce);
    }

    private void startAnimation() {
        if (!isDetached() || isAdded()) {
            // 还没销毁的时候需要判断, 销毁了的话,就不用做动画了
            if (mTvPraise != null && mTvPraise.getVisibility() == View.VISIBLE) {
                mTvPraise.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_note_praise_anim));
            }
            if (mTvPraiseForEdit != null && mTvPraiseForEdit.getVisibility() == View.VISIBLE) {
                mTvPraiseForEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ele_note_praise_anim));
            }
        }
    }

    private void showSaveDialog() {
        // Each dialog is built fresh by its builder and shown through safeShowDialogFragment under
        // its own tag.
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createSaveDialog();
            }

        }, "tag_save_dialog");
    }

    private void showDelDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createDelDialog();
            }

        }, "tag_del_dialog");
    }

    private void showReportDialog() {
        CommonUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CommonUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return createReportDialog();
            }

        }, "tag_report_dialog");
    }

    /**
     * Left button leaves without saving through doFinish; right button only closes the dialog.
     */
    private CommonConfirmDlg createSaveDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_not_saved_to_exit));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_exit));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                doFinish();
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Left button sends the delete request; right button logs the cancel and closes.
     */
    private CommonConfirmDlg createDelDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_del_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_del));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                delNote();
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                BuryPointUtils.cancelDeleteNote(getContext());
                CloudAltasManager.deleteNoteCancelClick();
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    /**
     * Left button sends the report and logs the inform event before the response arrives; right
     * button only closes.
     */
    private CommonConfirmDlg createReportDialog() {
        final CommonConfirmDlg myDialog = new CommonConfirmDlg();
        myDialog.setContent(getString(R.string.ele_note_dialog_hint_report_note));
        myDialog.setLeftBtn(getString(R.string.ele_note_dialog_report));
        myDialog.setRightBtn(getString(R.string.ele_note_dialog_cancel));
        myDialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {

            }

            @Override
            public void OnLeftClickListener() {
                mPresenter.report(mViewModel.getNoteId());
                Map<String, String> cloudParams = new HashMap<>();
                cloudParams.put("op_time", CommonUtil.getCurrentDateTimeStr());
                cloudParams.put("object_id", mViewModel.getNoteId());
                CloudAltasUtils.onEvent("e101_note_inform", cloudParams);
                myDialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                myDialog.dismiss();
            }
        });
        return myDialog;
    }

    @Override
    public void setViewStatusCompleted() {
        if (!isNoteViable) {
            return;
        }
        if (mViewModel.isMyNote()) {
            mEtNote.setEnabled(true);
        }
        initHeader();
    }

    /**
     * New notes need non-blank text to save; existing notes need a change from the originals.
     */
    private void autoSetRightViewEnabledStatus() {
        if (mViewModel.isAddNote()) {
            setRightViewEnabledForce(!CommonUtil.isBlankNote(mEtNote.getText().toString()));
        } else {
            setRightViewEnabledForce(checkChanged());
        }
    }

    /**
     * True if text or open flag differs from the baseline, for example same text "abc" but the
     * checkbox switched from private to public.
     */
    private boolean checkChanged() {
        return !mEtNote.getText().toString().equals(mNoteOrgContent)
                || mCbNoteOpen.isChecked() != mViewModel.getData().getOpen();
    }

    /**
     * Own notes also swap the save icon between the active and the greyed drawable to match the
     * state.
     */
    private void setRightViewEnabledForce(boolean enable) {
        mHeader.getRightView().setEnabled(enable);
        if (mViewModel.isMyNote()) {
            if (enable) {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_btn_save_selector, 0);
            } else {
                mHeader.getRightView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_note_ic_save_not_enabled, 0);
            }
        }
    }

    /**
     * Makes the editor focusable in both modes and focuses it, then calls hideIME with false.
     */
    private void letEditTextGetFocus(CensorTextEditor etNote) {
        if (etNote != null) {
            etNote.setFocusable(true);
            etNote.setFocusableInTouchMode(true);
            etNote.requestFocus();
            etNote.requestFocusFromTouch();
            AndroidUtil.hideIME(getActivity(), false);
        }
    }

    /**
     * 设置指定view是否可以获得焦点并可编辑
     *
     * @param view        view
     * @param isFocusable 是否可点
     */
    private void requestFocusable(View view, boolean isFocusable) {
        // Focus is requested after the flags change so it follows the new focusable state.
        view.setFocusable(isFocusable);
        view.setFocusableInTouchMode(isFocusable);
        view.requestFocus();
    }


    @Override
    public void onNoteViableAndUserNoteLimit(boolean isViable, boolean isUserNoteLimit) {
        isNoteViable = isViable;
        this.isUserNoteLimit = isUserNoteLimit;
        showNoteViable(isViable);
        handlerUserNoteLimit(isViable, isUserNoteLimit);
    }

    private void showNoteViable(boolean isViable) {
        // 笔记可用性处理
        if (!isViable) {
            mNoteStateView.setEmptyTipString1(getResources().getString(R.string.ele_note_disable));
            mNoteStateView.showEmpty();
            mNoteStateView.setVisibility(View.VISIBLE);
            mSvContent.setVisibility(View.GONE);
            mHeader.getRightView().setVisibility(View.GONE);
        } else {
            // A new note has no fetch to reveal its content, so it is shown here; existing notes
            // are revealed in showFetchDetailResult.
            if (mViewModel.isAddNote()) {
                mNoteStateView.setVisibility(View.GONE);
                mSvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handlerUserNoteLimit(boolean isViable, boolean isUserNoteLimit) {
        // 用户笔记公开限制
        if (isViable) {
            // A limited user's new note is forced private.
            if (mViewModel.isAddNote() && isUserNoteLimit) {
                mViewModel.getData().setOpen(false);
            }
            // The limit reaches the binding only once the re-render flag has been set by a new
            // note or a successful fetch.
            if (mCbNoteOpen != null && isRerenderCbNoteOpen) {
                mViewModel.setUserNoteLimit(isUserNoteLimit);
                mViewModel.notifyPropertyChanged();
            }
        }
    }

    private void praiseOperation() {
        // Praise toggles: the first praise creates a praise operation, and a cancel while it is
        // held clears it; when another type is held, praise leaves it, so praise then cancel
        // returns null.
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_praise");
        } else {
            //操作选的是点赞，再次点赞取消点赞操作
            String operationType = mOperation.getOperationType();
            if ("type_praise".equals(operationType)) {
                mOperation = null;
            }
        }
    }

    private void deleteOperation() {
        // Delete, add/edit, report and excerpt each create an operation for this note or overwrite
        // the held one's type.
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_delete");
        } else {
            mOperation.setOperationType("type_delete");
        }
    }

    private void addEditOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_add_or_edit");
        } else {
            mOperation.setOperationType("type_add_or_edit");
        }
    }

    private void reportOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_report");
        } else {
            mOperation.setOperationType("type_report");
        }
    }

    private void excerptOperation() {
        if (mOperation == null) {
            mOperation = new Operation(mNoteVo.getId(), "type_excerpt");
        } else {
            mOperation.setOperationType("type_excerpt");
        }
    }

    public String getOperationNoteId() {
        // Null when no action succeeded, which makes doFinish return a null note extra.
        return mOperation != null ? mOperation.getNoteId() : null;
    }

    private void doFinish() {
        // Without an activity nothing happens; otherwise a wanted result carries the view model's
        // note as JSON only when an operation with a non-empty note id exists, and the activity
        // then finishes.
        Activity activity = getActivity();
        if (activity != null) {
            if (isForResult) {
                Intent data = new Intent();
                try {
                    data.putExtra("note_vo", !TextUtils.isEmpty(getOperationNoteId()) ? new ObjectMapper().writeValueAsString(mViewModel.getData()) : null);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                activity.setResult(Activity.RESULT_OK, data);
            }
            activity.finish();
        }
    }
}

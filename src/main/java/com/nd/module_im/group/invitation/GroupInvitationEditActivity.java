/*
 * Lets a group member edit the group's invitation: a message with image, video and emotion content
 * held in a platter of tiles, an expiry of 1 to 7 days or 0 for permanent, and a policy of
 * by-request or allow-all-invitees. start launches it for a result with the group id, number, role
 * and any existing invitation. onCreate reads these from the intent or from saved state, then
 * builds the views, seeds the controls and binds the listeners, in that order. The presenter does
 * the submitting and reads the current text, policy, days and platter through presenterCallback,
 * which also carries its results back. Touch handling, a layout observer and the emotionPanelShown
 * flag together decide when the keyboard, the emotion panel and the bottom picker bar show, and
 * edits are compared with the original invitation or the defaults to warn before leaving or
 * overwriting.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.MediaType;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.android.sdp.common.photopicker.utils.PickerDataUtils;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewType;
import com.nd.module_im.group.widget.ChatGroupInvitationCommonView;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.util.FileUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.pickerbar.bar.DefaultPickerBar;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultEmotionPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.DefaultVideoRecordPicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.ImagePicker;
import com.nd.sdp.im.editwidget.pickerbar.picker.VideoRecordPicker;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 群邀请编辑页面
 */
public class GroupInvitationEditActivity extends BaseIMCompatActivity implements IGroupInvitationSessionProvider, DefaultEmotionPicker.EmotionEventProvider, ImagePicker.ImageInfoProvider, VideoRecordPicker.IVideoRecordInfoProvider {

    /**
     * Positive when launched through start; onCreate treats a value of zero or less as "no group"
     * and then reads only a group name, leaving group, role and invitation unset.
     */
    private long groupId; // 群id
    /**
     * Passed to invitationView when binding and when refreshing after a group info change.
     */
    private long groupNum;
    /**
     * Loaded from the local group by loadMyRole, reloaded when the current user's role changes,
     * and its id is written to the saved state.
     */
    private RoleInfo myRoleInfo;
    /**
     * Local group looked up by groupId; getInvitationSessionObservable builds the upload session
     * from it.
     */
    private Group group;
    private String groupName; // 群名称
    /**
     * The invitation being edited, or null for a new one; it is the baseline that the is...Changed
     * checks compare against.
     */
    private Invitation invitation;

    private ChatGroupInvitationCommonView invitationView;
    private EmotionView emotionView;
    /**
     * Shown or hidden by the global layout listener depending on keyboard height and
     * emotionPanelShown.
     */
    private LinearLayout bottomLayout = null;
    private DefaultPickerBar pickerBar = null;

    private SwitchCompat permanentSwitch;
    private TextView daysText;
    private ImageButton minusButton;
    private ImageButton plusButton;

    /**
     * 1 to 7 for a limited expiry, or 0 while the permanent switch is on; the steppers never
     * produce 0, only the switch does.
     */
    private int days = 1;
    /**
     * Kept in step with the two radio buttons by setPolicy; BY_REQUEST is also the baseline for a
     * new invitation in isPolicyChanged.
     */
    private GroupInvitationPolicy policy = GroupInvitationPolicy.BY_REQUEST;

    private RadioButton conditionRadio;
    private RadioButton unlimitedRadio;

    /**
     * Set true before the emotion panel is actually made visible, so that while the keyboard
     * closes the layout listener keeps the bottom bar shown instead of hiding it.
     */
    private boolean emotionPanelShown = false;

    /**
     * 界面响应展示控制器
     */
    private IGroupInvitationEditPresenter presenter;

    /**
     * 用户操作回调
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Touch-down time and position, shared by both views this listener is attached to and
        // overwritten on each ACTION_DOWN.
        long down = 0L;
        float x, y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    down = System.currentTimeMillis();
                    x = event.getX();
                    y = event.getY();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    long up = System.currentTimeMillis();
                    int xx = (int) Math.abs(event.getX() - x); // 判断 x 轴是否移动，是否属于点击事件
                    int yy = (int) Math.abs(event.getY() - y); // 判断 y 轴是否移动，是否属于点击事件
                    // Long or moving gestures close the panel and keyboard; short still taps focus
                    // the input. For example a 600 ms press, or a drag of 5 px on either axis,
                    // hides both, while a 200 ms touch that moves 3 px focuses the edit text.
                    // ACTION_CANCEL is judged the same way as ACTION_UP.
                    if (up - down > 500 || xx >= 5 || yy >= 5) {
                        hideEmotionPanel();
                        hideKeyboard();
                    } else {
                        focusInput();
                    }
                    break;
            }
            // Returning false leaves the event to the view itself, so scrolling and cursor
            // placement in the edit text still work.
            return false;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }

            // The buttons clamp to the range 1 to 7: from 1 minus computes 0 and sets 1 again, and
            // from 7 plus computes 8 and sets 7, so 0 is reachable only through the permanent
            // switch.
            if (v.equals(minusButton)) {
                // 减少天数
                int newDays = days - 1;
                setDays(newDays >= 1 ? newDays : 1);
            } else if (v.equals(plusButton)) {
                // 增加天数
                int newDays = days + 1;
                setDays(newDays > 7 ? 7 : newDays);
            } else if (v.equals(conditionRadio)) {
                // 带条件邀请
                setPolicy(GroupInvitationPolicy.BY_REQUEST);
            } else if (v.equals(unlimitedRadio)) {
                // 无条件邀请
                setPolicy(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
            }
        }
    };

    private boolean paused = false;
    /**
     * Created afresh by showDialog each time, after any previous one has been cancelled.
     */
    private MaterialDialog progressDialog;

    /**
     * 跳转逻辑
     *
     * @param activity    当前的 Activity
     * @param requestCode 请求码
     * @param gid         群ID
     * @param groupNum    群号
     * @param roleInfo    我的群角色
     * @param inv         已有的邀请
     */
    public static void start(Activity activity, int requestCode, long gid, long groupNum, RoleInfo roleInfo, Invitation inv) {
        // The group must already be in the local group list, otherwise only a toast is shown and
        // nothing is launched; roleInfo must be non-null because its id is read, though onCreate
        // reloads the role from the local group instead of reading this extra.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        if (group != null) {
            Intent intent = new Intent(activity, GroupInvitationEditActivity.class);
            intent.putExtra("group_id", gid);
            intent.putExtra("invitation", inv);
            intent.putExtra("group_num", groupNum);
            intent.putExtra("group_role", roleInfo.getId());
            activity.startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.display(activity, R.string.im_chat_not_found_group_detail);
        }
    }

    /**
     * The presenter is released after the base class finishes its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh start, values come from the launch intent. The policy keeps its default of
        // BY_REQUEST, and days stay 1 unless an existing invitation supplies them.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing extra falls back to 0, which sends onCreate down the group-name branch.
            groupId = intent.getLongExtra("group_id", 0);

            if (groupId <= 0) {
                groupName = intent.getStringExtra("group_name");
            } else {
                invitation = (Invitation) intent.getSerializableExtra("invitation");
                if (invitation != null) {
                    // The existing invitation's days replace the default of 1; its policy is
                    // applied later in initData.
                    days = invitation.getDays();
                }
                groupNum = intent.getLongExtra("group_num", 0);
                group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
                // loadMyRole dereferences the local lookup directly, so the group must still be
                // present when the activity is created.
                loadMyRole();
            }
        } else {
            groupId = savedInstanceState.getLong("group_id", 0);

            if (groupId <= 0) {
                groupName = savedInstanceState.getString("group_name");
            } else {
                invitation = (Invitation) savedInstanceState.getSerializable("invitation");
                groupNum = savedInstanceState.getLong("group_num", 0);
                group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
                loadMyRole();

                // The policy is saved as its string value and mapped back with getByValue, falling
                // back to BY_REQUEST when the key is missing.
                String policyString = savedInstanceState.getString("policy", GroupInvitationPolicy.BY_REQUEST.getValue());
                policy = GroupInvitationPolicy.getByValue(policyString);
                // Restored days may be 0, in which case initData later turns the permanent switch
                // on; when an invitation exists, initData still takes the policy from that
                // invitation rather than this restored value.
                days = savedInstanceState.getInt("days", 1);
            }
        }

        // 设置内容显示
        setContentView(R.layout.im_chat_activity_group_invitation_edit);

        // 初始化界面
        this.initViews();
        // 初始化界面状态
        this.initData();
        // 界面交互设置
        this.bindListeners();
    }

    /**
     * Looks up the group again rather than using the group field, and replaces myRoleInfo with the
     * role stored on it.
     */
    private void loadMyRole() {
        myRoleInfo = _IMManager.instance.getMyGroups()
                .getLocalGroupByGid(groupId)
                .getMyRoleInfo();
    }

    /**
     * 保存Activity之间的参数数据
     *
     * @param bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves the same keys onCreate reads back on recreation; days is stored raw, so a
        // permanent setting survives as 0.
        bundle.putLong("group_id", groupId);
        bundle.putLong("group_num", groupNum);
        bundle.putInt("group_role", myRoleInfo.getId());
        bundle.putSerializable("invitation", invitation);
        bundle.putString("policy", policy.getValue());
        bundle.putInt("days", days);

        // 调用父类方法
        super.onSaveInstanceState(bundle);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // setSupportActionBar runs even when no toolbar was found.
        if (toolbar != null) {
            toolbar.setTitle(R.string.im_chat_group_invitation);
        }
        this.setSupportActionBar(toolbar);

        // Actionbar中加入返回按钮
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.invitationView = (ChatGroupInvitationCommonView) this.findViewById(R.id.invitation_common_view);
        // getPlatter goes through invitationView, so this line must come after invitationView is
        // found just above.
        presenterCallback.getPlatter().setEditable(true); // 群邀请编辑界面，始终可编辑
        this.emotionView = (EmotionView) this.findViewById(R.id.ev_emotion);
        // Ties the emotion view to the invitation's edit text; sending an emotion directly does
        // nothing here.
        this.emotionView.init(4, new IEmotionEventV2() {
            @Override
            public void onEmotionSend(String filePath, int i, int width, long l) {
            }
        }, this.invitationView.getEditText());

        bottomLayout = (LinearLayout) this.findViewById(R.id.ll_bottom);
        pickerBar = (DefaultPickerBar) this.findViewById(R.id.picker_bar);
        permanentSwitch = (SwitchCompat) this.findViewById(R.id.sc_is_permanent);
        daysText = (TextView) this.findViewById(R.id.tv_days);
        minusButton = (ImageButton) this.findViewById(R.id.ib_minus);
        plusButton = (ImageButton) this.findViewById(R.id.ib_plus);
        conditionRadio = (RadioButton) this.findViewById(R.id.rb_with_condition);
        unlimitedRadio = (RadioButton) this.findViewById(R.id.rb_unlimited);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the picker bar, which owns the pickers started with this
        // activity's request codes.
        this.pickerBar.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化界面展示数据
     */
    private void initData() {
        // The presenter is created and initialised only once; initData is reached only from
        // onCreate.
        if (presenter == null) {
            presenter = new GroupInvitationEditPresenterImpl(presenterCallback, groupId);
            presenter.init();
        }

        // The platter's tiles are backed up right after the invitation is bound and before any
        // user edit; isTilesChanged later asks the platter whether it has changed.
        this.invitationView.bindInvitation(invitation, this, groupId, groupNum, true);
        presenterCallback.getPlatter().backUpTiles();

        // Image and video-record pickers are added only when their feature flags are on, while the
        // emotion picker is always added, between the two.
        if (PickerFeatureFlags.isImagePickerEnabled()) {
            DefaultImagePicker imagePicker = new DefaultImagePicker(this, this);
            this.pickerBar.addPicker(imagePicker);
        }

        DefaultEmotionPicker emotionPicker = new DefaultEmotionPicker(this, this);
        this.pickerBar.addPicker(emotionPicker);

        if (PickerFeatureFlags.isVideoRecordEnabled()) {
            DefaultVideoRecordPicker videoRecordPicker = new DefaultVideoRecordPicker(this, this);
            this.pickerBar.addPicker(videoRecordPicker);
        }

        // Both branches take days from the field, which is 1, the existing invitation's days or
        // the restored value. Only the policy comes from an existing invitation.
        if (invitation == null) {
            // Both branches take days from the field, and this runs before bindListeners, so
            // updating the controls here does not trigger the switch listener.
            this.setDays(this.days);
            this.setPolicy(this.policy);
        } else {
            this.setDays(this.days);
            this.setPolicy(invitation.getPolicy());
        }

        // Turns the switch on only when days is 0, for example when an invitation with 0 days is
        // being edited.
        updatePermanentSwitch();
    }

    /**
     * Mirrors days into the switch; any non-zero value turns it off.
     */
    private void updatePermanentSwitch() {
        if (days == 0) {
            permanentSwitch.setChecked(true);
        } else {
            permanentSwitch.setChecked(false);
        }
    }

    /**
     * Stores the raw value but shows a clamped one: with days 0 the text shows 1 and both buttons
     * are disabled, with 7 the text shows 7 and only minus is enabled, and with 1 only plus is
     * enabled.
     */
    private void setDays(int days) {
        this.days = days;

        // 根据 days 的大小进行判断，整理控件状态的显示
        int d = this.days;
        if (d < 1) {
            d = 1;
        }

        if (d > 7) {
            d = 7;
        }

        daysText.setText(String.valueOf(d));

        if (this.days == 0) {
            minusButton.setEnabled(false);
            plusButton.setEnabled(false);
        } else {
            minusButton.setEnabled(d > 1);
            plusButton.setEnabled(d < 7);
        }
    }

    /**
     * Each radio is checked only when the policy matches it exactly, so any other policy value
     * leaves both unchecked.
     */
    private void setPolicy(GroupInvitationPolicy policy) {
        this.policy = policy;

        this.conditionRadio.setChecked(policy == GroupInvitationPolicy.BY_REQUEST);
        this.unlimitedRadio.setChecked(policy == GroupInvitationPolicy.ALLOW_ALL_INVITEE);
    }

    private void bindListeners() {
        // The same touch listener serves the scroll content and the edit text, so taps on either
        // focus the input.
        View contentView = this.findViewById(R.id.sl_content);
        if (contentView != null) {
            contentView.setOnTouchListener(touchListener);
        }
        this.invitationView.getEditText().setOnTouchListener(touchListener);

        this.minusButton.setOnClickListener(clickListener);
        this.plusButton.setOnClickListener(clickListener);
        // Turning the switch on sets days to 0 and disables the steppers without changing the
        // shown number; turning it off restores 1 if days was 0. For example days 3, switch on,
        // then off gives days 1, not 3.
        this.permanentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    days = 0;
                    minusButton.setEnabled(false);
                    plusButton.setEnabled(false);
                } else {
                    if (days == 0) {
                        days = 1;
                    }
                    setDays(days);
                }
            }
        });

        this.conditionRadio.setOnClickListener(clickListener);
        this.unlimitedRadio.setOnClickListener(clickListener);

        // Registered last, once all the views it touches have been found.
        this.observeLayoutChanges();
    }

    /**
     * Activity布局发生变化后，实时判断是否需要隐藏底部输入面板
     */
    private void observeLayoutChanges() {
        final View rootView = this.findViewById(R.id.rrl_rootview);
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    // dh is the height not covered by the visible frame, the navigation bar or the
                    // status bar. For example with a 1920 px root, a 1800 px visible frame and 60
                    // px for each bar, dh is 0 and no keyboard is open; with a 1000 px visible
                    // frame, dh is 800 and the keyboard is up.
                    int dh = rootView.getRootView().getHeight() - (r.bottom - r.top) - CommonUtils.getNavigationBarHeight(GroupInvitationEditActivity.this) - CommonUtils.getStatusBarHeight(GroupInvitationEditActivity.this);

                    // The bottom bar is hidden only when no keyboard is open and the emotion panel
                    // is not flagged as shown.
                    if (dh <= 0) {
                        if (!emotionPanelShown) {
                            // 关闭了键盘，未开启表情框
                            bottomLayout.setVisibility(View.GONE);
                            return;
                        }
                    }

                    // 此时要么是显示了键盘，要么是显示了表情框。底部输入面板（表情+组件）需要显示出来
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 设置输入焦点
     */
    private void focusInput() {
        // The panel is hidden first so emotionPanelShown is false before the keyboard is
        // requested; focus is requested at once while the keyboard itself appears 100 ms later.
        this.hideEmotionPanel();
        this.showInputDelayed();
        if (this.invitationView.getEditText() != null) {
            this.invitationView.getEditText().requestFocus();
        }
    }

    /**
     * 显示输入法
     */
    private void showInputDelayed() {
        // A 100 ms delay tied to the activity lifecycle provider, observed on the main thread
        // because it touches the input method manager and the edit text.
        Observable.timer(100  , TimeUnit.MILLISECONDS)
                .compose(this.<Long>getActivityLifecycleProvider().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        InputMethodManager inputManager = (InputMethodManager) GroupInvitationEditActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(GroupInvitationEditActivity.this.invitationView.getEditText(), InputMethodManager.SHOW_FORCED);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 收起软键盘
     */
    private void hideKeyboard() {
        // Uses the edit text's window token, so it only works once invitationView exists.
        if (this.invitationView != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.invitationView.getEditText().getWindowToken(), 0);
        }
    }

    // == 图片选择控件

    @Override
    public int getImagePickerRequestCode() {
        // Differs from the 0x1004 used for video recording; both results reach the pickers through
        // onActivityResult.
        return 0x1001;
    }

    @Override
    public PickerConfig getImagePickerConfig() {
        return presenter.getImagePickerConfig(9, 1);
    }

    @Override
    public void onPickImageOrVideoResult(PhotoIncludeVideoResult photoInfo) {
        // Rebuilds the platter so images precede videos: existing tiles are collected by class,
        // all tiles cleared, then old images, new images, old videos and new videos are added in
        // that order. For example [video A, image B] plus a picked image C becomes [B, C, A];
        // tiles of any other class are not re-added.
        if (photoInfo != null) {
            presenter.clearAllPickFileInPlatter();
            List<BaseTile> oldImageTiles = presenterCallback.getPlatter().getExistedTiles(InvitationViewType.Image.getTileClass());
            List<BaseTile> oldVideoTiles = presenterCallback.getPlatter().getExistedTiles(InvitationViewType.Video.getTileClass());
            presenterCallback.getPlatter().clearAllTiles();

            // 处理图片文件
            if (oldImageTiles != null && !oldImageTiles.isEmpty()) {
                for (BaseTile tile : oldImageTiles) {
                    presenterCallback.getPlatter().addTile(tile);
                }
            }

            List<IPickerData> selectImagePickerData = PickerDataUtils.selectPickerDataList(photoInfo.getPickerDataList(), MediaType.IMAGE);

            if (selectImagePickerData != null && !selectImagePickerData.isEmpty()) {
                for (IPickerData imgPickerData : selectImagePickerData) {
                    // Picked paths whose file no longer exists are skipped.
                    if (FileUtils.isFileExist(imgPickerData.getPath())) {
                        InvitationImageTile imgTile = this.presenter.createImageTileFromPhotoPicker(this, imgPickerData.getPath(), this);
                        this.presenterCallback.getPlatter().addTile(imgTile);
                    }
                }
            }

            // 处理视频文件
            if (oldVideoTiles != null && !oldVideoTiles.isEmpty()) {
                for (BaseTile tile : oldVideoTiles) {
                    presenterCallback.getPlatter().addTile(tile);
                }
            }

            List<IPickerData> selectVideoPickerData = PickerDataUtils.selectPickerDataList(photoInfo.getPickerDataList(), MediaType.VIDEO);

            if (selectVideoPickerData != null && !selectVideoPickerData.isEmpty()) {
                for (IPickerData videoPickerData : selectVideoPickerData) {
                    if (FileUtils.isFileExist(videoPickerData.getPath())) {
                        InvitationVideoTile videoTile = this.presenter.createVideoTileFromPhotoPicker(this, videoPickerData.getPath(), this);
                        // The presenter may return null for a video it cannot turn into a tile,
                        // and such a video is skipped.
                        if (videoTile != null) {
                            this.presenterCallback.getPlatter().addTile(videoTile);
                        }
                    }
                }
            }
        }
    }

    // == 录像控件

    @Override
    public int getVideoRecordReqeustCode() {
        return 0x1004;
    }

    @Override
    public int getVideoRecordPermissionRequestCode() {
        return 0x0000;
    }

    @Override
    public boolean preRecordCheck() {
        // Recording passes only if the total tile limit allows another tile and no video tile
        // exists yet. For example 3 tiles including one video shows the one-video limit toast and
        // returns false.
        boolean next = false;
        if (this.prePickImageCheck()) {
            List<BaseTile> tiles = this.presenterCallback.getPlatter().getExistedTiles(InvitationViewType.Video.getTileClass());
            if (tiles != null && tiles.size() > 0) {
                ToastUtils.display(this, this.getString(R.string.im_max_select_video_limit, 1));
            } else {
                next = true;
            }
        }
        return next;
    }

    @Override
    public void doStuffBeforeRecordVideo() {
        // The keyboard is closed before the recorder opens.
        this.hideKeyboard();
    }

    // == 图片/表情/录像控件的一些共同方法

    @Override
    public boolean prePickImageCheck() {
        // Allows picking while fewer than 9 tiles exist: a null or empty list passes, 8 tiles
        // pass, 9 or more show the limit toast and return false.
        boolean next = false;
        if (this.presenterCallback.getPlatter().getAllTiles() != null && !this.presenterCallback.getPlatter().getAllTiles().isEmpty()) {
            if (this.presenterCallback.getPlatter().getAllTiles().size() >= 9) {
                ToastUtils.display(this, this.getString(R.string.im_max_select_conact_limit, 9));
            } else {
                next = true;
            }
        } else {
            next = true;
        }
        return next;
    }

    @Override
    public void doStuffBeforePickImage() {
        this.hideKeyboard();
    }

    /**
     * 录像控件
     * @return 录制配置信息
     */
    @Override
    public RecorderOption getVideoRecordConfig() {
        // The recording options come entirely from the presenter.
        return presenter.getVideoRecordConfig();
    }

    @Override
    public void onVideoRecorded(VideoInfo videoInfo) {
        // The one-video limit was checked in preRecordCheck before recording, so the new tile is
        // added without checking it again.
        if (videoInfo != null) {
            InvitationVideoTile videoTile = presenter.createVideoTileFromVideoRecorder(this, videoInfo, this);
            if (videoTile != null) {
                this.presenterCallback.getPlatter().addTile(videoTile);
            }
        }
    }

    // = 表情选择点击回调
    @Override
    public void onClickOnEmotionPicker(View v) {
        // To open the panel, the flag is set first, the keyboard closed, and the panel shown 100
        // ms later so the keyboard has gone before it appears. To close it, the keyboard is
        // requested with a delay and the panel is hidden at once.
        if (emotionView.getVisibility() != View.VISIBLE) {
            emotionPanelShown = true;
            this.hideKeyboard();
            Observable.timer(100  , TimeUnit.MILLISECONDS)
                    .compose(this.<Long>getActivityLifecycleProvider().bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showEmotionPanel();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            this.showInputDelayed();
            this.hideEmotionPanel();
        }
    }

    /**
     * 显示表情面板
     *
     * @return 执行是否成功
     */
    private boolean showEmotionPanel() {
        // Sets the flag even when the panel is already visible; returns true only when it actually
        // changed the visibility.
        boolean result = true;
        emotionPanelShown = true;
        if (this.emotionView != null) {
            if (this.emotionView.getVisibility() != View.VISIBLE) {
                this.emotionView.setVisibility(View.VISIBLE);
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 收起表情面板
     *
     * @return 执行是否成功
     */
    private boolean hideEmotionPanel() {
        // Returns true only if the panel was not already GONE, so an INVISIBLE panel also counts
        // as hidden by this call; onBackPressed relies on this return value.
        boolean result = false;
        emotionPanelShown = false;

        if (this.emotionView != null) {
            if (this.emotionView.getVisibility() != View.GONE) {
                this.emotionView.setVisibility(View.GONE);
                result = true;
            }
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.im_chat_group_invitation_edit, menu);
        // The confirm icon is taken from the skin resources rather than the menu file.
        menu.findItem(R.id.chat_menu_confirm).setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_confirm));
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // The platter is paused and the keyboard closed each time the activity leaves the
        // foreground.
        presenterCallback.getPlatter().onPause();
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else if (item.getItemId() == R.id.chat_menu_confirm) {
            // Without network, only a toast is shown and nothing is submitted.
            if (!NetWorkUtils.isNetworkAvaiable(this)) {
                ToastUtils.display(this, R.string.im_chat_network_invalid);
                return true;
            }

            hideKeyboard();

            // Only an existing invitation that has been edited asks for confirmation before being
            // overwritten; a new invitation, or an unchanged one, is submitted straight away.
            if (invitation != null && hasUnsavedChanges()) {
                new MaterialDialog.Builder(this)
                        .title(R.string.im_chat_prompt)
                        .content(R.string.im_chat_group_invitation_modify_tip)
                        .positiveText(R.string.im_chat_confirm)
                        .negativeText(R.string.im_chat_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                                presenter.modifyInvitation();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                presenter.modifyInvitation();
            }
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The view side handed to the presenter; the activity also uses its getPlatter everywhere it
     * needs the tile platter.
     */
    private IGroupInvitationEditPresenter.View presenterCallback = new IGroupInvitationEditPresenter.View() {
        @Override
        public void showDialog() {
            // Any dialog still showing is cancelled first, so progressDialog always refers to the
            // latest one.
            hideDialog();
            progressDialog = ImMaterialDialogUtil.createMaterialProgressDialog(
                    GroupInvitationEditActivity.this, null,
                    GroupInvitationEditActivity.this.getString(R.string.im_chat_group_invitation_requesting));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void hideDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }

        @Override
        public void editInvitationFail(Throwable e) {
            ToastUtils.display(GroupInvitationEditActivity.this, ExceptionUtils.getDisplayMessage(GroupInvitationEditActivity.this, e));
        }

        @Override
        public void editInvitationSuccess(Invitation inviation) {
            // The updated invitation goes back under the same "invitation" key that start uses,
            // with RESULT_OK, and the activity finishes.
            ToastUtils.display(GroupInvitationEditActivity.this, R.string.im_chat_group_invitation_edit_success);
            Intent data = new Intent();
            data.putExtra("invitation", inviation);
            GroupInvitationEditActivity.this.setResult(RESULT_OK, data);
            GroupInvitationEditActivity.this.finish();
        }

        @Override
        public String getText() {
            // Returns an empty string before the view exists, so callers such as isMessageChanged
            // never receive null from here.
            return invitationView == null ?
                    "" : invitationView.getInvitationMsg().toString();
        }

        @Override
        public String getPolicy() {
            return policy.getValue();
        }

        @Override
        public int getDays() {
            // While the switch is on this reports 0 whatever the days field holds.
            return permanentSwitch.isChecked() ? 0 : days;
        }

        @Override
        public IPlatter getPlatter() {
            return invitationView.getPlatter();
        }

        public Context getContext() {
            return GroupInvitationEditActivity.this;
        }

        @Override
        public void onRemoveGroup(long gid) {
            // Only the removal of this activity's own group closes the page.
            if (gid == groupId) {
                ToastUtils.display(getApplicationContext(), R.string.im_chat_group_has_been_deleted);
                GroupInvitationEditActivity.this.finish();
            }
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> uris, GroupMemberRole role) {
            // Events for other groups, or with no role, are ignored; for an entry matching the
            // current user the role is reloaded and the page closes if editing invitations is no
            // longer allowed.
            if (groupId != gid || role == null) {
                // 非当前群，或者传回的数据为空
                return;
            }

            String myUri = IMGlobalVariable.getCurrentUri();
            for (String uri : uris) {
                if (uri.equals(myUri)) {
                    loadMyRole();

                    if (!myRoleInfo.isAllowEditInvitation()) {
                        // 如果自己的权限被修改后，没法执行邀请编辑的功能。则需要通知一下用户。并且关闭当前页面
                        ToastUtils.display(getApplicationContext(), R.string.im_chat_group_member_role_degrade);
                        GroupInvitationEditActivity.this.finish();
                    }
                }
            }
        }

        @Override
        public void onGroupInfoChange(Group modifyGroup, Map<String, Object> param) {
            // Only changes to this group, with non-null data, refresh the invitation view.
            if (modifyGroup == null || param == null || modifyGroup.getGid() != groupId) {
                return;
            }

            if (invitationView != null) {
                invitationView.refreshGroup(groupId, groupNum);
            }
        }
    };

    @Override
    public Observable<CSSession> getInvitationSessionObservable() {
        // Converts the SDK session into the edit widget's session type field by field, and
        // subscribes on the network scheduler; it needs group, which is set only when groupId is
        // positive.
        return group.getInvitationSessionObservable()
                .map(new Func1<CsSession, CSSession>() {
                    @Override
                    public CSSession call(CsSession session) {
                        CSSession result = new CSSession();
                        result.setExpireAt(session.getExpireAt());
                        result.setPath(session.getPath());
                        result.setSession(session.getSession());
                        return result;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler());
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the emotion panel; only when the panel was already gone does
        // it check for edits and either ask before leaving or leave at once.
        if (!this.hideEmotionPanel()) {
            if (hasUnsavedChanges()) {
                new MaterialDialog.Builder(this)
                        .title(R.string.im_chat_prompt)
                        .content(R.string.im_chat_group_invitation_exit_tip)
                        .positiveText(R.string.im_chat_confirm)
                        .negativeText(R.string.im_chat_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                                GroupInvitationEditActivity.this.finish();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.cancel();
                            }
                        }).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 判断当前编辑过程中，数据是否发生了变化；如果被修改过，则需要提示
     *
     * @return 是否发生了数据变化
     */
    private boolean hasUnsavedChanges() {
        // The checks short-circuit in this order, so later ones are skipped once an earlier one
        // reports a change.
        return isMessageChanged() || isTilesChanged() || isDaysChanged() || isPolicyChanged();
    }

    /**
     * 邀请语是否被修改
     *
     * @return 是否被修改
     */
    private boolean isMessageChanged() {
        // For a new invitation any non-empty text counts as a change; for an existing one the text
        // must equal the original exactly.
        boolean result = true;
        if (invitation == null) {
            if (TextUtils.isEmpty(presenterCallback.getText())) {
                result = false;
            }
        } else {
            if (presenterCallback.getText().equals(invitation.getText())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 平铺内容是否被修改过
     *
     * @return 是否被修改过
     */
    private boolean isTilesChanged() {
        // A missing platter counts as unchanged.
        return presenterCallback.getPlatter() != null && presenterCallback.getPlatter().isChanged();
    }

    /**
     * 过期天数是否修改过
     *
     * @return 是否被修改过
     */
    private boolean isDaysChanged() {
        // Compares the days field, not the switch state: with no invitation the baseline is 1, so
        // turning the switch on (days 0) counts as a change.
        boolean result = true;
        if (invitation == null) {
            if (days == 1) {
                result = false;
            }
        } else {
            if (days == invitation.getDays()) {
                result = false;
            }
        }

        return result;
    }

    /**
     * 邀请策略是否修改过
     *
     * @return 是否被修改过
     */
    private boolean isPolicyChanged() {
        // The baseline is BY_REQUEST for a new invitation, otherwise the existing invitation's
        // policy.
        boolean result = true;
        if (invitation == null) {
            if (policy == GroupInvitationPolicy.BY_REQUEST) {
                result = false;
            }
        } else {
            if (policy == invitation.getPolicy()) {
                result = false;
            }
        }

        return result;
    }
}

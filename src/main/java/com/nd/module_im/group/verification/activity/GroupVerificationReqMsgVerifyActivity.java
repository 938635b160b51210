package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.interfaces.IJoinResultProcessor;
import com.nd.module_im.group.interfaces.JoinRequstManager;
import com.nd.module_im.group.interfaces.impl.AcceptProcessor;
import com.nd.module_im.group.interfaces.impl.AdminConfirmProcessor;
import com.nd.module_im.group.interfaces.impl.NeedNextProcessor;
import com.nd.module_im.group.interfaces.impl.RejectProcessor;
import com.nd.module_im.group.verification.presenter.IGroupVerificationReqMsgPresenter;
import com.nd.module_im.group.verification.presenter.impl.GroupVerificationReqMsgPresenterImpl;
import com.nd.module_im.im.util.ExceptionUtils;

import java.util.EnumMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinResultType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群验证（需管理员批准）：输入验证信息后申请加群，结果交给各加群结果处理器
 */
public class GroupVerificationReqMsgVerifyActivity extends BaseIMCompatActivity implements IGroupVerificationReqMsgPresenter.IView, JoinRequstManager.IView {
    protected static final String KEY_GROUP_ID = "group_id";
    protected static final String KEY_TITLE = "title";
    private static final int JOIN_REASON_MAX_LENGTH = 255;

    private final Map<GroupJoinResultType, IJoinResultProcessor> mProcessors = new EnumMap<>(GroupJoinResultType.class);
    private IGroupVerificationReqMsgPresenter mPresenter;
    private EditText mMessageView;
    private MaterialDialog mPendingDialog;

    public static void start(Context context, long gid) {
        start(context, GroupVerificationReqMsgVerifyActivity.class, gid, null);
    }

    protected static void start(Context context, Class<?> activity, long gid, String title) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(KEY_GROUP_ID, gid);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(getLayoutId(), R.string.im_chat_group_verification);
        String title = getIntent().getStringExtra(KEY_TITLE);
        TextView titleView = (TextView) findViewById(R.id.tv_verification_title);
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.im_chat_group_verification_msg_hint) : title);
        mMessageView = (EditText) findViewById(R.id.et_verification_msg);
        mMessageView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getMaxLength())});
        mProcessors.put(GroupJoinResultType.GroupJoinAccepted, new AcceptProcessor());
        mProcessors.put(GroupJoinResultType.GroupJoinRejected, new RejectProcessor());
        mProcessors.put(GroupJoinResultType.GroupJoinPendingApprove, new AdminConfirmProcessor());
        mProcessors.put(GroupJoinResultType.NeedNextProcess, new NeedNextProcessor());
        mPresenter = new GroupVerificationReqMsgPresenterImpl(this);
    }

    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_msg;
    }

    protected int getMaxLength() {
        return JOIN_REASON_MAX_LENGTH;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_group_verification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_confirm) {
            sendRequest();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void sendRequest() {
        mPresenter.doRequest();
    }

    @Override
    public String getMessage() {
        return mMessageView.getText().toString();
    }

    @Override
    public long getGroupID() {
        return getIntent().getLongExtra(KEY_GROUP_ID, 0);
    }

    @Override
    public void showPending() {
        hidePending();
        mPendingDialog = ImMaterialDialogUtil.createMaterialProgressDialog(this, null, getString(R.string.im_chat_group_verification_sending));
        mPendingDialog.show();
    }

    @Override
    public void hidePending() {
        ImMaterialDialogUtil.dismissDialog(mPendingDialog);
    }

    /**
     * 待批准时提示后关闭；同意时由AcceptProcessor打开群聊并关闭
     */
    @Override
    public void doRequestSuccess(GroupJoinResult result) {
        IJoinResultProcessor processor = result == null ? null : mProcessors.get(result.getType());
        if (processor != null) {
            processor.onResult(this, result, getGroupID(), this);
            if (result.getType() == GroupJoinResultType.GroupJoinPendingApprove) {
                finish();
            }
        }
    }

    @Override
    public void doRequestFailed(Throwable e) {
        ToastUtils.display(this, ExceptionUtils.getDisplayMessage(this, e));
    }

    @Override
    public void onError(Throwable throwable) {
        doRequestFailed(throwable);
    }

    @Override
    public void pending() {
        showPending();
    }

    @Override
    public void clearPending() {
        hidePending();
    }

    @Override
    public boolean isFinishAfterJoinSuccess() {
        return true;
    }
}

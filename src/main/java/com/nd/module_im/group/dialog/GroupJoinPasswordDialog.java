package com.nd.module_im.group.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.nd.module_im.R;

/**
 * 输入入群密码的对话框，确定时交给回调
 */
public class GroupJoinPasswordDialog extends Dialog {

    public interface GroupJoinPsdCallback {
        void callback(CharSequence pwd);
    }

    private final GroupJoinPsdCallback mCallback;

    public GroupJoinPasswordDialog(Context context, GroupJoinPsdCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_dialog_group_join_password);
        final EditText password = (EditText) findViewById(R.id.et_group_join_password);
        findViewById(R.id.btn_group_join_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_group_join_password_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.callback(password.getText());
            }
        });
    }
}

/*
 * Creates a new remind on top of the shared edit screen. initView installs a CreateRemindAction
 * whose callback shows a pending dialog when the action starts. On success it toasts, returns
 * RESULT_OK and closes; on failure it dismisses the pending dialog and toasts the error message.
 * The finish menu item runs the inherited save flow, and the up button asks for confirmation
 * before leaving. The two static start methods pass a RemindItemBuilder under KEY_REMIND, either
 * plainly or for a result.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.domainModel.remind.ICreatedRemind;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.android.im.remindview.utils.DialogUtils;
import com.nd.app.factory.women.voice.R;

/**
 * 新建提醒的页面
 * <p/>
 * 依赖于{@link RemindEditActivity}实现的UI
 */
public class NewRemindActivity extends RemindEditActivity {

    /**
     * Callback given to the save action. Both the success and the failure path call
     * dismissPending, which also clears the base class's submitting flag, so the user can try
     * saving again after a failed create.
     */
    private IRemindAction.IActionResult<ICreatedRemind> mActionResult = new IRemindAction.IActionResult<ICreatedRemind>() {
        @Override
        public void onActionStart() {
            showPending(R.string.remind_dealing);
        }

        @Override
        public void onActionSuccess(ICreatedRemind pResult) {
            dismissPending();
            toast(R.string.im_remind_toast_create_success);
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onActionFail(Throwable pThrowable) {
            dismissPending();
            toast(pThrowable.getMessage());
        }
    };

    @Override
    protected void initView() {
        // The base initView must run first, because it builds the setting view and assigns
        // mToolbar, which the title line below uses. If it throws, mSaveAction is never set and
        // the base onCreate finishes the activity.
        super.initView();

        mSaveAction = new CreateRemindAction(mActionResult);
        mToolbar.setTitle(R.string.im_remind_activity_title_new);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_remind_menu_list, menu);
        // The menu resource is inflated first so that the finish item exists and can be made
        // visible.
        menu.findItem(R.id.im_remind_menu_finish).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // A new remind has nothing saved yet, so up navigation always asks the user to
            // confirm; the dialog callback then goes back.
            DialogUtils.showNormalDialog(this, R.string.im_remind_dialog_hint, R.string.im_remind_toast_not_saved_new, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    onBackPressed();
                }
            });
        } else if (itemId == R.id.im_remind_menu_finish) {
            doSaveAction();
        }
        // Every item is reported as handled, including unrecognised ones, so the superclass
        // handling is never reached.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSoftInput(this);
    }

    @Override
    protected int getPendingString() {
        // Text for the pending dialog that the base save flow shows while images upload. It
        // differs from remind_dealing, which the callback shows when the create action starts.
        return R.string.im_remind_creating_remind;
    }

    /**
     * 启动类
     * @param pContext 外部类上下文
     * @param pBuilder RemindItem builder
     */
    public static void start(Context pContext, @NonNull RemindItemBuilder pBuilder) {
        Intent intent = new Intent(pContext, NewRemindActivity.class);
        // Starting an activity from a non-Activity context such as a service or the application
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The builder is stored as a Serializable extra, because the base initView reads it back
        // with getSerializable.
        intent.putExtra(KEY_REMIND, pBuilder);
        pContext.startActivity(intent);
    }

    /**
     * 启动类
     * @param pContext 外部类上下文
     * @param pBuilder RemindItem builder
     * @param pCode 需要时返回结果的请求码，-1为不需要返回
     */
    public static void start(@NonNull Activity pContext, @NonNull RemindItemBuilder pBuilder, int pCode) {
        Intent intent = new Intent(pContext, NewRemindActivity.class);
        intent.putExtra(KEY_REMIND, pBuilder);
        // startActivityForResult with a negative code, such as -1, delivers no result, which
        // matches the documented meaning of -1.
        pContext.startActivityForResult(intent, pCode);
    }
}

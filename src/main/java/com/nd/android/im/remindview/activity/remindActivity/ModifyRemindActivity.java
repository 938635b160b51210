/*
 * Shows an existing reminder in read-only mode and lets the user switch to editing, save, delete
 * or open its history. initView wires both the save and the delete action to one result callback.
 * It also reads a MODIFY_CMP page URI from the reminder's JSON extension. When that URI is
 * present, editing opens that page for a result instead of editing in place. If the page reports a
 * delete or a modify, this screen closes too. Which menu items show depends on who created the
 * reminder and whether it is finished. The visibility of mFinishItem tells the back handling and
 * the action callbacks whether the screen is in edit mode.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.sdk.basicService.utils.TimeUtils;
import com.nd.android.im.remindview.activity.remindHistory.RemindHistoryActivity;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.android.im.remindview.utils.DialogUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyRemindActivity extends RemindEditActivity {

    private static final String TAG = "NewRemindActivity";
    /**
     * Used both by mCallBackListener and by onActivityResult to match the result coming back from
     * the MODIFY_CMP page.
     */
    private static final int REQUEST_CODE_MODIFY = 1099;
    /**
     * KEY_DELETE and KEY_MODIFY are boolean extras read from that page's result. MODIFY_CMP is the
     * key looked up in the reminder's extension JSON.
     */
    private static final String KEY_DELETE = "KEY_DELETE";
    private static final String KEY_MODIFY = "KEY_MODIFY";
    private static final String MODIFY_CMP = "MODIFY_CMP";


    private View mHistory;
    private MenuItem mFinishItem, mMenuList;
    private IRemindAction mDeleteAction;
    private String mCmpExtension;

    /**
     * Supplies the request code and this activity to the app-factory page navigation, so the
     * page's result comes back through onActivityResult.
     */
    private ICallBackListener mCallBackListener = new ICallBackListener() {
        @Override
        public int getRequestCode() {
            return REQUEST_CODE_MODIFY;
        }

        @Override
        public Activity getActivityContext() {
            return ModifyRemindActivity.this;
        }
    };

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setTitle(R.string.im_remind_activity_title_detail);

        // The history view is only looked up for the creator, so mHistory stays null otherwise.
        // onEdit uses it, which is only reachable by the creator because the edit menu is hidden
        // for everyone else.
        if(mRemind.isMyCreate()){
            mHistory = findViewById(R.id.tvHistory);
            mHistory.setVisibility(View.VISIBLE);
            mHistory.setOnClickListener(onClickHistory);
        }

        // Both actions report to the same mActionResult, which tells save from delete by whether
        // mFinishItem is visible.
        mSaveAction = new ModifyRemindAction(mActionResult);
        mDeleteAction = new DeleteRemindAction(mActionResult);
        mCmpExtension = getCmpExtension();
    }

    private View.OnClickListener onClickHistory = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RemindHistoryActivity.start(ModifyRemindActivity.this, mRemind.getRemindId());
        }
    };

    /**
     * Delete is hidden for a non-creator while the reminder is unfinished, and also while a
     * MODIFY_CMP page is set and the reminder is unfinished. Edit is hidden for a non-creator or a
     * finished reminder. For example, a non-creator viewing an unfinished reminder sees neither
     * item, so the whole list menu is hidden.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_remind_menu_list, menu);
        mMenuList = menu.findItem(R.id.im_remind_menu_list);
        // onEdit makes this item visible. Its visibility then serves as the edit-mode flag read by
        // onBack and mActionResult.
        mFinishItem = menu.findItem(R.id.im_remind_menu_finish);

        MenuItem deleteMenu = menu.findItem(R.id.im_remind_menu_delete);
        MenuItem editMenu = menu.findItem(R.id.im_remind_menu_edit);

        mMenuList.setVisible(true);
        deleteMenu.setVisible(true);
        editMenu.setVisible(true);

        if (!mRemind.isMyCreate() && !mRemind.isFinished()) {
            deleteMenu.setVisible(false);
        }

        if (!TextUtils.isEmpty(mCmpExtension) && !mRemind.isFinished()) {
            deleteMenu.setVisible(false);
        }

        if (!mRemind.isMyCreate() || mRemind.isFinished()) {
            editMenu.setVisible(false);
        }

        if (!deleteMenu.isVisible() && !editMenu.isVisible()) {
            mMenuList.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button goes through onBack so that unsaved edits get a confirmation. Every
        // branch returns true.
        if (id == android.R.id.home) {
            onBack();
        } else if (id == R.id.im_remind_menu_edit) {
            onEdit();

        } else if (id == R.id.im_remind_menu_finish) {
            // A reminder that has expired cannot be saved; the user gets a toast instead.
            if(!isEditable()){
                toast(R.string.im_remind_toast_exipred);
            }else {
                doSaveAction();
            }
        } else if (id == R.id.im_remind_menu_delete) {

            // A finished reminder uses a different confirmation text. The delete runs only when
            // the dialog button is confirmed.
            int content = R.string.im_remind_toast_delete;

            if(mRemind.isFinished()){
                content = R.string.im_remind_toast_finish_delete;
            }
            DialogUtils.showNormalDialog(ModifyRemindActivity.this,
                    R.string.im_remind_dialog_hint,
                    content,
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            onDelete();
                        }
                    });
        }

        return true;
    }


    private void onBack(){
        // The discard prompt appears only in edit mode and only when the settings view reports
        // changes. Otherwise back is immediate.
        if (mFinishItem.isVisible()) {
            if (mSettingView.isChanged()) {
                DialogUtils.showNormalDialog(this,
                        R.string.im_remind_dialog_hint,
                        R.string.im_remind_toast_not_saved,
                        new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                onBackPressed();
                            }
                        });
            } else {
                onBackPressed();
            }

        } else {
            onBackPressed();
        }
    }


    /**
     * Expired reminders only get a toast. If a MODIFY_CMP page opens, it replaces in-place editing
     * and the local UI is left unchanged. Otherwise the menu list is swapped for the finish item,
     * settings become editable, and history and creator are hidden.
     */
    private void onEdit(){
        if (!isEditable()) {
            toast(R.string.im_remind_toast_exipred);
        } else {
            if (!doCmpAction(mCmpExtension)) {
                mMenuList.setVisible(false);
                mFinishItem.setVisible(true);

                mSettingView.setEditable(true);

                mHistory.setVisibility(View.GONE);
                mToolbar.setTitle(R.string.im_remind_activity_title_edit);
                mSettingView.setCreatorVisible(false);
            }
        }
    }


    private void onDelete(){
        // Deleting needs a network. When offline, the user gets a toast and no action starts.
        if (!NetworkUtils.isNetworkAvaiable(this)) {

            toast(R.string.common_network_not_available);
        } else {
            mDeleteAction.doAction(mRemind);
        }
    }


    /**
     * A reminder with an empty ID is always editable. Otherwise a non-empty cron string marks it
     * as cyclic, and TimeUtils.isExpired decides from that flag, the remind time and the end time.
     */
    private boolean isEditable() {
        boolean isEditable = true;

        if (!TextUtils.isEmpty(mRemind.getRemindId())) {
            boolean isCyclic = !(TextUtils.isEmpty(mRemind.getCronString()));

            long beginTime = mRemind.getRemindTime();
            long endTime = mRemind.getEndTime();

            if(TimeUtils.isExpired(isCyclic, beginTime, endTime)) {
                isEditable = false;
            }
        }

        return isEditable;
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delete action is created in initView and released here, after the base teardown.
        mDeleteAction.onDestroy();
    }
    @Override
    protected int getPendingString() {
        return R.string.im_remind_modifying_remind;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the MODIFY_CMP page with extras counts. If it reports a
        // delete or a modify, this screen passes RESULT_OK upward and closes.
        if (requestCode == REQUEST_CODE_MODIFY && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            boolean isDelete = bundle.getBoolean(KEY_DELETE, false);
            boolean isModify = bundle.getBoolean(KEY_MODIFY, false);
            if (isDelete || isModify) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * A visible mFinishItem means the finished action was a save; a hidden one means a delete.
     * Success sets RESULT_OK and closes the screen, while failure keeps it open with a toast.
     */
    private IRemindAction.IActionResult<Boolean> mActionResult = new IRemindAction.IActionResult<Boolean>() {
        @Override
        public void onActionStart() {
            showPending(R.string.im_remind_dealing);
        }

        @Override
        public void onActionSuccess(Boolean pRemind) {
            dismissPending();
            if (mFinishItem.isVisible()) {
                toast(R.string.im_remind_toast_modify_success);
                mToolbar.setTitle(R.string.im_remind_activity_title_detail);
                mSettingView.setCreatorVisible(true);
            } else {
                toast(R.string.im_remind_alarm_delete_success);
            }

            dismissPending();
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onActionFail(Throwable pThrowable) {
            dismissPending();

            if (mFinishItem.isVisible()) {
                toast(R.string.im_remind_toast_modify_failed);
            }else{
                toast(R.string.im_remind_alarm_delete_fail);
            }
        }
    };

    /**
     * Opens the screen for a result under the caller's request code, which is returned when a save
     * or delete succeeds.
     */
    public static void start(@NonNull Activity pContext, @NonNull RemindItemBuilder pBuilder, final int pCode) {
        Intent intent = new Intent(pContext, ModifyRemindActivity.class);
        intent.putExtra("KEY_REMIND", pBuilder);
        pContext.startActivityForResult(intent, pCode);
    }

    public static void start(Context pContext, @NonNull RemindItemBuilder pBuilder) {
        Intent intent = new Intent(pContext, ModifyRemindActivity.class);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
        // no result comes back on this path.
        if(!(pContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("KEY_REMIND", pBuilder);
        pContext.startActivity(intent);
    }

    /**
     * Returns null when there is no reminder, the extension is empty, or the JSON cannot be
     * parsed. optString returns "" for a missing key, so callers treat both null and "" as having
     * no page.
     */
    private String getCmpExtension() {
        String cmp = null;
        if (mRemind != null) {
            String extension = mRemind.getExtension();
            if (!TextUtils.isEmpty(extension)) {
                try {
                    cmp = new JSONObject(extension).optString(MODIFY_CMP);
                } catch (JSONException pE) {
                    pE.printStackTrace();
                }
            }
        }
        return cmp;
    }

    /**
     * Returns true once navigation to the page has started, which tells onEdit to skip in-place
     * editing. An empty or null URI returns false.
     */
    boolean doCmpAction(String pCmp) {
        if (TextUtils.isEmpty(pCmp)) {
            return false;
        }
        PageUri puri = new PageUri(pCmp);
        AppFactory.instance().getIApfPage().goPageForResult(puri, mCallBackListener);

        return true;
    }


}

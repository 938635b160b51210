/*
 * Lets the user pick a custom repeat cycle and an end time for a remind in a RemindCycleView,
 * seeded from the RemindSettingBean passed under KEY_REMIND. If the bean is missing, the activity
 * toasts and closes at once. Otherwise initView records the starting cycle item and end time. The
 * up button compares the current picks with that snapshot and asks for confirmation only when
 * something changed. The finish item puts the end time in the intent, reports the cycle item
 * through CycleSelectListenerProxy, and returns RESULT_OK.
 */
package com.nd.android.im.remindview.activity.remindActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.remind.ui.view.base.BaseActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;
import com.nd.android.im.remindview.remindItem.remindMethodItem.CycleSelectListenerProxy;
import com.nd.android.im.remindview.utils.DialogUtils;
import com.nd.android.im.remindview.utils.ToastUtils;
import com.nd.android.im.remindview.view.RemindCycleView;
import com.nd.app.factory.women.voice.R;

/**
 * 自定义重复时间Activity(自定义天数)
 */

public class RemindCustomCycleActivity extends BaseActivity {
    private RemindCycleView mCycleView;
    private RemindSettingBean mBean;

    /**
     * Snapshot of the cycle item and end time taken once in initView. It is used only to detect
     * unsaved changes on up navigation.
     */
    private ICycleItem mOriginItem;
    private long mOriginEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_remind_activity_custom_cycle);

        mBean = (RemindSettingBean) getIntent().getSerializableExtra(RemindEditActivity.KEY_REMIND);
        // With no bean, initView is skipped and the activity finishes right away.
        if (null == mBean) {
            ToastUtils.toast(this, "remind setting bean not gave");
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        mCycleView = (RemindCycleView) findViewById(R.id.rcCycle);
        mCycleView.setData(mBean);
        // The snapshot is taken after setData, so it matches what the view first shows.
        mOriginItem = mBean.getCycleItem();
        mOriginEndTime = mBean.getEndTime();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.im_remind_view_cycle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_remind_menu_finish, menu);
        menu.findItem(R.id.im_remind_menu_finish).setVisible(true);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back skips the dialog only when both values are unchanged. For example, if the
            // origin end time is 0 and the view still returns 0 with the same checked item, the
            // user leaves without a prompt.
            if (mOriginItem.equals(mCycleView.getCheckedItem())
                    && mOriginEndTime == mCycleView.getEndTime()) {
                onBackPressed();
            } else {
                DialogUtils.showNormalDialog(this, R.string.im_remind_dialog_hint, R.string.im_remind_toast_operation_not_saved, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        onBackPressed();
                    }
                });
            }
        } else if (item.getItemId() == R.id.im_remind_menu_finish) {
            // The launch intent is reused as the result, so KEY_END_TIME rides along with the
            // original extras. RemindEditActivity reads it with a default of 0 when handling
            // SELECT_CYCLE_REQUEST_CODE.
            getIntent().putExtra(RemindEditActivity.KEY_END_TIME, mCycleView.getEndTime());
            // The chosen cycle item is not put in the intent; it goes to listeners through the
            // static proxy instead.
            CycleSelectListenerProxy.onCycleItemSelected(mCycleView.getCheckedItem());
            // The result must be set before onBackPressed finishes the activity, or the caller
            // would not receive it.
            setResult(Activity.RESULT_OK, getIntent());
            onBackPressed();
        }

        return true;
    }
}

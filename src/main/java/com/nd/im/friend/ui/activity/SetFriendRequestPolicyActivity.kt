/*
 * Lets the user choose whether incoming friend requests are accepted automatically or all need
 * confirmation. On creation it shows a progress dialog, loads the current policy through the
 * presenter and checks the matching radio button. If loading fails, the screen closes. The confirm
 * menu item submits the checked choice. On success it returns RESULT_OK with the chosen value
 * under the "policy" extra to the activity that started it for a result. A single progress dialog
 * is reused for both loading and submitting.
 */
package com.nd.im.friend.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.RadioButton
import com.afollestad.materialdialogs.MaterialDialog
import com.nd.app.factory.women.voice.R
import com.nd.im.friend.sdk.friend.model.RequestPolicyType
import com.nd.im.friend.ui.presenter.impl.RequestPolicyPresenterImpl
import com.nd.im.friend.ui.presenter.RequestPolicyPresenter
import com.nd.im.friend.ui.util.FriendToast
import com.nd.im.friend.ui.util.MenuIconHelper

/**
 * 加好友设置页面
 */
class SetFriendRequestPolicyActivity : BaseFriendCompatActivity() {

    /**
     * Stays null until the first showProgress. After that the same dialog is updated and shown
     * again.
     */
    private var progressDialog: MaterialDialog? = null

    companion object Launcher {
        /**
         * The caller gets the outcome in onActivityResult under this requestCode.
         */
        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SetFriendRequestPolicyActivity::class.java), requestCode)
        }
    }

    lateinit var toolbar: Toolbar
    lateinit var presenter: RequestPolicyPresenter

    lateinit var autoAcceptRadio: RadioButton
    lateinit var allConfirmRadio: RadioButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_friend_activity_request_policy)

        presenter = RequestPolicyPresenterImpl()

        initToolbar()
        initRadioButtons()

        showProgress(getString(R.string.im_friend_loading_set))
        // If the loaded policy matches neither type, both radio buttons end up unchecked.
        presenter.loadPolicy({ policy ->
            dismissProgress()
            autoAcceptRadio.isChecked = policy == RequestPolicyType.AUTO_ACCEPT
            allConfirmRadio.isChecked = policy == RequestPolicyType.ALL_VALIDATE
        }, {
            dismissProgress()
            FriendToast.show(this, R.string.im_friend_policy_load_faild)
            // The screen closes without calling setResult, so the caller receives RESULT_CANCELED.
            finish()
        })
    }

    private fun showProgress(content: String) {
        // Creates the dialog once. Later calls only change its text and show it again.
        if (progressDialog == null) {
            progressDialog = MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(content)
                    .show()
        } else {
            progressDialog?.setContent(content)
            progressDialog?.show()
        }
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release whatever it holds once the screen is gone.
        presenter.destroy()
    }

    private fun initRadioButtons() {
        autoAcceptRadio = findViewById(R.id.rb_auto_accept) as RadioButton
        allConfirmRadio = findViewById(R.id.rb_all_need_confirm) as RadioButton
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        toolbar.setTitle(R.string.im_friend_set_friend_policy)
    }

    public override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.im_friend_menu_with_confirm, menu)
        // A null menu passes a null item to MenuIconHelper.
        MenuIconHelper.setIcon(menu?.findItem(R.id.friend_menu_ok), R.drawable.general_top_icon_confirm)
        return super.onCreateOptionsMenu(menu)
    }

    private fun submitPolicy() {
        // Any state other than auto-accept checked, including neither button checked, is submitted
        // as ALL_VALIDATE.
        val type = if (autoAcceptRadio.isChecked)
            RequestPolicyType.AUTO_ACCEPT
        else
            RequestPolicyType.ALL_VALIDATE

        showProgress(getString(R.string.im_friend_setting))
        presenter.submitPolicy(type, {
            dismissProgress()
            FriendToast.show(this, R.string.im_friend_policy_set_sucs)
            val intent = Intent()
            // The caller reads the chosen type's value from the "policy" extra.
            intent.putExtra("policy", type.value)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }, {
            dismissProgress()
            // On failure the screen stays open with the user's choice intact, so confirm can be
            // pressed again.
            FriendToast.show(this, R.string.im_friend_policy_set_faild)
        })
    }

    /**
     * Home acts like Back, and confirm submits the policy. Both return true; any other item goes
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item != null && item.itemId == R.id.friend_menu_ok) {
            submitPolicy()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

}

/*
 * Shows the screen where the user writes a verification message and sends a friend request to the
 * user whose uri arrives in the launch intent. On creation it loads the current user's display
 * name from the contact cache and pre-fills the message with a greeting built from it. It also
 * loads the target's remark into the remark view. The send menu item asks FriendPolicyHelper
 * whether to save the remark first and then send, or to send directly. The name subscription is
 * kept so it can be cancelled in onDestroy.
 */
package com.nd.im.friend.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.nd.app.factory.women.voice.R
import com.nd.im.contactscache.ContactCacheManager
import com.nd.im.contactscache.ContactCacheType
import com.nd.im.friend.ui.util.FriendToast
import com.nd.im.friend.ui.util.LoadingHelper
import com.nd.module_im.friend.utils.AddFriendManager
import com.nd.im.friend.ui.helper.FriendPolicyHelper
import com.nd.im.friend.ui.view.FriendRemarkView
import com.nd.smartcan.accountclient.UCManager
import rx.Subscriber
import rx.Subscription

/**
 * 发送加好友请求
 */
class SendFriendRequestActivity : BaseFriendCompatActivity() {

    lateinit var toolbar: Toolbar
    lateinit var requestEditText: EditText
    lateinit var nameSubscription: Subscription
    lateinit var remarkView: FriendRemarkView

    /**
     * start() is the entry point. It puts the target uri under the same key that initViews,
     * sendRequest and sendRequestWithRemark read back.
     */
    companion object Launcher {
        private val extraKeyUri = "uri"
        /**
         * This is only a warning threshold. The watcher shows a toast but does not shorten the
         * text.
         */
        private const val requestVerifyMaxWord = 60

        fun start(context: Context, uri: String) {
            val intent = Intent(context, SendFriendRequestActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context such as the application context.
            if (context == context.applicationContext) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(getExtraKey(), uri)
            context.startActivity(intent)
        }

        fun getExtraKey(): String {
            return extraKeyUri
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.im_friend_activity_send_request)

        initToolbar()
        initViews()
    }

    private fun initViews() {
        requestEditText = findViewById(R.id.et_request) as EditText
        // Looks up the display name for the current user id as a string. Each emitted name
        // replaces the whole edit text with the formatted greeting.
        nameSubscription = ContactCacheManager.getInstance()
                .getDisplayName(ContactCacheType.USER, UCManager.getInstance().currentUserId.toString())
                .subscribe(object : Subscriber<Any>() {
                    override fun onNext(o: Any?) {
                        showName(o as CharSequence?)
                    }

                    override fun onCompleted() {

                    }

                    // If the lookup fails, the error is only printed and the edit text keeps its
                    // layout default.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                    }

                    private fun showName(sequence: CharSequence?) {
                        requestEditText.setText(getString(R.string.im_friend_I_am, sequence))
                        // Moves the cursor after the greeting so typing continues from the end.
                        requestEditText.setSelection(requestEditText.text.length)
                    }
                })

        remarkView = findViewById(R.id.view_remark_name) as FriendRemarkView
        val uri = intent.getStringExtra(Launcher.getExtraKey())
        // Uses the same uri that the send path later passes to setRemark and addFriend.
        remarkView.loadRemark(uri)
        requestEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A 59-character message gives no toast. Typing the 60th character gives one, and
                // every further edit at 60 or more gives another.
                if (s != null && s.length >= requestVerifyMaxWord) {
                    FriendToast.show(this@SendFriendRequestActivity, getString(R.string.im_friend_request_veritify_too_long_tip, requestVerifyMaxWord))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        toolbar.setTitle(R.string.im_chat_add_friend)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.im_friend_menu_send_request, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoadingHelper.hide(this)
        // Cancels the name lookup so a late result does not reach the edit text of a destroyed
        // screen.
        nameSubscription.unsubscribe()
    }

    /**
     * sendRequest runs only from the success callback of setRemark. If saving the remark fails, an
     * add-failed toast is shown and no request is sent.
     */
    private fun sendRequestWithRemark() {
        val uri = intent.getStringExtra(Launcher.getExtraKey())
        remarkView.setRemark(uri, { sendRequest() }) {
            FriendToast.show(this, R.string.im_chat_add_friend_faild);
        }
    }

    /**
     * The message is trimmed before sending. Only success closes the screen; failure and cancel
     * leave it open so the user can retry.
     */
    private fun sendRequest() {
        val text = requestEditText.text.toString()
        val request = text.trim();
        val memberUri = intent.getStringExtra(Launcher.getExtraKey())
        AddFriendManager.addFriend(this, memberUri, request, object: AddFriendManager.OnAddFriendListener{
                override fun onSuccess() {
                    finish();
                }
                override fun onFaild(e: Exception?) {
                }
                override fun onCancel() {
                }
            }
        );

    }
    /**
     * Home acts like Back, and the send item is routed by the policy check. Both return true as
     * handled; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item != null && item.itemId == R.id.friend_menu_send) {
            // A true result takes the path that saves the remark before sending.
            val open = FriendPolicyHelper.PolicyChecker.check()
            if (open) {
                sendRequestWithRemark()
            } else{
                sendRequest()
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

}

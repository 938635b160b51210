package com.nd.im.friend.ui.activity

import android.support.v7.app.AppCompatActivity

/**
 * 好友界面的基类
 */
open class BaseFriendCompatActivity : AppCompatActivity()

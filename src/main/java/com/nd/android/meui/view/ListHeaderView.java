/*
 * Header showing a user's avatar and name on the profile page. The first load stores the uid,
 * listener and Handler, and for one's own page draws from the signed-in user. The PageDelegate
 * load then fetches the user, keeps it, and posts WHAT_UPDATE_HEADER to that Handler, leaving the
 * redraw to the Handler's owner. When the fetch finishes, done notifies the listener.
 */
package com.nd.android.meui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.meui.R;
import com.nd.android.meui.util.HeadImageLoader;
import com.nd.android.meui.util.MeUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.view.PageDelegate;

/**
 * 个人主页的页头：用户的头像与名字。用户信息取自用户中心，取到后经界面的 Handler 发 512 刷新页头，
 * 取完后告诉 HeaderListener
 */
public class ListHeaderView extends LinearLayout {

    /** 界面 Handler 收到它时刷新页头 */
    public static final int WHAT_UPDATE_HEADER = 512;

    public interface HeaderListener {
        void onHeaderRefresh();
    }

    private final ImageView mIvAvatar;
    private final TextView mTvName;
    private long mUid;
    private User mUser;
    private HeaderListener mListener;
    /**
     * Data callbacks and the update message both go through this Handler, so views change on its
     * thread.
     */
    private Handler mHandler;

    public ListHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.me_view_list_header, this, true);
        mIvAvatar = (ImageView) findViewById(R.id.ivAvatar);
        mTvName = (TextView) findViewById(R.id.tvName);
    }

    /**
     * 显示用户 uid（自己的主页先显示已登录用户的信息）
     */
    public void load(long uid, boolean isSelf, HeaderListener listener, Handler handler) {
        mUid = uid;
        mListener = listener;
        mHandler = handler;
        // Other users' pages start with no user, so the uid is shown as the name until the fetch
        // returns.
        mUser = isSelf && UCManager.getInstance().getCurrentUser() != null ? UCManager.getInstance().getCurrentUser().getUser() : null;
        updateHeader();
    }

    /**
     * 从用户中心重新取用户信息
     */
    public void load(PageDelegate pageDelegate) {
        // Copies mUid so the request and its cache key keep the uid this load started with.
        final long uid = mUid;
        pageDelegate.postCommand(new RequestCommand<User>() {
            @Override
            public User execute() {
                return MeUtils.getUser(uid, "");
            }

            @Override
            public String getCacheKey() {
                // The uid in the key keeps each user's cached data apart.
                return super.getCacheKey() + ":" + uid;
            }
        }, new IDataRetrieveListener<User>() {
            @Override
            public void onCacheDataRetrieve(User model, boolean isExpired) {
                onUser(model);
            }

            @Override
            public void onServerDataRetrieve(User model) {
                onUser(model);
            }

            @Override
            public void done() {
                // mListener is set by the other load method, which must run first.
                mListener.onHeaderRefresh();
            }

            @Override
            public void onException(Exception exception) {
                // Failures are only printed, and the header keeps whatever it was showing.
                exception.printStackTrace();
            }

            @Override
            public Handler getCallBackLooperHandler() {
                return mHandler;
            }
        }, null, true);
    }

    private void onUser(User user) {
        mUser = user;
        // Without a Handler, the user is stored but no redraw is requested.
        if (mHandler != null) {
            mHandler.sendEmptyMessage(WHAT_UPDATE_HEADER);
        }
    }

    public void updateHeader() {
        // Falls back to the uid as text when no user is known, e.g. uid 12345 shows "12345".
        mTvName.setText(mUser != null ? MeUtils.getUserName(mUser) : Long.toString(mUid));
        // The avatar loads by uid, independent of mUser.
        HeadImageLoader.displayCircleHead(mUid, mIvAvatar);
    }

    /**
     * 游客：默认头像，名字为“未登录”
     */
    public void showDefaultHeader() {
        mIvAvatar.setImageResource(R.drawable.me_default_avatar);
        mTvName.setText(R.string.me_not_login);
    }

    public void onAvatarChanged() {
        // Clears the cached avatar at the default size before redrawing, so the new picture is
        // fetched.
        HeadImageLoader.clearAvatarCache(mUid, HeadImageLoader.DEFAULT_HEAD_SIZE);
        updateHeader();
    }
}

/*
 * Shows a full-screen popup that lists share targets in a grid. Tapping a target shortens the
 * share URL before the real share dialog opens. setData must supply the menu list and the
 * ShareObject before any tap, because the click handler reads mShareObject. Guest users are sent
 * to login instead. The popup, adapter and progress dialog are built once in init and reused on
 * every show. A successful shortening overwrites the target URL on the caller's ShareObject.
 */
package com.nd.android.socialshare.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.command.CmdRequest;
import com.nd.android.socialshare.utils.LoadDataProgressDialog;
import com.nd.android.socialshare.utils.PostCommandUtils;
import com.nd.android.socialshare.utils.ShortUrlManager;
import com.nd.android.socialshare.utils.ToolsUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.List;

public class SocialComponentShareDialog
{
    private Activity    mActivity;
    private PopupWindow mPopupWindow;
    private LineGridView      mGridView;
    private SocialShareAdapter mAdapter;
    private ShareObject mShareObject;
    private View mShadeLayout;
    private LoadDataProgressDialog mProgressDialog;

    public SocialComponentShareDialog(Activity activity)
    {
        mActivity = activity;
        init();
    }

    private void init()
    {
        View root = LayoutInflater.from(mActivity).inflate(R.layout.share_social_component_share_dialog, null);
        mGridView = (LineGridView) root.findViewById(R.id.grid_view);
        // Full-screen shade layer behind the grid; tapping it closes the popup without sharing.
        mShadeLayout = root.findViewById(R.id.shade_layout);
        mShadeLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mPopupWindow.dismiss();
            }
        });
        mAdapter = new SocialShareAdapter(mActivity);
        mAdapter.setItemListener(new SocialShareAdapter.ItemListener()
        {
            @Override
            public void onClick(final SocialShareMenu menu)
            {
                // Guests cannot share, so they are routed to login and the popup stays open.
                if (UCManager.getInstance().isGuest()) {
                    ToolsUtil.goToLogin(mActivity);
                }
                else {
                    // Locks the screen with a loading dialog while the short URL is fetched; both
                    // callbacks unlock it before opening the share dialog.
                    mProgressDialog.lockLoadData("");
                    CmdRequest<String> request = new CmdRequest<String>(mActivity)
                    {
                        @Override
                        public String executeRequest() throws Exception
                        {
                            // Shortening uses the target URL and business type of the object given
                            // to setData.
                            return ShortUrlManager.getShortUrl(mShareObject.getTargetUrl(), mShareObject.getShareBizType());
                        }
                    };
                    PostCommandUtils.postCommand(mActivity, request, new CommandCallback<String>()
                    {
                        @Override
                        public void onSuccess(String result)
                        {
                            // Stops all UI work once the activity is finishing, so no dialog is
                            // attached to a closing activity.
                            if (mActivity.isFinishing())
                            {
                                return;
                            }
                            mProgressDialog.unLockLoadData();
                            // An empty result keeps the original long URL, and sharing still goes
                            // ahead with it.
                            if (!TextUtils.isEmpty(result))
                            {
                                mShareObject.setTargetUrl(result);
                            }
                            showShareDlg(menu);
                        }

                        @Override
                        public void onFail(Exception exp)
                        {
                            if (mActivity.isFinishing())
                            {
                                return;
                            }
                            mProgressDialog.unLockLoadData();
                            // A failed shortening still opens the share dialog, with the URL left
                            // unchanged.
                            showShareDlg(menu);
                        }

                    }, true);
                }
            }
        });
        mGridView.setAdapter(mAdapter);
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        // Being focusable and outside-touchable, with the non-null background set below, lets
        // outside touches and the back key dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Created last, but it is only used from click callbacks, and those can fire only after
        // init has returned.
        mProgressDialog = new LoadDataProgressDialog(mActivity);
    }

    /**
     * 显示实际的分享弹出对话框
     * @param menu
     */
    private void showShareDlg(SocialShareMenu menu)
    {
        // Closes the grid popup first, so only the share dialog stays on screen; that dialog gets
        // the ShareObject, with the URL shortened if that worked, and the chosen menu.
        mPopupWindow.dismiss();
        ShareDialog dlg = new ShareDialog(mActivity);
        dlg.setData(mShareObject, menu);
        dlg.show();
    }

    public void show()
    {
        // Anchored to the decor view at the bottom with no offset; since the popup is match_parent
        // both ways, the shade covers the whole window.
        mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setData(List<SocialShareMenu> menuList, ShareObject shareObject)
    {
        // Kept by reference, so a later short URL is written back into the caller's object.
        mShareObject = shareObject;
        mAdapter.setData(menuList);
    }
}

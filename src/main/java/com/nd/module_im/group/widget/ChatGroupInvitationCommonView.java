/*
 * A vertical layout that shows a group invitation: the group name and number, an editable
 * invitation message, and a platter of image and video tiles. The constructor inflates the layout
 * into itself and looks up each child once, so the fields can be final. bindInvitation fills
 * everything in one pass. It calls refreshGroup for the header, sets the message and its
 * editability, clears the platter, and adds one tile for each image and each video. Callers read
 * the edited message and the tiles back through the getters.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.invitation.IGroupInvitationSessionProvider;
import com.nd.module_im.group.invitation.platter.InvitationImageTile;
import com.nd.module_im.group.invitation.platter.InvitationVideoTile;
import com.nd.module_im.group.invitation.platter.InvitationViewFactory;
import com.nd.module_im.group.invitation.platter.SourceType;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.InvitationVideo;

/**
 * 群邀请函：群名与群号、邀请语、图片与视频
 */
public class ChatGroupInvitationCommonView extends LinearLayout {
    private final TextView mGroupName;
    private final TextView mGroupNum;
    private final EditText mEditText;
    private final IPlatter mPlatter;

    public ChatGroupInvitationCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.im_chat_view_group_invitation_common, this, true);
        mGroupName = (TextView) findViewById(R.id.tv_invitation_group_name);
        mGroupNum = (TextView) findViewById(R.id.tv_invitation_group_num);
        mEditText = (EditText) findViewById(R.id.et_invitation_msg);
        mPlatter = (IPlatter) findViewById(R.id.platter_invitation);
        // The factory is set once here, before bindInvitation can add any tiles.
        mPlatter.setViewFactory(new InvitationViewFactory());
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Returns the EditText's live Editable, so later typing changes what the caller holds.
     */
    public Editable getInvitationMsg() {
        return mEditText.getText();
    }

    public IPlatter getPlatter() {
        return mPlatter;
    }

    /**
     * 显示群的邀请函（没有时为空），其图片与视频为内容服务上的
     */
    public void bindInvitation(Invitation invitation, IGroupInvitationSessionProvider provider, long gid, long groupNum, boolean editable) {
        // The header is refreshed even when invitation is null, so an empty invitation still shows
        // the group's name and number.
        refreshGroup(gid, groupNum);
        mEditText.setEnabled(editable);
        // Tiles are cleared on every bind so that rebinding does not pile up tiles from an earlier
        // invitation.
        mPlatter.clearAllTiles();
        // A null invitation gives an empty message and no tiles, while editability still follows
        // the flag.
        if (invitation == null) {
            mEditText.setText("");
            return;
        }
        mEditText.setText(invitation.getText());
        // The image list and the video list are each optional, and a null list just adds no tiles
        // of that kind. Images are added before videos, so two image ids and one video give the
        // order image, image, video.
        if (invitation.getImages() != null) {
            for (String dentryId : invitation.getImages()) {
                InvitationImageTile tile = new InvitationImageTile(getContext(), mPlatter, dentryId);
                // Each tile is marked as loading from the content service and given the same
                // session provider that was passed to bindInvitation.
                tile.setSourceType(SourceType.FromContentService);
                tile.setSessionProvider(provider);
                mPlatter.addTile(tile);
            }
        }
        if (invitation.getVideos() != null) {
            for (InvitationVideo video : invitation.getVideos()) {
                InvitationVideoTile tile = new InvitationVideoTile(getContext(), mPlatter, video.getVideo(), video.getImg());
                tile.setSourceType(SourceType.FromContentService);
                tile.setSessionProvider(provider);
                mPlatter.addTile(tile);
            }
        }
    }

    /**
     * 显示群的名字与群号
     */
    public void refreshGroup(long gid, long groupNum) {
        // The name comes from the locally cached group list. A group that is not cached shows an
        // empty name instead of failing.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
        mGroupName.setText(group == null ? "" : group.getGroupName());
        // The number shown is the groupNum argument formatted into a string resource, not a value
        // read from the cached group, so it still appears when the group is unknown locally.
        mGroupNum.setText(getContext().getString(R.string.im_chat_group_num, groupNum));
    }
}

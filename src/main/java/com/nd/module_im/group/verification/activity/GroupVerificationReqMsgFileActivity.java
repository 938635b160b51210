package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.verification.platter.VerificationViewFactory;
import com.nd.module_im.group.verification.presenter.IGroupVerificationReqMsgFilePresenter;
import com.nd.module_im.group.verification.presenter.impl.GroupVerificationReqMsgFilePresenterImpl;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;

/**
 * 提交附件加群：标题为群的附件要求，附上图片（先上传）与验证信息，由管理员审核
 */
public class GroupVerificationReqMsgFileActivity extends GroupVerificationReqMsgVerifyActivity implements IGroupVerificationReqMsgFilePresenter.IView {
    private static final int MAX_MSG_LENGTH = 60;
    private static final int REQUEST_PICK_IMAGE = 0x1001;

    private IGroupVerificationReqMsgFilePresenter mFilePresenter;
    private IPlatter mPlatter;
    private BaseAddTile mAddTile;

    /**
     * 删掉一张图片后，添加块回到末尾
     */
    private final ITileRemovedListener mTileRemovedListener = new ITileRemovedListener() {
        @Override
        public void onTileRemoved(BaseTile tile) {
            if (!mPlatter.getAllTiles().contains(mAddTile)) {
                mPlatter.addTile(mAddTile);
            }
        }
    };

    public static void start(Context context, long gid, String tip) {
        start(context, GroupVerificationReqMsgFileActivity.class, gid, tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlatter = (IPlatter) findViewById(R.id.platter_verification_images);
        mPlatter.setViewFactory(new VerificationViewFactory());
        mPlatter.setEditable(true);
        mAddTile = new BaseAddTile(this, mPlatter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickerActivity.startWithConfig(GroupVerificationReqMsgFileActivity.this, REQUEST_PICK_IMAGE,
                        mFilePresenter.getImagePickerConfig(IGroupVerificationReqMsgFilePresenter.MAX_FILE_COUNT));
            }
        });
        mPlatter.addTile(mAddTile);
        mFilePresenter = new GroupVerificationReqMsgFilePresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_verification_file;
    }

    @Override
    protected int getMaxLength() {
        return MAX_MSG_LENGTH;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            mFilePresenter.onPickImageOrVideoResult(data.getParcelableExtra(PhotoPickerActivity.KEY_RESULT),
                    mAddTile, this, mTileRemovedListener);
        }
    }

    @Override
    protected void sendRequest() {
        mFilePresenter.doRequest();
    }

    @Override
    public IPlatter getPlatter() {
        return mPlatter;
    }

    @Override
    public void doRequestSuccess() {
        ToastUtils.display(this, R.string.im_chat_need_group_owner_grant);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFilePresenter.destory();
    }
}

/*
 * Holds one group search hit: group id, conversation id and name, plus match types. Instances are
 * immutable and are built through newInstance. setAvatar draws the group avatar and registers this
 * object as the avatar's click listener. A tap then calls onClick, which hands the group id to
 * AvatarManger.clickAvatar. The title is the stored name, emitted synchronously, and the subtitle
 * is always hidden.
 */
package com.nd.module_im.search_v2.pojo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.search_v2.utils.MatchTypes;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;

/**
 * 群组 搜索返回的结果
 */
public class GroupResult extends BaseResult implements View.OnClickListener{


    private final String mGid;
    private final String mConvId;
    private final String mName;


    public String getConvId() {
        return mConvId;
    }

    public String getGid() {
        return mGid;
    }

    public String getName() {
        return mName;
    }

    /**
     * Argument order is gid, convId, name; PspResult.newInstance takes name before convId.
     */
    public static GroupResult newInstance(String gid, String convId, String name, MatchTypes matchTypes){
        return new GroupResult(gid, convId, name, matchTypes);
    }

    private GroupResult(String gid, String convId, String name, MatchTypes matchTypes) {
        mGid = gid;
        mConvId = convId;
        mName = name;
        mMatchTypes = matchTypes;
    }

    @Override
    public void setAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(MessageEntity.GROUP, mGid, imageView, true);
        // Clicks work only after setAvatar has run, because that call is what registers this
        // object as the listener.
        imageView.setOnClickListener(this);
    }

    @Override
    public void setSubTitle(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    @Override
    public Observable<CharSequence> getMainTitleObservable(Context context) {
        return Observable.just(mName);
    }


    @Override
    public String getKey() {
        // getKey returns the group id, and onClick reuses it, so the key and the id passed to
        // clickAvatar are always the same.
        return mGid;
    }

    @Override
    public void onClick(View view) {
        AvatarManger.instance.clickAvatar(MessageEntity.GROUP, getKey(), view.getContext());
    }
}

/*
 * Holds one public-account search hit: its uri, name and conversation id, plus match types.
 * Instances are immutable and are created through newInstance. The uri is the row key and the
 * avatar lookup id, and the title is the stored name, emitted synchronously. The subtitle is
 * always hidden. setAvatar draws the avatar with the PUBLIC_NUMBER entity type and registers this
 * object as the click listener. onClick then passes the uri to AvatarManger with the PSP_AGENT
 * entity type.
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
 * 公众号 搜索返回的结果
 */
public class PspResult extends BaseResult implements View.OnClickListener {

    private final String mUri;
    private final String mConvId;
    private final String mName;


    public String getConvId() {
        return mConvId;
    }

    public String getName() {
        return mName;
    }

    public String getUri() {
        return mUri;
    }

    private PspResult(String uri, String name, String convId, MatchTypes matchTypes){
        mUri = uri;
        mName = name;
        mConvId = convId;
        mMatchTypes = matchTypes;
    }

    /**
     * Argument order is uri, name, convId, which places name before convId, unlike AgentResult and
     * GroupResult.
     */
    public static PspResult newInstance(String uri, String name, String convId, MatchTypes matchTypes){
        return new PspResult(uri, name, convId, matchTypes);
    }

    @Override
    public void setAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PUBLIC_NUMBER, mUri, imageView, true);
        // Avatar taps reach onClick only after this registration has run.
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
        // onClick passes this same uri to clickAvatar.
        return mUri;
    }

    @Override
    public void onClick(View view) {
        //点击的时候头像的事件
        AvatarManger.instance.clickAvatar(MessageEntity.PSP_AGENT, getKey(), view.getContext());
    }
}

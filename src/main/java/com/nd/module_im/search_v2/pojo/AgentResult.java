/*
 * Holds one micro-app (agent) search hit: its message entity, app id, conversation id and display
 * name, plus the match types inherited from BaseResult. Instances are immutable and are created
 * only through newInstance. The app id serves as the row key, and the name is emitted at once as
 * the main title. The subtitle is hidden, and the avatar is drawn from the stored entity type
 * without any click handling.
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
 * 微应用 搜索返回的结果
 */
public class AgentResult extends BaseResult {


    /**
     * Passed to AvatarManger as the entity type. It is the only way this class influences how the
     * avatar is looked up.
     */
    private final MessageEntity mMessageEntity;
    private final String mAid;
    private final String mConvId;
    private final String mName;

    /**
     * Also sets mMatchTypes, which is inherited from BaseResult.
     */
    private AgentResult(MessageEntity messageEntity, String aid, String convId, String name, MatchTypes matchTypes) {
        mMessageEntity = messageEntity;
        mAid = aid;
        mConvId = convId;
        mName = name;
        mMatchTypes = matchTypes;
    }

    public static AgentResult newInstance(MessageEntity messageEntity, String aid, String convId, String name, MatchTypes matchTypes){
        return new AgentResult(messageEntity, aid, convId, name, matchTypes);
    }

    public String getName() {
        return mName;
    }

    public String getAid() {
        return mAid;
    }

    public String getConvId() {
        return mConvId;
    }

    /**
     * Unlike GroupResult, no click listener is attached to the avatar here.
     */
    @Override
    public void setAvatar(ImageView imageView) {
        //微应用不做点击事件
        AvatarManger.instance.displayAvatar(mMessageEntity, mAid, imageView, true);
    }

    @Override
    public Observable<CharSequence> getMainTitleObservable(Context context) {
        // Emits the stored name synchronously, with no cache lookup.
        return Observable.just(mName);
    }

    @Override
    public void setSubTitle(TextView textView) {
        textView.setVisibility(View.GONE);
    }

    /**
     * The key is the app id, not the conversation id.
     */
    @Override
    public String getKey() {
        return mAid;
    }
}

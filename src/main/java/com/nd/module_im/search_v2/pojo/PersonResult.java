/*
 * Represents one person found by search. The Builder or the fromFriend, fromUid and fromUser
 * factories fill in the uid, nickname, organisation code, node name, organisation name,
 * conversation id and match types. getMainTitleObservable builds the title from the nickname plus
 * an optional bracketed organisation text in the secondary text colour. When the nickname is
 * empty, the name is fetched from ContactCacheManager first and may be stored for later calls.
 * setSubTitle shows the node name. The append setters overwrite fields after construction, and the
 * change takes effect the next time a title or subtitle is built.
 */
package com.nd.module_im.search_v2.pojo;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.CommonUtil;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.smartcan.accountclient.core.User;

import java.util.Map;

import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.functions.Func1;

/**
 * 联系人 或者人员 搜索返回的结果
 */
public class PersonResult extends BaseResult implements View.OnClickListener {


    private final String mUid;
    /**
     * Not final, because both appendNickname and the cache lookup in getMainTitleObservable can
     * fill it in later.
     */
    private String mNickname;
    private String mOrgCode;
    private String mNodeName;//node的名称
    /**
     * Only the Builder's convId call sets this, and only fromFriend calls it, so fromUid and
     * fromUser results have a null conversation id.
     */
    private final String mConvId;
    /** 组织名称 */
    private String mOrgName;


    /**
     * Values are copied from the builder, so building a second instance from the same builder
     * yields an independent object.
     */
    private PersonResult(Builder builder) {
        mUid = builder.mUid;
        mNickname = builder.mNickname;
        mOrgCode = builder.mOrgCode;
        mNodeName = builder.mNodeName;
        mConvId = builder.mConvId;
        mMatchTypes = builder.mMatchTypes;
        mOrgName = builder.mOrgName;
    }

    public String getConvId() {
        return mConvId;
    }

    public String getUid() {
        return mUid;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public void setAvatar(ImageView imageView) {
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, mUid, imageView, true);
        imageView.setOnClickListener(this);
    }

    private CharSequence getMainTitle(Context context, String nickName) {
        // In whole-organisation search, the organisation full name is shown whenever it is
        // non-empty. Otherwise the organisation code is shown only if it is non-empty and
        // IMComConfig allows codes to be visible.
        if(IMComConfig.isSearchUserFromWholeVOrg()) {
            //进行虚拟组织的搜索
            return getMainTitleBase(context, nickName, mOrgName, !TextUtils.isEmpty(mOrgName));
        } else {
            //进行公司内部的搜索
            return getMainTitleBase(context, nickName, mOrgCode, !TextUtils.isEmpty(mOrgCode) && IMComConfig.isOrgCodeVisable());
        }
    }

    private CharSequence getMainTitleBase(Context context, String nickName, String orgText, boolean showOrg) {
        CharSequence title = nickName;

        if(showOrg) {
            int color = context.getResources().getColor(com.nd.module_im.R.color.common_text_color_secondary);
            // The mask drops the alpha byte. For example, a colour of 0xFF999999 becomes 0x999999
            // and is formatted as "#999999" for the font tag.
            String temp = String.format("#%06X", (0xFFFFFF & color));
            // In right-to-left layouts the bracketed organisation text comes before the name. A
            // left-to-right title reads "Alice (X1)", while a right-to-left one reads "(X1)
            // Alice".
            if(CommonUtil.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                title = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", temp, orgText, nickName));
            } else {
                title = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", nickName, temp, orgText));
            }
        }
        return title;
    }

    @Override
    public Observable<CharSequence> getMainTitleObservable(final Context context) {
        // A non-empty nickname produces the title synchronously. fromUid sets the nickname to "",
        // so those results always take the cache path.
        if (!TextUtils.isEmpty(mNickname)) {
            return Observable.just(getMainTitle(context, mNickname));
        } else {
            return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, mUid)
                    .map(new Func1<NameValue, CharSequence>() {
                        @Override
                        public CharSequence call(NameValue nameValue) {
                            // The name is cached into mNickname only when first is true. Otherwise
                            // it is used for this title alone, and the next call looks it up
                            // again.
                            if(nameValue.first) {
                                mNickname = nameValue.second.toString();
                            }
                            return getMainTitle(context, nameValue.second.toString());
                        }
                    });
        }
    }


    @Override
    public void setSubTitle(TextView textView) {
        // Both branches set visibility explicitly, so a TextView that was hidden earlier becomes
        // visible again when a node name is present.
        if (TextUtils.isEmpty(mNodeName)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(mNodeName);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKey() {
        return mUid;
    }

    @Override
    public void onClick(View view) {
        //点击的时候头像的事件
        AvatarManger.instance.clickAvatar(MessageEntity.PERSON, getKey(), view.getContext());
    }


    public static PersonResult fromFriend(Friend friend) {

        //如果是内网用户，那么应该分别设置组织代码和node信息
        User user = User.getUserInfoFromCache(Long.parseLong(friend.getUserId()));
        String orgCode = null;
        String nodeName = null;
        if (user != null) {
            Map<String, Object> orgInfos = user.getOrgExInfo();
            if (orgInfos != null) {
                // The casts assume String values. A value of any other type in the map would throw
                // ClassCastException.
                orgCode = (String) orgInfos.get("org_user_code");
                nodeName = (String) orgInfos.get("node_name");
            }
        }
        // The friend's remark name becomes the nickname, and an empty remark falls back to the
        // cache lookup at title time. Match types and organisation name are left null, so in
        // whole-organisation mode no organisation text is shown.
        PersonResult personResult = new Builder(friend.getUserId())
                .convId(friend.getConvId())
                .nickname(friend.getRemarkName())
                .orgCode(orgCode)
                .nodeName(nodeName)
                .build();
        return personResult;
    }

    public static PersonResult fromUid(long uid) {
        // Every text field is empty, so the title comes from the contact cache, the subtitle is
        // hidden and no organisation text appears.
        return new Builder(String.valueOf(uid)).nickname("").orgCode("").nodeName("")
                .build();
    }

    public static PersonResult fromUser(User user, MatchTypes matchTypes) {
        String orgCode = null;
        //-----如果是内网用户，那么应该分别设置组织代码和node信息
        String nodeName = null;
        String orgName = null;
        // The organisation full name is read only here. fromFriend never sets it.
        if (user.getOrgExInfo() != null) {
            orgCode = (String) user.getOrgExInfo().get("org_user_code");
            nodeName = (String) user.getOrgExInfo().get("node_name");
            orgName = (String) user.getOrgExInfo().get("org_full_name");
        }
        // Here the nickname comes from UserHelper rather than a remark name, and no conversation
        // id is set.
        String nickName = UserHelper.getUserDisplayName(user);
        PersonResult personResult = new Builder(String.valueOf(user.getUid()))
                .nickname(nickName)
                .orgCode(orgCode)
                .nodeName(nodeName)
                .matchTypes(matchTypes)
                .orgName(orgName)
                .build();
        return personResult;
    }

    /**
     * 设置组织码
     */
    public void appendOrgCode(String orgCode) {
        mOrgCode = orgCode;
    }

    /**
     * 设置姓名
     */
    public void appendNickname(String nickname) {
        mNickname = nickname;
    }

    /**
     * 设置node name
     */
    public void appendNodeName(String nodeName) {
        mNodeName = nodeName;
    }

    /**
     * 设置组织名称
     */
    public void appendOrgName(String orgName) {
        mOrgName = orgName;
    }

    /**
     * Only the uid is required, through the constructor. Any field not set stays null in the built
     * instance.
     */
    public static final class Builder {
        private String mUid;
        private String mNickname;
        private String mOrgCode;
        private String mNodeName;
        private String mConvId;
        private MatchTypes mMatchTypes;
        private String mOrgName;

        public Builder(String val) {
            mUid = val;
        }

        public Builder nickname(String val) {
            mNickname = val;
            return this;
        }

        public Builder orgCode(String val) {
            mOrgCode = val;
            return this;
        }

        public Builder nodeName(String val) {
            mNodeName = val;
            return this;
        }

        public Builder convId(String val) {
            mConvId = val;
            return this;
        }

        public Builder matchTypes(MatchTypes val) {
            mMatchTypes = val;
            return this;
        }

        public Builder orgName(String orgName) {
            this.mOrgName = orgName;
            return this;
        }

        public PersonResult build() {
            return new PersonResult(this);
        }
    }
}

/*
 * For a person conversation, reads the chatter id as a numeric uid and loads that user from the
 * account manager. The keyword is matched against the display name first, then against the uid.
 */
package com.nd.module_im.search_v2.recent;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 最近会话中的个人：显示名含有关键字或uid为关键字
 */
public class PersonRecentTypeSearcher implements TypeSearcher<PersonResult> {
    @Override
    public PersonResult search(IConversation conversation, String keyword) {
        // Non-person conversations give null.
        if (conversation.getMessageEntity() != MessageEntity.PERSON) {
            return null;
        }
        String uid = conversation.getChatterURI();
        User user;
        try {
            // A chatter URI that is not a number, or a failed user lookup, yields null.
            user = UCManager.getInstance().getUserById(Long.parseLong(uid), null);
        } catch (NumberFormatException | DaoException e) {
            e.printStackTrace();
            return null;
        }
        if (user == null) {
            // With no user record, a bare uid result is still given when the keyword is empty or
            // equals the uid. This parse cannot fail, because the same string parsed above.
            return keyword.isEmpty() || uid.equals(keyword) ? PersonResult.fromUid(Long.parseLong(uid)) : null;
        }
        // A name match wins over an id match. For example, keyword "" returns NAME, while a
        // keyword equal to the uid but absent from the name returns ID.
        if (UserHelper.getUserDisplayName(user).contains(keyword)) {
            return PersonResult.fromUser(user, MatchTypes.NAME);
        }
        return uid.equals(keyword) ? PersonResult.fromUser(user, MatchTypes.ID) : null;
    }
}

/*
 * Builds the text shown for a message in four places: the chat view, a multi-forward summary, the
 * recent-conversation line and notifications. Each public method returns an RxJava 1 Observable,
 * and recall text is tried first. When getRecallMessageContentObservable completes without
 * emitting, switchIfEmpty falls back to the subclass text from getContent, passed through
 * MultiLanguageItemPresenter's replacement. Recent-conversation and notification text prepend an
 * @-mention hint and a sender prefix via combineLatest, and the helpers emit an empty string
 * rather than completing empty so those combinations still fire. Content travels as a Pair whose
 * Boolean flag is ANDed along the way.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.android.im.extend.interfaces.view.IContentSupplier;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.women.voice.R;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.CustomerLogReportUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;

/**
 * 消息对应的显示文字
 */
@Keep
public abstract class BaseMessageContentSupplier implements IContentSupplier {

    public BaseMessageContentSupplier() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Recall text wins when present; otherwise the subclass content goes through the
     * multi-language replacement. The default getContentObservable calls getContent while this
     * chain is assembled, so getContent runs even for a recalled message.
     */
    @Override
    public Observable<CharSequence> getContentForChatObservable(final Context context, final ISDPMessage msg) {
        return getRecallMessageContentObservable(context, msg).map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(Pair<Boolean, CharSequence> pair) {
                // The chat view needs only the text, so the flag is dropped.
                return pair.second;
            }
        }).switchIfEmpty(getContentObservable(context, msg)
                .flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<Pair<Boolean, CharSequence>>>() {
                    @Override
                    public Observable<Pair<Boolean, CharSequence>> call(Pair<Boolean, CharSequence> pair) {
                        return MultiLanguageItemPresenter.getReplaceObservable(msg, pair.second);
                    }
                }).map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> pair) {
                        return pair.second;
                    }
                }));
    }

    /**
     * Produces one-line, emotion-decoded content for list summaries. The flag from
     * getContentObservable is ANDed with the flag from the replacement, so a false from either
     * side stays false.
     */
    private Observable<Pair<Boolean, CharSequence>> getContentSummary(final Context context, final ISDPMessage msg, final int emotionSize) {
        return getContentObservable(context, msg)
                .flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<? extends Pair<Boolean, CharSequence>>>() {
                    @Override
                    public Observable<? extends Pair<Boolean, CharSequence>> call(final Pair<Boolean, CharSequence> pair) {
                        final boolean isNotMultiLanguage = pair.first;
                        return MultiLanguageItemPresenter.getReplaceObservable(msg, pair.second)
                                .map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                                    @Override
                                    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
                                        boolean isNotMultiLanguage1 = isNotMultiLanguage && pair.first;
                                        return Pair.create(isNotMultiLanguage1, pair.second);
                                    }
                                });
                    }
                })
                .map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
                        try {
                            CharSequence content = pair.second;
                            // Spanned content is round-tripped through HTML so only colour styling
                            // survives: the cleaner keeps font and span elements with just their
                            // color and style attributes, and drops other markup while keeping its
                            // text.
                            if (content instanceof Spanned) {
                                // Newlines become spaces so the summary stays on one line.
                                String html = Html.toHtml((Spanned) content).replaceAll("\n", " ");
                                // 允许font color 和 span style这两个属性
                                Whitelist whitelist = new Whitelist();
                                whitelist.addAttributes("font", "color");
                                whitelist.addAttributes("span", "style");
                                Spanned spanned = Html.fromHtml(Jsoup.clean(html, whitelist));
                                // Emotion codes are decoded into images of emotionSize by
                                // emotionSize.
                                CharSequence charSequence = EmotionManager.getInstance().decode(spanned, emotionSize, emotionSize);
                                pair = Pair.create(pair.first, charSequence);
                            } else {
                                // Plain content gets the same newline flattening and emotion
                                // decoding without HTML cleaning; a null content throws on
                                // toString and is caught below.
                                String html = content.toString().replaceAll("\n", " ");
                                CharSequence charSequence = EmotionManager.getInstance().decode(html, emotionSize, emotionSize);
                                pair = Pair.create(pair.first, charSequence);
                            }
                        } catch (Exception e) {
                            // pair is only reassigned after decoding succeeds, so any failure
                            // returns the original undecoded content with its flag.
                            return pair;
                        }
                        return pair;
                    }
                });
    }

    /**
     * Prefixes the summary with the sender's display name, or the raw sender id when the cache
     * returns an empty name, followed by a full-width colon. combineLatest emits again whenever
     * either source emits after both have produced a first item.
     */
    @Override
    public Observable<CharSequence> getContentSummaryForMultiForward(final Context context, final ISDPMessage msg, final int emotionSize) {
        final ContactCacheManagerProxy proxy = ContactCacheManagerProxy.getInstance();
        Observable<CharSequence> senderObservable = proxy.getDisplayNameExceptKey(getContactCacheType(msg), msg.getSender()).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence name) {
                String msgSender = msg.getSender();
                if (!TextUtils.isEmpty(name)) {
                    msgSender = name.toString();
                }
                return msgSender + "：";
            }
        });
        return Observable.combineLatest(senderObservable, getContentSummary(context, msg, emotionSize), new Func2<CharSequence, Pair<Boolean, CharSequence>, CharSequence>() {
            @Override
            public CharSequence call(CharSequence sender, Pair<Boolean, CharSequence> msgContent) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(sender);
                spannableStringBuilder.append(msgContent.second);
                return spannableStringBuilder;
            }
        });
    }

    /**
     * Recall text, when emitted, replaces the whole line; otherwise the @-hint, the sender prefix
     * (group messages only) and the summary are joined in that order.
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getContentForRecentConversationObservable(final Context context, final ISDPMessage msg, final int emotionSize) {
        Observable<Pair<Boolean, CharSequence>> aaObservable = getRecallMessageContentObservable(context, msg);
        Observable<Pair<Boolean, CharSequence>> bbObservable = Observable.combineLatest(getAtContentObservable(context, msg),
                getSenderNameForRecentConversation(msg), getContentSummary(context, msg, emotionSize),
                new Func3<CharSequence, CharSequence, Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence atString, CharSequence senderName, Pair<Boolean, CharSequence> contentPair) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        // 有@提示时，标记为false
                        boolean isMultiLanguage = contentPair.first;
                        // Any @-hint forces the flag to false, whatever the content's own flag
                        // was.
                        if (!TextUtils.isEmpty(atString)) {
                            isMultiLanguage = false;
                        }
                        // The @-hint goes through Html.fromHtml so markup in it is rendered; the
                        // empty string from the non-@ cases adds nothing.
                        spannableStringBuilder.append(Html.fromHtml(atString.toString()));
                        spannableStringBuilder.append(senderName);
                        if (!TextUtils.isEmpty(contentPair.second)) {
                            spannableStringBuilder.append(contentPair.second);
                        } else {
                            // Empty content leaves only the @-hint and sender, and a
                            // ContentSupplierException naming the message class, conversation id
                            // and message id is reported.
                            spannableStringBuilder.append("");
                            CustomerLogReportUtils.reportException(new ContentSupplierException("getContentForRecentConversationObservable message class " + msg.getClass().getName() +
                                    " convId:" + msg.getConversationId() +
                                    " msgId:" + msg.getMsgId()));
                        }
                        return Pair.create(isMultiLanguage, (CharSequence) spannableStringBuilder);
                    }
                });
        // The combined line is subscribed to only when the recall observable completes without
        // emitting.
        return aaObservable.switchIfEmpty(bbObservable);
    }

    /**
     * Builds plain-text notification content: recall text when emitted, else the @-hint, sender
     * prefix and content concatenated as Strings, which drops any spans, with emotion codes then
     * converted to text.
     */
    @Override
    public Observable<CharSequence> getContentForNotificationObservable(final Context context, final ISDPMessage msg) {
        Observable<CharSequence> aaObservable = getRecallMessageContentObservable(context, msg)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> pair) {
                        return pair.second;
                    }
                });
        Observable<CharSequence> bbObservable = Observable.combineLatest(getAtContentObservable(context, msg),
                getMessageSenderNameObservable(msg),
                getContentObservable(context, msg)
                        .flatMap(new Func1<Pair<Boolean, CharSequence>, Observable<? extends Pair<Boolean, CharSequence>>>() {
                            @Override
                            public Observable<? extends Pair<Boolean, CharSequence>> call(final Pair<Boolean, CharSequence> pair) {
                                final boolean isNotMultiLanguage = pair.first;
                                return MultiLanguageItemPresenter.getReplaceObservable(msg, pair.second)
                                        .map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
                                            @Override
                                            public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
                                                boolean isNotMultiLanguage1 = isNotMultiLanguage && pair.first;
                                                return Pair.create(isNotMultiLanguage1, pair.second);
                                            }
                                        });
                            }
                        })
                        .filter(new Func1<Pair<Boolean, CharSequence>, Boolean>() {
                            @Override
                            public Boolean call(Pair<Boolean, CharSequence> pair) {
                                // Content whose combined flag is false is filtered out; with no
                                // content item, combineLatest emits nothing, and the notification
                                // observable then completes without a value.
                                return pair.first;
                            }
                        })
                        .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                            @Override
                            public CharSequence call(Pair<Boolean, CharSequence> pair) {
                                return pair.second;
                            }
                        }),
                new Func3<CharSequence, CharSequence, CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence charSequence, CharSequence name, CharSequence charSequence2) {
                        return charSequence.toString() + name.toString() + charSequence2;
                    }
                })
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence content) {
                        return EmotionManager.getInstance().decodeToText(context, content.toString());
                    }
                });
        return aaObservable.switchIfEmpty(bbObservable);
    }

    /**
     * Returns the @-mention hint for an unread group message, and a single empty string in every
     * other case: a read or non-group message, a missing conversation, a missing @ extension or an
     * empty @ list.
     */
    @NonNull
    public Observable<CharSequence> getAtContentObservable(@NonNull Context context, @NonNull ISDPMessage message) {
        if (!MessageUtils.isGroupMessage(message) || message.isRead()) {
            return emptyChar();
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation == null) {
            return emptyChar();
        }

        IConversationExt_At conversationExtAt = conversation.getExtraInfo(IConversationExt_At.class);
        if (conversationExtAt == null) {
            return emptyChar();
        }
        List<AtMeInfo> atMsgList = conversationExtAt.getAtMsgList();
        if (atMsgList.size() <= 0) {
            return emptyChar();
        }
        // 判断是否是同一个人@我的
        List<String> atMeUids = new ArrayList<>();
        // The loop stops at the first AtMeInfo whose sender differs from the earlier ones; for
        // senders [A, A, B] it ends on B with the flag false, while [A, A] keeps it true.
        boolean sameAtMeAsMyUid = true;
        for (AtMeInfo atMeInfo : atMsgList) {
            if (atMeUids.size() > 0 && !atMeUids.contains(atMeInfo.getSenderUid())) {
                sameAtMeAsMyUid = false;
                break;
            }
            atMeUids.add(atMeInfo.getSenderUid());
        }
        // The colour is masked to its low 24 bits to drop alpha and printed as six uppercase hex
        // digits, e.g. 0x80FF6600 becomes #FF6600.
        String sColor = String.format("#%06X",
                Integer.valueOf(ContextCompat.getColor(context, R.color.im_chat_someone_at_you) & 0xffffff));
        // 如果都是同一个人@我
        if (sameAtMeAsMyUid) {
            // All entries share one sender here, so the first entry's uid stands for them; the
            // name falls back to that uid when the cache returns an empty name.
            final String senderUid = atMsgList.get(0).getSenderUid();
            return ContactCacheManagerProxy.getInstance()
                    .getDisplayNameExceptKey(getContactCacheType(message), senderUid).map(new Func1<CharSequence, String>() {
                        @Override
                        public String call(CharSequence charSequence) {
                            String name = senderUid;
                            if (!TextUtils.isEmpty(charSequence)) {
                                name = charSequence.toString();
                            }
                            return context.getString(R.string.im_chat_user_at_you, sColor, name);
                        }
                    });
        } else {
            // Several different senders give the generic hint with only the colour filled in.
            return Observable.just(context.getString(R.string.im_chat_someone_at_you, sColor));
        }
    }

    /**
     * @return 消息内容，具体内容在getContent中实现
     */
    protected Observable<Pair<Boolean, CharSequence>> getContentObservable(Context context, ISDPMessage msg) {
        // Wraps the result of getContent, computed immediately, with the flag set to true;
        // subclasses can override this to supply content asynchronously or with another flag.
        return Observable.just(Pair.create(true, getContent(context, msg)));
    }

    /**
     * Subclasses return the display text; spans survive the chat and summary paths but not the
     * notification path.
     */
    protected abstract CharSequence getContent(Context context, ISDPMessage msg);

    /**
     * Only group messages show who sent them in the recent-conversation line; other messages get
     * an empty prefix.
     */
    private Observable<CharSequence> getSenderNameForRecentConversation(ISDPMessage msg) {
        if (MessageUtils.isGroupMessage(msg)) {
            return getMessageSenderNameObservable(msg);
        }
        return emptyChar();
    }

    /**
     * Emits an empty prefix for a null, self-sent or recalled message and for any sender that is
     * not a person; otherwise the display name, or the raw sender id when the name is empty,
     * followed by a full-width colon.
     */
    private Observable<CharSequence> getMessageSenderNameObservable(final ISDPMessage msg) {
        if (msg == null) {
            return emptyChar();
        }
        if (msg.isFromSelf()) {
            return emptyChar();
        }
        if (MessageUtils.isRecalledMessage(msg)) { // 撤回
            return emptyChar();
        }
        final String sender = msg.getSender();
        if (MessageEntity.getType(sender, false) != MessageEntity.PERSON) {
            return emptyChar();
        }
        return ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(getContactCacheType(msg), sender)
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence name) {
                        String msgSender = sender;
                        if (!TextUtils.isEmpty(name)) {
                            msgSender = name.toString();
                        }
                        return msgSender + "：";
                    }
                });
    }

    /**
     * Emits recall text for a recalled message that matches one of the cases below, each with the
     * flag true, and completes without emitting otherwise; callers depend on that empty completion
     * to fall back through switchIfEmpty.
     */
    @NonNull
    public static Observable<Pair<Boolean, CharSequence>> getRecallMessageContentObservable(Context context, ISDPMessage msg) {
        if (!MessageUtils.isRecalledMessage(msg)) {
            return Observable.empty();
        }
        ContactCacheType cacheType = getContactCacheType(msg);
        // Messages from agent or public-number senders are described as recalled by an
        // administrator, without looking up who recalled them.
        if (cacheType == ContactCacheType.AGENT || cacheType == ContactCacheType.PSP) {
            String text = context.getString(R.string.im_chat_recall_other, context.getString(R.string.im_chat_admin));
            return Observable.just(Pair.create(true, text));
        }
        String recallerUid = msg.getExtraValue("recaller_uid");
        // A self-sent message, or one without a recaller_uid extra value, uses the self-recall
        // string.
        if (msg.isFromSelf() || TextUtils.isEmpty(recallerUid)) {
            return Observable.just(Pair.create(true, context.getString(R.string.im_chat_recall_self)));
        }
        IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
        if (conversation == null) {
            // Without a local conversation no recall text is produced, so callers show the normal
            // content.
            return Observable.empty();
        }
        int entityGroupType = conversation.getEntityGroupTypeValue();
        if (entityGroupType == EntityGroupType.P2P.getValue()) {
            // In a one-to-one chat only a message from the chat partner gets the other-party
            // recall text; the sender comparison ignores case.
            if (conversation.getChatterURI().equalsIgnoreCase(msg.getSender())) {
                return getRecallByOther(context, msg);
            }
            return Observable.empty();
        } else if (entityGroupType == EntityGroupType.GROUP.getValue()) {
            // 如果不是管理人
            if (TextUtils.isEmpty(recallerUid) || msg.getSender().equalsIgnoreCase(recallerUid)) {
                // A sender recalling their own group message gets the other-party text; the sender
                // comparison ignores case, but the current-user comparison below is exact.
                return getRecallByOther(context, msg);
            } else if (IMGlobalVariable.getCurrentUri().equals(recallerUid)) {
                return Observable.just(Pair.create(true, context.getString(R.string.im_chat_admin_yout_recall_other)));
            }
            // Any other recaller is treated as a group administrator and described with their role
            // name when one can be found.
            return getGroupRecallByAdmin(context, recallerUid, msg, conversation);
        }
        // Conversation types other than one-to-one and group produce no recall text.
        return Observable.empty();
    }

    /**
     * 格式：“对方昵称常量”
     */
    private static Observable<Pair<Boolean, CharSequence>> getRecallByOther(final Context context, final ISDPMessage message) {
        // Formats the other-party recall string with the sender's display name, falling back to
        // the raw sender id when the name is empty; it re-emits whenever the name source does.
        return ContactCacheManagerProxy.getInstance().
                getDisplayName(getContactCacheType(message), message.getSender()).map(new Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(CharSequence name) {
                        String msgSender = message.getSender();
                        if (!TextUtils.isEmpty(name)) {
                            msgSender = name.toString();
                        }
                        return Pair.create(true, context.getString(R.string.im_chat_recall_other, msgSender));
                    }
                });
    }

    /**
     * 格式：‘管理员昵称常量＋用户昵称＋对方昵称常量’
     */
    private static Observable<Pair<Boolean, CharSequence>> getGroupRecallByAdmin(final Context context,
                                                                                 final String recallerUid,
                                                                                 final ISDPMessage message,
                                                                                 final IConversation conversation) {
        // Looks up the recaller's group role on the network scheduler and delivers the result on
        // the main thread. It emits null when the group, the member or the role is missing, or
        // when the member's role id is not positive, so the combination below still fires.
        Observable<RoleInfo> roleInfoObservable = Observable.create(new Observable.OnSubscribe<RoleInfo>() {
            @Override
            public void call(Subscriber<? super RoleInfo> subscriber) {
                try {
                    // The conversation's chatter URI is parsed as the numeric group id; a
                    // non-numeric value throws and is passed to onError.
                    Group group = MyGroups.INSTANCE.getLocalGroupByGid(Long.parseLong(conversation.getChatterURI()));
                    if (group == null) {
                        subscriber.onNext(null);
                        return;
                    }
                    GroupMember groupMember = group.getGroupMemberByUid(recallerUid);
                    if (groupMember == null || groupMember.getRoleId() <= 0) {
                        subscriber.onNext(null);
                        return;
                    }
                    RoleInfo roleInfo = GroupRoleManager.INSTANCE.getRoleById(context, String.valueOf(group.getGid()), groupMember.getRoleId());
                    if (roleInfo == null) {
                        subscriber.onNext(null);
                        return;
                    }
                    subscriber.onNext(roleInfo);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread());
        Observable<CharSequence> nameObservable = ContactCacheManagerProxy.getInstance()
                .getDisplayName(getContactCacheType(message), recallerUid);
        // combineLatest waits for both the recaller's name and the role lookup; an error from the
        // lookup ends the combined stream with that error.
        return Observable.combineLatest(nameObservable, roleInfoObservable, new Func2<CharSequence, RoleInfo, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(CharSequence name, RoleInfo roleInfo) {
                Pair<Boolean, CharSequence> charSequencePair;
                // With no role, only the administrator-recall string with the recaller's name is
                // shown; with a role, the role name is placed directly in front of that string.
                if (roleInfo == null) {
                    charSequencePair = Pair.create(true, context.getString(R.string.im_chat_admin_recall_other, name));
                } else {
                    StringBuilder builder = new StringBuilder(roleInfo.getName());
                    builder.append(context.getString(R.string.im_chat_admin_recall_other, name));
                    charSequencePair = Pair.create(true, builder);
                }
                return charSequencePair;
            }
        });
    }

    /**
     * 获取contactCache的唯一ID查询类型
     *
     * @return User/Anonymous/PspApp/AgentTokenSet
     */
    public static ContactCacheType getContactCacheType(ISDPMessage message) {
        // Maps the sender's entity type to the contact-cache lookup type: persons to USER, the
        // five agent and assistant kinds to AGENT, public numbers to PSP, and anything else to
        // USER.
        MessageEntity entity = MessageEntity.getType(message.getSender(), false);
        ContactCacheType cacheType;
        switch (entity) {
            case PERSON:
                cacheType = ContactCacheType.USER;
                break;
            case GROUP_AGENT:
            case FRIEND_AGENT:
            case FILE_ASSISTANT:
            case PSP_AGENT:
            case APP_AGENT:
                cacheType = ContactCacheType.AGENT;
                break;
            case PUBLIC_NUMBER:
                cacheType = ContactCacheType.PSP;
                break;
            default:
                cacheType = ContactCacheType.USER;
                break;
        }
        return cacheType;
    }

    /**
     * Emits a single empty string rather than completing empty, so a combineLatest over it still
     * produces output; Observable.empty() there would end the combination with no item.
     */
    private static Observable<CharSequence> emptyChar() {
        return Observable.just("");
    }
}

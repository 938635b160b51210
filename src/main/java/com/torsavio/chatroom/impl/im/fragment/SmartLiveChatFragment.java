/*
 * Shows a live chat room's message list, a history pane, a pinned top-news line, a server status
 * banner and a bottom input bar, and switches their visibility by a MODE that a subclass picks.
 * onViewCreated finds the views, applies the theme attributes, wires events, creates the presenter
 * and adapters, and then hands the conversation id to the presenter, which drives the UI back
 * through the IView instance mView. Typed text goes through a censor filter on an IO thread and is
 * sent from the main thread with flagged words masked. A static kicked flag, shared by every
 * instance, decides in onStart which bottom-bar worker is installed. Host activities must
 * implement ChatUIInterface and IActivityInfo, or onAttach throws.
 */
package com.torsavio.chatroom.impl.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.core.base.BaseFragment;
import com.torsavio.chatroom.core.base.RemindUtils;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.core.im.presenter.IChatFragment_ChatRoomPresenter;
import com.torsavio.chatroom.core.im.presenter.impl.ChatFragment_RealNameRoomPresenter;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveChatMessageAdapter;
import com.torsavio.chatroom.impl.im.adapter.SmartLiveHistroyMessageAdapter;
import com.torsavio.chatroom.impl.im.interfac.IActivityInfo;
import com.torsavio.chatroom.impl.im.interfac.IHawkingLiveChatBottomEvent;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatBottomView;
import com.torsavio.chatroom.impl.im.widget.HawkingLiveChatPopNewMessage;
import com.torsavio.chatroom.impl.im.widget.MessageRecycleViewCompat;
import com.torsavio.chatroom.impl.im.widget.SnappingLinearLayoutManager;
import com.torsavio.chatroom.impl.im.widget.adapterView.SmartLiveTextItemView;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.KeyboardUtils;
import com.torsavio.smartbaseutils.utils.StringUtils;
import com.nd.android.censorsdk.CensorFilter;
import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.women.voice.R;
import com.nd.module_popmenu.utils.ScreenUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.ResizeRelativeLayout;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * chatfragment
 */
public abstract class SmartLiveChatFragment extends BaseFragment implements HawkingLiveChatBottomView.IWorker, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created once in initPresenter and kept across view rebuilds, because the fragment instance
     * is retained.
     */
    private IChatFragment_ChatRoomPresenter mChatPresenter;

    /**
     * Bundle key for the room id; setChatRoomId writes it and getRoomId reads it.
     */
    public static final String CHAT_CONTACT_ID = "contactId";
    /**
     * Bundle key for the conversation id, used both in the fragment arguments and in the saved
     * instance state.
     */
    public static final String CHAT_CONVID = "conversationId";
    /**
     * Set true in onPause and false in onResume; the presenter reads it through IView.IsPause.
     */
    private boolean mIsPause = false;

    // 是否已被踢出聊天室
    private static boolean isKicked = false;
    /**
     * Pending two-second timer that slides the server banner away after login succeeds; cancelled
     * before another tip is shown and in onDestroy.
     */
    private Subscription mChatServerTipSub;

    private SmartLiveChatMessageAdapter mChatAdapter;//即时会话adapter

    private RelativeLayout mFl_chat;//即时会话containFrameLayout
    private FrameLayout mFl_histroy;//历史消息containFrameLayout
    private FrameLayout mFl_content;//会话列表frameLayout

    private View mLl_empty; //会话列表emptyLayout
    private ImageView ivEmptyLayoutIcon;
    private TextView tvEmptyLayoutTip;

    private MessageRecycleViewCompat mRv_message; //即时会话列表
    private HawkingLiveChatPopNewMessage mChatPopNewMessage; //新消息提示
    private LinearLayoutManager mLayoutManager; //即时会话LayoutManager
    private HawkingLiveChatBottomView mLl_bottom; //底部工具条

    private TextView mTv_connect_status; //连接状态

    private ResizeRelativeLayout mRootView; //根RelativeLayout

    /**
     * Sender and raw text last given to setTvChatTopNewsText; onViewCreated replays them to
     * rebuild the top-news line after the view is recreated, and the history toggle checks
     * mRawMessage when returning to chat.
     */
    private int mSenderUid;
    private String mRawMessage;


    private RecyclerView mRv_message_histroy;
    private SmartLiveHistroyMessageAdapter mHistroyAdapter;
    private SwipeRefreshLayout mSr_message_histroy;
    private TextView tvChatHistroy;
    /**
     * Remembered visibility of the history toggle, restored in portrait by onViewCreated;
     * setChatHistroyVisibility forces it to INVISIBLE while CHATROOM_STATUS is 0.
     */
    int tvChatHistroyInitVisibility = View.INVISIBLE;
    /**
     * Holds the last value passed to setChatTopNewsVisibility, including INVISIBLE, even though
     * the view itself is then set to GONE.
     */
    int tvChatTopMessageVisibility = View.INVISIBLE;
    private TextView tvChatTopNews;
    private View mLL_histroy_empty;
    /**
     * Backing list handed to the history adapter; new history pages arrive through addHistroyData
     * and the adapter's addData.
     */
    List<ISDPMessage> histroyMessage = new ArrayList<>();


    /**
     * Optional host callback; showLoginSuccessChatServer calls it only when the host object
     * implements this interface.
     */
    public static interface SmartLiveMainCallback {
        public void onLoginSuccess();
    }

    /**
     * Per-mode visibility of each panel is set in setShowMode; CHATROOM_STATUS 0 always forces
     * EMPTY_MODE there.
     */
    public static enum MODE {
        INPUT_MODE, // 全模式,包含输入框
        READ_MODE, // 阅读模式
        FULL_MODE, // 历史消息模式
        EMPTY_MODE, // 直播结束后,空模式
    }

    //当前模式，初始为子类指定的模式
    private MODE currentMode = getLayoutMode();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained across configuration changes, initPresenter creates the
        // presenter and adapters only when they are null but always rebinds them to the newly
        // inflated views.
        setRetainInstance(true);
        // Emotion data is loaded here, before any top-news text is decoded with EmotionManager.
        EmotionManager.getInstance().initData(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smart_chat_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must run first because setTheme, initEvent and initPresenter use
        // the views it finds, and initArguments needs the presenter that initPresenter creates.
        initView();
        setTheme();
        initEvent();
        initPresenter();
        initArguments(savedInstanceState);
        // In landscape the history toggle goes through reSetChatHistroyVisibility, which leaves
        // tvChatHistroyInitVisibility untouched, while the top-news call does overwrite
        // tvChatTopMessageVisibility with INVISIBLE.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            reSetChatHistroyVisibility(View.INVISIBLE);
            setChatTopNewsVisibility(View.INVISIBLE);
        } else {
            reSetChatHistroyVisibility(tvChatHistroyInitVisibility);
            setChatTopNewsVisibility(tvChatTopMessageVisibility);
            // Rebuilds the top-news text from the stored sender and message; an empty stored
            // message simply hides the line again.
            setTvChatTopNewsText(mSenderUid, mRawMessage, getResources().getColor(R.color.smart_chat_room_chat_text_message));
        }
    }

    /**
     * Records the requested visibility so it survives view recreation, except that CHATROOM_STATUS
     * 0 overrides any request with INVISIBLE; the height is then adjusted to match.
     */
    public void setChatHistroyVisibility(int visibility) {
        if (VLC_Config.CHATROOM_STATUS == 0) {
            tvChatHistroyInitVisibility = View.INVISIBLE;
            tvChatHistroy.setVisibility(View.INVISIBLE);
        } else {
            tvChatHistroyInitVisibility = visibility;
            tvChatHistroy.setVisibility(visibility);
        }
        reSizeChatHistroyTextView();
    }

    /**
     * Same status override as setChatHistroyVisibility, but the remembered visibility is not
     * changed, so temporary hiding does not persist.
     */
    private void reSetChatHistroyVisibility(int visibility) {
        if (VLC_Config.CHATROOM_STATUS == 0) {
            tvChatHistroy.setVisibility(View.INVISIBLE);
        } else {
            tvChatHistroy.setVisibility(visibility);
        }
        reSizeChatHistroyTextView();
    }

    /**
     * INVISIBLE alone would keep the toggle's space, so a hidden toggle is collapsed to 0 dp and a
     * visible one is set to 30 dp.
     */
    private void reSizeChatHistroyTextView() {
        if (tvChatHistroy.getVisibility() == View.GONE || tvChatHistroy.getVisibility() == View.INVISIBLE) {
            ViewGroup.LayoutParams lp = tvChatHistroy.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 0);
            tvChatHistroy.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = tvChatHistroy.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 30);
            tvChatHistroy.setLayoutParams(lp);
        }
    }

    /**
     * 0 selects the live background and 1 the audience background; any other value leaves the
     * current background.
     */
    public void setTvChatTopNewsBG(int color) {
        if (color == 0) {
            tvChatTopNews.setBackgroundResource(R.color.smart_chat_room_live_top_news_bg);
        } else if (color == 1) {
            tvChatTopNews.setBackgroundResource(R.color.smart_chat_room_audience_top_news_bg);
        }
    }

    /**
     * INVISIBLE is applied as GONE so the line takes no space, while the field keeps the value
     * exactly as passed.
     */
    public void setChatTopNewsVisibility(int visibility) {
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            tvChatTopNews.setVisibility(View.GONE);
        } else {
            tvChatTopNews.setVisibility(visibility);
        }
        tvChatTopMessageVisibility = visibility;
    }

    /**
     * Stores sender and message before anything else, so a later replay can rebuild the line. An
     * empty message hides the line. Otherwise the styled text is built on an IO thread and set on
     * the main thread, and any error hides the line.
     */
    public void setTvChatTopNewsText(int senderUid, final String rawMessage, final int topNewsContentColor) {
        mSenderUid = senderUid;
        mRawMessage = rawMessage;
        if (StringUtils.isEmpty(rawMessage)) {
            setChatTopNewsVisibility(View.GONE);
        } else {
            setChatTopNewsVisibility(View.VISIBLE);
            final Observable<SpannableStringBuilder> sendNameObser = Observable.just(senderUid).flatMap(new Func1<Integer, Observable<SpannableStringBuilder>>() {
                @Override
                public Observable<SpannableStringBuilder> call(Integer uid) {
                    SpannableStringBuilder totalNewsContext = new SpannableStringBuilder();

                    String nickName;
                    try {
                        // Display name: a null user gives the numeric uid, an empty nickname falls
                        // back to the real name, otherwise the nickname; lookup exceptions also
                        // fall back to the uid, so uid 1234 with no record shows "1234".
                        UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
                        if (userInfo == null) {
                            nickName = "" + uid;
                        } else if (TextUtils.isEmpty(userInfo.getNickName())) {
                            nickName = userInfo.getRealName();
                        } else {
                            nickName = userInfo.getNickName();
                        }
                    } catch (OrgException | DaoException e) {
                        nickName = "" + uid;
                    }

                    CharSequence strContent;
                    // When the message contains a blank-line separator (CRLF CRLF), only the text
                    // after it is shown, so "Title\r\n\r\nBody" becomes "Body"; without a
                    // separator the whole message is used.
                    int index = rawMessage.indexOf("\r\n\r\n");
                    if (index < 0) {
                        strContent = rawMessage;
                    } else {
                        strContent = rawMessage.substring(index + "\r\n\r\n".length(), rawMessage.length());
                    }
                    // Emoticon codes are decoded into image spans sized to fontsize5; the span
                    // offsets below use the decoded length, not the raw one.
                    strContent = EmotionManager.getInstance().decode(strContent, (int) getResources().getDimension(R.dimen.fontsize5), (int) getResources().getDimension(R.dimen.fontsize5));
                    // The label and the nickname are each wrapped by the same item-message
                    // template before concatenation, and their formatted lengths give the span
                    // boundaries.
                    String topNews = String.format(getString(R.string.smart_chat_room_item_message), getString(R.string.live_remind_top_news));
                    nickName = String.format(getString(R.string.smart_chat_room_item_message), nickName);

                    totalNewsContext.append(topNews).append(nickName).append(strContent);

                    // Three colour spans are laid end to end: label [0, a), name [a, a+b), content
                    // [a+b, a+b+c); with a 4-char label and a 6-char name, the content colour
                    // starts at 10.
                    ForegroundColorSpan tipColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color13));
                    totalNewsContext.setSpan(tipColorSpan, 0, topNews.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color3));
                    totalNewsContext.setSpan(nameColorSpan, topNews.length(), topNews.length() + nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan newsColorSpan = new ForegroundColorSpan(topNewsContentColor);
                    totalNewsContext.setSpan(newsColorSpan, topNews.length() + nickName.length(), topNews.length() + nickName.length() + strContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    return Observable.just(totalNewsContext);
                }
            });

            // The user lookup runs on the IO scheduler; setText and the error fallback both run on
            // the main thread.
            sendNameObser
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<CharSequence>() {
                                @Override
                                public void call(CharSequence s) {
                                    tvChatTopNews.setText(s);
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    setChatTopNewsVisibility(View.GONE);
                                }
                            }
                    );
        }
    }

    /**
     * Same collapse rule as reSizeChatHistroyTextView, applied to the top-news line: 0 dp when not
     * visible, 30 dp otherwise.
     */
    private void reSizeTopMessageTextView() {
        if (tvChatTopNews.getVisibility() == View.GONE || tvChatTopNews.getVisibility() == View.INVISIBLE) {
            ViewGroup.LayoutParams lp = tvChatTopNews.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 0);
            tvChatTopNews.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = tvChatTopNews.getLayoutParams();
            lp.height = ScreenUtil.dip2px(getContext(), 30);
            tvChatTopNews.setLayoutParams(lp);
        }
    }

    /**
     * Does nothing once detached. The chosen mode is stored in currentMode, which checkDataEmpty,
     * checkShowPopMessage and onConfigurationChanged read later.
     */
    public void setShowMode(MODE mode) {
        if (isDetached())
            return;
        if (VLC_Config.CHATROOM_STATUS == 0) {
            currentMode = MODE.EMPTY_MODE;
        } else {
            currentMode = mode;
        }
        switch (currentMode) {
            case INPUT_MODE:
                mFl_content.setVisibility(View.VISIBLE); //会话列表
                mRv_message.setVisibility(View.VISIBLE); //会话列表
                mLl_bottom.setVisibility(View.VISIBLE); //底部工具栏
                mChatPopNewMessage.setVisibility(View.VISIBLE); //新消息提示
                mTv_connect_status.setVisibility(View.VISIBLE); //服务器提示

                break;
            case READ_MODE:
                mFl_content.setVisibility(View.VISIBLE);
                mRv_message.setVisibility(View.VISIBLE);
                mLl_bottom.setVisibility(View.GONE); //底部工具栏
                mChatPopNewMessage.setVisibility(View.VISIBLE); //新消息提示
                mTv_connect_status.setVisibility(View.VISIBLE); //服务器提示

                break;
            // FULL_MODE keeps the content frame but hides the live list, bottom bar, new-message
            // pop and status banner.
            case FULL_MODE:
                mFl_content.setVisibility(View.VISIBLE); //整个会话列表
                mRv_message.setVisibility(View.GONE); //会话列表
                mLl_bottom.setVisibility(View.GONE); //底部工具栏
                mChatPopNewMessage.setVisibility(View.GONE); //新消息提示
                mTv_connect_status.setVisibility(View.GONE); //服务器提示

                break;
            // EMPTY_MODE hides the whole content frame but keeps the bottom bar and the status
            // banner.
            case EMPTY_MODE:
                mFl_content.setVisibility(View.GONE); //整个会话列表
                mRv_message.setVisibility(View.GONE); //会话列表
                mLl_bottom.setVisibility(View.VISIBLE);
                mChatPopNewMessage.setVisibility(View.GONE); //新消息提示
                mTv_connect_status.setVisibility(View.VISIBLE); //服务器提示
                break;
        }
    }

    /**
     * Views are looked up through getView(), so this can run only after onCreateView has returned
     * a view.
     */
    private void initView() {
        mRootView = (ResizeRelativeLayout) findViewById(R.id.root_layout); //根ReSizeRRelativeLayout

        mTv_connect_status = (TextView) findViewById(R.id.tv_connect_status); //服务器连接提示

        mFl_chat = (RelativeLayout) findViewById(R.id.fl_chat);
        mFl_histroy = (FrameLayout) findViewById(R.id.fl_histroy);
        mFl_content = (FrameLayout) findViewById(R.id.fl_content); //整个会话列表

        mLl_empty = findViewById(R.id.ll_empty); //空布局父容器

        ivEmptyLayoutIcon = (ImageView) findViewById(R.id.iv_icon);

        tvEmptyLayoutTip = (TextView) findViewById(R.id.tv_tip);

        mRv_message = (MessageRecycleViewCompat) findViewById(R.id.rv_message); //会话列表
        // Vertical and not reversed; the scroll listener added next clears the unread count once
        // the newest messages come into view.
        mLayoutManager = new SnappingLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL
                , false);

        mRv_message.addOnScrollListener(mOnCheckNewMsgScrollListener); //添加回调
        mRv_message.setLayoutManager(mLayoutManager); //设置布局管理器

        mChatPopNewMessage = (HawkingLiveChatPopNewMessage) findViewById(R.id.tv_new_message); //未读未读消息提示

        mLl_bottom = (HawkingLiveChatBottomView) findViewById(R.id.ll_bottom); //底部栏

        initHistroyRecycleView();
        initHistroySwipeRefreshLayout();
        initHistroyBtn();
        initTopNewsTV();
        initEmptyView();

        // Falls back to EMPTY_MODE when the chat room is disabled or CHATROOM_STATUS is 0;
        // otherwise the subclass's initial mode is applied.
        if (SmartLiveChatRoomEngine.isChatRoomEnable() && VLC_Config.CHATROOM_STATUS != 0) {
            setShowMode(currentMode); // 设置显示界面的模式
        } else {
            setShowMode(MODE.EMPTY_MODE);
        }
    }

    /**
     * For each attribute, a positive value is applied, zero hides the element or makes it
     * transparent, and any other value leaves the layout default; for the status text colour only
     * a positive value does anything.
     */
    private void setTheme() {
        final ChatFragmentAttr mChatFragmentAttr = getChatFragmentAttr();
        //empty layout 设置背景图片
        if (mChatFragmentAttr.getEmptyLayoutBgRes() > 0) {
            mFl_content.setBackgroundResource(mChatFragmentAttr.getEmptyLayoutBgRes());
        } else if (mChatFragmentAttr.getEmptyLayoutBgRes() == 0) {
            mFl_content.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        //empty layout 设置图标
        if (mChatFragmentAttr.getEmptyLayoutIconRes() > 0) {
            ivEmptyLayoutIcon.setImageResource(mChatFragmentAttr.getEmptyLayoutIconRes());
        } else if (mChatFragmentAttr.getEmptyLayoutIconRes() == 0) {
            ivEmptyLayoutIcon.setVisibility(View.GONE);
        }
        //empty layout 设置提示文字颜色色值
        int emptyLayoutTipColorRes = mChatFragmentAttr.getEmptyLayoutTipColorRes(getContext());
        if (emptyLayoutTipColorRes > 0) {
            tvEmptyLayoutTip.setTextColor(emptyLayoutTipColorRes);
        } else if (emptyLayoutTipColorRes == 0) {
            tvEmptyLayoutTip.setVisibility(View.GONE);
        }
        //server status 背景色值
        int serverStatusBgColorRes = mChatFragmentAttr.getServerStatusBgColorRes(getContext());
        if (serverStatusBgColorRes > 0) {
            mTv_connect_status.setBackgroundColor(serverStatusBgColorRes);
        } else if (serverStatusBgColorRes == 0) {
            mTv_connect_status.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        //server status 文字颜色色值
        int serverStatusTextColorRes = mChatFragmentAttr.getServerStatusTextColorRes(getContext());
        if (serverStatusTextColorRes > 0) {
            mTv_connect_status.setTextColor(serverStatusTextColorRes);
        }
    }

    /**
     * Send clicks on the bottom bar go to mChatBottomEvent, and tapping the status banner retries
     * the login.
     */
    private void initEvent() {
        mLl_bottom.setChatBottomEvent(mChatBottomEvent); //设置底部栏事件
        mTv_connect_status.setOnClickListener(mOnLoginClick); //服务器提示点击事件
        initResizeEvent();

    }

    /**
     * The chat adapter shares the presenter's message list, and mDataObserver re-runs
     * checkDataEmpty on every adapter change; the adapters are rebound to the current
     * RecyclerViews on each view creation.
     */
    private void initPresenter() {
        if (mChatPresenter == null) {
            // Anonymous room type with person message entity.
            mChatPresenter = new ChatFragment_RealNameRoomPresenter(mView, ChatRoomType.ANONYMOUS, MessageEntity.PERSON); //普通直播间
        }
        if (mChatAdapter == null) {
            mChatAdapter = new SmartLiveChatMessageAdapter(getActivity(), mChatPresenter.getSdpMessages(), getChatFragmentAttr());
            mChatAdapter.registerAdapterDataObserver(mDataObserver);
        }
        //添加成功后，检查是否需要显示空view
        checkDataEmpty();
        // Starts with the live chat pane shown and the history pane hidden.
        showChatFrameLayout();
        mRv_message.setAdapter(mChatAdapter);
        //历史记录
        if (mHistroyAdapter == null) {
            mHistroyAdapter = new SmartLiveHistroyMessageAdapter(getActivity(), histroyMessage, getChatFragmentAttr(), true);
        }
        mRv_message_histroy.setAdapter(mHistroyAdapter);

    }

    /**
     * The presenter reads the arguments first. The conversation id comes from the arguments and,
     * when empty, from the saved state; it stays empty or null if neither holds one.
     */
    private void initArguments(Bundle savedInstanceState) {
        mChatPresenter.initArguments(getArguments());
        String conversationId = getArguments().getString(CHAT_CONVID);
        //1.参数中没有会话ID时，使用恢复现场时保存的会话ID

        // 2.直接进行会话初始化，不论savedInstanceState是否为null
        if (savedInstanceState != null && TextUtils.isEmpty(conversationId)) {
            if (savedInstanceState.containsKey(CHAT_CONVID)) {
                conversationId = savedInstanceState.getString(CHAT_CONVID);
            }
        }

        // Called even when the id is empty; the presenter decides what to do without one.
        mChatPresenter.initConversation(conversationId);
    }

    /**
     * A null or empty id is ignored; otherwise the room id is stored in the arguments and
     * initialization is re-run with no saved state.
     */
    public void setChatRoomId(String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            getArguments().putString(CHAT_CONTACT_ID, roomId);
            initArguments(null);
        }
    }

    public String getRoomId() {
        return getArguments().getString(CHAT_CONTACT_ID);
    }

    public String getConvId() {
        return getArguments().getString(CHAT_CONVID);
    }


    /**
     * Not a framework override, so the host must forward touches to it. ACTION_DOWN lets the
     * bottom bar dismiss its panels; ACTION_UP outside the bar's on-screen rectangle hides the
     * keyboard. It always returns false so the event keeps going, and exceptions are printed
     * rather than thrown.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();
            Rect rect = new Rect();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLl_bottom.dispatchToDismiss(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                mLl_bottom.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves the conversation id that showChatServerTip writes into the arguments on login success,
     * so initArguments can recover it when the arguments lack one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存恢复现场时会保存会话ID
        String conversationId = getArguments().getString(CHAT_CONVID);
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString(CHAT_CONVID, conversationId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bottom bar state is rebuilt on every start, since the kicked flag or the extra and
        // red-packet flags may have changed while stopped.
        initBottom();
    }

    /**
     * Reapplies the cached extra and red-packet flags, which may have been set before the view
     * existed. When kicked, the banner is shown and the worker only shows refusal messages;
     * otherwise this fragment is the worker.
     */
    private void initBottom() {//初始化底部栏
        //初始化底部栏
        if (mLl_bottom != null) {
            mLl_bottom.dismissEmotion();
            mLl_bottom.enableExtra(isExtraVisibility);
            mLl_bottom.enableRedpacket(isRedpacketVisibility);
            if (isKicked) {
                showChatServerTip(R.string.smart_chat_room_kicked_you);
                mLl_bottom.setWorker(new HawkingLiveChatBottomView.IWorker() {
                    @Override
                    public void onExtraClick(View viewAtPopMenu) {
                        RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_reward);
                    }

                    @Override
                    public void onRedpacketClick(View redpacketView) {
                        RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_redpacket);
                    }
                });
            } else {
                mLl_bottom.setWorker(this);
            }
        }
    }

    /**
     * Refreshes the chat adapter and re-evaluates the new-message pop, which may scroll to the
     * newest message.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsPause = false;
        if (mChatAdapter != null) {
            mChatAdapter.refresh();
        }
        if (mView != null) {
            mView.checkShowPopMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    /**
     * Returns the bottom bar's result so the host knows whether the back press was consumed.
     */
    public boolean onBackPressed() {
        return mLl_bottom.onBackPressed();
    }

    /**
     * Both host interfaces are required; a host missing either one makes attaching fail with an
     * IllegalArgumentException that has no message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof ChatUIInterface)) {
            throw new IllegalArgumentException();
        }
        if (!(activity instanceof IActivityInfo)) {
            throw new IllegalArgumentException();
        }
        KeyboardUtils.hideSoftInput(getActivity());
    }

    /**
     * Public teardown the host calls: finishes and destroys the presenter, detaches the data
     * observer, destroys each attached SmartLiveTextItemView and clears the adapter. Only children
     * currently attached to the list are visited.
     */
    public void onFinish() {
        if (mChatPresenter != null) {
            mChatPresenter.onFinished();
            mChatPresenter.onDestroy();
        }
        if (mChatAdapter != null) {
            mChatAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        if (mRv_message != null) {
            int childCount = mRv_message.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mRv_message.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = mRv_message.getChildViewHolder(childAt);
                if (viewHolder.itemView instanceof SmartLiveTextItemView) {
                    ((SmartLiveTextItemView) viewHolder.itemView).destroy();
                }
            }
            mRv_message.setAdapter(null);
        }
        super.onDestroyView();

    }

    /**
     * Cancels a pending banner-hide timer so it cannot fire after destruction.
     */
    @Override
    public void onDestroy() {
        if (RxJavaUtils.isSubscribed(mChatServerTipSub)) {
            mChatServerTipSub.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Returns null before the view exists or after it is destroyed.
     */
    private View findViewById(@IdRes int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    /**
     * Callbacks through which the presenter drives the UI: status tips, kick handling, history
     * results and the new-message pop.
     */
    private IChatFragment_ChatRoomPresenter.IView mView = new IChatFragment_ChatRoomPresenter.IView() {
        @Override
        public void finishActivity() {
            // Restarts the host activity's own class with CLEAR_TOP and no transition animation,
            // then finishes the current one; skipped if it is already finishing.
            if (!getActivity().isFinishing()) {
                Intent intent = new Intent(getActivity(), getActivity().getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 关闭切换动画
                getActivity().overridePendingTransition(0, 0);
                startActivity(intent);
                getActivity().finish();
            }
        }

        @Override
        public void toast(@StringRes int stringRes) {
            RemindUtils.instance.showMessage(getContext(), stringRes);
        }

        @Override
        public void showNoChatServer() {
            showChatServerTip(R.string.smart_chat_room_no_server);
        }

        @Override
        public void showLoginingChatServer() {
            showChatServerTip(R.string.smart_chat_room_server_logining);
        }

        // Clears the static kicked flag so later onStart calls install the normal worker, restores
        // this fragment as the worker, shows the success tip and notifies a host that implements
        // SmartLiveMainCallback.
        @Override
        public void showLoginSuccessChatServer() {
            isKicked = false;
            mLl_bottom.setWorker(SmartLiveChatFragment.this);
            showChatServerTip(R.string.smart_chat_room_server_login_success);
            if (act != null && act instanceof SmartLiveMainCallback) {
                ((SmartLiveMainCallback) act).onLoginSuccess();
            }
        }

        // The static flag is shared by all instances, so a new fragment started later also shows
        // the kicked state until a login succeeds.
        @Override
        public void showForceLoginout() {
            isKicked = true;
            mLl_bottom.setWorker(new HawkingLiveChatBottomView.IWorker() {
                @Override
                public void onExtraClick(View viewAtPopMenu) {
                    RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_reward);
                }

                @Override
                public void onRedpacketClick(View redpacketView) {
                    RemindUtils.instance.showMessage(getContext(), R.string.smart_chat_room_kicked_you_cannot_redpacket);
                }
            });
            showChatServerTip(R.string.smart_chat_room_kicked_you);
        }


        // The message list is a RecyclerView, so no ListView is offered.
        @Override
        public ListView getRvMessages() {
            return null;
        }

        @Override
        public View getBottomView() { //设置底部栏
            return mLl_bottom;
        }

        @Override
        public Bundle getFragmentArguments() {  //获取传递到Fragment中的bundle
            return getArguments();
        }

        @Override
        public FragmentActivity getHostActivity() {
            return getActivity();
        }

        @Override
        public SmartLiveChatMessageAdapter getAdapter() {
            return mChatAdapter;
        }

        @Override
        public void setEditValue(String s) {
        }


        // Returns true when the pop should collect new messages instead of scrolling. It decides
        // with getLayoutMode() and branches on currentMode. With 20 messages and the last visible
        // at 15 in READ_MODE, the pop is shown; with the last visible at 19 the pop is hidden and
        // the list scrolls to 19. An INPUT_MODE layout always scrolls to the bottom.
        @Override
        public boolean checkShowPopMessage() {
            boolean notShowPop = false;
            // Returns false early when the layout manager or presenter is missing or the activity
            // is finishing.
            if (mLayoutManager == null || mChatPresenter == null
                    || getActivity().isFinishing())
                return notShowPop;
            int messageSize = mChatPresenter.getSdpMessages().size();
            if (getLayoutMode() != MODE.INPUT_MODE && mLayoutManager.findLastVisibleItemPosition() < messageSize - 1)
                notShowPop = true;

            if (notShowPop) {
                if (currentMode == MODE.INPUT_MODE) { //进入可输入模式
                    mChatPopNewMessage.clearCount();
                } else {
                    mChatPopNewMessage.setOnClickListener(onTextClick);
                    mChatPopNewMessage.checkVisibility();
                }
            } else {
                mChatPopNewMessage.setVisibility(View.GONE);
                // 所有消息都显示的情况下滑动到最底部
                if (messageSize != 0)
                    mRv_message.smoothScrollToPosition(messageSize - 1);
            }
            return notShowPop;
        }

        @Override
        public HawkingLiveChatPopNewMessage get_tv_new_message() {
            return mChatPopNewMessage;
        }

        @Override
        public View.OnClickListener getOnTextClick() {
            return onTextClick;
        }

        @Override
        public boolean IsPause() {
            return mIsPause;
        }

        @Override
        public LinearLayoutManager getLayoutManager() {
            return mLayoutManager;
        }

        // Stops the spinner, appends the page and re-checks whether the history pane is empty.
        @Override
        public void addHistroyData(List<ISDPMessage> hisDataList) {
            mSr_message_histroy.setRefreshing(false);
            mHistroyAdapter.addData(hisDataList);
            checkHistroyDataEmpty();
        }

        @Override
        public void getHistroyDataError() {
            mSr_message_histroy.setRefreshing(false);
        }

        // Stops the spinner and tells the user there is no more history.
        @Override
        public void hasNoHistroyData() {
            mSr_message_histroy.setRefreshing(false);
            RemindUtils.instance.showMessage(getContext(), getString(R.string.smart_chat_room_no_histroy_data));
        }
    };
    /**
     * Each send click records an analytics event and then sends; an IMException is only printed.
     */
    private IHawkingLiveChatBottomEvent mChatBottomEvent = new IHawkingLiveChatBottomEvent() {
        @Override
        public void onSendClick(Editable str) {
            try {
                VLCEventDao.onEvent("vlc_live_chat","发送");
                sendText(str);
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 1 means the whole room is banned from sending; set through setForbid_word.
     */
    private int forbid_word = 0;

    /**
     * Only retries the login when the presenter exists and is not already logged in.
     */
    private View.OnClickListener mOnLoginClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mChatPresenter != null && !mChatPresenter.isLoginSuccess()) {
                mChatPresenter.loginChatRoom();
            }
        }
    };

    /**
     * Scrolls to the first unread message: 30 messages with 5 unread goes to position 25; the
     * position is clamped to 0 when the count exceeds the list size.
     */
    private View.OnClickListener onTextClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int last = mChatPresenter.getSdpMessages().size() - mChatPopNewMessage.getCount();

            if (last < 0) {
                last = 0;
            }
            mRv_message.smoothScrollToPosition(last);
            mChatPopNewMessage.clearCount();

        }
    };

    /**
     * While the pop is visible, the unread count is cleared once the last visible position plus
     * the count reaches the size, e.g. size 30, count 5, last visible 25.
     */
    private RecyclerView.OnScrollListener mOnCheckNewMsgScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int mState) {
            super.onScrollStateChanged(recyclerView, mState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mChatPopNewMessage.getVisibility() == View.VISIBLE) {
                int lastItem = mLayoutManager.findLastVisibleItemPosition();
                if (lastItem + mChatPopNewMessage.getCount() >= mChatPresenter.getSdpMessages().size()) {
                    mChatPopNewMessage.clearCount();
                }
            }
        }
    };

    /**
     * Every kind of adapter change, structural or content, re-evaluates the empty view.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkDataEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkDataEmpty();
        }
    };

    /**
     * sendText drops, without sending, any input for which this returns true.
     */
    private boolean logBackDoor(Editable s) {
        if ("whosyourdaddyapp".equals(s.toString())) {
            return true;
        }
        if ("whosyourdaddysdk".equals(s.toString())) {
        }
        return false;
    }

    /**
     * Cached so initBottom can apply them when the bottom bar is created or restarted later.
     */
    private boolean isExtraVisibility = false;
    private boolean isRedpacketVisibility = false;

    /**
     * Applied to the bar immediately when it exists, and again on each onStart.
     */
    public void enableExtra(boolean bool) {
        isExtraVisibility = bool;
        if (mLl_bottom != null) {
            mLl_bottom.enableExtra(bool);
        }
    }

    public void enableRedpacket(boolean bool) {
        isRedpacketVisibility = bool;
        if (mLl_bottom != null) {
            mLl_bottom.enableRedpacket(bool);
        }
    }

    /**
     * Ignored until the presenter exists.
     */
    public void sendCtlMessage(String content) {
        if (mChatPresenter != null) {
            mChatPresenter.sendCtlMessage(content);
        }
    }

    /**
     * 发送文本
     *
     * @param str 文本内容
     */
    private void sendText(Editable str) throws IMException {

        // Null or empty text is not sent.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        //log后门
        if (logBackDoor(str)) {
            return;
        }
        // A full ban shows a message instead of sending.
        if (forbid_word == 1) {
            RemindUtils.instance.showMessage(getContext(), getResources().getString(R.string.live_remind_total_ban));
            return;
        }
        if (str.length() > 0) {
            // On success, each reported [start, end) range is replaced by the same number of '*',
            // so the length and later offsets stay valid: "abc bad" with range [4, 7] becomes "abc
            // ***". An exception while masking is swallowed and the text is sent as masked so far.
            CensorFilter.getInstance(getContext()).getCensorWordObservable(str.toString(), "NDCHAT", 1, "*", "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SensitiveWordBean>() {
                                   @Override
                                   public void call(SensitiveWordBean sensitiveWordBean) {
                                       StringBuffer textBuf = new StringBuffer(sensitiveWordBean.getOriText());
                                       try {
                                           List<CensorWordListAndIndex> list = sensitiveWordBean.getCensorWordListAndIndexList();
                                           if (list != null && list.size() > 0) {
                                               for (CensorWordListAndIndex index : list) {
                                                   if (index.getCensorWordIndex() != null) {
                                                       int len = index.getCensorWordIndex()[1] - index.getCensorWordIndex()[0];
                                                       StringBuffer replaceStr = new StringBuffer();
                                                       for (int i = 0; i < len; i++) {
                                                           replaceStr.append("*");
                                                       }
                                                       textBuf.replace(index.getCensorWordIndex()[0], index.getCensorWordIndex()[1], replaceStr.toString());
                                                   }
                                               }
                                           }
                                       } catch (Exception e) {
                                       }
                                       ISDPMessage sdpMsg = MessageFactory.createTextMessage(textBuf.toString()).create();
                                       mChatPresenter.sendMessage(sdpMsg);
                                   }
                               }, new Action1<Throwable>() {
                                   // If the censor lookup fails, the original text is sent without
                                   // masking.
                                   @Override
                                   public void call(Throwable throwable) {
                                       ISDPMessage sdpMsg = MessageFactory.createTextMessage(str.toString()).create();
                                       mChatPresenter.sendMessage(sdpMsg);
                                   }
                               }
                    );
        }
    }

    /**
     * 设置软键盘
     */
    private void initResizeEvent() {
        // ADJUST_NOTHING means the window is neither resized nor panned when the keyboard opens.
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * 设置软键盘模式
     *
     * @param pMode 软键盘模式
     */
    private void setSoftMode(int pMode) {
        // Unwraps the themed context to its activity and uses the parent activity's window when
        // the activity is embedded in one.
        Activity context = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (context.getParent() != null) {
            context = context.getParent();
        }
        context.getWindow().setSoftInputMode(pMode);
    }

    /**
     * 检测当前列表示否含有数据
     */
    private void checkDataEmpty() {
        // Does nothing before the adapter exists. The empty view replaces the list when there are
        // no messages, and also in EMPTY_MODE even if messages exist.
        if (mChatAdapter != null)
            if (mChatAdapter.getItemCount() == 0 || currentMode == MODE.EMPTY_MODE) {
                mLl_empty.setVisibility(View.VISIBLE);
                mRv_message.setVisibility(View.GONE);
            } else {
                mLl_empty.setVisibility(View.GONE);
                mRv_message.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Same rule for the history pane: the swipe layout is hidden so the empty view takes its
     * place.
     */
    private void checkHistroyDataEmpty() {
        if (mHistroyAdapter != null)
            if (mHistroyAdapter.getItemCount() == 0) {
                mLL_histroy_empty.setVisibility(View.VISIBLE);
                mSr_message_histroy.setVisibility(View.GONE);
            } else {
                mLL_histroy_empty.setVisibility(View.GONE);
                mSr_message_histroy.setVisibility(View.VISIBLE);
            }
    }

    /**
     * The live chat pane and the history pane are mutually exclusive; these two methods switch
     * between them.
     */
    private void showChatFrameLayout() {
        mFl_chat.setVisibility(View.VISIBLE);
        mFl_histroy.setVisibility(View.GONE);
    }

    private void showHistroyFrameLayout() {
        mFl_chat.setVisibility(View.GONE);
        mFl_histroy.setVisibility(View.VISIBLE);
    }

    /**
     * 显示服务器提示
     * 0.当前不存在聊天服务器:R.string.smart_chat_room_no_server
     * 1.正在登录...:R.string.smart_chat_room_server_logining
     * 2.登录成功：R.string.smart_chat_room_server_login_success
     * 3.被踢出：R.string.smart_chat_room_kicked_you
     *
     * @param strId 状态
     */
    private void showChatServerTip(@StringRes int strId) {
        // Skipped when detached or finishing, and for INPUT_MODE and EMPTY_MODE layouts, judged by
        // the subclass mode rather than currentMode.
        if (isDetached() || getActivity() == null || getActivity().isFinishing())
            return;

        if (getLayoutMode() == MODE.INPUT_MODE || getLayoutMode() == MODE.EMPTY_MODE) {
            return;
        }

        boolean isSuccess = strId == R.string.smart_chat_room_server_login_success;
        String status = getString(strId);
        // Same text as already shown returns early, so repeated status calls do not restart the
        // animation or timer.
        if (status.equals(mTv_connect_status.getText())) {
            return;
        }

        // Cancels a pending hide so an earlier success timer cannot slide away the new tip.
        if (RxJavaUtils.isSubscribed(mChatServerTipSub)) {
            mChatServerTipSub.unsubscribe();
        }

        mTv_connect_status.setText(strId);

        // On success the conversation id is stored in the arguments for onSaveInstanceState, and
        // the banner slides out after two seconds.
        if (isSuccess) {
            //连接成功，顺带将当前的Conversation保存下来，方便下次使用
            getArguments().putString(CHAT_CONVID, mChatPresenter.getConversation().getConversationId());

            mChatServerTipSub = Observable
                    .timer(2, TimeUnit.SECONDS)
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (mTv_connect_status != null) {
                                setServerTipAnimation(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppDebugUtils.get().loges("SmartLiveChatFragment",
                                    "mChatServerTipSub-->" + (throwable != null ? throwable.getMessage() : ""));
                        }
                    });
        } else {
            // Other states slide the banner in only when it is neither visible nor animating.
            if (!(mTv_connect_status.getVisibility() == View.VISIBLE || mTv_connect_status.getAnimation() != null)) {
                setServerTipAnimation(true);
            }
        }
    }

    /**
     * 设置服务器提示动画
     *
     * @param bShow 是否显示
     */
    private void setServerTipAnimation(final boolean bShow) {
        // Clears any running animation first. Show makes the banner visible and slides it down
        // from one own-height above; hide slides it up by its own height and sets it GONE when
        // done. Both take 800 ms.
        mTv_connect_status.clearAnimation();
        TranslateAnimation animation;
        if (bShow) {
            mTv_connect_status.setVisibility(View.VISIBLE);

            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1,
                    TranslateAnimation.RELATIVE_TO_SELF, 0);
        } else {
            animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, 0,
                    TranslateAnimation.RELATIVE_TO_SELF, -1);
        }
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!bShow) {
                    mTv_connect_status.setVisibility(View.GONE);
                }
                mTv_connect_status.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTv_connect_status.startAnimation(animation);
    }

    /**
     * Portrait always shows the content frame; landscape shows it only in READ_MODE per
     * currentMode. The bottom bar is reset on both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: //竖屏

                mLl_bottom.resetView();
                mFl_content.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                mLl_bottom.resetView();
                if (currentMode == MODE.READ_MODE) {
                    mFl_content.setVisibility(View.VISIBLE);
                } else {
                    mFl_content.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Gives the initial mode, and is also read directly by checkShowPopMessage and
     * showChatServerTip instead of currentMode.
     */
    public abstract MODE getLayoutMode();

    /**
     * Supplies the theme attributes used by setTheme and passed to both adapters.
     */
    public abstract ChatFragmentAttr getChatFragmentAttr();

    /**
     * A value of 1 blocks sending in sendText.
     */
    public void setForbid_word(int isForbid_word) {
        this.forbid_word = isForbid_word;
    }

    private void initHistroyRecycleView() {
        mRv_message_histroy = (RecyclerView) findViewById(R.id.rv_message_histroy);
        mRv_message_histroy.setNestedScrollingEnabled(false);
        // Single-column grid with nested scrolling off, so the swipe layout around it handles
        // pull-to-refresh.
        mRv_message_histroy.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    private void initHistroySwipeRefreshLayout() {
        mSr_message_histroy = (SwipeRefreshLayout) findViewById(R.id.sr_message_histroy);
        // The same colour is used for all four spinner colours; a pull calls onRefresh.
        mSr_message_histroy.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));
        mSr_message_histroy.setOnRefreshListener(this);
    }

    private void initHistroyBtn() {
        tvChatHistroy = (TextView) findViewById(R.id.tv_chat_histroy);
        // The tag "chat" or "histroy" records which pane the toggle leads away from.
        tvChatHistroy.setTag("chat");//chat or histroy
        tvChatHistroy.setText(R.string.smart_chat_room_to_histroy);
        tvChatHistroy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to history hides the top news and loads history only when the adapter
                // is empty; switching back shows the top news only if a message is stored.
                if (tvChatHistroy.getTag().toString().equals("chat")) {
                    VLCEventDao.onEvent("vlc_live_chat","查看聊天历史");
                    tvChatHistroy.setTag("histroy");
                    tvChatHistroy.setText(R.string.smart_chat_room_to_chat);
                    setChatTopNewsVisibility(View.INVISIBLE);
                    showHistroyFrameLayout();
                    if (mHistroyAdapter.getItemCount() <= 0) {
                        onRefresh();
                    } else {
                        checkHistroyDataEmpty();
                    }
                } else if (tvChatHistroy.getTag().toString().equals("histroy")) {
                    tvChatHistroy.setTag("chat");
                    tvChatHistroy.setText(R.string.smart_chat_room_to_histroy);
                    setChatTopNewsVisibility(StringUtils.isEmpty(mRawMessage) ? View.GONE : View.VISIBLE);
                    showChatFrameLayout();
                }
            }
        });
    }

    private void initTopNewsTV() {
        tvChatTopNews = (TextView) findViewById(R.id.tv_top_news);
    }

    /**
     * Requests history with the arguments 200 and 0 and shows the spinner; addHistroyData,
     * getHistroyDataError and hasNoHistroyData each stop it.
     */
    @Override
    public void onRefresh() {
        if (mChatPresenter != null) {
            mChatPresenter.getHistroyMessage(200, 0);
            mSr_message_histroy.setRefreshing(true);
        }
    }

    private void initEmptyView() {
        mLL_histroy_empty = findViewById(R.id.ll_histroy_empty);
    }

    /**
     * Returns the bottom bar view, so the host can reach the input area.
     */
    public View getChatInputView() {
        return mLl_bottom;
    }
}

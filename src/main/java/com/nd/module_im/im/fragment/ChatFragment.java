/*
 * Chat screen for one contact, extended by other chat screens such as ChatFragment_Psp. It is the
 * view side of an IChatFragmentPresenter. onCreate builds the presenter through the overridable
 * initPresenter and registers two broadcast receivers. onActivityCreated finds the views, builds
 * the adapter and audio helper from the list returned by getSdpMessages(), and then hands the
 * contact and conversation id to the presenter. The presenter calls back onConversationLoaded and
 * onMessagesChanged. onDestroy unregisters both receivers and releases the presenter, image
 * downloader and audio playback.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.context.IContext;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.IMComponent;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.MultiAudioPlayerHelper;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.adapter.ChatAdapter;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragmentPresenter;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.lift.LiftAnimation;
import com.nd.module_im.im.widget.lift.PetalInfoFactory;
import com.nd.module_im.viewInterface.chat.bottomMenu.BottomFunction_Photo;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.smartcan.commons.util.helper.ImageHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.functions.Action0;

/**
 * 个人聊天界面（其他聊天在此之上）：标题为聊天对象，消息列表，输入栏；进入时未读消息多于一屏则提示
 */
public class ChatFragment extends BaseIMFragment implements IChatFragmentPresenter.IView, IContext {
    public static final String KEY_CONTACT_ID = "contact_id";
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_NAME = "name";
    /**
     * Request code for the system camera capture started from the bottom bar; onActivityResult
     * tells it apart from BottomFunction_Photo.REQUEST_CODE.
     */
    private static final int REQUEST_CAMERA = 4099;

    /**
     * 聊天界面所在的Activity
     */
    public interface ChatUIInterface {
        /**
         * 聊天无法继续（如公众号已退订）
         */
        void onChatError();
    }

    /**
     * 列表上方的提示（未读、@我）
     */
    public interface TipOperator {
        void checkTip();
    }

    /**
     * Assigned in initPresenter during onCreate, before any view exists; subclasses set it to
     * their own presenter there.
     */
    protected IChatFragmentPresenter mChatPresenter;
    protected Toolbar mToolbar;
    protected TextView mTvTitle;
    protected RelativeLayout mRlContent;
    protected RecyclerView mRvMessages;
    protected LinearLayoutManager mLayoutManager;
    protected ChatAdapter mAdapter;
    protected ChatBottomView mBottomView;
    protected TextView mTvTip;
    protected TipOperator mTipOperator;
    private PhotoViewExtraDownloader mPhotoViewExtraDownloader;
    private MultiAudioPlayerHelper mAudioPlayerHelper;
    /**
     * In-memory key-value store that plugins reach through get and put; it lives only as long as
     * this fragment instance.
     */
    private final Map<String, Object> mData = new HashMap<>();
    /**
     * Extra touch listeners for the message list, managed by subclasses through
     * addListTouchListener and removeListTouchListener; each listener sees every touch event on
     * the list.
     */
    private final List<View.OnTouchListener> mListTouchListeners = new ArrayList<>();
    /**
     * Items from genTopMenus; each item's menu id is its index here, which onOptionsItemSelected
     * relies on to find it again.
     */
    private List<IChatTopMenu> mTopMenus = Collections.emptyList();
    /**
     * 字号改变后消息以新字号重新显示
     */
    private final BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 与新联系人的会话取得id后载入其消息
     */
    private final BroadcastReceiver mConversationIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast whose RESULT_CONTACT_ID equals this chat's contact id continues
            // loading; TextUtils.equals also counts two nulls as equal.
            if (TextUtils.equals(intent.getStringExtra("RESULT_CONTACT_ID"), mChatPresenter.getContactId())) {
                mChatPresenter.afterInitConversation();
            }
        }
    };

    /**
     * Builds the arguments read in onActivityCreated; any of the three values may be null.
     */
    public static Bundle arguments(String contactId, String conversationId, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTACT_ID, contactId);
        bundle.putString(KEY_CONVERSATION_ID, conversationId);
        bundle.putString(KEY_NAME, name);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // Runs before the receivers are registered, because both receivers and every later
        // lifecycle step use mChatPresenter.
        initPresenter();
        // Registered on the host activity and paired with the unregister calls in onDestroy.
        getActivity().registerReceiver(mFontSizeReceiver, new IntentFilter(IMComponent.ACTION_FONT_SIZE_CHANGED));
        getActivity().registerReceiver(mConversationIdReceiver, new IntentFilter("ACTION_GET_CONVERSATION_ID"));
    }

    protected void initPresenter() {
        mChatPresenter = new ChatFragmentPresenter();
        mChatPresenter.onViewAttached(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views, adapter and listeners must exist before the presenter starts loading, since the
        // presenter calls back into this view.
        initComponent();
        initView();
        initActivityEvent();
        // Missing arguments are read from an empty bundle, so the contact, name and conversation
        // id are then null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // setContact comes before initConversation, which uses the contact to create a
        // conversation when none exists.
        mChatPresenter.setContact(args.getString(KEY_CONTACT_ID), args.getString(KEY_NAME));
        mChatPresenter.initConversation(args.getString(KEY_CONVERSATION_ID));
    }

    protected void initComponent() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTvTitle = (TextView) findViewById(R.id.tv_chat_title);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_chat_content);
        mRvMessages = (RecyclerView) findViewById(R.id.rv_chat_messages);
        mBottomView = (ChatBottomView) findViewById(R.id.chat_bottom_view);
        mTvTip = (TextView) findViewById(R.id.tv_chat_tip);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRvMessages.setLayoutManager(mLayoutManager);
        mPhotoViewExtraDownloader = new PhotoViewExtraDownloader(getActivity());
        // The adapter and the audio helper are both built from the presenter's message list;
        // onMessagesChanged notifies both after that list changes.
        mAdapter = new ChatAdapter(getActivity(), mChatPresenter.getSdpMessages());
        mAdapter.setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        mAudioPlayerHelper = new MultiAudioPlayerHelper(mChatPresenter.getSdpMessages());
        mRvMessages.setAdapter(mAdapter);
    }

    protected void initView() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    protected void initActivityEvent() {
        mBottomView.setOnSendListener(new ChatBottomView.OnSendListener() {
            @Override
            public void onSend(String text) {
                // The text message is sent first in every case; the lift animation then plays only
                // if the presenter allows it and the text matches a trigger petal.
                mChatPresenter.sendMessage(MessageFactory.createTextMessage(text).create());
                if (mChatPresenter.isSupportLift() && PetalInfoFactory.instance.getTriggerPetalInfo(text) != null) {
                    LiftAnimation.play(mRlContent);
                }
            }
        });
        mBottomView.setCameraAction(new Action0() {
            @Override
            public void call() {
                getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        mAdapter.setOnAudioClick(new ChatItemView_Audio.OnAudioClick() {
            @Override
            public void onAudioClick(IAudioMessage message) {
                // When stopPlay(message) returns false, the message is marked as played and
                // playback starts, with the message itself as the play callback.
                if (!MultiAudioPlayerHelper.stopPlay(message)) {
                    AudioPlayInfo info = new AudioPlayInfo(message.getLocalMsgID(), message.getAudioFile().getPath());
                    info.setPlayCallback(message);
                    MultiAudioPlayerHelper.setIsPlayed(message);
                    mAudioPlayerHelper.play(getActivity(), info);
                }
            }
        });
        mRvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up onto position 0, the progress bar, loads an older page while the
                // adapter reports more; the bar is removed once loadMoreMessages returns false,
                // since nothing older remains.
                if (dy < 0 && mLayoutManager.findFirstVisibleItemPosition() == 0 && mAdapter.hasMore()) {
                    mAdapter.removeMoreProgressBar(!mChatPresenter.loadMoreMessages());
                }
            }
        });
        mRvMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Iterates over a copy, so a listener may add or remove listeners during dispatch
                // without a ConcurrentModificationException.
                for (View.OnTouchListener listener : new ArrayList<>(mListTouchListeners)) {
                    listener.onTouch(v, event);
                }
                // Returning false leaves the event to the RecyclerView, so scrolling and item
                // clicks keep working.
                return false;
            }
        });
    }

    /**
     * 会话已载入：输入栏的“更多”功能，检查提示
     */
    @Override
    public void onConversationLoaded() {
        mBottomView.setFunctions(mChatPresenter.getBottomMenusFactory().getMenus(mChatPresenter.getConversation()));
        // A subclass may set its own tip operator before this point; the default unread tip is
        // used only when none is set.
        if (mTipOperator == null) {
            mTipOperator = new DefaultUnReadTipOperator();
        }
        // Posted so that the check runs after the list has laid out, when
        // findFirstVisibleItemPosition gives a real position.
        mRvMessages.post(new Runnable() {
            @Override
            public void run() {
                mTipOperator.checkTip();
            }
        });
    }

    @Override
    public void onMessagesChanged(boolean scrollToBottom) {
        mAdapter.notifyDataSetChanged();
        mAudioPlayerHelper.notifyDataChanged();
        if (scrollToBottom) {
            // The last adapter position holds the newest message.
            mRvMessages.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * 没有未读与@提示时
     */
    protected void afterCheckNoTip() {
    }

    /**
     * 用户在输入：不再提示进入时的未读消息
     */
    protected void onUserInteraction() {
        // Only the default unread tip is cleared here; other tip operators keep their tips.
        if (mTipOperator instanceof DefaultUnReadTipOperator) {
            mChatPresenter.setUnreadMessageAmount(0);
            mTvTip.setVisibility(View.GONE);
        }
    }

    protected void addListTouchListener(View.OnTouchListener listener) {
        // Duplicates are ignored, so each listener is called once per touch event.
        if (!mListTouchListeners.contains(listener)) {
            mListTouchListeners.add(listener);
        }
    }

    protected void removeListTouchListener(View.OnTouchListener listener) {
        mListTouchListeners.remove(listener);
    }

    /**
     * @return 聊天界面给插件的数据，没有时为null
     */
    public Object get(String key) {
        return mData.get(key);
    }

    public void put(String key, Object value) {
        mData.put(key, value);
    }

    /**
     * @return 标题栏菜单
     */
    public List<IChatTopMenu> genTopMenus() {
        // Empty by default; subclasses return the items, which receive menu ids from 0 upward.
        return Collections.emptyList();
    }

    /**
     * @return 详情菜单的图标
     */
    public int getGotoDetailIconRes() {
        return R.drawable.im_chat_menu_detail;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.im_chat_menu, menu);
        menu.findItem(R.id.chat_menu_detail).setIcon(getGotoDetailIconRes());
        // Rebuilt on every menu creation, so indexes and mTopMenus stay in step with the items
        // added below.
        mTopMenus = genTopMenus();
        for (int i = 0; i < mTopMenus.size(); i++) {
            menu.add(Menu.NONE, i, Menu.NONE, mTopMenus.get(i).getLabel(getActivity(), mChatPresenter.getContactId()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_detail) {
            mChatPresenter.gotoDetail();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        // Ids outside the top menu range fall through to the superclass.
        if (item.getItemId() >= 0 && item.getItemId() < mTopMenus.size()) {
            mTopMenus.get(item.getItemId()).onClick(getActivity(), mChatPresenter.getContactId());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 相册选的图片与拍的照片发出
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data send nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == BottomFunction_Photo.REQUEST_CODE) {
            PhotoPickerResult result = data.getParcelableExtra(PhotoPickerActivity.KEY_RESULT);
            if (result != null) {
                paths.addAll(result.getPathList());
            }
        } else if (requestCode == REQUEST_CAMERA && data.getParcelableExtra("data") instanceof Bitmap) {
            File file = savePhoto((Bitmap) data.getParcelableExtra("data"));
            if (file != null) {
                paths.add(file.getPath());
            }
        }
        // Each path becomes its own picture message; a creation failure is logged and the
        // remaining paths are still sent.
        for (String path : paths) {
            try {
                mChatPresenter.sendMessage(MessageFactory.createPictureMessage(path).create());
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
    }

    private File savePhoto(Bitmap bitmap) {
        // A null file from FilePathManager or a failed write makes this return null, and the photo
        // is then not sent.
        File file = FilePathManager.getImageFile(getActivity(), "IMG_" + System.currentTimeMillis() + ".jpg", false);
        if (file == null) {
            return null;
        }
        try {
            ImageHelper.saveBitmapToFile(bitmap, file.getPath());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return 图片是否可以浏览：表情商城的表情除外
     */
    protected boolean isPictureMessageValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return !(CommonUtils.isSmileyMessage(url) && IMComConfig.hasSmileyMall()
                && EmotionManager.getInstance().isEmotionFromMall(url.replace("smiley://", "")));
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public ChatAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public ChatBottomView getBottomView() {
        return mBottomView;
    }

    @Override
    public TextView getTvTitle() {
        return mTvTitle;
    }

    @Override
    public void jumpActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mFontSizeReceiver);
        getActivity().unregisterReceiver(mConversationIdReceiver);
        mChatPresenter.onDestroy();
        // The downloader is null if the fragment is destroyed before initComponent ran.
        if (mPhotoViewExtraDownloader != null) {
            mPhotoViewExtraDownloader.onDestory();
        }
        MultiAudioPlayerHelper.stopPlay();
        super.onDestroy();
    }

    /**
     * 进入时的未读消息在一屏之外时提示其条数，点击滚到第一条未读
     */
    public class DefaultUnReadTipOperator implements TipOperator {
        @Override
        public void checkTip() {
            // Example: with 30 messages and 10 unread, firstUnread is 30-10+1 = 21, because the
            // progress bar occupies position 0. The tip shows only when the first visible position
            // is beyond 21, that is, when some unread messages lie above the screen. An unread
            // count larger than the list clamps to 1.
            final int unread = mChatPresenter.getUnreadMessageAmount();
            // 列表首位是载入更早消息的进度条
            final int firstUnread = Math.max(mChatPresenter.getSdpMessages().size() - unread + 1, 1);
            if (unread <= 0 || firstUnread >= mLayoutManager.findFirstVisibleItemPosition()) {
                mTvTip.setVisibility(View.GONE);
                afterCheckNoTip();
                return;
            }
            mTvTip.setText(getString(R.string.im_chat_unread_tip, unread));
            mTvTip.setVisibility(View.VISIBLE);
            mTvTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps to the first unread message and clears the count, so onUserInteraction
                    // and later checks show no tip.
                    mRvMessages.scrollToPosition(firstUnread);
                    mChatPresenter.setUnreadMessageAmount(0);
                    mTvTip.setVisibility(View.GONE);
                }
            });
        }
    }
}

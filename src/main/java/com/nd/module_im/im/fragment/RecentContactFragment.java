package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.coresdk.common.tools.MetaDataUtils;
import com.nd.android.im.extend.im.recent_contact.IContactItemViewProvider;
import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IContext;
import com.nd.app.factory.women.voice.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.ImMaterialDialogUtil;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.FixLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.presenter.impl.RecentContactPresenter;
import com.nd.module_im.im.util.BgPermissionHelper;
import com.nd.module_im.im.util.DiffListUpdateCallback;
import com.nd.module_im.im.util.LifeCycleUtils;
import com.nd.module_im.im.util.RecentContactPtrManager;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.FasterAnimationsContainer;
import com.nd.module_im.im.widget.OfflineGotoAdhocTipView;
import com.nd.module_im.im.widget.RecentContactItemView;
import com.nd.module_im.im.widget.chat_listitem.RecentContactItemDecoration;
import com.nd.module_im.im.widget.recyclerview.BaseAdapter;
import com.nd.module_im.im.widget.recyclerview.RecyclerViewAdapter;
import com.nd.module_im.notification.NewMessageNotification;
import com.nd.module_im.viewInterface.contact.ContactDisplayItemFactory;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.impl.ContactDisplayItem_Base;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.TitleMenuFactory;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_AllRead;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Base;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_Contact;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IStatusBarInterface;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

import hugo.weaving.DebugLog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;
import nd.sdp.android.im.sdk.im.observer.IMObserverAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.FuncN;
import rx.subjects.BehaviorSubject;

/**
 * 功能：会话列表视图
 */

public class RecentContactFragment extends BaseIMFragment implements IContext, IRecentContactPresenter.IView, IStatusBarInterface, ItemOnClickListener {

    public static final String TAG = "RecentContactFragment";

    private Toolbar mToolbar;
    private PtrFrameLayout mPtr;
    private ProgressBar mPbLoadProgress;
    private RecyclerView mRvRecentContact;

    private RecentContactAdapter mAdapter;

    private TitleMenu_Base mRightItem;

    private IRecentContactPresenter mPresenter;
    private int mHeaderCount;
    private List<TitleMenu_Base> mMoreTitleMenus;

    private ImageView mIvPtrAnimation;
    private FasterAnimationsContainer mFasterAnimationsContainer;

    private ViewStub mOfflineGotoAdhocTipViewSub;
    private OfflineGotoAdhocTipView mOfflineGotoAdhocTipView;

    private final Set<IFragmentLifeCycle> mLifeCycles;

    public RecentContactFragment() {
        // Lifecycle observers come from the manifest metadata, then from annotation injection.
        // Because this is a Set, an observer equal to one already present is kept once.
        mLifeCycles = MetaDataUtils.initFromMetaData("im_lifecycle_recent_contact", IFragmentLifeCycle.class);
        //get injected classes via annotation
        Iterable<IFragmentLifeCycle> injectLifeCycles = AnnotationServiceLoader.load(IFragmentLifeCycle.class);

        for (IFragmentLifeCycle injectLifeCycle : injectLifeCycles) {

            mLifeCycles.add(injectLifeCycle);
        }
    }

    /**
     * The tip is inflated at once only if the IM is disconnected now. The observer is added in
     * every case, so later status changes show or hide the tip.
     */
    private void createOfflineGotoAdhoc(View headerView) {
        mOfflineGotoAdhocTipViewSub = (ViewStub) headerView.findViewById(R.id.sub_goto_adhoc);

        IMConnectionStatus imConnectionStatus = _IMManager.instance.getIMConnectStatus();
        if (imConnectionStatus == IMConnectionStatus.DISCONNECT) {
            mOfflineGotoAdhocTipView = (OfflineGotoAdhocTipView) mOfflineGotoAdhocTipViewSub.inflate();
            mOfflineGotoAdhocTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppFactory.instance().getIApfPage().goPage(RecentContactFragment.this.getContext(), "cmp://com.nd.sdp.component.adhoc/adhocchatroom");
                }
            });
        }
        _IMManager.instance.addIMObserver(mIIMObserver);
    }

    /**
     * The tip is set up only when the adhoc component is present, and 2000 ms after the header is
     * built. If the fragment has no view yet, nothing is scheduled and no tip is ever created.
     */
    private void initOfflineGotoAdhoc(final View headerView) {
        boolean componentAvailable = IMComConfig.isComponentAvailable("com.nd.sdp.component.adhoc");

        if (componentAvailable) {
            View container = getView();
            if (container != null) {
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createOfflineGotoAdhoc(headerView);
                    }
                }, 2000);

            }

        }
    }

    @Override
    @DebugLog
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_fragment_recentcontact, container, false);
        return view;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Remember is initialised with the package name before anything in this fragment reads it.
        Remember.init(getActivity(), getActivity().getPackageName());
        // This seeds the scroll state before any subscriber attaches.
        mRvIsScrollSubject.onNext(false);
        LifeCycleUtils.onCreate(mLifeCycles, this);
    }

    @Override
    @DebugLog
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initComponent must run first because initEvent attaches a listener to the RecyclerView
        // it creates. initEvent creates the presenter that getConversations uses.
        initComponent();
        initEvent();
        mPresenter.getConversations();

    }

    @Override
    public void onDestroy() {
        // The presenter and adapter are null if the view was never created, so both are checked.
        if (mPresenter != null) {
            mPresenter.unregisterImObserver();
            mPresenter.onDestroy();
        }
        if (mAdapter != null) {
            mAdapter.recycleAll();
        }
        NewMessageNotification.INSTANCE.cancel();
        _IMManager.instance.setDbUpdateListener(null);
        LifeCycleUtils.onDestroy(mLifeCycles, this);
        // This removes the observer added in createOfflineGotoAdhoc. Removing it is needed even
        // when the tip was never shown.
        _IMManager.instance.removeIMObserver(mIIMObserver);
        super.onDestroy();
    }

    /**
     * The IM manager keeps this listener after it is set, so the fragment is held only softly.
     * Once the fragment is collected or detached, updates are ignored.
     */
    private static class DBUpgradeListenter implements IIMDbUpgradeListener {

        SoftReference<Fragment> mFragment;

        DBUpgradeListenter(Fragment fragment) {
            mFragment = new SoftReference<>(fragment);
        }

        @Override
        public void onUpgradeStatusChanged(final UPGRADE_STATUS status,String msg) {
            // A null status carries nothing to show and is dropped before any UI work.
            if (status == null)
                return;
            Logger.d("dbMerge",status +","+msg);
            Activity activity = getActivity();
            if (activity != null) {
                // Upgrade callbacks are moved onto the UI thread before the dialog is touched.
                activity.runOnUiThread(() -> {
                    Fragment fragment = getFragment();
                    if (fragment == null || fragment.isDetached())
                        return;
                    createDialog(activity);
                    switch (status) {
                        case BEGIN:
                            String updating = activity.getString(R.string.im_chat_db_updating,msg);
                            dialog.setContent(updating);
                            // Showing a dialog on a finishing activity would fail, so BEGIN only
                            // updates the text in that case.
                            if (!activity.isFinishing()) {
                                dialog.show();
                            }
                            break;
                        case SUCCESS:
                            ImMaterialDialogUtil.dismissDialog(dialog);
                            ToastUtils.display(activity, R.string.im_chat_db_update_success);
                            break;
                        case FAIL:
                            ImMaterialDialogUtil.dismissDialog(dialog);
                            ToastUtils.display(activity, R.string.im_chat_db_update_fail);
                            break;
                        default:
                            break;

                    }
                });

            }
        }

        MaterialDialog dialog;

        private Activity getActivity() {
            Fragment fragment = getFragment();
            return fragment == null ? null : fragment.getActivity();
        }

        private Fragment getFragment() {
            return mFragment.get();
        }

        /**
         * One dialog is built on first use and reused for BEGIN, SUCCESS and FAIL. This lets the
         * later statuses dismiss the dialog that BEGIN showed. It cannot be cancelled, so it stays
         * up until the upgrade reports an outcome.
         */
        private void createDialog(Activity activity) {
            if (dialog == null) {
                dialog = new MaterialDialog.Builder(activity)
                        .title(R.string.im_chat_db_update)
                        .build();
                dialog.setCancelable(false);
            }
        }
    }

    @DebugLog
    protected void initComponent() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        mToolbar.setTitle(R.string.im_chat_tab_chat);

        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof RecentContactUIInterface) {
            ((RecentContactUIInterface) activity).setBoolBar(mToolbar);
        } else {
            mToolbar.setNavigationIcon(null);
            mToolbar.inflateMenu(R.menu.im_chat_recent_list);
            initOptionMenu(mToolbar.getMenu());
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return doMenuItemClick(item);
                }
            });
        }

        mPbLoadProgress = (ProgressBar) findViewById(R.id.pb_load_progress);
        mPtr = (PtrFrameLayout) findViewById(R.id.ptrLayout);
        mRvRecentContact = (RecyclerView) findViewById(R.id.lv_recent_contact);
        // View type keys are ITEM's value times 1000 plus a sub-type. Two such types each keep up
        // to 12 recycled holders.
        int viewType = BaseAdapter.ItemViewType.ITEM.getValue() * 1000 + 1;
        mRvRecentContact.getRecycledViewPool().setMaxRecycledViews(viewType, 12);
        viewType = BaseAdapter.ItemViewType.ITEM.getValue() * 1000 + 0;
        mRvRecentContact.getRecycledViewPool().setMaxRecycledViews(viewType, 12);
        mAdapter = new RecentContactAdapter(getContext(), getFragmentLifecycleProvider());
        // There is exactly one header row, so adapter position = list index + 1.
        // scrollToNextUnreadMsg and the item decoration rely on this count.
        mHeaderCount = 1;
        // There are no footers (count 0), so the footer hooks are never used and the null holder
        // is never returned to the RecyclerView.
        RecyclerViewAdapter wrapAdapter = new RecyclerViewAdapter(mAdapter, mHeaderCount, 0) {
            @Override
            public void onBindFooterViewHolder(final RecyclerView.ViewHolder vh, final int position) {
            }

            @Override
            public RecyclerView.ViewHolder onCreateFooterViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
                return null;
            }

            @Override
            public void onBindHeaderViewHolder(final RecyclerView.ViewHolder vh, final int position) {
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(final LayoutInflater inflater, final ViewGroup parent, final int viewType) {
                View view = inflater.inflate(R.layout.im_chat_layout_header_contact_tab, parent, false);
                LinearLayout llContactTab = (LinearLayout) view.findViewById(R.id.llContactTab);
                View vDivider = view.findViewById(R.id.v_divider);
                if (CompPage_ChatList.getShowContactTabInRecentList()) {
                    addContacTopList(llContactTab);
                } else {
                    llContactTab.setVisibility(View.GONE);
                    vDivider.setVisibility(View.GONE);
                }
                BgPermissionHelper.initBgPrivilegeHeader(view);
                initOfflineGotoAdhoc(view);

                return new BaseAdapter.HeaderHolder(view);
            }

            // 回收的会话项交还给适配器处理
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                super.onViewRecycled(holder);
                if (holder != null && holder instanceof RecentContactItemView) {
                    mAdapter.recycle((RecentContactItemView) holder);
                }
            }
        };

        mRvRecentContact.setAdapter(wrapAdapter);
        final FixLinearLayoutManager linearLayoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvRecentContact.setLayoutManager(linearLayoutManager);
        mRvRecentContact.addItemDecoration(new RecentContactItemDecoration(getActivity(), wrapAdapter.getHeaderCount()));
        mRvRecentContact.setHasFixedSize(true);
        // With no item animator, DiffUtil updates are applied instantly.
        mRvRecentContact.setItemAnimator(null);
        mIvPtrAnimation = (ImageView) findViewById(R.id.ivPtrAnimation);
        // Pull-to-refresh is used only to drive the header animation. A refresh completes as soon
        // as it begins, and pulling is allowed only when RecentContactPtrManager permits it.
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return super.checkCanDoRefresh(frame, content, header) && RecentContactPtrManager.INSTANCE.isPtrAvailable();
            }
        });
        mPtr.setHeaderView(new EmptyPtrHeader(getActivity()));
        //下拉距离未超过阈值前, 忽略纵向偏移
        final int threholdDistance = getResources().getDimensionPixelOffset(R.dimen.im_chat_ptr_shortest_response_time);
        // While a drag has just begun and the finger has moved no more than threholdDistance below
        // the press point, the vertical offset is passed as 0, so a small pull does not move the
        // layout. Once the distance is exceeded, isStart is cleared and every later move passes
        // through unchanged until the next press. For example, with a threshold of 40px and a
        // press at y=100, a move to y=130 gives no pull, while a move to y=141 starts the pull.
        mPtr.setPtrIndicator(new PtrIndicator() {
            float mStartY;
            boolean isStart;

            @Override
            public void onPressDown(float x, float y) {
                super.onPressDown(x, y);
                isStart = true;
                mStartY = y;
            }

            @Override
            protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
                // This is measured from the press point, not from the last move, so a slow drag
                // still crosses the threshold.
                boolean isSlideEnough = currentY - mStartY > threholdDistance;
                if (!isStart || isSlideEnough) {
                    super.processOnMove(currentX, currentY, offsetX, offsetY);
                    isStart = false;
                } else {
                    super.processOnMove(currentX, currentY, offsetX, 0);
                }
            }
        });
        initAnimationPtrUiHandler();
    }

    /**
     * The animation view fills the screen width, and its height keeps the skin's width-to-height
     * ratio. For example, a screen of 1080, a width of 360 and a height of 200 give a ratio of 1/3
     * and a height of 600. The zero checks avoid dividing by zero and leave the layout unchanged.
     */
    private void initAnimationPtrUiHandler() {

        //动态设置控件的大小,默认是按照屏幕的比例来设置的
        FrameLayout.LayoutParams ivParams = (FrameLayout.LayoutParams) mIvPtrAnimation.getLayoutParams();
        float screenWidth = DisplayUtil.getScreenWidth(getActivity());
        float animationWidth = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_width);
        float animationHeight = CommonSkinUtils.getDimension(getActivity(), R.dimen.chat_recent_animation_height);
        float ratio = screenWidth == 0 ? 0 : animationWidth / screenWidth;
        float tmpHeight = ratio == 0 ? 0 : animationHeight / ratio;
        if (screenWidth != 0 && tmpHeight != 0) {
            // Without existing params, new ones are created, pushed below the toolbar by its
            // height.
            if (ivParams == null) {
                ivParams = new FrameLayout.LayoutParams((int) screenWidth, (int) tmpHeight);
                ivParams.topMargin = (int) getResources().getDimension(R.dimen.common_toolbar_size);
            } else {
                ivParams.width = (int) screenWidth;
                ivParams.height = (int) tmpHeight;
            }
            mIvPtrAnimation.setLayoutParams(ivParams);
            mIvPtrAnimation.postInvalidate();
        }
        final TypedArray typedArray = CommonSkinUtils.obtainTypedArray(getActivity(), R.array.im_chat_recent_ptr_animation);
        // The typed array is recycled in both branches. When frames exist, it is recycled inside
        // the posted runnable because that runnable still reads it.
        if (typedArray.length() > 0) {
            mPtr.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable is posted and may run after the fragment has been detached.
                    if (isDetached()) {
                        return;
                    }
                    try {
                        if (mFasterAnimationsContainer == null) {
                            mFasterAnimationsContainer = new FasterAnimationsContainer(mIvPtrAnimation);
                            mFasterAnimationsContainer.setOnAnimationFrameChangedListener(new FasterAnimationsContainer.OnAnimationFrameChangedListener() {
                                @Override
                                public void onAnimationFrameChanged(int position) {
                                    if (mIvPtrAnimation.getVisibility() != View.VISIBLE) {
                                        mIvPtrAnimation.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                            mFasterAnimationsContainer.setOnAnimationStoppedListener(new FasterAnimationsContainer.OnAnimationStoppedListener() {
                                @Override
                                public void onAnimationStopped() {
                                    mIvPtrAnimation.setVisibility(View.GONE);
                                }
                            });
                        }
                        int[] durations = CommonSkinUtils.getIntArray(getActivity(), R.array.im_chat_recent_ptr_animation_duration);
                        // Only as many frames as both arrays cover are added, so a shorter
                        // duration list drops the extra images.
                        int minLength = Math.min(durations.length, typedArray.length());
                        for (int i = 0; i < minLength; i++) {
                            int resId = typedArray.getResourceId(i, 0);
                            mFasterAnimationsContainer.addFrame(resId, durations[i]);
                        }
                        // The first frame is shown as a still image until the animation starts.
                        Drawable drawable = CommonSkinUtils.getDrawable(getActivity(), typedArray.getResourceId(0, 0));
                        mIvPtrAnimation.setImageDrawable(drawable);
                        typedArray.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mPtr.addPtrUIHandler(mAnimationPtrHandler);
        } else {
            typedArray.recycle();
        }
    }

    /**
     * The menu order is the list index, and getItem(i) assumes the submenu starts empty, so index
     * i is the item just added. mMoreTitleMenus is replaced, not appended.
     */
    private void createTitleMenu(SubMenu subMenu) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            List<TitleMenu_Base> titleMenus = TitleMenuFactory.getInstance()
                    .getMenus(ContactDisplayType.RECENTLIST);

            int len = titleMenus.size();
            for (int i = 0; i < len; i++) {
                TitleMenu_Base item = titleMenus.get(i);
                subMenu.add(Menu.NONE, item.getId(),
                        i, item.getLabel(activity));
                MenuItem menuItem = subMenu.getItem(i);
                menuItem.setShowAsAction(item.getShowAsAction());
                ThemeUtils.setMenuIconFromSkin(menuItem, item.getIcon());
            }
            mMoreTitleMenus = titleMenus;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return doMenuItemClick(item);
    }

    /**
     * Any item other than contact or search goes to the "more" handler. The settings item also
     * refreshes its dynamic submenu first.
     */
    private boolean doMenuItemClick(MenuItem item) {
        boolean bool = false;
        if (item.getItemId() == R.id.chat_menu_contact && mRightItem != null) {
            mRightItem.onClick(getActivity());
            bool = true;
        } else if (item.getItemId() == R.id.chat_menu_search) {
            bool = onSearchMenuItemClick();
        } else {
            if (item.getItemId() == R.id.action_settings) {
                mPresenter.getDynAddSubMenu(item.getSubMenu());
            }
            bool = onMoreMenuItemClick(item);
        }
        return bool;
    }

    /**
     * Any exception while building the menu is caught, so a partly built menu is left as is.
     */
    private void initOptionMenu(Menu menu) {
        try {
            MenuItem settingItem = menu.findItem(R.id.action_settings);
            if (CompPage_ChatList.getRecentMoreMenuVisable()) {
                if (settingItem.hasSubMenu()) {
                    createTitleMenu(settingItem.getSubMenu());
                    // The presenter is created in initEvent, after the toolbar menu is built.
                    if (mPresenter != null) {
                        mPresenter.getDynAddSubMenu(settingItem.getSubMenu());
                    }
                }

                //获取定制的"更多"按钮
                String moreIcon = CompPage_ChatList.getMoreIconResName();
                if (!TextUtils.isEmpty(moreIcon)) {
                    // A configured icon name that resolves to no drawable leaves the default icon.
                    int resId = getResources().getIdentifier(moreIcon, "drawable", getContext().getPackageName());
                    if (resId > 0) {
                        ThemeUtils.setMenuIconFromSkin(settingItem, resId);
                    }
                }
            } else {
                settingItem.setVisible(false);
            }

            // The right-hand button is shown when either option is enabled, and the contact-button
            // option wins when both are.
            MenuItem contactItem = menu.findItem(R.id.chat_menu_contact);
            if (CompPage_ChatList.getRecentContactRightBtnVisible() || CompPage_ChatList.getRecentAllReadVisable()) {
                mRightItem = CompPage_ChatList.getRecentContactRightBtnVisible() ? new TitleMenu_Contact() : new TitleMenu_AllRead();
                ThemeUtils.setMenuIconFromSkin(contactItem, mRightItem.getIcon());
                contactItem.setTitle(mRightItem.getLabel(getActivity()));
            } else {
                contactItem.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isDetached()) {
            return;
        }

        // Items from an earlier pass are cleared so that inflating again does not duplicate them.
        if (menu != null && menu.size() > 0) {
            menu.clear();
        }

        try {
            inflater.inflate(R.menu.im_chat_recent_list, menu);
            initOptionMenu(menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @DebugLog
    protected void initEvent() {
        mPresenter = new RecentContactPresenter(this);
        mPresenter.registerImObserver();
        _IMManager.instance.setDbUpdateListener(new DBUpgradeListenter(this));

        // While the list is not idle, the presenter holds back contact updates. The scroll subject
        // is reset to false on idle or dragging. During settling, it emits true for a step of at
        // least 30px and false for a smaller one, so a fling reads as scrolling and its slow tail
        // as still.
        mRvRecentContact.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private final int HOLD_THRESHOLD = 30;
            private int mCurScrollState = -1;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mPresenter.holdRectContactUpdate(newState != RecyclerView.SCROLL_STATE_IDLE);
                mCurScrollState = newState;
                if ((newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) &&
                        (mRvIsScrollSubject.getValue() == null || mRvIsScrollSubject.getValue())) {
                    mRvIsScrollSubject.onNext(false);
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mCurScrollState == -1 || mCurScrollState == RecyclerView.SCROLL_STATE_IDLE || mCurScrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return;
                }
                // For example, dy=-45 gives 45, which is not small, so true is emitted, while
                // dy=12 is small, so false is emitted.
                boolean isSmallScroll = (dy < 0 ? -dy : dy) < HOLD_THRESHOLD;
                if (mRvIsScrollSubject.getValue() == null) {
                    mRvIsScrollSubject.onNext(isSmallScroll ? false : true);
                } else if (mRvIsScrollSubject.getValue() == isSmallScroll) {
                    mRvIsScrollSubject.onNext(isSmallScroll ? false : true);
                }
            }
        });
    }

    /**
     * The BehaviorSubject replays the latest value to new subscribers. It is seeded with false in
     * onCreate, so a subscriber never starts without a value.
     */
    private BehaviorSubject<Boolean> mRvIsScrollSubject = BehaviorSubject.create();

    public Observable<Boolean> getCheckRecentContactScrollObservable() {

        // Duplicate values are dropped, so subscribers see only changes between scrolling and not
        // scrolling.
        return mRvIsScrollSubject.asObservable()
                .distinctUntilChanged()
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mRvIsScrollSubject.hasThrowable()) {
                            mRvIsScrollSubject = BehaviorSubject.create();
                        }
                    }
                });
    }

    /**
     * The animation starts once the pull passes 0% and is not already running, and stops when the
     * header resets. The frame listener shows the image, and the stop listener hides it again.
     */
    private PtrUIHandler mAnimationPtrHandler = new PtrUIHandler() {
        @Override
        public void onUIReset(PtrFrameLayout frame) {
            if (mFasterAnimationsContainer != null) {
                mFasterAnimationsContainer.stop();
            }
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {

        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {

        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
            if (mFasterAnimationsContainer == null) {
                return;
            }

            if (ptrIndicator.getCurrentPercent() > 0 && !mFasterAnimationsContainer.isRunning()) {
                mFasterAnimationsContainer.start();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A synthetic ACTION_UP releases any pull that was still in progress when the fragment
        // left or returned to the foreground, so the header does not stay stretched.
        mPtr.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        refreshConnectStatus();
        LifeCycleUtils.onResume(mLifeCycles, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPtr.dispatchTouchEvent(MotionEvent.obtain(0, System.currentTimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        LifeCycleUtils.onPause(mLifeCycles, this);
    }

    /**
     * The subtitle is set on a later UI pass. Statuses other than the three listed clear it.
     */
    private void refreshConnectStatus() {
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (!isDetached()) {
                    IMConnectionStatus imStatus = _IMManager.instance.getIMConnectStatus();
                    switch (imStatus) {
                        case DISCONNECT:
                            mToolbar.setSubtitle(R.string.im_chat_im_offline);
                            break;
                        case RECEIVING:
                            mToolbar.setSubtitle(R.string.im_chat_im_receiving);
                            break;
                        case CONNECTING:
                            mToolbar.setSubtitle(R.string.im_chat_im_connecting);
                            break;
                        default:
                            mToolbar.setSubtitle("");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Connection changes can arrive off the main thread, so all view work is posted there. A
     * ViewStub can be inflated only once, so it is inflated only when no tip exists yet. The stub
     * is null until the header has been created and the delayed createOfflineGotoAdhoc has run.
     */
    private IIMObserver mIIMObserver = new IMObserverAdapter() {
        @Override
        public void onIMConnectionStatusChanged(IMConnectionStatus status) {
            super.onIMConnectionStatusChanged(status);
            if (status == IMConnectionStatus.DISCONNECT) {

                RxUtils.startActionOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        if (mOfflineGotoAdhocTipView == null && mOfflineGotoAdhocTipViewSub != null) {
                            mOfflineGotoAdhocTipView = (OfflineGotoAdhocTipView) mOfflineGotoAdhocTipViewSub.inflate();
                            mOfflineGotoAdhocTipView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppFactory.instance().getIApfPage().goPage(RecentContactFragment.this.getContext(), "cmp://com.nd.sdp.component.adhoc/adhocchatroom");
                                }
                            });
                        }

                        if (mOfflineGotoAdhocTipView != null) {
                            mOfflineGotoAdhocTipView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {

                RxUtils.startActionOnMainThread(new Action0() {
                    @Override
                    public void call() {
                        if (mOfflineGotoAdhocTipView != null) {
                            mOfflineGotoAdhocTipView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };


    /**
     * This sums the current unread count of every conversation and takes only the first combined
     * value. It scrolls to the top only when the total is zero. For example, counts 0, 2 and 0
     * give 2, so there is no scroll. An empty list returns early.
     */
    private void doScrollToTop() {
        final List<IRecentConversation> list = getSortedList();
        if (list.size() != 0) {
            List<Observable<Integer>> cids = new ArrayList<>();
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                cids.add(list.get(i).getUnreadCount());
            }
            Observable.combineLatest(cids, new FuncN<Integer>() {
                @Override
                public Integer call(Object... args) {
                    int count = 0;
                    for (Object arg : args) {
                        count += (int) arg;
                    }
                    return count;
                }
            })
                    .take(1)
                    .compose(RxJavaUtils.<Integer>applyDefaultSchedulers())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            if (integer == 0) {
                                mRvRecentContact.scrollToPosition(0);
                            }
                        }
                    });
        }
    }

    /**
     * isSelected is false when the tab is tapped while already selected, so the list moves to the
     * next unread conversation.
     */
    @Override
    public void itemOnClick(boolean isSelected) {
        if (!isSelected) {
            //已经选择了
            Logger.d("chatLog", "tab item on click: false");
            scrollToNextUnreadMsg();
        } else {
            //首次点击,聊天界面发事件
            EventAspect.triggerEvent("IM_home_tab", "聊天");
            // The list is redrawn on first selection before the scroll-to-top check.
            mAdapter.notifyDataSetChanged();
            //没有未读消息时滚动到最上面
            doScrollToTop();
        }
    }

    /**
     * New items are appended after the existing ones, using the current list size as both order
     * and index. This assumes the submenu and mMoreTitleMenus hold the same items in the same
     * order.
     */
    @Override
    public void onGetDynAddSubMenu(List<TitleMenu_Base> titleMenus, SubMenu subMenu) {
        if (mMoreTitleMenus == null) {
            mMoreTitleMenus = new ArrayList<>();
        }
        for (TitleMenu_Base item : titleMenus) {
            subMenu.add(Menu.NONE, item.getId(),
                    mMoreTitleMenus.size(), item.getLabel(getActivity()));
            MenuItem menuItem = subMenu.getItem(mMoreTitleMenus.size());
            menuItem.setShowAsAction(item.getShowAsAction());
            menuItem.setIcon(CommonSkinUtils.getDrawable(getActivity(), item.getIcon()));
            mMoreTitleMenus.add(item);
        }
    }

    @Override
    public List<TitleMenu_Base> getTitleMenus() {
        return mMoreTitleMenus;
    }

    @Override
    public void onForceOffLine() {
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
        if (!isDetached()) {
            refreshConnectStatus();
        }

    }

    @Override
    public List<IRecentConversation> getSortedList() {
        return mAdapter.getConversations();
    }

    @Override
    public void setProgressVisible(boolean bool) {
        mPbLoadProgress.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    /**
     * count must not be null. For example, 0 shows the plain title, 5 shows "(5)" and 150 shows
     * "(99+)".
     */
    @Override
    public void setUnReadCount(Integer count) {
        if (count == 0)
            mToolbar.setTitle(R.string.im_chat_tab_chat);
        else if (count > 99)
            mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(99+)");
        else
            mToolbar.setTitle(getString(R.string.im_chat_tab_chat) + "(" + count + ")");
    }

    @Override
    public void smoothScrollToPosition(int position) {
        mRvRecentContact.smoothScrollToPosition(position);
    }

    @Override
    public void scrollToPosition(int position) {
        mRvRecentContact.scrollToPosition(position);
    }

    /**
     * The new list is handed to the adapter before the diff is dispatched. Otherwise the
     * notifications would be checked against the old data.
     */
    @Override
    public void updateList(Pair<DiffUtil.DiffResult, List<IRecentConversation>> e) {
        final DiffUtil.DiffResult diffResult = e.first;
        mAdapter.setConversations(e.second);
        diffResult.dispatchUpdatesTo(new DiffListUpdateCallback(mRvRecentContact, mAdapter));
    }

    @Override
    public void updateAllList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The event fires on every click, even when no item matches. The first title menu with a
     * matching id handles the click.
     */
    private boolean onMoreMenuItemClick(MenuItem item) {
        EventAspect.triggerEvent("IM_home_nav", "更多");

        Activity activity = getActivity();
        if (activity == null) {
            return false;
        } else if (mMoreTitleMenus != null && mMoreTitleMenus.size() > 0) {
            for (TitleMenu_Base menu : mMoreTitleMenus) {
                if (menu.getId() == item.getItemId()) {
                    menu.onClick(getActivity());
                    return true;
                }
            }
        }
        return false;
    }

    private boolean onSearchMenuItemClick() {
        AppFactory.instance().getIApfPage().goPage(getActivity(), "cmp://com.nd.social.im/RecentContactSearch");
        return true;
    }




    @Override
    public int getStatusBarColor() {
        return 0;
    }

    /**
     * Visible adapter positions are turned into list indices by removing the header row. For
     * example, first visible 0 and last visible 7 give 0 and 6, with the first clamped to 0 while
     * the header is showing. The last index is not clamped.
     */
    public void scrollToNextUnreadMsg() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRvRecentContact.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition() - mHeaderCount;
        if (firstItemPosition < 0) {
            firstItemPosition = 0;
        }
        int lastItemPosition = layoutManager.findLastVisibleItemPosition() - mHeaderCount;
        mPresenter.scrollToNextUnreadMsg(mHeaderCount, firstItemPosition, lastItemPosition);
    }

    /**
     * The list background depends on whether the contact row is shown. A skin drawable, when
     * available, replaces the default resource.
     */
    private void addContacTopList(LinearLayout ll) {
        if (!CompPage_ChatList.getShowContactTabInRecentList()) {
            ll.setVisibility(View.GONE);
            mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_without_4in1_bg);
            Drawable drawable = CommonSkinUtils.getDrawable(getActivity(), R.drawable.chat_list_line_without_4in1_bg);
            if (drawable != null) {
                mRvRecentContact.setBackgroundDrawable(drawable);
            }
            return;
        }

        mRvRecentContact.setBackgroundResource(R.drawable.chat_list_line_bg);
        Drawable drawable = CommonSkinUtils.getDrawable(getActivity(), R.drawable.chat_list_line_bg);
        if (drawable != null) {
            mRvRecentContact.setBackgroundDrawable(drawable);
        }

        if (ll == null) {
            return;
        }
        ArrayList<ContactDisplayItem_Base> items = ContactDisplayItemFactory.getInstance().getItems(ContactDisplayType.RECENTLIST);
        if (items == null) {
            return;
        }
        // Each entry gets an equal share of the row's width.
        ll.setWeightSum(items.size());
        for (final ContactDisplayItem_Base item : items) {
            // A provider may supply its own view. If it returns null, the default text item is
            // used instead.
            if (item instanceof IContactItemViewProvider) {
                View itemv = ((IContactItemViewProvider) item).createView(getActivity(), ll);
                if (itemv != null) {
                    ll.addView(itemv);
                    continue;
                }
            }

            TextView tv = (TextView) StyleUtils.getThemeInflater(getActivity(), R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_recent, ll, false);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, item.getImage(), 0, 0);
            item.showTip(tv, true);
            ll.addView(tv);
            // A skin drawable, when available, replaces the icon set from the resource id.
            Drawable drawable1 = CommonSkinUtils.getDrawable(getActivity(), item.getImage());
            if (drawable1 != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    item.onClick(getActivity());
                }
            });

        }

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LifeCycleUtils.onActivityCreated(mLifeCycles, this);
    }

    /**
     * This header has no size or drawing, so the pull shows only the animation image behind the
     * list.
     */
    private static class EmptyPtrHeader extends View implements PtrUIHandler {
        public EmptyPtrHeader(final Context context) {
            super(context);
        }

        @Override
        public void onUIReset(final PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshPrepare(final PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshBegin(final PtrFrameLayout frame) {
        }

        @Override
        public void onUIRefreshComplete(final PtrFrameLayout frame) {
        }

        @Override
        public void onUIPositionChange(final PtrFrameLayout frame, final boolean isUnderTouch, final byte status, final PtrIndicator ptrIndicator) {
        }
    }
    /**
     * 该接口将当前界面的Toolbar传入宿主,由宿主处理后显示,若不实现该接口IM用自己的Toolbar
     * */
    public interface RecentContactUIInterface {
        void setBoolBar(Toolbar toolBar);
    }
}

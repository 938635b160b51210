/*
 * Shows a banner of recommended items above two tabs, ongoing and finished tasks, each backed by a
 * TaskFragment in a ViewPager. afterCreate registers the event receivers, sets up the views, binds
 * the banner listeners, then builds the presenter and requests banner data. Banner data arrives in
 * onTaskBannerLoaded, which keeps the item list so a click position can be mapped back to its
 * item. A click opens a cmp page built from the item's customType and customId, or, for the
 * url-address type, opens its appUrl. Three bus events trigger a fresh remote banner load.
 */
package nd.sdp.elearning.studytasks.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.banner.OnBannerItemClickListener;
import com.nd.sdp.android.ele.banner.image.loader.GlideImageLoader;
import com.nd.sdp.android.ele.banner.model.BannerItem;
import com.nd.sdp.android.ele.common.ui.view.EuiBanner;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.elearning.studytasks.module.RecommendsBannerItemV2;
import nd.sdp.elearning.studytasks.module.RecommendsBannerVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.view.task.TaskFragment;
import nd.sdp.elearning.studytasks.view.web.TaskWebviewActivity;

import rx.Observable;

/**
 * 学习任务主页任务fragment
 */
public class MainFragment extends BaseFragment implements MainContract.View, View.OnClickListener {

    public static final String TAG = "MainFragment";
    private MainPresenter mPresenter;

    private EuiBanner mBanner;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    public static final int TASK_RUN = 0;
    public static final int TASK_END = 1;
    /**
     * Order must match the pager positions and TASK_RUN = 0, TASK_END = 1: position 0 is the
     * ongoing tab, position 1 the finished tab.
     */
    private static final int[] HEAD_TABS = new int[]{R.string.el_task_doing, R.string.el_task_end};
    private TaskPagerAdapter mPagerAdapter;

    /**
     * Kept in the same order as the BannerItems given to mBanner, so a banner click position is
     * also an index into this list.
     */
    private List<RecommendsBannerItemV2> mCourseRecommandList;
    private static final String URL_ADDRESS = "url-address";

    public static final MainFragment newInstance() {
        Bundle args = new Bundle();
        // The channel title is the same learn-tasks string used as the activity's header text.
        args.putSerializable(Constants.CHANNEL_INFO, new ChannelInfo(AppContextUtils.getContext().getString(R.string.el_task_learn_tasks)));
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.mPresenter = (MainPresenter) presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_frg_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        EventBus.registerAnnotatedReceiver(this);
        initView();
        bindListener();
        initPresenter();
    }

    private void initView() {
        mBanner = findViewCall(R.id.vw_banner);
        mTabLayout = findViewCall(R.id.vw_tab);
        mViewPager = findViewCall(R.id.vw_pager);
        // The adapter and tabs are set up only when both views exist in the inflated layout.
        if (null != mTabLayout && null != mViewPager) {
            mTabLayout.setupWithViewPager(mViewPager);
            // An existing adapter is kept rather than replaced when the view is built again.
            if (mPagerAdapter == null) {
                mPagerAdapter = new TaskPagerAdapter(getChildFragmentManager());
            }
            mViewPager.setAdapter(mPagerAdapter);
        }

    }

    private void bindListener() {

        if (null != mBanner) {
            // The banner is built with an empty list here; its items come later through
            // onTaskBannerLoaded.
            mBanner.startAutoPlay();
            mBanner.setImageLoader(new GlideImageLoader() {
                @Override
                public void onLoader(View view, String url) {
                    ImageView imageView = (ImageView) view;
                    if (null != imageView) {
                        // FIT_XY stretches each image to fill the banner slot, ignoring its aspect
                        // ratio.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(view.getContext()).load(url).crossFade().placeholder(R.drawable.el_task_default).into(imageView);
                    }
                }
            });
            mBanner.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //当广告banner数组不为null且有数据时处理点击
                    if (mCourseRecommandList != null && mCourseRecommandList.size() > 0 && !FastClickUtils.isFastDoubleClick()) {
                        // onTaskBannerLoaded creates one banner item per list entry in the same
                        // order, so position 2 selects the third item.
                        RecommendsBannerItemV2 recommendsBannerItem = mCourseRecommandList.get(position);
                        if (recommendsBannerItem == null) return;
                        //如果customType等于url-address,则代表banner跳转到外链页面
                        if (!URL_ADDRESS.equals(recommendsBannerItem.getCustomType())) {
                            gotoCmp(recommendsBannerItem);
                        } else {
                            //代表跳转到外链页面
                            String url = recommendsBannerItem.getAppUrl();
                            gotoUrl(url);
                        }
                    }
                }
            });
        }

    }

    private void initPresenter() {
        // mPresenter is assigned only in setPresenter, so the two loads below depend on
        // MainPresenter's construction having handed itself back; the database load is requested
        // before the remote one.
        new MainPresenter(this).subscribe();
        mPresenter.loadBannerDbData();
        mPresenter.loadBannerRemoteData();
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtils.isFastDoubleClick()) {

        }
    }

    @Override
    public void hideRecommend() {
        if (null != mBanner) {
            // Visibility is left unchanged once the fragment is detached from its activity.
            if (null == getActivity()) {
                return;
            }
            mBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommend() {
        if (null != mBanner) {
            if (null == getActivity()) {
                return;
            }
            mBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T> Observable<T> ObserbindLife(Observable<T> observable) {
        // Only applies the base class's schedulers, whereas the database variant below goes
        // through bindDBLifecycle.
        return observable.compose(applySchedulers());
    }


    @Override
    public <T> Observable<T> ObserDbbindLife(Observable<T> observable) {
        return super.bindDBLifecycle(observable);
    }

    @Override
    public void onTaskBannerLoaded(RecommendsBannerVo taskBannerList) {
        // A null result clears the stored items and gives the banner an empty list; a result whose
        // item list is null also gives an empty banner but leaves mCourseRecommandList null. With
        // three items, three BannerItems are built from each item's image URL and title.
        List<BannerItem> list = new ArrayList<>();
        if (taskBannerList == null) {
            if (mCourseRecommandList != null) {
                mCourseRecommandList.clear();
            }
        } else {
            mCourseRecommandList = taskBannerList.getItems();
            if (mCourseRecommandList != null) {
                for (RecommendsBannerItemV2 recommends : mCourseRecommandList) {
                    list.add(new BannerItem(recommends.getAppStoreObjectUrl(), recommends.getTitle()));
                }
            }
        }
        mBanner.setData(list);

    }

    /**
     * Reloads only remote banner data, and only while attached with a presenter set.
     */
    @ReceiveEvents(name = "ele_task_refresh")
    private void refreshRoll() {
        if (null != getActivity()) {
            if (mPresenter != null) {
                mPresenter.loadBannerRemoteData();
            }
        }
    }

    @ReceiveEvents(name = "ele_task_data_change_refresh")
    private void refreshData() {
        // The sticky event is cleared first so it is not delivered again on a later registration.
        EventBus.clearStickyEvents("ele_task_data_change_refresh");
        if (null != getActivity()) {
            if (mPresenter != null) {
                mPresenter.loadBannerRemoteData();
            }
        }
    }

    /**
     * 跳转到外链页面
     */
    private void gotoUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // URLs starting with "cmp" go to UnionGoPageUtil; any other non-empty URL opens
            // TaskWebviewActivity with the URL under the "url" extra. A null or empty URL does
            // nothing.
            if (url.startsWith("cmp")) {
                UnionGoPageUtil.goPage(getActivity(), url);
            } else {
                Intent intent = new Intent(getActivity(), TaskWebviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    private void gotoCmp(RecommendsBannerItemV2 recommendsBannerItem) {
        /**
         * cmp://com.nd.elearning.train/etraincert?trainId={训练营ID} 培训证书页面
         */
        if ("auxo-train".equals(recommendsBannerItem.getCustomType())) {
            String cmpParam = String.format(
                    "cmp://com.nd.elearning.train/etraincert?trainId=%1$s",
                    recommendsBannerItem.getCustomId());
            Ln.d("CmpParam: " + cmpParam);
            UnionGoPageUtil.goPage(getActivity(), cmpParam);
            /**
             * cmp://com.nd.hy.e-exam/exam_preparation?exam_id={考试ID} 考前准备界面
             */
        } else if ("auxo-exam-center".equals(recommendsBannerItem.getCustomType())) {
            String cmpParam = String.format(
                    "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s",
                    recommendsBannerItem.getCustomId());
            Ln.d("CmpParam: " + cmpParam);
            UnionGoPageUtil.goPage(getActivity(), cmpParam);

            /**
             * cmp://com.nd.sdp.component.elearning-course/ecourse?courseId={课程ID}    课程详情页面
             */
        } else if ("auxo-open-course".equals(recommendsBannerItem.getCustomType())) {
            String cmpParam = String.format(
                    "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s",
                    recommendsBannerItem.getCustomId());
            Ln.d("CmpParam: " + cmpParam);
            UnionGoPageUtil.goPage(getActivity(), cmpParam);
        }
    }

    /**
     * 收到同步完成的通知的时候，刷新界面
     */
    @ReceiveEvents(name = "ELE_TASK_AFTER_SYNC")
    private void afterSync(String str) {
        // The sticky event is cleared before refresh so it is not handled again.
        EventBus.clearStickyEvents("ELE_TASK_AFTER_SYNC");
        refresh();
    }

    /**
     * 刷新界面
     */
    private void refresh() {
        // Same guards as the other receivers: no reload while detached or before the presenter is
        // set.
        if (getActivity() == null) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.loadBannerRemoteData();
    }

    /**
     * Static, so it holds no reference to the fragment; its page count and titles come from the
     * static HEAD_TABS.
     */
    private static final class TaskPagerAdapter extends FragmentPagerAdapter {

        public TaskPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return HEAD_TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            TaskFragment fragment;
            // Position 0 builds TaskFragment.newInstance(0) and position 1 builds newInstance(1),
            // matching TASK_RUN and TASK_END; the null default cannot be reached while getCount is
            // 2.
            switch (position) {
                case 0:
                    fragment = TaskFragment.newInstance(0);
                    break;
                case 1:
                    fragment = TaskFragment.newInstance(1);
                    break;

                default:
                    fragment = null;
                    break;
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles are looked up by position in HEAD_TABS, so position 1 shows the
            // el_task_end string.
            return AppContextUtil.getString(HEAD_TABS[position]);
        }
    }


}

/*
 * Shows a three-tab pager of people to send flowers back to and sends those rebate flowers in
 * groups. onCreate starts loadRebateConfig, which reads two daily receive counts on an io thread;
 * only when that succeeds does applyRebateConfig build the views, fragments and click listeners,
 * then cache the flower amount through FlowerSendHelper. The equivalent-rebate button runs
 * checkRebateAndSend, then sendRebate, then sendFlowers(0), while the send-to-them button opens
 * MulFlowerSendActivity, whose result re-enters sendFlowers with a chosen amount. sendFlowers
 * checks all recipients against the blacklist, may toast their names, removes blocked uids and
 * posts each group. Every Rx subscription goes into one CompositeSubscription that onDestroy
 * cancels.
 */
package com.nd.android.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData.SendFlowerPostDataItem;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.adapter.FlowerRebatePagerAdapter;
import com.nd.android.flower.helper.FlowerSendHelper;
import com.nd.android.flower.fragment.FlowerRebateFragment;
import com.nd.android.flower.utils.ActivityRegistry;
import com.nd.android.flower.utils.NetworkUtils2;
import com.nd.android.flower.utils.ToastUtils2;
import com.nd.android.flower.utils.UserNameUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.android.blacklistlibrary.PullBlackManager;
import com.nd.sdp.android.support.TabLayoutCompat;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FlowerRebateActivity extends SocialBaseCompatActivity {

    /**
     * Filled once in applyRebateConfig with one fragment per tab, indexed like the pager
     * positions; it stays empty until the config loads, which getCurrentFragment uses to return
     * null.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private String[] tabTitles;
    private TabLayout tabLayout;
    /**
     * Filled from index 0 and 1 of the array from getDayReceiveCounts, and passed both to every
     * fragment and to MulFlowerSendActivity.
     */
    private int dayReceiveCountBirth;
    private int dayReceiveCount;
    /*如果黑名单列表超过了最大数量，从黑名单列表展示最大数量个数*/
    private int maxDisplayCount = 5;
    /*本次送礼类型*/
    private int itemType;
    /**
     * Each subscription started here is added so that onDestroy can cancel pending blacklist
     * checks, name lookups and sends.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getText(R.string.flower_rebate_flower));
        setContentView(R.layout.flower_rebate_activity);
        // No listeners or fragments exist until this load succeeds, so the buttons do nothing
        // before then.
        loadRebateConfig(this);
    }

    /**
     * Static and holding only a weak reference so the io task does not keep the activity alive; if
     * the activity is gone when the task runs, it errors, and the empty onError leaves the screen
     * with just its layout.
     */
    private static void loadRebateConfig(FlowerRebateActivity context) {
        final WeakReference<FlowerRebateActivity> weakReference = new WeakReference<>(context);
        Single.create(new Single.OnSubscribe<int[]>() {
            @Override
            public void call(SingleSubscriber<? super int[]> singleSubscriber) {
                if (weakReference.get() != null) {
                    singleSubscriber.onSuccess(FlowerSendHelper.getDayReceiveCounts(weakReference.get()));
                } else {
                    singleSubscriber.onError(new Throwable());
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleSubscriber<int[]>() {
                @Override
                public void onSuccess(int[] value) {
                    // The isFinishing check stops fragments being attached to an activity that is
                    // closing.
                    if (weakReference.get() != null && !weakReference.get().isFinishing()) {
                        weakReference.get().applyRebateConfig(value);
                    }
                }

                @Override
                public void onError(Throwable error) {

                }
            });
    }

    /**
     * Order matters: initViews assigns viewPager and tabLayout before they are used,
     * setupWithViewPager creates the tabs that updateTabTitles then renames, and itemType must be
     * read before fetchFlowerAmount uses it.
     */
    private void applyRebateConfig(int[] value) {
        dayReceiveCountBirth = value[0];
        dayReceiveCount = value[1];
        initViews();
        ActivityRegistry.getInstance().add(this);
        // The array needs at least one entry per tab (three here), or updateTabTitles throws an
        // index error.
        tabTitles = getResources().getStringArray(R.array.flower_rebate_flower_tab_title);
        fragments.add(FlowerRebateFragment.newInstance(0, false, dayReceiveCountBirth, dayReceiveCount));
        fragments.add(FlowerRebateFragment.newInstance(1, false, dayReceiveCountBirth, dayReceiveCount));
        fragments.add(FlowerRebateFragment.newInstance(2, true, dayReceiveCountBirth, dayReceiveCount));
        FlowerRebatePagerAdapter pagerAdapter = new FlowerRebatePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        updateTabTitles();
        itemType = ConstDefine.getFlowerItemTypeFromLocal(this);
        fetchFlowerAmount(false);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_flower_rebate);
        // With three pages, a limit of 2 keeps every page created whichever one is shown.
        viewPager.setOffscreenPageLimit(2);

        TextView tvSendToThem = (TextView) this.findViewById(R.id.tv_send_to_them);
        tvSendToThem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowerRebateFragment fragment = getCurrentFragment();

                if (fragment != null) {
                    int peopleAmount = fragment.getPeopleAmount();

                    // A count of zero leaves the tap with no effect and no message.
                    if (peopleAmount != 0) {
                        // The combined test only passes when the cached amount is positive and at
                        // least peopleAmount; for example, 3 flowers for 5 people shows the toast,
                        // while 5 for 5 opens the multi-send screen.
                        if (FlowerSendHelper.getFlowerAmount(FlowerRebateActivity.this) > 0 && (FlowerSendHelper.getFlowerAmount(FlowerRebateActivity.this) <= 0 || FlowerSendHelper.getFlowerAmount(FlowerRebateActivity.this) >= peopleAmount)) {
                            Intent intent = new Intent(FlowerRebateActivity.this, MulFlowerSendActivity.class);
                            intent.putExtra("people_amount", peopleAmount);
                            intent.putExtra("flower_count", FlowerSendHelper.getFlowerAmount(FlowerRebateActivity.this));
                            intent.putExtra("item_type", itemType);
                            intent.putExtra("day_per_receive_count_birth", dayReceiveCountBirth);
                            intent.putExtra("day_per_receive_count", dayReceiveCount);
                            // Request code 1001 is what onActivityResult matches to send with the
                            // returned amount.
                            startActivityForResult(intent, 1001);
                        } else {
                            ToastUtils2.show(FlowerRebateActivity.this, R.string.flower_not_enough_flower);
                        }
                    }
                }
            }
        });

        TextView tvEquivalentRebate = (TextView) this.findViewById(R.id.tv_equivalent_rebate);
        tvEquivalentRebate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRebateAndSend();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_rebate_flower);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.flower_rebate_tab_text_color), ContextCompat.getColor(this, R.color.flower_rebate_tab_select_text_color));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.flower_rebate_tab_indicator_color));
        tabLayout.setSelectedTabIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.flower_rebate_tab_indicator_height));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        TabLayoutCompat.Companion.addOnTabSelectedListener(tabLayout, new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false switches pages without the scroll animation.
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Relies on the pager position matching the index in fragments; returns null before
     * applyRebateConfig has run.
     */
    private FlowerRebateFragment getCurrentFragment() {
        FlowerRebateFragment fragment;

        if (fragments.isEmpty()) {
            fragment = null;
        } else {
            int position = viewPager.getCurrentItem();
            fragment = (FlowerRebateFragment) fragments.get(position);
        }

        return fragment;
    }

    /**
     * Tab i takes tabTitles[i]; the tabs come from setupWithViewPager, so this must run after it.
     */
    private void updateTabTitles() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                tab.setText(tabTitles[i]);
            }
        }
    }

    /**
     * An amount of -1 is skipped, so nothing is cached and no retry follows; with
     * isNeedEquivalentRebate true, a good amount is cached first and checkRebateAndSend runs again
     * against it.
     */
    private void fetchFlowerAmount(final boolean isNeedEquivalentRebate) {
        FlowerSendHelper.requestFlowerAmount(this, itemType, new FlowerSendHelper.FlowerAmountCallback() {
            @Override
            public void onResult(int amount, DaoException e) {
                if (-1 != amount) {
                    FlowerSendHelper.setFlowerAmount(FlowerRebateActivity.this, amount);

                    if (isNeedEquivalentRebate) {
                        checkRebateAndSend();
                    }
                }
            }
        });
    }

    /**
     * A negative cached amount is handled as not yet known and triggers a fetch that calls back
     * here; for example, if the fetch caches 10 and the fragment needs 12, the not-enough toast is
     * shown.
     */
    private void checkRebateAndSend() {
        FlowerRebateFragment fragment = getCurrentFragment();

        if (fragment != null) {
            int peopleAmount = fragment.getPeopleAmount();

            if (peopleAmount != 0) {
                if (FlowerSendHelper.getFlowerAmount(this) >= 0) {
                    if (FlowerSendHelper.getFlowerAmount(this) < fragment.getNeedFlowerAmount()) {
                        ToastUtils2.show(this, R.string.flower_not_enough_flower);
                    } else {
                        sendRebate();
                    }
                } else {
                    fetchFlowerAmount(true);
                }
            }
        }
    }

    /**
     * Passes 0 to sendFlowers, whereas the multi-send result passes the amount chosen there.
     */
    private void sendRebate() {
        if (FlowerSendHelper.getFlowerAmount(this) > 0) {
            sendFlowers(0);
        }
    }

    private void sendFlowers(int pFlowerAmount) {
        // The network check comes first, so no blacklist check or post starts while offline.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils2.show(this, R.string.flower_network_error);
        } else {
            final FlowerRebateFragment fragment = getCurrentFragment();

            if (fragment != null) {
                final List<SendFlowerPostData> postDataList = fragment.getPostDataList(pFlowerAmount);

                if (postDataList != null && !postDataList.isEmpty()) {
                    List<Long> userIdList = new ArrayList<>();
                    final int size = postDataList.size();
                    // Summed over all groups for the success toast; groups of 2 and 3 give 5.
                    int rebateFlowerAmount = 0;


                    for (int i = 0; i < size; i++) {
                        rebateFlowerAmount += postDataList.get(i).getRebateFlowerAmount();
                    }

                    // All uids from every group are gathered so one blacklist request covers the
                    // whole send; a uid appearing in several groups is added once per group.
                    for (int i = 0; i < size; i++) {
                        for (SendFlowerPostDataItem sendFlowerPostDataItem : postDataList.get(i).getItems()) {
                            userIdList.add(sendFlowerPostDataItem.getUid());
                        }
                    }

                    final int finalRebateFlowerAmount = rebateFlowerAmount;
                    subscriptions.add(
                            PullBlackManager.INSTANCE.checkMultiPersonPullBlackResultAsyn(userIdList)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Map<String, List<Long>>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // If the blacklist check fails, every group is sent unfiltered
                                    // and the success toast is shown.
                                    sendFlowerPosts(fragment, postDataList, size, finalRebateFlowerAmount, null);
                                }

                                @Override
                                public void onNext(Map<String, List<Long>> resultMap) {
                                    onResultMap(resultMap);
                                }

                                private void onResultMap(Map<String, List<Long>> resultMap) {
                                    // Either key being present leads to a name lookup and a toast,
                                    // then sending with those uids removed; otherwise all groups
                                    // go out as they are.
                                    if (resultMap.containsKey("blacklist_event_list_me_map_key") || resultMap.containsKey("blacklist_black_list_map_key")) {
                                        notifyBlackListAndSend(resultMap, new UidListCallback() {
                                            @Override
                                            public void onUidListReady(List<Long> uidList) {
                                                sendFlowerPosts(fragment, postDataList, size, finalRebateFlowerAmount, uidList);
                                            }
                                        });

                                    } else {
                                        sendFlowerPosts(fragment, postDataList, size, finalRebateFlowerAmount, null);
                                    }
                                }
                            }));
                }
            }
        }
    }

    /**
     * Delivers the uids to leave out of the posts; null means send without filtering.
     */
    private interface UidListCallback {
        void onUidListReady(List<Long> uidList);
    }

    /**
     * Both key lists are joined so that uids blocked in either direction are removed. zip emits
     * only when both name lookups have produced a list; if either fails, the callback gets null
     * and every group is sent unfiltered.
     */
    private void notifyBlackListAndSend(Map<String, List<Long>> mapScriptable, final UidListCallback sendFlowerAfterCheckBlackListAndToastListener) {
        final List<Long> pullBlackMeList = getUidList(mapScriptable, "blacklist_event_list_me_map_key");
        final List<Long> myPullBlackList = getUidList(mapScriptable, "blacklist_black_list_map_key");
        final List<Long> pullBlackInteractionList = new ArrayList<>(pullBlackMeList);
        pullBlackInteractionList.addAll(myPullBlackList);

        subscriptions.add(Observable.zip(UserNameUtils.getUserNames(pullBlackMeList), UserNameUtils.getUserNames(myPullBlackList), new Func2<List<String>, List<String>, String>() {
            @Override
            public String call(List<String> meList, List<String> myList) {
                // The message lists users who blocked the sender, then users the sender blocked,
                // then a fixed closing text.
                return buildBlackListToast(meList, pullBlackMeList, true)
                        .append(buildBlackListToast(myList, myPullBlackList, false))
                        .append(getString(R.string.flower_multi_send_flower_check_black_result_fail))
                        .toString();
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    sendFlowerAfterCheckBlackListAndToastListener.onUidListReady(null);
                }

                @Override
                public void onNext(String resultToast) {
                    showResultToast(resultToast);
                }

                private void showResultToast(String resultToast) {
                    Toast.makeText(FlowerRebateActivity.this, resultToast, Toast.LENGTH_SHORT).show();
                    sendFlowerAfterCheckBlackListAndToastListener.onUidListReady(pullBlackInteractionList);
                }
            }));
    }

    /**
     * Joins up to maxDisplayCount names with commas, drops the last comma, adds a count phrase
     * when there are more uids, then a suffix chosen by whoPullMeString. For example, with 7 uids
     * the five first names are listed and 7 is formatted into the count phrase. An empty uid list
     * returns an empty builder, so one empty side adds nothing. userInfos needs at least as many
     * names as are shown.
     */
    private StringBuilder buildBlackListToast(List<String> userInfos, List<Long> uids, boolean whoPullMeString) {
        StringBuilder toastSb = new StringBuilder();

        if (!uids.isEmpty()) {
            for (int dex = 0; dex < uids.size(); dex++) {
                // Stops at index maxDisplayCount, so at most five names are appended.
                if (dex != maxDisplayCount) {
                    toastSb.append(userInfos.get(dex)).append(",");
                } else {
                    break;
                }
            }
            // Removes the trailing comma left by the loop; uids is known to be non-empty here.
            StringBuilder toastSb1 = new StringBuilder(toastSb.substring(0, toastSb.length() - 1));
            if(uids.size() > maxDisplayCount){
                toastSb1.append(String.format(
                        getString(R.string.flower_multi_send_flower_check_black_result_person_sub_append),
                        uids.size()));
            }
            toastSb = toastSb1.append(getString(whoPullMeString ? R.string.flower_multi_send_flower_check_pull_black_your : R.string.flower_multi_send_flower_check_pull_black_by_your));
        }

        return toastSb;
    }

    /**
     * A missing key gives a new empty list, so callers can copy and look up names without null
     * checks.
     */
    private List<Long> getUidList(Map<String, List<Long>> mapScriptable, String key) {
        return mapScriptable.containsKey(key) ? mapScriptable.get(key) : new ArrayList<Long>();
    }

    /**
     * Each non-null group is posted separately; when uidList is set, a new group holding only the
     * unblocked items is posted in its place. The fragment refresh and saveSendRecords run right
     * after the posts start, not after they finish, and the records are saved from the unfiltered
     * postDataList.
     */
    private void sendFlowerPosts(final FlowerRebateFragment fragment, final List<SendFlowerPostData> postDataList, final int size, final int rebateFlowerAmount, final List<Long> uidList) {
        for (int i = 0; i < size; i++) {
            SendFlowerPostData sendFlowerPostData = postDataList.get(i);

            if (sendFlowerPostData != null) {
                if (uidList != null) {
                    List<SendFlowerPostDataItem> sendFlowerPostDataItemList = new ArrayList<>();

                    for (SendFlowerPostDataItem item : sendFlowerPostData.getItems()) {
                        if (!uidList.contains(item.getUid())) {
                            sendFlowerPostDataItemList.add(item);
                        }
                    }
                    // A new object is built, so the group in postDataList keeps its full item
                    // list.
                    sendFlowerPostData = copyPostDataWithItems(sendFlowerPostData, sendFlowerPostDataItemList);
                }

                // Copies for the callback, which logs the group number counted from 1.
                final int finalI = i;
                final SendFlowerPostData finalSendFlowerPostData = sendFlowerPostData;
                subscriptions.add(
                        FlowerSendHelper.sendFlower(this, itemType, sendFlowerPostData, new FlowerSendHelper.SendFlowerCallback() {
                    @Override
                    public void onSuccess(String pResult) {
                        Logger.d("FlowerRebateActivity", "总共" + size + "组，第" + (finalI + 1) + "组回赠成功");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Only the failed group is saved, in the filtered form that was actually
                        // posted.
                        subscriptions.add(FlowerSendHelper.saveFailedPostData(finalSendFlowerPostData));
                        Logger.e("FlowerRebateActivity", "总共" + size + "组，第" + (finalI + 1) + "组回赠失败:" + e.getMessage());
                    }
                }));
            }
        }

        fragment.refreshData();

        // The success toast is left out when a uid list was given, since the blacklist toast has
        // just been shown.
        if (uidList == null) {
            ToastUtils2.show(this, String.format(getString(R.string.flower_send_flower_success), rebateFlowerAmount));
        }
        subscriptions.add(FlowerSendHelper.saveSendRecords(postDataList));
    }

    /**
     * Copies addition, language, platform and rebate amount; the rebate amount is the group's
     * original value even when items were removed.
     */
    private SendFlowerPostData copyPostDataWithItems(SendFlowerPostData sendFlowerPostData, List<SendFlowerPostDataItem> sendFlowerPostDataItemList) {
        SendFlowerPostData newSendFlowerPostData = new SendFlowerPostData();
        newSendFlowerPostData.setAddition(sendFlowerPostData.getAddition());
        newSendFlowerPostData.setLanguage(sendFlowerPostData.getLanguage());
        newSendFlowerPostData.setPlatFrom(sendFlowerPostData.getPlatFrom());
        newSendFlowerPostData.setRebateFlowerAmount(sendFlowerPostData.getRebateFlowerAmount());
        newSendFlowerPostData.setItems(sendFlowerPostDataItemList);
        return newSendFlowerPostData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A -1 extra is treated as no result.
        if (RESULT_OK == resultCode && 1001 == requestCode) {
            if (data.hasExtra("valid_send_flower")) {
                int validFlowerAmount = data.getIntExtra("valid_send_flower", -1);

                if (-1 != validFlowerAmount) {
                    sendFlowers(validFlowerAmount);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // After unsubscribe, the composite no longer keeps new subscriptions: any added later by a
        // late callback, such as saveFailedPostData, is cancelled at once.
        subscriptions.clear();
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}

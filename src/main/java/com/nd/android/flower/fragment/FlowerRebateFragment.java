/*
 * One rebate tab: it loads the rebate list for its type from the backpack flower service and shows
 * one row per person with a name and an amount. refreshData runs the load on an io thread,
 * resolves names, keeps the raw result in mRebates and sets the list adapter on the main thread.
 * Until a load succeeds mRebates is null, so the people count and the needed amount are 0 and no
 * post data is built. getPostDataList turns the loaded people into one send batch, using either a
 * fixed amount per person or each person's capped equivalent amount.
 */
package com.nd.android.flower.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData.SendFlowerPostDataItem;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.utils.UserNameUtils;
import com.nd.app.factory.women.voice.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 回赠的一个页签：送过花给当前用户的人及各人送的数量。等量回赠时每人回赠其所送的数量，
 * 但不超过每人每天可收的数量（生日页签为生日当天的数量）。
 */
public class FlowerRebateFragment extends Fragment {

    /**
     * Argument keys: the rebate type passed to the service, whether to use the birthday cap, and
     * the two daily receive caps.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_BIRTHDAY = "birthday";
    private static final String ARG_DAY_RECEIVE_COUNT_BIRTH = "day_per_receive_count_birth";
    private static final String ARG_DAY_RECEIVE_COUNT = "day_per_receive_count";

    private ListView mListView;
    /**
     * The last successfully loaded rebates. It stays null until the first load finishes, and every
     * count and post-data method reads it.
     */
    private SendFlowerPostData mRebates;
    /**
     * The pending load, kept so that a new refresh or view teardown can cancel it.
     */
    private Subscription mSubscription;

    /**
     * All four values travel in the arguments bundle, so they are still available when the
     * fragment is re-created.
     */
    public static FlowerRebateFragment newInstance(int type, boolean birthday, int dayReceiveCountBirth, int dayReceiveCount) {
        FlowerRebateFragment fragment = new FlowerRebateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_BIRTHDAY, birthday);
        args.putInt(ARG_DAY_RECEIVE_COUNT_BIRTH, dayReceiveCountBirth);
        args.putInt(ARG_DAY_RECEIVE_COUNT, dayReceiveCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.flower_rebate_fragment, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_flower_rebate);
        // Loading starts only once mListView has been found, so the result always has a list to
        // fill.
        refreshData();
        return view;
    }

    /**
     * 重新取这一页签的人
     */
    public void refreshData() {
        final Context context = getActivity().getApplicationContext();
        final int type = getArguments().getInt(ARG_TYPE);
        // Cancelling the previous load keeps an older result from reaching the list after a newer
        // refresh.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                SendFlowerPostData rebates = BackpackManager.getInstance().getFlowerService()
                        .getRebates(ConstDefine.getFlowerItemType(context), type);
                List<Long> uids = new ArrayList<Long>();
                for (SendFlowerPostDataItem item : rebates.getItems()) {
                    uids.add(item.getUid());
                }
                // This blocks on the io thread until the names arrive. The loop below pairs
                // names.get(i) with item i, so the name list must come back in uid order and at
                // least as long.
                List<String> names = UserNameUtils.getUserNames(uids).toBlocking().single();
                List<String> rows = new ArrayList<String>();
                for (int i = 0; i < uids.size(); i++) {
                    rows.add(context.getString(R.string.flower_rebate_item, names.get(i), rebates.getItems().get(i).getAmount()));
                }
                // mRebates is assigned only after every row is built, so a failed service or name
                // lookup keeps the previous data.
                mRebates = rebates;
                return rows;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> rows) {
                mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.flower_rebate_item, rows));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Errors are only logged, and the list keeps whatever it showed before.
                Logger.e("FlowerRebateFragment", String.valueOf(e.getMessage()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending load so its result is not applied to a destroyed view.
        mSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * @return 这一页签的人数
     */
    public int getPeopleAmount() {
        return mRebates == null ? 0 : mRebates.getItems().size();
    }

    /**
     * @return 等量回赠这一页签的人所需的鲜花数
     */
    public int getNeedFlowerAmount() {
        int need = 0;
        if (mRebates != null) {
            for (SendFlowerPostDataItem item : mRebates.getItems()) {
                need += equivalentAmount(item);
            }
        }
        return need;
    }

    private int equivalentAmount(SendFlowerPostDataItem item) {
        // The cap comes from the birthday or the normal argument. With birthday true, a birth cap
        // of 10 and an amount of 15, the result is 10. A cap of 0 or less means no cap, so 15
        // stays 15.
        int limit = getArguments().getInt(getArguments().getBoolean(ARG_BIRTHDAY) ? ARG_DAY_RECEIVE_COUNT_BIRTH : ARG_DAY_RECEIVE_COUNT);
        return limit > 0 ? Math.min(item.getAmount(), limit) : item.getAmount();
    }

    /**
     * @param flowerAmount 每人送的数量，0 为等量回赠
     * @return 要送出的各组，没有人时为空
     */
    public List<SendFlowerPostData> getPostDataList(int flowerAmount) {
        List<SendFlowerPostData> postDataList = new ArrayList<SendFlowerPostData>();
        // With no loaded people the list comes back empty and no request is built.
        if (getPeopleAmount() == 0) {
            return postDataList;
        }
        SendFlowerPostData postData = new SendFlowerPostData();
        postData.setLanguage(AppFactory.instance().getAppLanguageType());
        postData.setPlatFrom("android");
        // total is the sum of the per-person amounts. Three people with flowerAmount 2 give 6,
        // while flowerAmount 0 sums each person's capped equivalent amount.
        int total = 0;
        for (SendFlowerPostDataItem rebate : mRebates.getItems()) {
            SendFlowerPostDataItem item = new SendFlowerPostDataItem();
            item.setUid(rebate.getUid());
            item.setAmount(flowerAmount > 0 ? flowerAmount : equivalentAmount(rebate));
            total += item.getAmount();
            postData.getItems().add(item);
        }
        // Everyone goes into one batch, so the list holds exactly one element whenever people are
        // loaded.
        postData.setRebateFlowerAmount(total);
        postDataList.add(postData);
        return postDataList;
    }
}

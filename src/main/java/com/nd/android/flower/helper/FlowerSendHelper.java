/*
 * Static helpers for the rebate send flow: reading the daily receive caps and the remaining flower
 * count, sending one batch, and recording failed batches and send records. The remaining count
 * lives in the static GlobalSetting.flowerLeft, which getFlowerAmount and setFlowerAmount read and
 * write and which sendFlower lowers after each successful batch. Sending reports back on the main
 * thread. Saving failed batches and send records runs on an io thread, logs errors only, and
 * returns a Subscription the caller may cancel.
 */
package com.nd.android.flower.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerSendStatusDao;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.service.FlowerService;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * 回赠鲜花：每人每天可收的数量、当前用户剩余的鲜花数（记在 GlobalSetting.flowerLeft）与一组组的送花
 */
public final class FlowerSendHelper {

    /**
     * Shared error handler for the background saves. It logs the message, or "null" when the
     * throwable carries none.
     */
    private static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            Logger.e("FlowerSendHelper", String.valueOf(e.getMessage()));
        }
    };

    private FlowerSendHelper() {
    }

    /**
     * Same contract as the flower service's result listener, so it can be passed straight to
     * FlowerService.getFlowerLeft.
     */
    public interface FlowerAmountCallback extends FlowerService.OnFlowerResultListener {
    }

    /**
     * Result of sendFlower, delivered on the main thread: either the service's response string or
     * the error.
     */
    public interface SendFlowerCallback {
        void onSuccess(String pResult);

        void onFailure(Throwable e);
    }

    /**
     * 须在后台线程调用；取不到时抛出
     *
     * @return 每人每天最多可收的鲜花数：{生日当天, 平日}
     */
    public static int[] getDayReceiveCounts(Context context) {
        try {
            // This is a blocking service call. A DaoException is rethrown as an unchecked
            // IllegalStateException wrapping it, so the method needs no throws clause.
            return BackpackManager.getInstance().getFlowerService().getDayReceiveCounts(ConstDefine.getFlowerItemType(context));
        } catch (DaoException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 记下的剩余鲜花数，负数为还不知道
     */
    public static int getFlowerAmount(Context context) {
        // Reads the shared static value, so every caller sees the same count whatever context it
        // passes.
        return GlobalSetting.flowerLeft;
    }

    public static void setFlowerAmount(Context context, int amount) {
        GlobalSetting.flowerLeft = amount;
    }

    /**
     * 向背包取剩余的鲜花数，出错时为 -1
     */
    public static void requestFlowerAmount(Context context, int itemType, FlowerAmountCallback callback) {
        FlowerService.getFlowerLeft(context, itemType, callback);
    }

    /**
     * 送出一组鲜花，成功后从剩余数中减去；回调在主线程
     */
    public static Subscription sendFlower(Context context, final int itemType, final SendFlowerPostData postData,
                                          final SendFlowerCallback callback) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Runs on the io thread, and the returned string is passed unchanged to onSuccess.
                return BackpackManager.getInstance().getFlowerService().sendFlowers(itemType, postData);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure(e);
            }

            @Override
            public void onNext(String result) {
                // Only a positive count is reduced. For example, 20 left and a batch of 3 and 5
                // leaves 12. A negative, unknown count stays as it is.
                if (GlobalSetting.flowerLeft > 0) {
                    for (SendFlowerPostData.SendFlowerPostDataItem item : postData.getItems()) {
                        GlobalSetting.flowerLeft -= item.getAmount();
                    }
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 把没送出的一组记在本机，留待再送
     */
    public static Subscription saveFailedPostData(final SendFlowerPostData postData) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SharedPreferences preferences = AppFactory.instance().getApplicationContext()
                        .getSharedPreferences("flower_failed_post_data", Context.MODE_PRIVATE);
                // Failed batches pile up as one JSON array of serialized strings under "items" in
                // the flower_failed_post_data preferences. A missing key starts from an empty
                // array.
                JSONArray failed = new JSONArray(preferences.getString("items", "[]"));
                failed.put(ObjectMapperUtils.getMapperInstance().writeValueAsString(postData));
                // commit writes synchronously on the io thread and returns whether it succeeded.
                // The empty action ignores that result.
                return preferences.edit().putString("items", failed.toString()).commit();
            }
        }).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), LOG_ERROR);
    }

    /**
     * 记下今天给这些人送过花
     */
    public static Subscription saveSendRecords(final List<SendFlowerPostData> postDataList) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                FlowerSendStatusDao dao = new FlowerSendStatusDao();
                // Each recipient in every batch gets one record keyed by the current user's uid,
                // the recipient's uid and the current time in milliseconds.
                long uid = GlobalSetting.getCurrentUserUid();
                for (SendFlowerPostData postData : postDataList) {
                    for (SendFlowerPostData.SendFlowerPostDataItem item : postData.getItems()) {
                        dao.saveData(uid, item.getUid(), System.currentTimeMillis());
                    }
                }
                return true;
            }
        }).subscribeOn(Schedulers.io()).subscribe(Actions.empty(), LOG_ERROR);
    }
}

/*
 * Gets the user's province and city from a location provider, reports them as analytics events and
 * writes the area into the current user's extended info. onAppAfterInit sends new-user and
 * total-user events on a launch with no stored init time, and onActivityResumed sends an
 * active-user event and refreshes the user's area at most about once per calendar day. Progress is
 * stored as timestamps in one private SharedPreferences file, where Long.MIN_VALUE means "never".
 * The last province and city are cached in memory, and the handler installed by registerHandler
 * adds them to event parameters. Work runs on RxJava's io scheduler, and each Subscription field
 * stops a flow from starting twice.
 */
package com.nd.android.oa.geo_location_collect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.oa.geo_location_collect.location.LocationCallback;
import com.nd.android.oa.geo_location_collect.location.LocationInfo;
import com.nd.android.oa.geo_location_collect.location.LocationManager;
import com.nd.android.oa.geo_location_collect.location.impl.LocationManagerImpl_AMAP;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;

import io.github.chen_youping.geolocationcollect.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A single enum constant makes one process-wide instance, so every caller shares the fields below.
 */
public enum GeoLocationCollect {
    instance;

    private static final String TAG = "GeoLocationCollect";
    /**
     * ANALYTICS_EVENT is fired for each report; ANALYTICS_EVENT_NEW is fired once by
     * registerHandler to install the parameter handler.
     */
    public static final String ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String ANALYTICS_EVENT_NEW = "appfactory_data_analytics_register_handler";
    /**
     * These ids travel as "operate_param" in each event map built by getEventMapScriptable.
     */
    public static final String NEW_USER = "new_user_count";
    public static final String ACTIVATE_USER = "activate_user_count";
    public static final String TOTAL_USER = "total_user_count";

    /**
     * Default passed to getLong for absent keys; every date check treats it as "never happened".
     */
    public static final long INVALID_TIME = Long.MIN_VALUE;
    /**
     * Timestamp keys for the last init report, the last daily activation report and the last area
     * update.
     */
    public static final String KEY_LAST_APP_AFTER_INIT = "key_last_app_after_init_time";
    public static final String KEY_LAST_RESUME = "key_last_main_container_activity_resume_time";
    public static final String KEY_LAST_UPDATE = "key_last_update_location";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String DISTRICT = "district";
    /**
     * Each field stays non-null while its flow is running; the null checks stop a second start
     * until the flow clears it.
     */
    private Subscription mNewUserAndTotalUserSubscription;
    private Subscription mActivateUserSubscription;
    private Subscription mUpdateUserInfoSubscription;
    /**
     * Written by location callbacks with province and city, or "未知" on failure, and read by the
     * handler from registerHandler; before the first callback, lookups return null.
     */
    private HashMap<String, String> userLocation = new HashMap<>();
    private String mAmapApiKey;

    public void setAmapApiKey(String pAmapApiKey) {
        mAmapApiKey = pAmapApiKey;
    }

    public String getAmapApiKey() {
        // Logs only whether a key is set, never its value.
        Log.i(TAG, "getAmapApiKey() key set: " + !TextUtils.isEmpty(mAmapApiKey));
        return mAmapApiKey;
    }

    private final LocationManager mLocationManager = LocationManagerImpl_AMAP.instance;

    public void onAppAfterInit(@NonNull final Application pApplication) {
        if (mNewUserAndTotalUserSubscription == null) {
            mNewUserAndTotalUserSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> t) {
                    // First launch is checked on the io thread before the location request, and
                    // again inside each callback, because the answer can arrive after another run
                    // has already saved the timestamp.
                    if (isFirstTimeOpenApp(pApplication)) {
                        mLocationManager.getLocation(pApplication, new LocationCallback() {
                            @Override
                            @SuppressLint("CommitPrefEdits")
                            public void onSuccess(LocationInfo pLocationInfo) {
                                HashMap<String, String> data = new HashMap<>();
                                data.put(PROVINCE, pLocationInfo.getProvince());
                                data.put(CITY, pLocationInfo.getCity());
                                userLocation.put(PROVINCE, pLocationInfo.getProvince());
                                userLocation.put(CITY, pLocationInfo.getCity());
                                if (isFirstTimeOpenApp(pApplication)) {
                                    // Both events carry the same province/city map;
                                    // getEventMapScriptable copies it for each event.
                                    sendEvent(pApplication, getEventMapScriptable(data, NEW_USER));
                                    sendEvent(pApplication, getEventMapScriptable(data, TOTAL_USER));

                                    SharedPreferences sharedPreferences = pApplication.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // Saving this timestamp makes isFirstTimeOpenApp return false
                                    // from then on, so these two events go out only while the key
                                    // is absent.
                                    editor.putLong(KEY_LAST_APP_AFTER_INIT, System.currentTimeMillis());
                                    editor.putString("province", pLocationInfo.getProvince());
                                    editor.putString("city", pLocationInfo.getCity());
                                    editor.commit();
                                }
                            }

                            @Override
                            public void onFail() {
                                HashMap<String, String> data = new HashMap<>();
                                // On failure the placeholder is reported and cached, and only the
                                // timestamp is saved, so stored province and city stay as they
                                // were.
                                data.put(PROVINCE, "未知");
                                data.put(CITY, "未知");
                                userLocation.put(PROVINCE, "未知");
                                userLocation.put(CITY, "未知");
                                if (isFirstTimeOpenApp(pApplication)) {
                                    sendEvent(pApplication, getEventMapScriptable(data, NEW_USER));
                                    sendEvent(pApplication, getEventMapScriptable(data, TOTAL_USER));

                                    SharedPreferences sharedPreferences = pApplication.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putLong(KEY_LAST_APP_AFTER_INIT, System.currentTimeMillis());
                                    editor.commit();
                                }
                            }
                        });

                    }
                    // The field is cleared as soon as the location request is issued, not when its
                    // answer arrives, so a later onAppAfterInit can start again; the second check
                    // inside the callbacks stops duplicate events.
                    mNewUserAndTotalUserSubscription = null;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void t) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    t.printStackTrace();
                }
            });

        }
    }

    public void onActivityResumed(@NonNull final Activity pActivity) {
        if (mActivateUserSubscription == null) {
            final Application application = pActivity.getApplication();
            mActivateUserSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> t) {
                    //统计当日活跃用户
                    if (!isTodayActivated(pActivity)) {
                        mLocationManager.getLocation(application, new LocationCallback() {
                            @Override
                            @SuppressLint("CommitPrefEdits")
                            public void onSuccess(LocationInfo pLocationInfo) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(PROVINCE, pLocationInfo.getProvince());
                                map.put(CITY, pLocationInfo.getCity());
                                userLocation.put(PROVINCE, pLocationInfo.getProvince());
                                userLocation.put(CITY, pLocationInfo.getCity());
                                // Checked again because the location answer can come after another
                                // resume has already recorded today's activation.
                                if (!isTodayActivated(pActivity)) {
                                    sendEvent(application, getEventMapScriptable(map, ACTIVATE_USER));
                                    SharedPreferences preferences = pActivity.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    long lastAppResumedTime = System.currentTimeMillis();
                                    // With this time stored, isTodayActivated returns true until
                                    // the next midnight, which suppresses further activation
                                    // events today.
                                    editor.putLong(KEY_LAST_RESUME, lastAppResumedTime);
                                    editor.putString("province", pLocationInfo.getProvince());
                                    editor.putString("city", pLocationInfo.getCity());
                                    editor.commit();
                                }
                            }

                            @Override
                            public void onFail() {
                                HashMap<String, String> map = new HashMap<>();
                                map.put(PROVINCE, "未知");
                                map.put(CITY, "未知");
                                userLocation.put(PROVINCE, "未知");
                                userLocation.put(CITY, "未知");
                                if (!isTodayActivated(pActivity)) {
                                    sendEvent(application, getEventMapScriptable(map, ACTIVATE_USER));
                                    SharedPreferences preferences = pActivity.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    long lastAppResumedTime = System.currentTimeMillis();
                                    editor.putLong(KEY_LAST_RESUME, lastAppResumedTime);
                                    editor.commit();
                                }
                            }
                        });
                    }
                    // Completion runs the Action0 below, which clears the field; it fires right
                    // after the request is issued, before the location answer.
                    t.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void t) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable t) {
                    mActivateUserSubscription = null;
                    t.printStackTrace();
                }
            }, new Action0() {
                @Override
                public void call() {
                    mActivateUserSubscription = null;
                }
            });
            // The area update runs apart from the activation flow and only when no update is
            // stored for today; its location request starts from the calling thread.
            if (isNeedUpdate(pActivity)) {
                mLocationManager.getLocation(application, new LocationCallback() {
                    @Override
                    public void onSuccess(final LocationInfo pLocationInfo) {
                        // Checked inside the callback, so overlapping location answers start at
                        // most one update while one is in progress.
                        if(mUpdateUserInfoSubscription==null){
                            mUpdateUserInfoSubscription = Observable.create(new Observable.OnSubscribe<CurrentUser>() {
                                @Override
                                public void call(Subscriber<? super CurrentUser> t1) {
                                    try {
                                        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
                                        Map orgExInfo = currentUser.getUser().getUserExInfo();
                                        // The city is split on "_" and the second part is kept,
                                        // e.g. "福建省_福州市" becomes "福州市", the form getTestLocation
                                        // fills in.
                                        String orgCity = pLocationInfo.getCity().split("_")[1];
                                        // This local string hides the cached map field; for the
                                        // sample location it reads "中国;福建省;福州市;鼓楼区".
                                        String userLocation = pLocationInfo.getCountry() + ";" + pLocationInfo.getProvince() + ";" + orgCity + ";" + pLocationInfo.getDistrict();
                                        orgExInfo.put("org.lbs_area", userLocation);
                                        currentUser.updateUserExInfo(null, orgExInfo);
                                        SharedPreferences preferences = pActivity.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // The update time is saved only after updateUserExInfo
                                        // returns without throwing, so a failed update is tried
                                        // again on a later resume.
                                        editor.putLong(KEY_LAST_UPDATE, System.currentTimeMillis());
                                        editor.commit();
                                        t1.onNext(currentUser);
                                        t1.onCompleted();
                                    } catch (DaoException e) {
                                        e.printStackTrace();
                                        t1.onError(e);
                                    } catch (AccountException e) {
                                        e.printStackTrace();
                                        t1.onError(e);
                                    }
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CurrentUser>() {
                                @Override
                                public void onCompleted() {
                                    //更新用户信息完毕
                                    mUpdateUserInfoSubscription = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    //更新用户信息出现异常
                                    mUpdateUserInfoSubscription = null;
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(CurrentUser t) {
                                    //更新用户信息成功
                                    String userInfo = null;
                                    try {
                                        // Reads the stored area back only to log it; a
                                        // DaoException leaves userInfo null.
                                        userInfo = t.getUser().getUserExInfo().get("org.lbs_area").toString();
                                    } catch (DaoException e) {
                                        e.printStackTrace();
                                    }
                                    Log.i(TAG, userInfo);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail() {
                    }
                });
            }
        }
    }

    /**
     * One file name is shared by every read and write in this class.
     */
    private String getSharePreferenceName() {
        String name = "com_nd_android_oa_geo_location_collect";
        return name;
    }

    /**
     * True only when no init timestamp has ever been stored.
     */
    private synchronized boolean isFirstTimeOpenApp(Context pContext) {
        SharedPreferences sharedPreferences = pContext.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
        long appFistOpenTime = sharedPreferences.getLong(KEY_LAST_APP_AFTER_INIT, INVALID_TIME);

        boolean result = false;
        if (appFistOpenTime == INVALID_TIME) {
            result = true;
        }
        Log.i(TAG, "isFirstTimeOpenApp() returned: " + result);
        return result;
    }

    private synchronized boolean isTodayActivated(Context pContext) {
        SharedPreferences sharedPreferences = pContext.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
        long lastAppResumedTime = sharedPreferences.getLong(KEY_LAST_RESUME, INVALID_TIME);
        boolean result = false;
        if (lastAppResumedTime != INVALID_TIME) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long dayBeginMillis = calendar.getTimeInMillis();
            // 1000*60*60*24 is 86,400,000 and fits in an int. With midnight today as M, a resume
            // at M+9h returns true and one at M−1h (yesterday 23:00) returns false.
            long dayEndMillis = dayBeginMillis + 1000 * 60 * 60 * 24;
            if (lastAppResumedTime >= dayBeginMillis && lastAppResumedTime <= dayEndMillis) {
                result = true;
            }
        }
        Log.i(TAG, "isTodayActivated() returned: " + result);
        return result;
    }

    /**
     * Uses the same today window as isTodayActivated on KEY_LAST_UPDATE, but negated: true when no
     * update was ever stored or the last one was not today.
     */
    private synchronized boolean isNeedUpdate(Context pContext) {
        SharedPreferences sharedPreferences = pContext.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
        long lastUpdateTime = sharedPreferences.getLong(KEY_LAST_UPDATE, INVALID_TIME);
        boolean result = false;
        if (lastUpdateTime != INVALID_TIME) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long dayBeginMillis = calendar.getTimeInMillis();
            long dayEndMillis = dayBeginMillis + 1000 * 60 * 60 * 24;
            if (lastUpdateTime >= dayBeginMillis && lastUpdateTime <= dayEndMillis) {
                result = true;
            }
        }
        return !result;
    }

    /**
     * Logs the event id, then fires ANALYTICS_EVENT with the whole map; no result is checked.
     */
    private void sendEvent(@NonNull Application pApplication, MapScriptable<String, Object> pMapScriptable) {
        Log.i(TAG, "sendEvent() eventId = [" + pMapScriptable.get("operate_param") + "] ");
        AppFactory.instance().triggerEvent(pApplication, ANALYTICS_EVENT, pMapScriptable);
    }

    /**
     * Installs a handler under "handler" through ANALYTICS_EVENT_NEW; its beforeEvent adds the
     * cached province and city to any Map parameter and returns the parameter, while other types
     * pass through unchanged.
     */
    public void registerHandler(final @NonNull Application pApplication) {
        // The returned preferences object is not kept; the call just opens the file before any
        // flow uses it.
        pApplication.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);

        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("handler", new IDataAnalysisComponentHandler() {
            @Override
            public Object beforeEvent(String operateName, Object operateParam) {
                if (operateParam instanceof Map) {
                    //noinspection unchecked
                    ((Map) operateParam).put(PROVINCE, userLocation.get(PROVINCE));
                    //noinspection unchecked
                    ((Map) operateParam).put(CITY, userLocation.get(CITY));
                }
                return operateParam;
            }
        });
        AppFactory.instance().triggerEvent(pApplication, ANALYTICS_EVENT_NEW, param);
    }

    /**
     * Adds deviceInfo and time to the event's parameter map only when the boolean resource is
     * true; it casts "operate_param_map" to the HashMap that getEventMapScriptable stores.
     */
    private void addDebugInfo(@NonNull Application pApplication, MapScriptable<String, Object> pMapScriptable) {
        if (pApplication.getResources().getBoolean(R.bool.geolocationcollect_attach_debug_info)) {
            //noinspection unchecked
            HashMap<String, String> value = (HashMap<String, String>) pMapScriptable.get("operate_param_map");
            String timeString = getTimeString();
            String deviceInfo = getDeviceInfo(pApplication);
            value.put("deviceInfo", deviceInfo);
            value.put("time", timeString);
        }
    }

    @NonNull
    private MapScriptable<String, Object> getEventMapScriptable(HashMap<String, String> pMap, String pEventID) {
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("operate_name", "onEventValue");
        mapScriptable.put("operate_param", pEventID);
        mapScriptable.put("operate_param_map", new HashMap<>(pMap));
        return mapScriptable;
    }

    /**
     * Cancels pending activation work and clears its field so a later resume can start fresh; the
     * new-user subscription is cancelled but its field is not reset here.
     */
    public void onAppDestroy() {
        if (mActivateUserSubscription != null) {
            mActivateUserSubscription.unsubscribe();
            mActivateUserSubscription = null;
        }
        if (mNewUserAndTotalUserSubscription != null) {
            mNewUserAndTotalUserSubscription.unsubscribe();
        }
    }

    private void getTestLocation(LocationInfo pInfo) {
        // Fills a fixed sample location whose city uses the "province_city" form that the area
        // update splits on "_".
        pInfo.setCountry("中国");
        pInfo.setProvince("福建省");
        pInfo.setCity("福建省_福州市");
        pInfo.setDistrict("鼓楼区");
    }

    private String getTimeString() {
        // With pattern "MMdd HH:m", 5 March 14:07 formats as "0305 14:7" because minutes are not
        // padded.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd HH:m");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }


    /**
     * 获得唯一的标识
     */
    public static String getDeviceInfo(Context context) {
        // Returns JSON with "mac" and "device_id"; any exception, such as a missing service or
        // permission, is printed and null is returned.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // 设备的唯一标识
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);

            String mac = wifi.getConnectionInfo().getMacAddress();
            json.put("mac", mac);

            // The device id falls back to the MAC address, then to ANDROID_ID, each only when the
            // previous value is null or empty.
            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

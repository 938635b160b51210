/*
 * Singleton that shows a short notice view near the top of the current activity's window after a
 * flower reward, and can also open the level-up screen. Callers register the foreground activity
 * with setOperatingActivity, which holds it weakly, and call cancelWindowShow when it stops. The
 * public showFloatWindow stores the texts, may launch LevelUpdateActivity, checks overlay
 * permission, builds the view on the UI thread and schedules its removal after four seconds. A tap
 * triggers the award action and removes the view. The detach listener clears the texts and view
 * references so the next show builds everything again, and only one notice exists at a time
 * because all state lives on the single instance.
 */
package com.nd.android.flower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.flower.R;
import com.nd.android.flower.activity.LevelUpdateActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FlowerFloatingWinManager {
    private Handler mHandler = new Handler();
    /**
     * Held weakly so the manager does not keep a destroyed activity alive.
     */
    private WeakReference<Activity> mOperatingActivityWk;
    private WindowManager mWm;
    private LayoutInflater mInflater;
    /**
     * Non-null from the time a view is built until it detaches; initWindow will not build a second
     * view while it is set.
     */
    private View mCompleteView;
    private static FlowerFloatingWinManager mWinmanager = new FlowerFloatingWinManager();
    private String mTitle;
    private String mContent;
    private String mUri;
    /**
     * Pixel offset taken from the title-bar height dimension, so the notice sits below the title
     * bar.
     */
    private int mWindowYOffset = -1;
    private int mNumColor;
    private int mLevelUp;
    private int mCurrentLv;
    private int mLastLv;
    private static final int DELAY_MILI_SECONDS = 4000;
    /**
     * The levelUp value that asks for LevelUpdateActivity; any other value skips it.
     */
    private static final int LEVEL_FLAG = 1;
    private WindowManager.LayoutParams mWmParams;
    private Toast mToast;
    /**
     * Set by cancelWindowShow and cleared by setOperatingActivity; while set, every show request
     * is ignored.
     */
    private boolean mIsOperatingActivityStopped = false;

    private FlowerFloatingWinManager() {
    }

    public static FlowerFloatingWinManager getInstance() {
        return mWinmanager;
    }

    /**
     * A null activity is ignored, so the previous registration and its stopped flag stay as they
     * were.
     */
    public void setOperatingActivity(Activity activity) {
        if (null != activity) {
            mIsOperatingActivityStopped = false;
            mOperatingActivityWk = new WeakReference<Activity>(activity);
        }
    }

    /**
     * Acts only when the caller is the registered activity or none is alive, so an older activity
     * that stops late does not hide the notice of a newer one.
     */
    public void cancelWindowShow(Context context) {
        if (null == mOperatingActivityWk || null == mOperatingActivityWk.get()
                || mOperatingActivityWk.get() == context) {
            mIsOperatingActivityStopped = true;
            showFloatWindow(false);
        }
    }

    /**
     * When the activity is not ready, the arguments are dropped and nothing is queued for later.
     */
    public void showFloatWindow(String title, String content, String uri, int levelUp, int currentLv, int lastLv) {
        if (isReadyToShow()) {
            mTitle = title;
            mContent = content;
            mUri = uri;
            mLevelUp = levelUp;
            mCurrentLv = currentLv;
            mLastLv = lastLv;
            showFloatWindow(true);
        }
    }

    public void setToast(Toast toast) {
        mToast = toast;
    }

    private boolean isReadyToShow() {
        return !mIsOperatingActivityStopped
                && null != mOperatingActivityWk
                && null != mOperatingActivityWk.get()
                && !mOperatingActivityWk.get().isFinishing();
    }

    /**
     * The false branch only removes the view; the detach listener then resets state. Exceptions
     * from the window manager are printed and swallowed.
     */
    private void showFloatWindow(boolean bShow) {
        try {
            if (bShow) {
                if (isReadyToShow()) {
                    // The level-up screen is launched before the overlay check, so it opens even
                    // when the notice cannot be drawn.
                    startLevelUp();
                    if (ToastUtils.canDrawOverlayViews(mOperatingActivityWk.get())) {
                        if (initWindow()) {
                            // Any earlier pending hide is cancelled so that only the latest
                            // four-second timer removes the view.
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showFloatWindow(false);
                                }
                            }, DELAY_MILI_SECONDS);
                        }
                    }
                }
            } else {
                if (null != mWm && null != mCompleteView) {
                    mWm.removeView(mCompleteView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startLevelUp() {
        Activity activity = mOperatingActivityWk.get();
        // The pending send toast is cancelled so it does not cover the level-up screen; mToast is
        // cleared in every case, so a toast set by setToast affects only the next show.
        if (null != activity && mLevelUp == LEVEL_FLAG) {
            if (null != mToast) {
                mToast.cancel();
            }
            Intent intent = new Intent(activity, LevelUpdateActivity.class);
            intent.putExtra("last_level", mLastLv);
            intent.putExtra("current_level", mCurrentLv);
            activity.startActivity(intent);
        }
        mToast = null;
    }

    private boolean initWindow() {
        boolean isSuccess = false;
        Activity activity = mOperatingActivityWk.get();
        // Returns false while a view already exists, so a second show neither adds another view
        // nor restarts the hide timer.
        if (null != activity && null == mCompleteView) {
            mWm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            mInflater = LayoutInflater.from(activity);
            mWindowYOffset = activity.getResources().getDimensionPixelSize(R.dimen.flower_title_hight);
            mNumColor = activity.getResources().getColor(R.color.flower_send_task_rewar_num);
            initWindowParam();
            // Inflating and adding happen on the UI thread, and the method returns true before
            // that Runnable has run.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initWindowView();
                    mWm.addView(mCompleteView, mWmParams);
                }
            });
            isSuccess = true;
        }
        return isSuccess;
    }

    private void initWindowView() {
        mCompleteView = mInflater.inflate(R.layout.flower_send_task_complete_dialog, null);
        TextView titleTv = (TextView) mCompleteView.findViewById(R.id.tv_send_task_complete);
        TextView contentTv = (TextView) mCompleteView.findViewById(R.id.tv_send_task_complete_content);
        mCompleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAward();
                showFloatWindow(false);
            }
        });
        mCompleteView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing mCompleteView lets initWindow build a new view next time, and clearing
                // mWm turns later hide calls into no-ops.
                mTitle = null;
                mContent = null;
                mUri = null;
                mCompleteView = null;
                mInflater = null;
                mWm = null;
            }
        });
        // Empty texts fall back to default strings; FlowerSendManager passes nulls, so its notice
        // always uses the defaults.
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        } else {
            titleTv.setText(R.string.flower_send_task_complete);
        }
        if (!TextUtils.isEmpty(mContent)) {
            setTitle(contentTv, mContent);
        } else {
            contentTv.setText(R.string.flower_send_task_reward);
        }
    }

    private void initWindowParam() {
        mWmParams = new WindowManager.LayoutParams();
        // The window manager comes from the activity, so this application-type window belongs to
        // it; FLAG_NOT_FOCUSABLE leaves key input with the activity below.
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWmParams.format = PixelFormat.RGBA_8888;
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWmParams.x = 0;
        mWmParams.y = mWindowYOffset;
        mWmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.windowAnimations = R.style.Flower_Complete_Animation;
    }

    private void getAward() {
        Logger.d("test", "Go To Get Award!!!");
        Context context = AppFactory.instance().getApplicationContext();
        // With no uri, the app event "sendFlower_onGetAward" is fired with empty params; otherwise
        // the uri page is opened.
        if (TextUtils.isEmpty(mUri)) {
            AppFactory.instance().triggerEvent(context, "sendFlower_onGetAward", new MapScriptable());
        } else {
            AppFactory.instance().goPage(context, mUri);
        }
    }

    /**
     * "[br]" becomes a line break first, then each "[text]" loses its brackets and text gets
     * mNumColor. Example: "Got [5] flowers" becomes "Got 5 flowers" with a span at index 4 of
     * length 1. Indexes are taken after earlier brackets are removed, so they match the final
     * string. An unclosed "[" ends the scan and stays as literal text.
     */
    private void setTitle(TextView tv, String title) {
        String str = title;
        Map<Integer, Integer> integers = new HashMap<Integer, Integer>();
        if (title.contains("[br]")) {
            str = title.replace("[br]", "\n");
        }
        while (str.contains("[")) {
            int index = str.indexOf("[");
            // The search starts at the opening bracket, so a "]" that comes earlier in the text is
            // not paired with it.
            int lastIndex = str.indexOf("]", index);
            if (lastIndex == -1) {
                break;
            }
            String numStr = str.substring(index, lastIndex + 1);
            String num = numStr.substring(1, numStr.length() - 1);
            str = str.substring(0, index) + num + str.substring(lastIndex + 1);
            integers.put(index, num.length());
        }
        SpannableString spannableString = new SpannableString(str);
        for (Map.Entry<Integer, Integer> entry : integers.entrySet()) {
            ForegroundColorSpan span = new ForegroundColorSpan(mNumColor);
            spannableString.setSpan(span, entry.getKey(), entry.getKey() + entry.getValue(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spannableString);
    }
}

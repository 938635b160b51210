/*
 * Turns each activity lifecycle step into calls on the IActivityLifeCycle callbacks that
 * CommonActivityLifeCycleMananger returns for the context, fetching a fresh array on each event.
 * Before super.attachBaseContext, the callbacks can wrap the base context. In onCreate, theme
 * callbacks, initTheme, the theme-complete notice and the style notice all run before
 * onActivityCreated, and all of them run before super.onCreate. The activity also keeps a
 * per-activity parameter map and a replaceable menu inflater. When it is embedded in a parent
 * activity, it suppresses the default back handling.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuInflater;

import com.nd.sdp.android.common.res.injector.IMenuInjector;
import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;
import com.nd.sdp.android.common.res.lifecycle.IAttachBaseContextLifeCycle;
import com.nd.sdp.android.common.res.manager.CommonActivityLifeCycleMananger;
import com.nd.sdp.android.common.res.param.IParamActivity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * 通用的基础Activity，提供UI能力的生命周期
 */
public abstract class CommonBaseCompatActivity extends AppCompatActivity implements IParamActivity {
	
	/**
	 * Holds the values stored by putParams and read by getParam; values of any type live here and
	 * are cast on the way out.
	 */
	private ArrayMap<String, Object> mActivityParams = new ArrayMap<String, Object>();
	
    private IMenuInjector mMenuInjector;

	/**
	 * Last id passed to setTheme, or 0 until setTheme has been called with a new id.
	 */
	private int mThemeId;

    public CommonBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Chains the context through the callbacks: if callback A returns A' from newBase and callback
	 * B wraps that into B', super receives B'. The lookup is given newBase rather than this,
	 * because the activity's own base context is attached only by the super call.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		Context contextOfLifeCycle = newBase;
		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks(newBase);
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks) {
			if (activityLifecycleCallback instanceof IAttachBaseContextLifeCycle) {
				contextOfLifeCycle = ((IAttachBaseContextLifeCycle) activityLifecycleCallback).onAttachBaseContext(this, contextOfLifeCycle);
			}
		}
		super.attachBaseContext(contextOfLifeCycle);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Every theme step runs before super.onCreate, so a theme a callback or initTheme chooses
        // is set before the superclass builds its state.
        applyThemeInCommon();
        // mThemeId here holds whatever setTheme last stored, including calls made during
        // applyThemeInCommon.
        afterApplyTheme(mThemeId);
		onApplyThemeStyle();

		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			// Created callbacks fire before super.onCreate, whereas post-create, start, pause,
			// stop and destroy callbacks all fire after their super call.
			activityLifecycleCallback.onActivityCreated(this, savedInstanceState);
		}
		
		super.onCreate(savedInstanceState);
	}

	/**
	 * Lets every callback apply its theme first, then calls the initTheme hook so subclasses act
	 * once any theme has been set.
	 */
	private void applyThemeInCommon() {
        IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
            activityLifecycleCallback.onApplyTheme(this);
        }
        initTheme();
    }
	
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			activityLifecycleCallback.onActivityPostCreated(this, savedInstanceState);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			activityLifecycleCallback.onActivityPaused(this);
		}
	}

    private void afterApplyTheme(int theme) {

        IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
            activityLifecycleCallback.onThemeApplyComplete(this, theme);
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
		
		 IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			activityLifecycleCallback.onActivityStarted(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			activityLifecycleCallback.onActivityDestroyed(this);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			activityLifecycleCallback.onActivityStopped(this);
		}
    }

	private IActivityLifeCycle[] collectActivityLifecycleCallbacks() {

		return collectActivityLifecycleCallbacks(this);
	}

	/**
	 * Static so attachBaseContext can use it before the activity has a base context; an empty list
	 * gives an empty array, so callers' loops simply do nothing.
	 */
	private static IActivityLifeCycle[] collectActivityLifecycleCallbacks(Context base) {

		ArrayList<IActivityLifeCycle> activityLifecycleCallbacks = CommonActivityLifeCycleMananger.INSTANCE
                .getActivityLifecycleCallbacks(base);
		IActivityLifeCycle[] lifeCycleCallbacks = new IActivityLifeCycle[0];
		if (activityLifecycleCallbacks.size() > 0) {

			lifeCycleCallbacks = activityLifecycleCallbacks
                    .toArray(new IActivityLifeCycle[activityLifecycleCallbacks.size()]);
		}

		return lifeCycleCallbacks;
	}
    
    @Override
    public void setTheme(int resId) {
        super.setTheme(resId);
        // Only a changed id triggers applyThemeStyle: calling setTheme(X) twice re-applies X in
        // super but runs the hook once.
        if (mThemeId != resId) {
            mThemeId = resId;
            applyThemeStyle();
        }
    }
    
    /**
     * 获取主题Id后调用。
     */
    protected void initTheme() {
    }
    
    /**
     * 主题变更后调用。
     */
    protected void applyThemeStyle() {

    }

	/**
	 * 每个Activity中传递参数的统一方法,尽量不要使用Intent 或 Bundle传递参数
	 * @param key 参数的Key值
	 * @param object 参数的对象
	 */
	public void putParams(String key, Object object) {

		// A later put with the same key replaces the earlier value.
		mActivityParams.put(key, object);
	}
	

    @Override
	public <T> T getParam(String key, T defaultValue) {

		// The containsKey check means a stored null comes back as null, not as defaultValue.
		if (!mActivityParams.containsKey(key)) {
			return defaultValue;
		}
		// The cast is unchecked, so a value of the wrong type fails at the caller's assignment,
		// not here.
		T value = (T) mActivityParams.get(key);
		return value;
	}

    @NonNull
    @Override
    public MenuInflater getMenuInflater() {
        // The injector's inflater is preferred; with no injector, or an injector returning null,
        // the superclass inflater is used.
        MenuInflater menuInflater = null;
        if (mMenuInjector != null) {
            MenuInflater injectorMenuInflater = mMenuInjector.getMenuInflater(this);
            if (injectorMenuInflater != null) {
                menuInflater = injectorMenuInflater;
            }
        }

        if (menuInflater == null) {
            menuInflater = super.getMenuInflater();
        }

        return menuInflater;
    }

	/**
	 * Notifies callbacks through their onApplyThemeStyle, which is separate from the overridable
	 * applyThemeStyle hook.
	 */
	private void onApplyThemeStyle() {

		IActivityLifeCycle[] activityLifecycleCallbacks = collectActivityLifecycleCallbacks();
		for (IActivityLifeCycle activityLifecycleCallback : activityLifecycleCallbacks){
			activityLifecycleCallback.onApplyThemeStyle(this);
		}
	}

    /**
     * Passing null restores the default inflater in getMenuInflater.
     */
    public void replaceMenuInjector(IMenuInjector injector) {
        mMenuInjector = injector;
    }

    /**
     * Set by onBackPressed and consumed by the next back-key onKeyUp.
     */
    private boolean isReplaceDefault;

    @Override
    public void onBackPressed() {
        // 嵌入在父Activity中时，不执行默认的返回处理
        if (getParent() != null) {
            // Records the press without calling super, so the embedded activity does not finish
            // itself.
            isReplaceDefault = true;
        } else {
            isReplaceDefault = false;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The flag is read after super.onKeyUp, because that call is what can reach
            // onBackPressed for this press; it is then cleared, and the result becomes false when
            // the press was swallowed.
            result = super.onKeyUp(keyCode, event);
            if (isReplaceDefault) {
               isReplaceDefault = false;
                result = false;
            }else {
                isReplaceDefault = false;
            }
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Public entry to the protected-by-convention dispatchKeyEvent for code outside the activity.
     */
    public boolean ndDispatchKeyEvent(KeyEvent keyEvent){
        return dispatchKeyEvent(keyEvent);
    }
}

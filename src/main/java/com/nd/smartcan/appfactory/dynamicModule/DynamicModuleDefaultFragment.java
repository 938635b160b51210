/*
 * Shows a progress screen while the dynamic feature module named by the component_id argument is
 * fetched through Play Core's split install API, then announces with a local broadcast that the
 * module is ready. onCreateView inflates the layout and starts the request. If the module is
 * already present, the broadcast goes out at once. Otherwise a state listener moves the progress
 * bar and text through downloading and installing, initializes the module's lazy components on
 * success, and reports failure in a toast. The manager and listener are kept in fields so that
 * onDestroyView can unregister the listener.
 */
package com.nd.smartcan.appfactory.dynamicModule;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;

public class DynamicModuleDefaultFragment extends Fragment {

    private static final String TAG = DynamicModuleDefaultFragment.class.getSimpleName();

    private ProgressBar mPb;
    private TextView mTv;
    /**
     * Set only on the download path, together with mListener; both stay null when the module was
     * already installed, and onDestroyView then has nothing to unregister.
     */
    private SplitInstallManager mSplitInstallManager;
    private SplitInstallStateUpdatedListener mListener;

    public DynamicModuleDefaultFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_factory_dynamic_module_fragment, container, false);
        initComponent(view);
        // With no arguments, or an empty component_id, no request is made and the view stays as
        // the layout inflated it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String componentId = bundle.getString("component_id");
            requestDynamicModule(componentId);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops later state updates from reaching mPb and mTv once the view is gone;
        // clearing the fields drops the references held for that purpose.
        if (mSplitInstallManager != null && mListener != null) {
            mSplitInstallManager.unregisterListener(mListener);
        }
        mSplitInstallManager = null;
        mListener = null;
        super.onDestroyView();
    }

    private void initComponent(View view) {
        mPb = (ProgressBar) view.findViewById(R.id.progress_bar);
        mTv = (TextView) view.findViewById(R.id.progress_text);
    }

    /**
     * 显示加载中的状态
     * @param state 下载状态信息
     * @param resId 显示的字符串
     */
    private void displayLoadingState(SplitInstallSessionState state, int resId) {
        // bytesDownloaded and totalBytesToDownload are longs and are cast to int below for
        // ProgressBar; for example, 3,000,000 of 12,000,000 bytes shows as a quarter-filled bar.
        long progress = state.bytesDownloaded();
        long max = state.totalBytesToDownload();
        String name = state.moduleNames().toString();
        Log.d(TAG, "progress = " + progress + ", max = " + max + ", name = " + name);
        if (mPb.getVisibility() != View.VISIBLE) {
            mPb.setVisibility(View.VISIBLE);
        }
        mPb.setMax((int) max);
        mPb.setProgress((int) progress);
        if (mTv.getVisibility() != View.VISIBLE) {
            mTv.setVisibility(View.VISIBLE);
        }
        mTv.setText(resId);
    }

    /**
     * 隐藏加载中的状态
     */
    private void dismissLoadingState() {
        mPb.setVisibility(View.GONE);
        mTv.setVisibility(View.GONE);
    }

    private void requestDynamicModule(String componentId) {
        if (TextUtils.isEmpty(componentId)) {
            Log.e(TAG, "componentId is null");
            return;
        }
        // The manager is created here but stored in a field only if a download starts, so the
        // listener and the confirmation dialog use this local copy.
        final SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(getContext());
        if (DynamicModuleUtils.isDynamicModuleInstalled(getContext(), componentId)) {
            // 动态模块已经安装
            notifyModuleInstalled();
        } else {
            // 需要从远端下载动态模块，下载成功后自动安装
            SplitInstallStateUpdatedListener listener = new SplitInstallStateUpdatedListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onStateUpdate(SplitInstallSessionState state) {
                    // Only these five statuses change the screen; any other status, such as
                    // pending or downloaded, falls to default and leaves the screen as it was.
                    switch (state.status()) {
                        case SplitInstallSessionStatus.DOWNLOADING:
                            Log.i(TAG, "dynamic module " + componentId + " is downloading");
                            displayLoadingState(state, R.string.appfactory_dynamic_module_downloading);
                            break;
                        case SplitInstallSessionStatus.INSTALLING:
                            Log.i(TAG, "dynamic module " + componentId + " is installing");
                            displayLoadingState(state, R.string.appfactory_dynamic_module_installing);
                            break;
                        case SplitInstallSessionStatus.INSTALLED:
                            dismissLoadingState();
                            Log.i(TAG, "dynamic module " + componentId + " is installed");
                            // 动态模块已经安装好，那么就需要初始化动态模块的启动项
                            LazyInitUtils.initLazyComponentBase(componentId);
                            notifyModuleInstalled();
                            break;
                        case SplitInstallSessionStatus.FAILED:
                            dismissLoadingState();
                            // A failure shows the module names and error code in a long toast and
                            // in the log; no retry follows, and the listener stays registered.
                            String msg = "dynamic module " + state.moduleNames() + " install failed, errorCode = " + state.errorCode();
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                            Log.e(TAG, msg);
                            break;
                        case SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION:
                            Log.i(TAG, "dynamic module " + componentId + " requires user confirmation");
                            try {
                                // The confirmation dialog is started from the host activity with
                                // request code 0, so its result returns to that activity, not to
                                // this fragment; a SendIntentException is only logged.
                                splitInstallManager.startConfirmationDialogForResult(state, getActivity(), 0);
                            } catch (IntentSender.SendIntentException e) {
                                Log.w(TAG, "catch IntentSender.SendIntentException : " + e.getMessage());
                            }
                            break;
                        default:
                            //ignore
                    }
                }
            };
            // The listener is registered before startInstall, so no state update of the new
            // session is missed.
            splitInstallManager.registerListener(listener);
            mSplitInstallManager = splitInstallManager;
            mListener = listener;

            // Play Core installs by module name, so the component id is first mapped through
            // componentId2ModuleName.
            String moduleName = DynamicModuleUtils.componentId2ModuleName(componentId);
            SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule(moduleName).build();
            // These callbacks only log whether the request was accepted and its session id;
            // progress and completion arrive through the listener above.
            splitInstallManager.startInstall(request).addOnFailureListener(new OnFailureListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    Log.e(TAG, "install dynamic module " + componentId + " failed, e = " + e.getMessage());
                }
            }).addOnSuccessListener(new OnSuccessListener<Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onSuccess(Integer integer) {
                    Log.i(TAG, "install dynamic module " + componentId + " success, sessionId = " + integer);
                }
            });
        }
    }

    /**
     * Sends a local broadcast with the action action_dynamic_module_installed and no extras, on
     * both the already-installed path and the newly-installed path; only receivers in this app's
     * process see it.
     */
    private void notifyModuleInstalled() {
        Intent intent = new Intent();
        intent.setAction("action_dynamic_module_installed");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }
}

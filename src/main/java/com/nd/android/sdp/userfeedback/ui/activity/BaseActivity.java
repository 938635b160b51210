/*
 * Base for the feedback screens. After the platform onCreate, it takes the shared UserFeedbackCmp,
 * injects the error mapper and passes the component to the subclass through setComponent, so the
 * subclass can add its own bindings. Error hints shown to the user come from that injected mapper.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StyleRes;

import com.nd.android.sdp.userfeedback.R;
import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.ent.error.IError;

import javax.inject.Inject;

public abstract class BaseActivity extends com.nd.ent.BaseActivity {

    @Inject
    IError mIError;

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to finish before setComponent runs, because getErrorHint depends on
        // mIError being set.
        UserFeedbackCmp userFeedbackCmp = Dagger.instance.userFeedbackCmp();
        userFeedbackCmp.inject(this);
        setComponent(userFeedbackCmp);
    }

    @Override
    @StyleRes
    protected int initThemeRes() {
        return R.style.UserFeedbackTheme;
    }

    /**
     * Called once from onCreate with the shared component. Implementations build their own
     * subcomponent from it.
     */
    protected abstract void setComponent(UserFeedbackCmp pComponent);

    @Override
    protected String getErrorHint(Throwable pThrowable) {
        return mIError.getErrorHint(pThrowable);
    }
}

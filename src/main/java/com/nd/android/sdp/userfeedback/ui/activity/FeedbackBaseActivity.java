/*
 * Base for feedback screens: onCreate takes the user-feedback component from the shared Dagger
 * holder, injects this activity's IError field, then hands the component to the subclass. The
 * injected IError supplies error hints, and every subclass gets a fixed theme.
 */
package com.nd.android.sdp.userfeedback.ui.activity;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.StyleRes;

import com.nd.android.sdp.userfeedback.di.Dagger;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;
import com.nd.app.factory.women.voice.R;
import com.nd.ent.BaseActivity;
import com.nd.ent.error.IError;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class FeedbackBaseActivity extends BaseActivity {

    /**
     * Set in onCreate; getErrorHint depends on it, so it must not run before onCreate.
     */
    @Inject
    protected IError mIError;

    public FeedbackBaseActivity() {
        // Never runs; only keeps a reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserFeedbackCmp userFeedbackCmp = Dagger.instance.userFeedbackCmp();
        userFeedbackCmp.inject(this);
        setComponent(userFeedbackCmp);
    }

    /**
     * Called with the component after this class's own injection, so subclasses can inject their
     * own fields.
     */
    protected abstract void setComponent(UserFeedbackCmp component);

    @Override
    @StyleRes
    protected int initThemeRes() {
        return R.style.UserFeedbackTheme;
    }

    @Override
    protected String getErrorHint(Throwable pThrowable) {
        return mIError.getErrorHint(pThrowable);
    }

}

/*
 * Base activity for enterprise screens that applies a theme chosen by the subclass and reports
 * errors to the user as short toasts.
 */
package com.nd.ent;

import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nd.ent.presenter.MVPView;

/**
 * 企业模块界面的基类：主题由子类给出，错误以提示语告诉用户
 */
public abstract class BaseActivity extends AppCompatActivity implements MVPView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because views the activity inflates read
        // their attributes from it.
        setTheme(initThemeRes());
        super.onCreate(savedInstanceState);
    }

    @StyleRes
    protected abstract int initThemeRes();

    /**
     * @return 给用户看的错误提示
     */
    protected abstract String getErrorHint(Throwable pThrowable);

    @Override
    public void showError(Throwable pThrowable) {
        // The subclass supplies the wording, and this method only shows it as a short toast in the
        // activity context.
        Toast.makeText(this, getErrorHint(pThrowable), Toast.LENGTH_SHORT).show();
    }
}

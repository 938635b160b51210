/*
 * Gives the wallet screens a toolbar field, a findViewById shorthand, and a back handler on the
 * toolbar's navigation icon that finishes the activity.
 */
package com.nd.sdp.star.wallet.base;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The wallet screens' base: the toolbar, whose navigation icon closes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected View findView(int id) {
        return findViewById(id);
    }

    /**
     * The subclass must assign toolbar first, because unlike setupBaseUi this method does not
     * check it for null.
     */
    protected void setToolbarTitle(int resId) {
        toolbar.setTitle(resId);
    }

    protected void setupBaseUi() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}

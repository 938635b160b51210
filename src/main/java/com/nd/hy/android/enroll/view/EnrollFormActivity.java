/*
 * Hosts the form fragment under a toolbar whose up button finishes the page. The intent extras
 * become the fragment's arguments. Successful activity results that carry data are forwarded to
 * the fragment as image results.
 */
package com.nd.hy.android.enroll.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.exam.center.main.view.base.BaseCompatActivity;

/**
 * 报名页：报名单元（unit_id）的报名表；选图、查看图片的结果交给报名表
 */
public class EnrollFormActivity extends BaseCompatActivity {

    private EnrollFormFragment mFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.e_enroll_activity_form;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.e_enroll_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFragment = new EnrollFormFragment();
        // Whatever the caller put in the intent reaches the fragment unchanged as its arguments.
        mFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_enroll_form, mFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are dropped here, so the fragment only sees picks that
        // returned data.
        if (resultCode == RESULT_OK && data != null) {
            mFragment.onImageResult(requestCode, data);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

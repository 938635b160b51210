/*
 * Shows the trainees of one training as a plain list. afterCreate reads the train_id extra and
 * fetches the trainee records off the main thread. It then adds one padded TextView per record to
 * the layout's LinearLayout, or toasts the error message if the request fails.
 */
package com.nd.hy.android.e.train.certification.library.view.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;

import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 培训的同学（学员）名单，参数 train_id
 */
public class ETrainTraineeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_trainees;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        final LinearLayout trainees = (LinearLayout) findView(R.id.ll_ele_etc_trainees);
        getDataLayer().getService().getTrainees(getIntent().getStringExtra("train_id"))
                .compose(this.<List<Map<String, Object>>>applyIoSchedulers())
                .subscribe(new Action1<List<Map<String, Object>>>() {
                    @Override
                    public void call(List<Map<String, Object>> list) {
                        // Rows are appended without clearing the container first.
                        for (Map<String, Object> trainee : list) {
                            TextView name = new TextView(ETrainTraineeActivity.this);
                            // Padding is in raw pixels, 24 on every side, and is not scaled by
                            // screen density.
                            name.setPadding(24, 24, 24, 24);
                            // Each record is a map and only its user_name entry is shown;
                            // String.valueOf turns a missing entry into the text null.
                            name.setText(String.valueOf(trainee.get("user_name")));
                            trainees.addView(name);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }
}

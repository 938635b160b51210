/*
 * Demo screen with three buttons that each fire the AppFactory event "TEST_EVENT_JUMP" with a
 * different tag parameter set. Before every trigger, the event is registered against the
 * exam-center component's "mutual_location" handler. After the trigger, a bus event is posted so
 * SampleListFragment switches to its first tab. The three jumps differ only in TAG_ID and TYPE_ID:
 * full uses a tag with "0", part uses another tag with "1", and "not" uses a null tag with "2".
 */
package com.nd.hy.android.e.exam.center.main.view.sample;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.e.exam.center.main.view.base.BaseFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class SampleTagJumpFragment extends BaseFragment {

    /**
     * Target component for registerEvent; it has the same value as the constant in
     * SampleCmpFragment.
     */
    public static final String EXAM_CENTER_COMPONENT_ID = "com.nd.elearning.exam-center";

    @Override
    protected int getLayoutId() {
        return R.layout.hyeec_sample_fragment_tag_jump;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        TextView tvFullItem = findView(R.id.tv_full_item);
        tvFullItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump is triggered first, then the list container is told to show its first
                // tab.
                skipFullItem();
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });

        TextView tvPartItem = findView(R.id.tv_part_item);
        tvPartItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipPartItem();
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });

        TextView tvNotItem = findView(R.id.tv_not_item);
        tvNotItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipNotItem();
                EventBus.postEvent("ele.ec.CHANGE_TO_EXAM_CENTER_LIST");
            }
        });
    }

    private void skipFullItem() {
        // Registration runs on every click, before each trigger, so the event is bound by the time
        // it fires.
        registerTestEvent();
        MapScriptable param = new MapScriptable<>();
        // Every jump sends the same "e-mutual-item-key" value; only TAG_ID and TYPE_ID vary.
        param.put("e-mutual-item-key", "eassessment");
        param.put("TAG_ID", "aad132cc-a02b-4c81-88f8-10101c6eed27");
        param.put("TYPE_ID", "0");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    private void skipPartItem() {
        registerTestEvent();
        MapScriptable param = new MapScriptable<>();
        param.put("e-mutual-item-key", "eassessment");
        param.put("TAG_ID", "559b9ab6-4e88-4375-a5d1-b97dbc467edc");
        param.put("TYPE_ID", "1");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    private void skipNotItem() {
        registerTestEvent();
        MapScriptable param = new MapScriptable<>();
        param.put("e-mutual-item-key", "eassessment");
        // The key is still added, but with a null value, alongside TYPE_ID "2".
        param.put("TAG_ID", null);
        param.put("TYPE_ID", "2");
        AppFactory.instance().triggerEvent(getContext(), "TEST_EVENT_JUMP", param);
    }

    private void registerTestEvent() {
        // Binds "TEST_EVENT_JUMP" to the "mutual_location" handler of the exam-center component.
        registerEvent("TEST_EVENT_JUMP", "mutual_location");
    }

    /**
     * 注册SDP事件，才能使事件生效
     */
    private void registerEvent(String eventName, String methodName) {
        AppFactory.instance().registerEvent(getContext(), eventName, EXAM_CENTER_COMPONENT_ID, methodName, false);
    }
}

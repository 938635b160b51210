package com.nd.smartcan.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.component.MainComponent;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.android.module.mutual.view.MutualContainerActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AppFactoryTest {

    @Test
    public void launcherListsTabsAndTappingHandsTheRoutedAddressOn() {
        MainContainerActivity activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(com.nd.app.factory.women.voice.R.id.main_tabs);
        // Exactly five tabs, checked in display order against the labels below.
        assertEquals(5, tabs.getChildCount());
        String[] texts = {"资讯", "随拍", "女性之声", "微课程", "我"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // 微课程 opens the compulsory-study tab host
        tabs.getChildAt(3).performClick();
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(MutualContainerActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("forcestudy", tab.getStringExtra(MutualContainerActivity.PAGE));
        // a routed address reaches its target
        AppFactory.instance().goPage(activity, "cmp://com.nd.hy.elearning/main?x=1");
        Intent routed = shadowOf(activity).getNextStartedActivity();
        assertEquals("forcestudy", routed.getStringExtra(MutualContainerActivity.PAGE));
        assertEquals("1", routed.getStringExtra("x"));
        // the main component's page opens its activity
        AppFactory.instance().goPage(activity, "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("tab", next.getStringExtra("pageid"));
    }

    @Test
    public void blankOrComponentLessAddressSaysThePageIsNotProvided() {
        MainContainerActivity activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
        // Covers an empty address, one with an empty component part, and null. None starts an
        // activity, and each shows the not-provided toast.
        for (String address : new String[]{"", "cmp:///x", null}) {
            // Cleared each round so the toast checked is the one this address produced.
            ShadowToast.reset();
            AppFactory.instance().goPage(activity, address);
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("此页面所属的组件尚未提供："));
        }
    }

    @Test
    public void heldComponentsAreCreatedAndInitialisedOthersSkipped() {
        ComponentBase main = AppFactory.instance().getComponent("com.nd.smartcan.appfactory.main_component");
        assertTrue(main instanceof MainComponent);
        assertTrue(main.isInited());
        assertFalse(AppFactory.instance().componentExist("com.nd.social.backpack"));
        assertFalse(AppFactory.instance().urlAvailable("cmp://com.nd.social.backpack/main"));
        // Environment values are read by key from the app's configuration.
        assertEquals("https://lite-app-server.example/v1", AppFactory.instance().getEnvironment("lite_app_host"));
    }

    /** A receiver the way components write them: method(Context, MapScriptable). */
    public static class Receiver extends MainComponent {
        /**
         * Copies the incoming "value" entry to "echo"; events reach it by the method name given in
         * registerEvent.
         */
        public MapScriptable echo(Context context, MapScriptable data) {
            MapScriptable result = new MapScriptable();
            result.put("echo", data.get("value"));
            return result;
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eventReachesItsReceiverAndAnswersSync() throws Exception {
        // Inserted under the same key as its id, so lookups by component id and the component's
        // own id agree.
        Field field = AppFactory.class.getDeclaredField("mComponents");
        field.setAccessible(true);
        Receiver receiver = new Receiver();
        receiver.setId("test.receiver");
        ((Map<String, ComponentBase>) field.get(AppFactory.instance())).put("test.receiver", receiver);
        Context context = AppFactory.instance().getApplicationContext();
        // Before registration, the sync trigger returns null for an event with no receivers.
        assertNull(AppFactory.instance().triggerEventSync(context, "test_echo", new MapScriptable()));

        AppFactory.instance().registerEvent(context, "test_echo", "test.receiver", "echo", true);
        MapScriptable param = new MapScriptable();
        param.put("value", "hello");
        // One result per receiver; only test.receiver is registered, hence length 1.
        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, "test_echo", param);
        assertEquals(1, results.length);
        assertEquals("hello", results[0].get("echo"));
        // The receiver was added without being initialised, yet is initialised once its method has
        // been called.
        assertTrue(receiver.isInited());
    }
}

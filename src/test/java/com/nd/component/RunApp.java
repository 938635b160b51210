package com.nd.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import nd.sdp.android.im.IMLogin;

/**
 * The start: boots the launcher under Robolectric (the app's language, zh-CN) and prints what the
 * screen shows; with a page address as argument it opens that page through AppFactory.goPage, and with an
 * account as the second one it first signs that account in (UCManager.login, as the sign-in page would).
 */
public class RunApp {

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "zh-rCN")
    public static class Launch {
        @Test
        public void launch() throws InterruptedException {
            // the sandbox loads its own copy of this class: the address and account come through properties
            String account = System.getProperty("start.account");
            if (account != null) {
                // as the sign-in page would; the components' login events have run once it answers
                IMLogin.signIn(account);
                System.out.println("signed in: " + UCManager.getInstance().getCurrentUserId());
            }
            Activity activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
            String page = System.getProperty("start.page");
            if (page != null) {
                AppFactory.instance().goPage(activity, page);
                // a component may open its screen once the page's data has come (five seconds at most)
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                for (int i = 0; next == null && i < 50; i++) {
                    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                    next = Shadows.shadowOf(activity).getNextStartedActivity();
                }
                if (next != null) {
                    activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
                }
            }
            System.out.println("screen: " + activity.getClass().getSimpleName());
            // the page's data comes by background loads: run them and the main looper until the
            // screen has not changed for a second (ten seconds at most)
            String shown = null;
            for (int stable = 0, i = 0; stable < 10 && i < 100; i++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                StringBuilder now = new StringBuilder();
                print(activity.getWindow().getDecorView(), now);
                stable = now.toString().equals(shown) ? stable + 1 : 0;
                shown = now.toString();
            }
            System.out.print(shown);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (account != null) {
                // tests run on in this sandbox after the start
                UCManager.getInstance().logout();
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.page", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("start.account", args[1]);
        }
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Robolectric keeps a non-daemon thread alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

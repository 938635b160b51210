/*
 * Drives CategoryPresenter, EmotionShowPresenter and PaymentPresenter against a single fake view,
 * Screen, which records messages, shown objects and a loading flag. Presenters answer
 * asynchronously, so each test polls Screen's state with await before asserting. The store is
 * seeded per test to produce success, a failure, or an owner error, and Robolectric shadows supply
 * the network state, started activities and toasts.
 */
package com.nd.module_emotionmall.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;
import com.nd.module_emotionmall.ui.mvp.CategoryContract;
import com.nd.module_emotionmall.ui.mvp.EmotionShowContract;
import com.nd.module_emotionmall.ui.mvp.PaymentContract;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmotionMallPresentersTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /** A mall screen: records what the presenters show. */
    static class Screen implements CategoryContract.CategoryView, EmotionShowContract.ShowView, PaymentContract.PaymentView {
        final List<String> messages = new ArrayList<>();
        final List<Object> shown = new ArrayList<>();
        boolean loading;

        /**
         * The application context lets string resources and system services resolve.
         */
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        public void showCategories(ResultGetCategories categories) {
            shown.add(categories);
        }

        public void showPackage(Package emotionPackage) {
            shown.add(emotionPackage);
        }

        public void showLoading() {
            loading = true;
        }

        public void hideLoading() {
            loading = false;
        }

        public void showMessage(String message) {
            messages.add(message);
        }

        /**
         * Message ids are turned into text so assertions compare the strings a user would see.
         */
        public void showMessage(int messageId) {
            messages.add(getContext().getString(messageId));
        }
    }

    /**
     * JUnit builds a new test instance per test, so each test starts with an empty Screen.
     */
    private final Screen screen = new Screen();

    @Test
    public void theCategoriesShowOrTheFailureOrTheNetworkError() throws Exception {
        CategoryPresenter presenter = new CategoryPresenter(screen);
        // Nothing is stored for categories yet, so the request fails and one failure message is
        // expected.
        presenter.loadCategories("zh-CN", 0, 20);
        CloudStoreRule.await(() -> screen.messages.size() == 1);
        assertEquals("获取表情分类失败", screen.messages.get(0));

        cloud.store.put("/v0.1/categories", "{\"items\":[{\"name\":\"动物\"},{\"name\":\"人物\"}]}");
        presenter.loadCategories("zh-CN", 0, 20);
        CloudStoreRule.await(() -> screen.shown.size() == 1);
        assertEquals(2, ((ResultGetCategories) screen.shown.get(0)).getItems().size());

        ConnectivityManager connectivity = (ConnectivityManager) screen.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error message is already recorded when loadCategories
        // returns, which is why no await precedes the check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        presenter.loadCategories("zh-CN", 0, 20);
        assertEquals("网络不可用，请检查网络设置", screen.messages.get(1));
    }

    @Test
    public void theShowScreenLoadsAPackageWithItsOwnerError() throws Exception {
        cloud.store.put("/v0.1/packages/p1", "{\"pkg_id\":\"p1\"}");
        // The owner answer's code for p1 is expected on the shown Package as its available code.
        cloud.store.put("/v0.1/packages/owner", "{\"p1\":\"IME/VIP_REQUIRED\"}");
        new EmotionShowPresenter(screen).loadPackage("p1");
        CloudStoreRule.await(() -> screen.shown.size() == 1);
        assertEquals("IME/VIP_REQUIRED", ((Package) screen.shown.get(0)).getAvailableCode());
    }

    @Test
    public void forwardingChecksThePackageFirst() throws Exception {
        EmotionShowPresenter presenter = new EmotionShowPresenter(screen);
        presenter.transpondEmotion("p1", "e1");
        // The loading flag is cleared once forwarding finishes, and only then is the chooser read.
        CloudStoreRule.await(() -> !screen.loading);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is a link that carries the emotion code and the ANDROID platform.
        assertEquals("https://emotion-mall.example/v0.1/emot?code=e1&platform=ANDROID", send.getStringExtra(Intent.EXTRA_TEXT));

        // With p1 now requiring purchase, forwarding must toast the reason and start nothing.
        cloud.store.put("/v0.1/packages/owner", "{\"p1\":\"IME/BILL_REQUIRED\"}");
        presenter.transpondEmotion("p1", "e1");
        CloudStoreRule.await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("表情转发失败(该表情包需要购买后才能使用)", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumed the earlier chooser, so null here means no new activity
        // was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void collectingAnEmotionPostsIt() throws Exception {
        new EmotionShowPresenter(screen).collectEmotion("e1");
        CloudStoreRule.await(() -> screen.messages.size() == 1);
        assertEquals("已添加到收藏的表情", screen.messages.get(0));
        // Collecting posts a body that holds only the code.
        assertEquals("{\"code\":\"e1\"}", CloudHost.get("/v0.1/fav/emotions"));
    }

    @Test
    public void thePaymentScreenLoadsThePackage() throws Exception {
        cloud.store.put("/v0.1/packages/p2", "{\"pkg_id\":\"p2\"}");
        new PaymentPresenter(screen).loadPackage("p2");
        CloudStoreRule.await(() -> screen.shown.size() == 1);
        assertEquals("p2", ((Package) screen.shown.get(0)).getPkgId());
    }
}

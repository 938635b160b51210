/*
 * Exercises AgreementManager's agreement dialogs against the in-process cloud store of
 * CloudStoreRule under a zh-CN locale. A test puts an agreement document at AGREEMENT_PATH and
 * calls one of the manager's show methods. answerDialog then waits for the started
 * UcAgreementDialogActivity, checks its mode and text, and clicks a button. The listener appends
 * integer answers to mAnswers. The manager is a singleton shared across tests, so freshProcess
 * clears its private isFirstAgreed flag before each one.
 */
package com.nd.sdp.uc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.sdp.uc.adapter.ui.activity.UcAgreementDialogActivity;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AgreementManagerTest {

    /**
     * The path the manager fetches; each test stores its JSON here.
     */
    private static final String AGREEMENT_PATH = "/v2.1/agreement/YOUR_APP_ID";

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Listener answers in arrival order, made anew per test instance.
     */
    private final List<Integer> mAnswers = new ArrayList<Integer>();

    /** A fresh process: the manager's in-memory "agreed on first start" is gone. */
    @Before
    public void freshProcess() throws Exception {
        // Found by name, so renaming the field makes every test fail with NoSuchFieldException.
        java.lang.reflect.Field agreed = AgreementManager.class.getDeclaredField("isFirstAgreed");
        agreed.setAccessible(true);
        agreed.setBoolean(AgreementManager.getInstance(), false);
    }

    /**
     * Builds two language entries. For agreements(100), en gets update_time 101 and zh-CN gets
     * 100. Only zh-CN has protocol_content and the two named items whose names answerDialog
     * expects joined by "、".
     */
    private static String agreements(long updateTime) {
        return "{\"items\":[{\"language\":\"en\",\"update_time\":" + (updateTime + 1) + ",\"items\":[{\"ag_name\":\"Terms\"}]},"
                + "{\"language\":\"zh-CN\",\"update_time\":" + updateTime + ",\"protocol_content\":\"登录即表示同意\","
                + "\"items\":[{\"ag_name\":\"用户协议\",\"ag_content_url\":\"cmp://com.nd.sdp.uc_component/agreement\"},"
                + "{\"ag_name\":\"隐私政策\",\"ag_content_url\":\"cmp://com.nd.sdp.uc_component/privacy\"}]}]}";
    }

    /** Waits for the dialog the manager opens, checks its text and mode, and answers with the button. */
    private void answerDialog(int mode, int button) throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        // Polls until some activity start is queued. getNextStartedActivity then consumes it, so
        // the next answerDialog waits for a new start.
        CloudStoreRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UcAgreementDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Defaults to -1, so a missing mode extra fails rather than matching.
        assertEquals(mode, intent.getIntExtra(UcComponentConst.KEY_AGREEMENT_MODE, -1));
        UcAgreementDialogActivity dialog = Robolectric.buildActivity(UcAgreementDialogActivity.class, intent).setup().get();
        String text = ((TextView) dialog.findViewById(R.id.tv_agreement_content)).getText().toString();
        // The text must carry the app name and the zh-CN item names, joined as "用户协议、隐私政策".
        assertTrue(text, text.contains("女性之声") && text.contains("用户协议、隐私政策"));
        dialog.findViewById(button).performClick();
    }

    @Test
    public void showsTheStoredAgreementOnFirstStartAndAfterAnUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AgreementManager.OnAgreementListener listener = mAnswers::add;

        cloud.store.put(AGREEMENT_PATH, agreements(100));
        AgreementManager.getInstance().showAgreementDialogIfFirstOrUpdate(app, listener);
        answerDialog(AgreementManager.AGREEMENT_MODE_FIRST, R.id.btn_agree);
        // AGREE is the first answer, which the later [0, 2, 2] check shows to be 0.
        assertEquals(Arrays.asList(AgreementManager.OnAgreementListener.AGREE), mAnswers);

        // agreed once: no dialog again until the agreement is updated
        AgreementManager.getInstance().showAgreementDialogIfFirst(app, listener);
        // With the agreement accepted and update_time unchanged, neither call opens a dialog; each
        // answers 2 instead. Answers may come after the looper runs, hence the wait for three.
        AgreementManager.getInstance().showAgreementDialogIfFirstOrUpdate(app, listener);
        CloudStoreRule.await(() -> mAnswers.size() == 3);
        assertEquals(Arrays.asList(0, 2, 2), mAnswers);

        // update_time rises from 100 to 200, so the next call opens the dialog in update mode.
        cloud.store.put(AGREEMENT_PATH, agreements(200));
        AgreementManager.getInstance().showAgreementDialogIfFirstOrUpdate(app, listener);
        answerDialog(AgreementManager.AGREEMENT_MODE_UPDATE, R.id.btn_disagree);
        assertEquals(Arrays.asList(0, 2, 2, AgreementManager.OnAgreementListener.DISAGREE), mAnswers);
    }

    /**
     * The first dialog caches the agreement. Once the store is stopped, the register call reports
     * ERROR and still opens a register-mode dialog, giving DISAGREE, ERROR, AGREE in that order.
     */
    @Test
    public void registerDialogStillOpensWhenTheAgreementCannotBeFetched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cloud.store.put(AGREEMENT_PATH, agreements(100));
        AgreementManager.getInstance().showAgreementDialogIfFirstOrUpdate(app, mAnswers::add);
        answerDialog(AgreementManager.AGREEMENT_MODE_FIRST, R.id.btn_disagree);

        // the agreement is cached now; the service is gone
        cloud.store.stop();
        AgreementManager.getInstance().showRegisterAgreementDialog(app, mAnswers::add);
        answerDialog(AgreementManager.AGREEMENT_MODE_REGISTER, R.id.btn_agree);
        assertEquals(Arrays.asList(AgreementManager.OnAgreementListener.DISAGREE,
                AgreementManager.OnAgreementListener.ERROR, AgreementManager.OnAgreementListener.AGREE), mAnswers);
    }
}

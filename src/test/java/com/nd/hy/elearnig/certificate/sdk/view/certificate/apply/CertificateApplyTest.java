/*
 * Drives the certificate application screens under Robolectric. Each test signs in user 4001,
 * seeds the JSON that the CloudStoreRule's store serves for each request path, then fills
 * TextNameValueEditLayout fields and clicks confirm buttons. It then checks the latest toast, the
 * dialog that opened, or the JSON body read back through CloudHost. The first two tests start
 * CertificateApplyActivity from an intent. The others host CertificateApplyNextFragment in a bare
 * FragmentActivity, and two of those recreate that activity mid-flow to check that a pending
 * submission and an open area dialog carry over to the new instance.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.EventReceiver;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificatesSignIn;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueEditLayout;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueLayout;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The zh-rCN qualifier selects the Chinese resources, so the literal toast and title strings in
 * the assertions below must match those resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class CertificateApplyTest {

    /**
     * A fresh rule instance is made for each test, and each test seeds its store with the JSON its
     * screen will load, keyed by request path.
     */
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Runs before each test. It resets CertificatesSignIn's record of the last click and signs in
     * user 4001, whose id appears in the seeded /v1/users/4001/certificate_info path and in the
     * posted user_id. It grants external storage read and write on the application shadow before
     * any screen starts.
     */
    @Before
    public void signInAndGrantStorage() throws ReflectiveOperationException {
        CertificatesSignIn.forgetLastClick();
        CertificatesSignIn.signIn("4001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Parses a CertificateDetailVo from snake_case JSON with Jackson. The activity tests pass
     * is_entity 0 and the fragment tests pass is_entity 1.
     */
    private static CertificateDetailVo certificate(String json) throws Exception {
        return new ObjectMapper().readValue(json, CertificateDetailVo.class);
    }

    /**
     * The generic findViewById needs no cast here, and a wrong id yields null, which only fails
     * later at the first call on the field.
     */
    private static TextNameValueEditLayout field(FragmentActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Seeds saved certificate info with an empty name and a filled id card, so the form loads the
     * id but not the name. The first confirm must stop at the name toast. The second, after a name
     * is typed, must open the confirmation dialog, and accepting that dialog must post the
     * application and show the submitted dialog.
     */
    @Test
    public void applicationRefusesAMissingNameAndPostsACompleteOne() throws Exception {
        cloud.store.put("/v1/users/4001/certificate_info", "{\"name\":\"\",\"id_card\":\"11010519491231002X\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateApplyActivity.class);
        intent.putExtra("certificate_detail_vo", certificate("{\"id\":\"c1\",\"name\":\"急救员证书\",\"is_entity\":0}"));
        // The malformed-id test below omits this extra, so the validation it checks does not
        // depend on start_activity_from.
        intent.putExtra("start_activity_from", 1);
        final FragmentActivity activity = Robolectric.buildActivity(CertificateApplyActivity.class, intent).setup().get();
        // Waits until the id field shows the seeded id card, which shows that the info response
        // was applied before the first click.
        CloudStoreRule.await(() -> "11010519491231002X".equals(field(activity, R.id.ll_person_id).getTvValue()));
        assertTrue(texts(activity).contains("急救员证书"));

        // The name is still empty, so this click is refused with the real-name toast and no dialog
        // is expected.
        activity.findViewById(R.id.btn_ctf_confirm_info).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        field(activity, R.id.ll_name).setTvValue("韩梅梅");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_ctf_confirm_info).performClick();
        // ShadowDialog returns the most recently shown dialog, so the cast to the material-dialogs
        // MaterialDialog fails if some other dialog opened last.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请确认填写的信息无误", confirm.getTitleView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();

        // A DialogFragment's view exists only after its view has been created, so the wait checks
        // both the tag lookup and getView before the view is searched below.
        CloudStoreRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag(AuthenticationUserInfoDialogFragment.TAG) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AuthenticationUserInfoDialogFragment.TAG)).getView() != null);
        // The posted body is read back as a map. certificate_id comes from the intent's
        // certificate, real_name from the typed name and id_card from the loaded info. user_id
        // must be the signed-in 4001 under the snake_case key, and no camelCase userId key may be
        // sent alongside it.
        @SuppressWarnings("unchecked")
        Map<String, Object> posted = new ObjectMapper().readValue(CloudHost.get(ClientApi.CERTIFICATE_HOST + "/v1/user_certificates"), Map.class);
        assertEquals("c1", posted.get("certificate_id"));
        assertEquals("韩梅梅", posted.get("real_name"));
        assertEquals("11010519491231002X", posted.get("id_card"));
        // Jackson maps a JSON integer to Integer, Long or BigInteger depending on its size, so the
        // value is compared through Number.
        assertEquals(4001, ((Number) posted.get("user_id")).intValue());
        assertFalse(posted.containsKey("userId"));

        DialogFragment identity = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AuthenticationUserInfoDialogFragment.TAG);
        assertTrue(texts(identity.getView()).contains("身份信息已提交"));
        // Pressing the submitted dialog's sure button must end the activity, and the two seconds
        // of main-looper time let any delayed finish run before the check.
        identity.getView().findViewById(R.id.btn_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    /**
     * Seeds a name together with an id card string that the form's validation rejects, so the
     * first confirm stops at the id-number toast.
     */
    @Test
    public void applicationRefusesAMalformedIdNumber() throws Exception {
        cloud.store.put("/v1/users/4001/certificate_info", "{\"name\":\"韩梅梅\",\"id_card\":\"12345678901234567A\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateApplyActivity.class);
        intent.putExtra("certificate_detail_vo", certificate("{\"id\":\"c1\",\"name\":\"急救员证书\",\"is_entity\":0}"));
        final FragmentActivity activity = Robolectric.buildActivity(CertificateApplyActivity.class, intent).setup().get();
        // Waiting on the name rather than the id still proves the info response arrived, because
        // both values come from the same seeded body.
        CloudStoreRule.await(() -> "韩梅梅".equals(field(activity, R.id.ll_name).getTvValue()));
        activity.findViewById(R.id.btn_ctf_confirm_info).performClick();
        assertEquals("身份证号码有误，请重新输入", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Hosts the address step on its own, where the fragment reads the certificate and the person
     * id from its arguments. Three clicks on the header's right-hand text check, in order: an
     * empty receiver name, a seven-digit phone that is refused, and finally a complete post.
     */
    @Test
    public void nextStepRefusesAMissingReceiverAndPostsTheAddress() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CertificateApplyNextFragment fragment = CertificateApplyNextFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("certificate_detail_vo", certificate("{\"id\":\"c3\",\"name\":\"讲师证书\",\"is_entity\":1}"));
        args.putString("person_id", "11010519491231002X");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, and the looper idle after it runs
        // whatever the fragment's start posted, so the fields exist before they are set.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        TextNameValueEditLayout name = field(activity, R.id.ll_name);
        // Clears the name even if the fragment prefilled it, so the first click meets an empty
        // receiver.
        name.setTvValue("");
        TextView complete = activity.findViewById(R.id.tv_header_right);
        complete.performClick();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());

        name.setTvValue("李雷");
        field(activity, R.id.ll_phone).setTvValue("1380000");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        complete.performClick();
        assertEquals("手机号码有误", ShadowToast.getTextOfLatestToast());

        field(activity, R.id.ll_phone).setTvValue("13800000000");
        field(activity, R.id.ll_detail_address).setTvValue("人民路1号");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        complete.performClick();
        // Waits until the recorded post contains the typed address. An IOException from
        // CloudHost.get counts as not yet posted.
        CloudStoreRule.await(() -> {
            try {
                return CloudHost.get(ClientApi.CERTIFICATE_HOST + "/v1/user_certificates").contains("人民路1号");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // The phone typed above must reach the body, so a null receiver_phone in it fails the
        // test.
        assertFalse(CloudHost.get(ClientApi.CERTIFICATE_HOST + "/v1/user_certificates").contains("\"receiver_phone\":null"));
    }

    /**
     * Recreates the activity while the loading dialog is showing. The receiver collects every
     * EVENT_APPLY_SUCCESS payload, exactly one must arrive, and the recreated activity must no
     * longer hold the loading dialog.
     */
    @Test
    public void aSubmissionUnderWayWhenTheActivityIsRecreatedIsSentOnceAndAnswered() throws Exception {
        final List<Object> applied = new ArrayList<>();
        EventReceiver<Object> receiver = (name, data) -> applied.add(data);
        // Registered before the screen starts so no success event is missed. The finally block
        // unregisters it so later tests cannot add to this list.
        EventBus.registerReceiver(receiver, LoadingDialog.EVENT_APPLY_SUCCESS);
        try {
            ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
            CertificateApplyNextFragment fragment = CertificateApplyNextFragment.newInstance();
            Bundle args = new Bundle();
            args.putSerializable("certificate_detail_vo", certificate("{\"id\":\"c5\",\"name\":\"讲师证书\",\"is_entity\":1}"));
            args.putString("person_id", "11010519491231002X");
            fragment.setArguments(args);
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            field(controller.get(), R.id.ll_name).setTvValue("李雷");
            field(controller.get(), R.id.ll_phone).setTvValue("13800000000");
            field(controller.get(), R.id.ll_detail_address).setTvValue("人民路2号");
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            controller.get().findViewById(R.id.tv_header_right).performClick();
            // Runs the loading dialog's pending show transaction now, so the tag lookup can see it
            // before the recreate.
            controller.get().getSupportFragmentManager().executePendingTransactions();
            assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName()) != null);

            // recreate() destroys this activity and builds a new one from saved state, so the
            // restored fragments have to carry the submission through to the submitted dialog.
            final FragmentActivity activity = controller.recreate().get();
            CloudStoreRule.await(() -> activity.getSupportFragmentManager().findFragmentByTag(AuthenticationUserInfoDialogFragment.TAG) != null);
            // The sleep and idle after the submitted dialog appears give a second success event
            // time to arrive, so a duplicate would be caught by the size check.
            Thread.sleep(300);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, applied.size());
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName()) == null);
        } finally {
            EventBus.unregisterReceiver(receiver);
        }
    }

    /**
     * The province dialog opened from ll_address must come back after a recreate with its list
     * refilled from the areas saved in AreaInfoDao. A pick in the restored dialog must then reach
     * the restored fragment's address field.
     */
    @Test
    public void theAreaDialogStillListsTheProvincesAfterTheActivityIsRecreated() throws Exception {
        // Saves two provinces, so adapter position 1 in the dialog is the second of them, the one
        // the final assertion expects in the address field.
        AreaInfoDao.getInstance().save(Arrays.asList(new AreaItemInfo("11", "北京"), new AreaItemInfo("12", "天津")));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CertificateApplyNextFragment fragment = CertificateApplyNextFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("certificate_detail_vo", certificate("{\"id\":\"c4\",\"name\":\"讲师证书\",\"is_entity\":1}"));
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.ll_address).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        final FragmentActivity activity = controller.recreate().get();
        // Looked up in the recreated activity's fragment manager, so this dialog was restored from
        // saved state rather than opened by a new click.
        final DialogFragment area = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ProvinceChoiceDialogFragment.TAG);
        CloudStoreRule.await(() -> texts(area.getView()).contains("天津"));
        ((RecyclerView) area.getView()).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_root).performClick();
        // The result is read from the new activity's view, so the pick must be delivered to the
        // restored fragment and not the destroyed one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("天津", ((TextNameValueLayout) activity.findViewById(R.id.ll_address)).getTvValue());
    }
}

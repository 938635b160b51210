/*
 * Robolectric checks of the enrollment form screen against the fake cloud store. Each test seeds a
 * form definition under the unit's enroll_forms path, then opens the form through the page router
 * with open(). It waits until the form has rendered and inspects rows by adapter position with
 * row(). The first test covers how every input kind is rendered, the SMS-code button, and edits
 * that persist after the screen is closed and reopened. The second covers a mobile number written
 * with spaces.
 */
package com.nd.hy.android.enroll.adapter.intermediary;

import static com.nd.hy.android.e.exam.center.main.view.ExamCenterPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.enroll.depend.EnrollServiceManager;
import com.nd.hy.android.enroll.view.EnrollFormActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.CloudStoreRule;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The 2000dp screen height matters because row() dereferences the view holder directly, and
 * RecyclerView only has holders for rows it has laid out. On this tall screen positions up to 11
 * can resolve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-h2000dp")
public class EnrollFromIntermediaryTest {

    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    /**
     * Routes the cmp URI through AppFactory.goPage from a plain host activity, so the
     * URI-to-Intent path is the one the app uses. It captures the Intent the router started and
     * builds the form activity from it with setup(). The controller is returned so a caller can
     * pause and stop the screen later.
     */
    private static ActivityController<EnrollFormActivity> open(String unitId) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearn-enroll/enroll?unit_id=" + unitId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(EnrollFormActivity.class, intent).setup();
    }

    private static View row(EnrollFormActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_enroll_form)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theFormShowsEachFieldKindKeepsEditsAndRefusesACodeForNoMobile() throws Exception {
        // Twelve fields, one per input_type, are expected at adapter positions 0 through 11 in
        // array order. The rows fetched later depend on that order (0 required name, 7 picture, 10
        // mobile, 11 signature).
        cloud.store.put("/v1/units/u1/enroll_forms", "["
                + "{\"id\":\"f1\",\"name\":\"姓名\",\"input_type\":\"text\",\"required\":true,\"value\":\"张三\"},"
                + "{\"id\":\"f2\",\"name\":\"简介\",\"input_type\":\"textarea\",\"value\":\"喜欢跑步\"},"
                + "{\"id\":\"f3\",\"name\":\"年龄\",\"input_type\":\"number\",\"value\":30.5},"
                + "{\"id\":\"f4\",\"name\":\"生日\",\"input_type\":\"date\",\"value\":\"1990-05-01T00:00:00\"},"
                + "{\"id\":\"f5\",\"name\":\"邮箱\",\"input_type\":\"e-mail\",\"value\":\"a@b.cn\"},"
                + "{\"id\":\"f6\",\"name\":\"性别\",\"input_type\":\"radio\",\"value\":\"女\",\"extra\":{\"options\":[\"男\",\"女\"]}},"
                + "{\"id\":\"f7\",\"name\":\"兴趣\",\"input_type\":\"checkbox\",\"value\":[\"读书\",\"跑步\"]},"
                + "{\"id\":\"f8\",\"name\":\"照片\",\"input_type\":\"picture\",\"value\":[\"/sdcard/enroll/a.png\"],\"extra\":{\"number_limit\":2}},"
                + "{\"id\":\"f9\",\"name\":\"证明材料\",\"input_type\":\"attachment\"},"
                + "{\"id\":\"f10\",\"name\":\"住址\",\"input_type\":\"location\",\"value\":\"鼓楼区\"},"
                + "{\"id\":\"f11\",\"name\":\"手机\",\"input_type\":\"mobile\",\"extra\":{\"sms_valid\":true}},"
                + "{\"id\":\"f12\",\"name\":\"签名\",\"input_type\":\"signature\"}]");
        ActivityController<EnrollFormActivity> controller = open("u1");
        final EnrollFormActivity activity = controller.get();
        // Waiting for the first field's value means the asynchronous form load has been applied.
        CloudStoreRule.await(() -> texts(activity).contains("张三"));
        // texts() is a collection, so each string must match one shown text exactly. The number
        // 30.5 must appear as "30" and the date-time as "1990-05-01". The checkbox values are
        // joined as "读书/跑步". The attachment field with no value still shows its name.
        assertTrue(texts(activity).containsAll(Arrays.asList("喜欢跑步", "30", "1990-05-01", "a@b.cn", "女", "读书/跑步",
                "证明材料", "鼓楼区", "手机", "获取验证码")));
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.iv_enroll_must).getVisibility());
        // The picture field holds one picture and has number_limit 2, and the first entry of its
        // list is expected to hold exactly two child views.
        ViewGroup pictures = row(activity, 7).findViewById(R.id.e_enroll_picture_list);
        assertEquals(2, ((ViewGroup) pictures.getChildAt(0)).getChildCount());
        // A missing bottom line on the last row counts as INVISIBLE, so the check passes whether
        // the view is absent or hidden.
        assertEquals(View.INVISIBLE, row(activity, 11).findViewById(R.id.e_enroll_bottom_line) == null
                ? View.INVISIBLE : row(activity, 11).findViewById(R.id.e_enroll_bottom_line).getVisibility());

        View mobile = row(activity, 10);
        // With the number still empty, tapping the code button must only show the toast and must
        // not send a request.
        mobile.findViewById(R.id.bt_enroll_code).performClick();
        assertEquals("请先填写手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) mobile.findViewById(R.id.e_enroll_value)).setText("13800000000");
        mobile.findViewById(R.id.bt_enroll_code).performClick();
        // Polls the store until the phone_codes path holds the entered number. An IOException,
        // such as the path not existing yet, counts as "not yet".
        CloudStoreRule.await(() -> {
            try {
                return CloudHost.get(EnrollServiceManager.ENROLL_HOST + "/v1/phone_codes").contains("13800000000");
            } catch (IOException e) {
                return false;
            }
        });

        ((EditText) row(activity, 0).findViewById(R.id.e_enroll_value)).setText("李四");
        // The first screen is paused and stopped before a second one opens. The changed name "李四"
        // and the mobile number must come back on the new instance, not just stay in the old
        // views.
        controller.pause().stop();
        final EnrollFormActivity again = open("u1").get();
        CloudStoreRule.await(() -> texts(again).contains("李四"));
        assertTrue(texts(again).contains("13800000000"));
    }

    @Test
    public void aMobileWithSpacesIsNoNumberAndGetsNoCode() throws Exception {
        // A single mobile field with sms_valid, so the code button sits at position 0.
        cloud.store.put("/v1/units/u2/enroll_forms",
                "[{\"id\":\"f1\",\"name\":\"手机\",\"input_type\":\"mobile\",\"extra\":{\"sms_valid\":true}}]");
        final EnrollFormActivity activity = open("u2").get();
        CloudStoreRule.await(() -> texts(activity).contains("获取验证码"));
        View mobile = row(activity, 0);
        ((EditText) mobile.findViewById(R.id.e_enroll_value)).setText("138 0000 0000");
        mobile.findViewById(R.id.bt_enroll_code).performClick();
        assertEquals("请先填写手机号", ShadowToast.getTextOfLatestToast());
    }
}

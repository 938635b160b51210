/*
 * Test screen with two buttons that each build the same sample ShareInfo and fire an app-factory
 * event with it. Which sample links and images go in depends on whether EleShareDataModule reports
 * the TEST platform. The first button sends the whole ShareInfo as one Gson JSON string. The
 * second button sends selected fields as a flat string map for social sharing. onActivityResult
 * passes any activity result on to the authorize-callback event, and onCreate relabels the first
 * button when the share component says no platform is available.
 */
package com.nd.hy.android.share.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 分享 测试用
 * 
 * @ClassName EleShareTestActivity
 * 
 */
public class EleShareTestActivity extends FragmentActivity {
    /**
     * Event name that receives the JSON-wrapped ShareInfo under the key "message".
     */
    private String methname_share = "event_ele_share_on_menu";
    /**
     * Event name that receives the flattened social-share map built by the second button.
     */
    private String methname_social_share = "event_ele_social_share_on_menu";
    private Button btTest;
    private Button btTest2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ele_share_test);
        btTest = (Button) this.findViewById(R.id.ele_test);
        btTest2 = (Button) this.findViewById(R.id.ele_test2);
        initView();
        btTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the QR-code flag on the EleShareAppHelper singleton before the event fires;
                // this is global state and stays set after the click.
                EleShareAppHelper.getInstance().setShareQrcode(true);
                ShareInfo mShareInfo = new ShareInfo();
                // The title starts empty, and only the TEST branch below replaces it, so the other
                // platform sends an empty title.
                mShareInfo.setShareTitle("");
                mShareInfo.setSource("e_share");
                mShareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                mShareInfo.setCourseName("demo测试课程01");
                mShareInfo.setIntroduction("课程简介");
                mShareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");
                // Only the platform value chooses between the two sets of sample web link,
                // component URL, content and image URL; all other fields are shared.
                if (EleShareDataModule.getPLATFORM() == EleUrlSharePlatform.TEST) {
                    mShareInfo.setShareWeblink("http://course.example/ndu/course/c6424df4-8050-47c6-aca4-65471ce45892");
                    mShareInfo
                            .setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=tester无需报名测试");
                    mShareInfo.setShareContent("我正在学习tester无需报名测试,好课推荐,一起学习吧!");
                    mShareInfo.setShareTitle("分享标题");
                    mShareInfo.setImgUrl("http://img1.example/s/p/114/bcf9ffe818144a23aa88559deafeafa7.jpg!f1080x607.jpg");
                } else {
                    mShareInfo.setShareWeblink("http://course.example/ndu/course/d9e13365-82ea-11e6-a6ca-bc305bf4bcd4");
                    mShareInfo
                            .setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=2047&targetName=PBL%E8%81%94%E8%B0%83%E6%B5%8B%E8%AF%95&targetLogo=http://res.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg&targetType=2");
                    mShareInfo.setShareContent("我正在学习【ND波士堂】,好课推荐,一起学习吧!");
                    mShareInfo.setImgUrl("http://img2.example/s/p/114/f84333b6605e4df089567f8753066cb2.jpg!f1080x607.jpg");
                }
                // The receiver gets the whole object as a single JSON string rather than as
                // separate map entries.
                Gson gson = new Gson();
                String message = gson.toJson(mShareInfo);
                MapScriptable param = new MapScriptable<>();
                param.put("message", message);
                // The activity itself is passed as the context for the event.
                AppFactory.instance().triggerEvent(EleShareTestActivity.this, methname_share, param);
                
            }
        });
        
        btTest2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button builds the same sample data as the first one, but it sends separate
                // keys instead of JSON.
                EleShareAppHelper.getInstance().setShareQrcode(true);
                ShareInfo mShareInfo = new ShareInfo();
                mShareInfo.setShareTitle("");
                mShareInfo.setSource("e_share");
                mShareInfo.setCourseId("1947111d-71dc-4063-b6c7-181585207cbb");
                mShareInfo.setCourseName("demo测试课程01");
                mShareInfo.setIntroduction("课程简介");
                mShareInfo.setImgLocalPath("/storage/sdcard1/eLearning/测试课程06_19536e5d708a8800f05c48b72fb10e18.jpg");
                if (EleShareDataModule.getPLATFORM() == EleUrlSharePlatform.TEST) {
                    mShareInfo.setShareWeblink("http://course.example/ndu/course/c6424df4-8050-47c6-aca4-65471ce45892");
                    mShareInfo
                            .setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=9616&targetName=tester无需报名测试");
                    mShareInfo.setShareContent("我正在学习tester无需报名测试,好课推荐,一起学习吧!");
                    mShareInfo.setShareTitle("分享标题");
                    mShareInfo.setImgUrl("http://img1.example/s/p/114/bcf9ffe818144a23aa88559deafeafa7.jpg!f1080x607.jpg");
                } else {
                    mShareInfo.setShareWeblink("http://course.example/ndu/course/d9e13365-82ea-11e6-a6ca-bc305bf4bcd4");
                    mShareInfo
                            .setComponent_url("cmp://com.nd.hy.elearning/courseInfo?targetId=2047&targetName=PBL%E8%81%94%E8%B0%83%E6%B5%8B%E8%AF%95&targetLogo=http://res.example/s/p/200/01f0fd798eb744539adf512c47f29d81.jpg&targetType=2");
                    mShareInfo.setShareContent("我正在学习【ND波士堂】,好课推荐,一起学习吧!");
                    mShareInfo.setImgUrl("http://img2.example/s/p/114/f84333b6605e4df089567f8753066cb2.jpg!f1080x607.jpg");
                }
                MapScriptable<String, String> map = new MapScriptable<>();
                // The keys are mapped across on purpose: shareTitle gets the share content text,
                // and shareContent gets a fixed label. The course name, id and local image path
                // are not sent at all.
                map.put("shareTitle", mShareInfo.getShareContent());
                map.put("shareImgURL", mShareInfo.getImgUrl());
                map.put("shareContent", "eLearning课程分享");
                map.put("shareJumpWebURL", mShareInfo.getShareWeblink());
                map.put("shareJumpCmpURL", mShareInfo.getComponent_url());
                AppFactory.instance().triggerEvent(EleShareTestActivity.this, methname_social_share, map);
            }
        });
        // The component is only queried once AppFactory is initialised. Because the default is
        // true, a missing property leaves the label unchanged.
        if (AppFactory.instance().isInited()) {
            boolean isAnyPlatfrom = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share")
                    .getPropertyBool("isAnySharePlatform", true);
            if (!isAnyPlatfrom) {
                // Only the label changes; the click handler stays attached and still fires the
                // share event.
                this.btTest.setText("暂无可分享平台");
            }
        }
    }

    public void initView() {

    }

    /***
     * this is just for test
     * 分享回调接收处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code, result code and Intent are forwarded unchanged under share_* keys, so
        // a share SDK listening on event_authorize_callback can finish its flow.
        MapScriptable param = new MapScriptable<>();
        param.put("share_request_code", requestCode);
        param.put("share_result_code", resultCode);
        param.put("share_data", data);
        AppFactory.instance().triggerEvent(EleShareTestActivity.this, "event_authorize_callback", param);
    }

}

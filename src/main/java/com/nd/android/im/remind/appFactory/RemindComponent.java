/*
 * Registers its own reminder business on init and serves the detail page by loading the remind
 * named by remind_id and opening it in ModifyRemindActivity. getPage supplies no page wrapper, so
 * all handling is in goPage.
 */
package com.nd.android.im.remind.appFactory;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.im.remind.AlarmBusiness;
import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.remind.sdk.basicService.RemindService;
import com.nd.android.im.remind.sdk.basicService.SimpleSubscriber;
import com.nd.android.im.remindview.activity.remindActivity.ModifyRemindActivity;
import com.nd.android.im.remindview.bean.RemindSettingBean;
import com.nd.android.im.remindview.remindItem.RemindItemBuilder;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 提醒组件 com.nd.social.remindcomponent：登记自己的提醒业务；detail页（闹钟组件的detail转到这里）
 * 取参数remind_id的提醒，在ModifyRemindActivity中打开
 */
public class RemindComponent extends ComponentBase {
    public static final String BIZ_CODE = "com.nd.social.remindcomponent";
    private static final String PAGE_DETAIL = "detail";

    @Override
    public void onInit() {
        // The detail page is built from BIZ_CODE and PAGE_DETAIL, matching the page name goPage
        // accepts; AlarmBusiness adds remind_id to it.
        RemindManager.getInstance().registerAlarmBusiness(new AlarmBusiness(BIZ_CODE, "cmp://" + BIZ_CODE + "/" + PAGE_DETAIL));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // Any page other than detail is ignored silently.
        if (!PAGE_DETAIL.equals(pageUri.getPageName())) {
            return;
        }
        // The remind is fetched through RemindService with the schedulers from
        // applyDefaultSchedulers; context is final so both callbacks can use it.
        RemindService.api().get(pageUri.getParam("remind_id"))
                .compose(RxJavaUtils.<RemindSettingBean>applyDefaultSchedulers())
                .subscribe(new SimpleSubscriber<RemindSettingBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // super prints the stack trace before the failure toast appears.
                        super.onError(e);
                        Toast.makeText(context, R.string.im_remind_load_failed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RemindSettingBean remind) {
                        // Passes every RemindItemBuilder.Item value, so the edit screen is built
                        // with all items.
                        ModifyRemindActivity.start(context, new RemindItemBuilder(remind, RemindItemBuilder.Item.values()));
                    }
                });
    }
}

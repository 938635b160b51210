/*
 * Asks the pay component, through synchronous AppFactory events, for fragments that show price,
 * discount and VIP details for a train, and opens the cart page.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 付费信息的视图由支付组件给出（事件答复中的 fragment）；支付组件不在时为 null
 */
public final class PayUtil {

    public static final String CART_CMP = "cmp://com.nd.sdp.component.elearning-pay/cart";

    private PayUtil() {
    }

    /**
     * Sends the train id as unit_id and passes hashCode along unchanged. Only the first reply's
     * fragment entry is used; no reply, an empty reply or a value that is not a support Fragment
     * all give null.
     */
    private static Fragment requestFragment(Context context, String event, String trainId, int hashCode) {
        MapScriptable param = new MapScriptable();
        param.put("unit_id", trainId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode);
        MapScriptable[] result = AppFactory.instance().triggerEventSync(context, event, param);
        if (result != null && result.length > 0 && result[0].get("fragment") instanceof Fragment) {
            return (Fragment) result[0].get("fragment");
        }
        return null;
    }

    /**
     * The three getters differ only in the event name they send.
     */
    public static Fragment getDiscountInfoFragment(Context context, String trainId, int hashCode) {
        return requestFragment(context, "ele_pay_discount_info_fragment", trainId, hashCode);
    }

    public static Fragment getPriceAndVIPInfoFragment(Context context, String trainId, int hashCode) {
        return requestFragment(context, "ele_pay_price_vip_fragment", trainId, hashCode);
    }

    public static Fragment getDiscountAndOpenVipFragment(Context context, String trainId, int hashCode) {
        return requestFragment(context, "ele_pay_discount_open_vip_fragment", trainId, hashCode);
    }

    public static void gotoCartActivity(Activity activity) {
        AppFactory.instance().goPage(activity, CART_CMP);
    }
}

/*
 * Follow-up step for the paid-join policy. Once the user confirms, it loads the group's extra info
 * and creates a join order on an IO thread. It zips the two into one parameter map and, on the
 * main thread, fires a payment event with that map. The map holds a fixed source component id, the
 * order info, and an order detail built from the group avatar, the amount from the policy, and the
 * group's name and introduction. The view stays pending from the start until the zipped stream
 * completes or fails.
 */
package com.nd.module_im.group.interfaces.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.interfaces.JoinRequstManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.OrderDetail;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 支付入群
 */
public class PayJoinRequest extends BaseJoinRequest {
    /**
     * Holds the running payment-preparation stream; it is cleared on completion or error.
     */
    private Subscription mPaySub;

    /**
     * Emits the group's extra-info map once. A ResourceException ends the stream through onError,
     * and nothing is emitted if the subscriber has already unsubscribed.
     */
    private Observable<Map<String, Object>> getGroupDetailObservable(final long gid) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                Map<String, Object> map = null;
                try {
                    Group group = new Group(gid);
                     map = group.getGroupExtInfo();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        });
    }

    private void doRequest(final Context context, final long gid, final JoinRequstManager.IView view) {
        view.pending();
        // zip pairs the first item from each source; if either source fails, the zipped stream
        // fails and onError passes the error to the view. Both sources are synchronous creates, so
        // under the subscribeOn below they run one after the other on the same IO thread.
        mPaySub = Observable.zip(getGroupDetailObservable(gid), Observable.create(new Observable.OnSubscribe<JoinOrderInfo>() {
            @Override
            public void call(Subscriber<? super JoinOrderInfo> subscriber) {
                JoinOrderInfo groupJoinOrderInfo = null;
                try {
                    // The group id is sent as a string together with a fixed channel constant.
                    groupJoinOrderInfo = _IMManager.instance.getMyGroups().createJoinOrder(String.valueOf(gid),
                            "CHANNEL_EMONEY");
                    subscriber.onNext(groupJoinOrderInfo);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }), new Func2<Map<String,Object>, JoinOrderInfo, MapScriptable>() {
            @Override
            public MapScriptable call(Map<String, Object> map, JoinOrderInfo orderInfo) {
                // Any exception while building the map, such as a failed cast or missing order
                // info, is printed and turns the result into null instead of an error.
                MapScriptable mapScriptable = null;
                try {
                    OrderDetail orderDetail = new OrderDetail();
                    orderDetail.pic = AvatarManger.instance.getDisplayUri(MessageEntity.GROUP, String.valueOf(gid));
                    // The amount comes from the first policy parameter, which must be a
                    // ParamInputNumber. The name and description are read from the "gname" and
                    // "introduction" keys of the extra-info map.
                    orderDetail.money = String.valueOf(((ParamInputNumber) mPolicy.getParam().get(0)).getAmount());
                    orderDetail.name = (String) map.get("gname");
                    orderDetail.desc = (String) map.get("introduction");

                    String source_component_id = "com.nd.social.im";
                    mapScriptable = new MapScriptable();
                    mapScriptable.put("source_component_id", source_component_id);
                    // The order info and the order detail are each converted with
                    // turnObjectToJsonParams before being stored under their keys.
                    mapScriptable.put("pay_params", ClientResourceUtils.turnObjectToJsonParams(orderInfo.orderInfo));
                    mapScriptable.put("order_detail", ClientResourceUtils.turnObjectToJsonParams(orderDetail));

                } catch (Exception e) {
                    e.printStackTrace();
                    mapScriptable = null;
                }

                return mapScriptable;
            }
        })
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MapScriptable>() {
                    @Override
                    public void onCompleted() {
                        mPaySub = null;
                        view.clearPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPaySub = null;
                        view.clearPending();
                        view.onError(e);
                    }

                    @Override
                    public void onNext(MapScriptable param) {
                        // A null map is reported through view.onError while the view is still
                        // pending; onCompleted clears pending afterwards.
                        if (param == null) {
                            view.onError(new Exception("error in get groupinfo or orderinfo"));
                        } else {
                            // Hands the map to the app framework as a named event; nothing here
                            // waits for or handles a payment result.
                            AppFactory.instance().triggerEvent(context, "payment_event_consume_pay_certificate", param);
                        }
                    }
                });
    }

    @Override
    public void request(final Context context, final long gid, final JoinRequstManager.IView view) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_join_policy_remind)
                .content(R.string.im_chat_join_request_need_pay)
                .negativeText(R.string.im_chat_cancel)
                .positiveText(R.string.im_chat_ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Confirming only starts order preparation; cancel leaves the view as it
                        // was.
                        doRequest(context, gid, view);
                    }
                }).show();
    }
}

/*
 * Binds one row in a list of the user's logged-in devices. bind fills in the device name, login
 * time and icon, and picks which controls on the right are shown for the platform. It then hands
 * the login address to setLocationFromIp. That method shows the raw IP at once and swaps in a
 * looked-up place when the background query answers, first cancelling any lookup left over from
 * the row's previous binding.
 */
package com.nd.module_im.im.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;

import java.util.ArrayList;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 多端在线信息item
 */
public class MultiOnlineViewHolder extends RecyclerView.ViewHolder{

    private ImageView mIcon;
    private RelativeLayout mRightLayout;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvLocal;
    private TextView mTvLocation;
    private Button mBtnOffline;
    /**
     * Lookup still running for this row. It is kept so the next binding can cancel it before a
     * late answer for an earlier device lands in a reused row.
     */
    private Subscription mLocationSubscription;


    public MultiOnlineViewHolder(View itemView) {
        super(itemView);
        mIcon = (ImageView) itemView.findViewById(R.id.multi_online_icon);
        mRightLayout = (RelativeLayout) itemView.findViewById(R.id.right_rl);
        mTvName = (TextView) itemView.findViewById(R.id.multi_online_name);
        mTvTime = (TextView) itemView.findViewById(R.id.multi_online_time);
        mTvLocal = (TextView) itemView.findViewById(R.id.multi_online_local_text);
        mTvLocation = (TextView) itemView.findViewById(R.id.multi_online_location);
        mBtnOffline = (Button) itemView.findViewById(R.id.multi_online_btn_offline);
    }

    /**
     * A null bean leaves the row as it was. The click listener is replaced on every call and
     * captures the bean bound here, so a recycled row reports the device it now shows. With a null
     * listener the button does nothing.
     */
    public void bind(final LoginDetailInfo bean, final OfflineClickListener listener) {
        if (bean == null) {
            return;
        }
        mTvName.setText(bean.deviceName);
        mTvTime.setText(TimeUtils.getVTLastTime(bean.loginTime, true));
        setLocationFromIp(bean.loginAddress);

        if (bean.platform != null) {
            // ANDROID shows the right area with the local label and without the offline button. PC
            // shows the area with the button and without the label. IOS, WEB and any other
            // platform hide the whole right area, button included.
            switch(bean.platform){
                case ANDROID:
                    mIcon.setImageResource(R.drawable.chat_set_safe_icon_phone);
                    mRightLayout.setVisibility(View.VISIBLE);
                    mTvLocal.setVisibility(View.VISIBLE);
                    mBtnOffline.setVisibility(View.GONE);
                    break;
                case IOS:
                    mIcon.setImageResource(R.drawable.chat_set_safe_icon_phone);
                    mRightLayout.setVisibility(View.GONE);
                    break;
                case PC:
                    mIcon.setImageResource(R.drawable.chat_set_safe_icon_pc);
                    mRightLayout.setVisibility(View.VISIBLE);
                    mTvLocal.setVisibility(View.GONE);
                    mBtnOffline.setVisibility(View.VISIBLE);
                    break;
                case WEB:
                    mIcon.setImageResource(R.drawable.chat_set_safe_icon_web);
                    mRightLayout.setVisibility(View.GONE);
                    break;
                default:
                    mIcon.setImageResource(R.drawable.chat_set_safe_icon_web);
                    mRightLayout.setVisibility(View.GONE);
                    break;
            }
        }
        mBtnOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onClick(bean);
                }
            }
        });

    }

    private void setLocationFromIp(final String ip) {
        // The lookup takes a batch, so the single IP is wrapped in a list and only the first
        // answer is read.
        final ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(ip);
        // Cancelling first stops an older query from overwriting the text after this one starts.
        if (mLocationSubscription != null) {
            mLocationSubscription.unsubscribe();
        }
        // just(ip) emits first, so the label shows the IP until the query answers. An empty list
        // or a null first entry maps back to the IP. Work is subscribed on the IO scheduler and
        // results are delivered on the main thread, where the TextView may be touched.
        mLocationSubscription = Observable.just(ip).mergeWith(_IMManager.instance.queryLocationByIp(arrayList).map(new Func1<ArrayList<IpLocationInfo>, String>() {
            @Override
            public String call(ArrayList<IpLocationInfo> ipLocationInfos) {
                return null == ipLocationInfos || ipLocationInfos.isEmpty() ||null ==  ipLocationInfos.get(0) ? ip
                        :  ipLocationInfos.get(0).getAddress();
            }
        })).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup leaves the IP as the shown location.
                mTvLocation.setText(ip);
            }

            @Override
            public void onNext(String s) {
                mTvLocation.setText(s);
            }
        });
    }

    /**
     * Callback for the offline button, given the device info of the row that was tapped.
     */
    public interface OfflineClickListener {
        void onClick(LoginDetailInfo bean);
    }
}

/*
 * Holds the latest list of the signed-in user's login details and republishes every update through
 * an Rx PublishSubject, so subscribers only see results emitted after they subscribe.
 * onQuerySelfLoginInfoResult both refreshes the cached copy and emits. removeLoginInfo edits a
 * copy of the cache and feeds it back through that same method.
 */
package nd.sdp.android.im.core.im.publishSubject;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.loginDetail.LoginDetailInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public enum  QuerySelfLoginDetailSubject {
    INSTANCE;

    private PublishSubject<List<LoginDetailInfo>> mSelfLoginDetailPublishSubject = PublishSubject.create();
    private List<LoginDetailInfo> mCurrentLoginInfo;


    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> loginDetailInfoList) {
        if (loginDetailInfoList == null) {
            mCurrentLoginInfo = null;
        } else {
            if (mCurrentLoginInfo == null) {
                mCurrentLoginInfo = new ArrayList<LoginDetailInfo>();
            } else {
                mCurrentLoginInfo.clear();
            }
            mCurrentLoginInfo.addAll(loginDetailInfoList);
        }
        // The list as passed in, possibly null, is emitted, not the cached copy.
        mSelfLoginDetailPublishSubject.onNext(loginDetailInfoList);

    }

    public Observable<List<LoginDetailInfo>> getQueryObservable() {
        return mSelfLoginDetailPublishSubject.asObservable();
    }

    public void removeLoginInfo(@Nullable String platform) {
        if (mCurrentLoginInfo != null && !mCurrentLoginInfo.isEmpty()) {
            ArrayList<LoginDetailInfo> samples = new ArrayList<LoginDetailInfo>(mCurrentLoginInfo);
            if (platform != null) {
                for (LoginDetailInfo detailInfo : samples) {
                    // Only the first detail whose platform description equals the argument is
                    // dropped; a null platform re-emits the cache unchanged.
                    if (detailInfo.platform.getDesc().equals(platform)) {
                        samples.remove(detailInfo);
                        break;
                    }
                }
            }

            onQuerySelfLoginInfoResult(samples);
        }
    }

}

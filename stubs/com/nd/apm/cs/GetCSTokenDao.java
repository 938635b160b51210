// Stand-in for the APM SDK's upload-token request (com.nd.apm, the maker's crash and analytics
// reporting SDK, not served by any registry): GET of the subclass's address on the reporting
// server (the cloud stand-in here), answered with a GetTokenEntity.
package com.nd.apm.cs;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.smartcan.frame.util.CloudHost;
import com.torsavio.smartbaseutils.utils.JackJsonParser;

import java.util.concurrent.Callable;

import rx.Observable;

public abstract class GetCSTokenDao {

    protected final Context mContext;
    protected final PlutoApmConfig mConfig;
    protected String mFileFullName;

    public GetCSTokenDao(Context context, PlutoApmConfig config) {
        mContext = context;
        mConfig = config;
    }

    /** Name of the file the token is for. */
    public void setFileFullName(String fileFullName) {
        mFileFullName = fileFullName;
    }

    /** Address of the token request. */
    protected abstract String getUrl();

    public Observable<GetTokenEntity> getObservable(Object param) {
        return Observable.fromCallable(new Callable<GetTokenEntity>() {
            @Override
            public GetTokenEntity call() throws Exception {
                return new JackJsonParser().parseObject(CloudHost.get(getUrl()), GetTokenEntity.class);
            }
        });
    }
}

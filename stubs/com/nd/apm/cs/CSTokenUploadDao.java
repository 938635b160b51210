// Stand-in for the APM SDK's token upload (com.nd.apm, the maker's crash and analytics reporting
// SDK, not served by any registry): puts the file into the token's folder through the content
// service (CsManager).
package com.nd.apm.cs;

import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;

public class CSTokenUploadDao {

    private final GetTokenEntity mToken;
    private final File mFile;
    private final String mFileName;

    public CSTokenUploadDao(GetTokenEntity token, File file, String fileName) {
        mToken = token;
        mFile = file;
        mFileName = fileName;
    }

    public Observable<Dentry> getObservable(Object param) {
        return Observable.fromCallable(new Callable<Dentry>() {
            @Override
            public Dentry call() throws Exception {
                GetTokenEntity.Data data = mToken.getData();
                Dentry dentry = new Dentry();
                dentry.setDentry_id(CsManager.upload(data.getPath() + "/" + mFileName, mFile, data.getToken()));
                return dentry;
            }
        });
    }
}

/*
 * Uploads crash issue folders saved earlier, in one RxJava chain per onUpload call, off the
 * caller's thread. For each issue folder listed by CrashFileManager, the chain zips its extra
 * files, fetches a cloud-storage token, uploads the zip, reads the folder's core JSON into a
 * CrashReportBean, points its extra_zip_path at the uploaded file, posts the report through
 * CrashCollectDao and finally deletes the folder. The volatile uploadSubscription is the state
 * shared between onUpload and the chain's callbacks, which clear it when the run ends. Both DAOs
 * are created lazily on first use and reused by later files and runs.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.torsavio.smartbaseutils.utils.FileUtil;
import com.torsavio.smartbaseutils.utils.JackJsonParser;
import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.apm.MafLog;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.apm.collect.resp.CollectionResp;
import com.nd.apm.cs.CSHelper;
import com.nd.apm.cs.CSTokenUploadDao;
import com.nd.apm.cs.GetCSTokenDao;
import com.nd.apm.cs.bean.Dentry;
import com.nd.apm.cs.bean.GetTokenEntity;
import com.nd.sdp.crashmonitor.net.CrashCollectDao;
import com.nd.sdp.crashmonitor.net.CrashReportBean;
import com.nd.sdp.crashmonitor.net.CrashReportReq;
import com.nd.sdp.crashmonitor.net.GetCrashCSTokenDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 上传已保存的崩溃记录
 */
public class CrashUploader {

    /**
     * Created on the first report post and kept for the uploader's lifetime, so it holds the
     * context and config of that first call.
     */
    private CrashCollectDao crashCollectDao = null;
    /**
     * Shared token DAO; its target file name is overwritten for each file before a token request.
     */
    private GetCSTokenDao getCSTokenDao = null;
    /**
     * All work needs the bridge; onUpload does nothing when it is null.
     */
    private final ILoaderBridge bridge;
    /**
     * One parser instance reused to read every issue's core JSON.
     */
    private JackJsonParser jackJsonParser = new JackJsonParser();
    //可中断掉的订阅
    private volatile Subscription uploadSubscription;


    public CrashUploader(ILoaderBridge bridge) {
        this.bridge = bridge;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * synchronized makes the check and assignment of uploadSubscription atomic between callers, so
     * two concurrent calls cannot both start a chain.
     */
    public synchronized void onUpload(final Context ctx) {
        if (bridge == null) {
            MafLog.log("CrashUploader on onUpload bridge is null");
            return;
        }
        // Only one upload chain runs at a time. The field is cleared when the chain completes or
        // fails, so a later onUpload can start a new run.
        if (uploadSubscription == null || uploadSubscription.isUnsubscribed()) {
            // subscribeOn moves listing, zipping, uploads and deletions onto a new thread, so this
            // method returns right after subscribing. Because flatMap merges the per-file chains,
            // an error in any one file ends the whole run, and files not yet deleted are left in
            // place.
            uploadSubscription = getZipFileList(ctx)
                    .flatMap(new Func1<File, Observable<Boolean>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Observable<Boolean> call(final File file) {
                            // The zip upload must finish first for each file, because the report
                            // needs the uploaded file's dentry id for its extra_zip_path.
                            return uploadCSObservable(ctx, file)
                                    .flatMap(new Func1<Pair<Dentry, GetTokenEntity>, Observable<Boolean>>() {
                                        {
                                            if (Boolean.FALSE) {
                                                System.out.println(Hack.class);
                                            }
                                        }

                                        @Override
                                        public Observable<Boolean> call(Pair<Dentry, GetTokenEntity> pair) {
                                            //Dentry为上传存储CS返回的实体
                                            String content = CrashFileManager.getInstance().readCoreContent(file);
                                            CrashReportBean bean = null;
                                            try {
                                                bean = jackJsonParser.parseObject(content, CrashReportBean.class);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // When the core JSON is missing or unparsable, this
                                            // file emits nothing and is not deleted, while the
                                            // other files continue.
                                            if (bean == null) {
                                                return Observable.empty();
                                            }
                                            Dentry dentry = pair.first;
                                            GetTokenEntity tokenEntity = pair.second;
                                            // A null or empty host is passed as an empty string;
                                            // CSHelper builds the URL from it and the dentry id
                                            // returned by the upload.
                                            bean.setExtra_zip_path(CSHelper.getUrlByDentryID(TextUtils.isEmpty(tokenEntity.getData().getHost()) ? "" : tokenEntity.getData().getHost(), dentry.getDentry_id()));
                                            CrashReportReq request = new CrashReportReq(ctx, bridge.getPlutoApmConfig(), bean);
                                            // The folder is deleted only after the report request
                                            // emits a response; a failed request errors the chain
                                            // and the folder stays.
                                            return getCrashSendDao(ctx).getObservable(request)
                                                    .flatMap(new Func1<CollectionResp, Observable<Boolean>>() {
                                                        {
                                                            if (Boolean.FALSE) {
                                                                System.out.println(Hack.class);
                                                            }
                                                        }

                                                        @Override
                                                        public Observable<Boolean> call(CollectionResp collectionResp) {
                                                            //删除该条崩溃文件
                                                            return deleteFileObservable(file);
                                                        }
                                                    });
                                        }
                                    });

                        }
                    }).subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean resp) {
                            // Runs once per file with the deletion result; true and false are
                            // logged the same way.
                            MafLog.log("success");
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // Any error ends the run, including the "no found crash" error from an
                            // empty list, and clearing the field lets the next onUpload start
                            // again.
                            MafLog.log(throwable.getMessage());
                            uploadSubscription = null;
                        }
                    }, new Action0() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call() {
                            uploadSubscription = null;
                        }
                    });
        }

    }

    /**
     * Deletion happens only when subscribed, which is after the report step emits; FileUtil's
     * boolean result is emitted once before completing.
     */
    private Observable<Boolean> deleteFileObservable(final File folder) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = FileUtil.deleteFile(folder);
                MafLog.log("delete file " + folder.getName() + ", result is " + result);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 获得上传云存储后的相关信息
     * @param file 上传的文件
     */
    private Observable<Pair<Dentry, GetTokenEntity>> uploadCSObservable(final Context ctx, final File file) {
        // Zipping runs inside create, so it happens only on subscription and on the chain's worker
        // thread; an exception from zipExtends becomes an error that ends the whole upload run.
        return Observable.create(
                        new Observable.OnSubscribe<String>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                try {
                                    String zipPath = CrashFileManager.getInstance().zipExtends(file);
                                    subscriber.onNext(zipPath);
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                                subscriber.onCompleted();
                            }
                        }).flatMap(new Func1<String, Observable<Pair<Dentry, GetTokenEntity>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Pair<Dentry, GetTokenEntity>> call(String s) {

                        PlutoApmConfig plutoApmConfig = bridge.getPlutoApmConfig();
                        // The zip is located from the issue folder, and its upload name is derived
                        // from it and the configured uid; the same name goes to the token DAO and
                        // to the upload DAO so both refer to one file.
                        final File zipCrashExtendFile = CrashFileManager.getInstance().getExtendsZip(file);
                        final String originZipFileName = CrashFileManager.getInstance().getExtendsZipX(zipCrashExtendFile, plutoApmConfig.getUid());
                        return getCSTokenDao(ctx, plutoApmConfig, originZipFileName).getObservable(null)
                                .flatMap(new Func1<GetTokenEntity, Observable<Pair<Dentry, GetTokenEntity>>>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public Observable<Pair<Dentry, GetTokenEntity>> call(GetTokenEntity getTokenEntity) {
                                        // zip pairs the upload's Dentry with the token entity
                                        // already in hand, since the URL step needs the token's
                                        // host and the dentry id together; with just supplying one
                                        // item, one pair is emitted per upload result.
                                        return Observable.zip(new CSTokenUploadDao(getTokenEntity, zipCrashExtendFile, originZipFileName).getObservable(null), Observable.just(getTokenEntity), new Func2<Dentry, GetTokenEntity, Pair<Dentry, GetTokenEntity>>() {
                                            {
                                                if (Boolean.FALSE) {
                                                    System.out.println(Hack.class);
                                                }
                                            }

                                            @Override
                                            public Pair<Dentry, GetTokenEntity> call(Dentry dentry, GetTokenEntity resp) {
                                                return new Pair<>(dentry, resp);
                                            }
                                        });
                                    }
                                });
                    }
                });
    }

    /**
     * 获得存在崩溃的文件列表
     */
    private Observable<File> getZipFileList(final Context ctx) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<File>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super ArrayList<File>> subscriber) {
                // A list ListUtils reports as empty is signalled as an error rather than a plain
                // completion, so a run with nothing to upload ends in onUpload's error callback.
                ArrayList<File> files = CrashFileManager.getInstance().getIssueArray(ctx);
                if (ListUtils.isEmpty(files)) {
                    subscriber.onError(new Exception("no found crash in app..."));
                } else {
                    subscriber.onNext(files);
                }
                subscriber.onCompleted();
            }
        }).flatMapIterable(new Func1<ArrayList<File>, Iterable<File>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Iterable<File> call(ArrayList<File> files) {
                return files;
            }
        });
    }

    private CrashCollectDao getCrashSendDao(Context context) {
        // Built from the first context and the bridge's config at that time; later calls reuse it
        // even if that config has since changed.
        if (crashCollectDao == null) {
            crashCollectDao = new CrashCollectDao(context, bridge.getPlutoApmConfig());
        }
        return crashCollectDao;
    }

    /**
     * 获取Token的dao，顺带设置上传的文件名
     * @param crashZipFileName 上传的文件名
     */
    private GetCSTokenDao getCSTokenDao(Context context, PlutoApmConfig config, String crashZipFileName) {
        // The DAO is built once, but setFileFullName runs on every call, so the name it holds
        // belongs to the most recent file asked for.
        if (getCSTokenDao == null) {
            getCSTokenDao = new GetCrashCSTokenDao(context, config);
        }
        getCSTokenDao.setFileFullName(crashZipFileName);
        return getCSTokenDao;
    }


}

/*
 * Uploads the files at an input path and an output path, then registers them together as one
 * portrait. Handling an intent requests a session, and the session callback starts both uploads
 * with this service as their listener. Each successful upload is parsed into a Dentry and stored
 * by local path. Once both paths have an entry, a Portrait is built and created. Most outcomes end
 * in an EventBus post of true or false under action_add_portrait, with a toast on failure.
 */
package com.nd.module_cloudalbum.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.PortraitManager;
import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.bean.Photo;
import com.nd.module_cloudalbum.sdk.bean.Portrait;
import com.nd.module_cloudalbum.sdk.bean.Session;
import com.nd.module_cloudalbum.ui.util.FileUtils2;
import com.nd.module_cloudalbum.ui.util.ImageUtils2;
import com.nd.module_cloudalbum.ui.util.ToastUtils2;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Subscriber;

public class UploadPhotoService extends IntentService implements IDataProcessListener {
    /**
     * Upload results keyed by local file path. createPortrait looks them up by inputUri and
     * outputUri, so the listener's localFilePath has to equal those strings.
     */
    private HashMap<String, Dentry> uploadedDentries = new HashMap<>();
    String inputUri;
    String outputUri;
    private Photo photo;
    /**
     * Session retries made so far; onNotifyPostFail allows a retry only while this is below 2.
     */
    private int retryCount;

    //请求Session
    private static class SessionSubscriber extends Subscriber<Session> {
        /**
         * Weak, so the pending session request doesn't keep the service alive; set to null once
         * the request ends.
         */
        private WeakReference<UploadPhotoService> mServiceWr;
        SessionSubscriber(UploadPhotoService impl) {mServiceWr = new WeakReference<>(impl);}
        @Override
        public void onCompleted() {
            mServiceWr = null;
        }

        @Override
        public void onError(Throwable e) {
            Log.e("UploadPhotoService", String.valueOf(e.getMessage()));
            UploadPhotoService service =  mServiceWr==null?null:mServiceWr.get();
            mServiceWr = null;
            // The failure toast shows even when the service is gone; the event is posted only if
            // the service is still reachable.
            ToastUtils2.show(R.string.cloudalbum_portrait_upload_fail);
            if (service!=null) {
                service.notifyPortraitResult(false);
            }
        }

        @Override
        public void onNext(Session session) {
            UploadPhotoService impl =  mServiceWr==null?null:mServiceWr.get();
            if (impl!=null) {
                // The paths are read from the service's fields, since the subscriber carries none
                // of its own.
                impl.uploadFiles(session, impl.inputUri, impl.outputUri);
            }
        }
    }

    public UploadPhotoService() {
        super("UploadPhotoService");
    }

    public UploadPhotoService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // All three extras are stored before requestSession, because its callback reads them.
        inputUri = intent.getStringExtra("com.nd.module_cloudalbum.InputUri");
        outputUri = intent.getStringExtra("com.nd.module_cloudalbum.OutputUri");
        photo = intent.getParcelableExtra("com.nd.module_cloudalbum.InputUri_entity");

        requestSession(false);
    }

    @Override
    public void onNotifyProgress(String remoteUrl, String localFilePath, boolean isReName, long complete, long total) {

    }

    @Override
    public void onNotifyPostFail(String targetDirId, String localPath, boolean isReName, Exception e) {
        Log.e("UploadPhotoService", String.valueOf(e.getMessage()));
        // Retries only DaoExceptions whose error code contains SESSION, and at most twice. With
        // retryCount at 0 and then 1, a new session is requested and the count becomes 1 and then
        // 2; a third such failure is reported as a failure.
        if(2 > retryCount && e instanceof DaoException){
            ExtraErrorInfo errorInfo = ((DaoException) e).getExtraErrorInfo();
            if(errorInfo != null && errorInfo.getCode().contains("SESSION")){
                requestSession(true);
                return;
            }
        }
        ToastUtils2.show(R.string.cloudalbum_portrait_upload_fail);
        notifyPortraitResult(false);
    }

    @Override
    public void onNotifyBeginExecute(String targetDirId, String localPath, boolean isReName) {

    }

    @Override
    public void onNotifyPostExecute(String remoteUrl, String localFilePath, boolean isReName, Object obj) {
        // The response object is turned into a string and read as JSON; fields that Dentry lacks
        // are ignored.
        final ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

        try {
            Dentry dentry = mapper.readValue(obj.toString(), Dentry.class);
            if (dentry == null) {
                ToastUtils2.show(R.string.cloudalbum_portrait_upload_fail);
                notifyPortraitResult(false);
            } else {
                uploadedDentries.put(localFilePath, dentry);
                Log.e("UploadPhotoService","localFilePath="+localFilePath+"  remoteUrl="+remoteUrl+"    dentry="+dentry.getDentryId());
                // Called after each upload; it only proceeds once both paths are in the map.
                createPortrait(dentry);
            }
        } catch (IOException e) {
            // A parse failure is reported as a failed upload.
            Log.e("UploadPhotoService", String.valueOf(e.getMessage()));
            ToastUtils2.show(R.string.cloudalbum_portrait_upload_fail);
            notifyPortraitResult(false);
        }
    }

    /**
     * 请求Session
     *
     * @param isReTry 是否重试
     */
    private void requestSession(boolean isReTry) {
        if(isReTry){
            // Only retries count, so the first request leaves the counter at 0.
            retryCount++;
        }
        PortraitManager.getSession().subscribe(new SessionSubscriber(this));
    }

    private void uploadFiles(Session session, String inputFilePath, String outFilePath) {
        try {
            // Both uploads start here in order and report back through the listener methods. An
            // exception from either reports failure without waiting for the other.
            PortraitUploader.upload(getApplicationContext(), session, inputUri, UploadPhotoService.this);
            PortraitUploader.upload(getApplicationContext(), session, outputUri, UploadPhotoService.this);
        } catch (DaoException e) {
            Log.e("UploadPhotoService", String.valueOf(e.getMessage()));
            ToastUtils2.show(R.string.cloudalbum_portrait_upload_fail);
            notifyPortraitResult(false);
        }
    }

    private void createPortrait(Dentry dentry) {
        final Dentry inputUriDentry = uploadedDentries.get(inputUri);
        final Dentry outUriDentry = uploadedDentries.get(outputUri);
        // The first finished upload stops here; the second finds both entries.
        if (inputUriDentry == null || outUriDentry == null) {
            return;
        }
        // Cleared before creating, so a further callback can't create the portrait a second time.
        uploadedDentries.clear();
        PortraitManager.createPortrait(buildPortrait(inputUriDentry, outUriDentry)).subscribe(new Subscriber<Portrait>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UploadPhotoService", String.valueOf(e.getMessage()));
                ToastUtils2.show(R.string.cloudalbum_portrait_upload_fail);
                notifyPortraitResult(false);
            }

            @Override
            public void onNext(Portrait portrait) {
                notifyPortraitResult(true);
            }
        });
    }

    /**
     * The origin is the photo from the intent, with its image set to the output file; the small
     * image is the input file. Returns null if either image can't be built or if building throws.
     */
    private Portrait buildPortrait(Dentry inputUriDentry, Dentry outUriDentry) {
        Portrait portrait = new Portrait();
        Image output;
        Image input;
        try {
            output = buildImage(outputUri, outUriDentry, true);
            input = buildImage(inputUri, inputUriDentry, false);
            if (output == null || input == null) {
                return null;
            }
            if (output == null) {
                return null;
            }
            photo.setImage(output);
            portrait.setOrigin(photo);
            portrait.setSmall(input);
        } catch (Exception e) {
            portrait = null;
            e.printStackTrace();
        }

        return portrait;
    }

    /**
     * Describes a local file as an Image that points at its uploaded dentry, with the MD5,
     * dimensions and size read from the file. Returns null if the file doesn't exist or the dentry
     * is null. Output files are always marked jpg; other files use their file extension as the
     * mime.
     */
    public static Image buildImage(String path, Dentry uriDentry, boolean isOurputFile) {
        Image result = null;
        Image image = new Image();
        if(FileUtils2.isFileExists(path)) {
            String md5 = Md5.getFileMD5(new File(path));
            if (uriDentry != null) {
                String source = "dentry://" + uriDentry.getDentryId();
                String mime = FileUtils2.getFileExtension(path);
                image.setMd5(md5);
                image.setSrc(source);
                if (isOurputFile) {
                    image.setMime( "jpg");
                } else {
                    image.setMime(mime);
                }
                image.setHeight(ImageUtils2.getImageHeight(path));
                image.setWidth(ImageUtils2.getImageWidth(path));
                image.setSize(ImageUtils2.getFileSize(path));
                result = image;
            }
        }

        return result;
    }

    /**
     * Posts the boolean result under the action_add_portrait event key.
     */
    final void notifyPortraitResult(boolean success) {
        EventBus.postEvent("action_add_portrait", success);
    }
}

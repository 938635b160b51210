/*
 * Uploads the applicant's photo behind a non-cancelable progress dialog and hands the resulting id
 * to an OnUploadListener. The work lives in the static uploadIfPicked, which LoadingDialog also
 * uses. It copies the picked content Uri into a temporary cache file, uploads that file with
 * CsManager under PHOTO_PATH plus a random name, and deletes the temporary file whether the upload
 * succeeds or fails. When no new photo was picked, it emits the existing photo id without
 * uploading. Failures dismiss the dialog and show a toast, and the listener is not called.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 只上传新选的证件照（预览证书前），交出其在内容服务中的 id
 */
public class OnlyUploadPicLoadingDialog extends DialogFragment {

    public interface OnUploadListener {
        void onUploadSuccessListener(String picId);
    }

    public static final String PHOTO_PATH = "/ele_ctf/photo/";
    private static final String APPLY_NEED_INFO = "apply_need_info";

    /**
     * Not saved with the fragment; after recreation it is null until set again, and a success then
     * reaches no listener.
     */
    private OnUploadListener mOnUploadListener;

    public static OnlyUploadPicLoadingDialog newInstance(ApplyNeedInfo applyNeedInfo) {
        OnlyUploadPicLoadingDialog dialog = new OnlyUploadPicLoadingDialog();
        Bundle args = new Bundle();
        args.putSerializable(APPLY_NEED_INFO, applyNeedInfo);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        mOnUploadListener = listener;
    }

    /**
     * 选了新照片（photoValue 为其 Uri）时上传并交出新 id，否则交出原有的 photoId
     */
    static Observable<String> uploadIfPicked(final Context context, final String photoValue, final String photoId) {
        // A null photoValue means no new photo; the stored id, which may itself be null, is
        // emitted unchanged.
        if (photoValue == null) {
            return Observable.just(photoId);
        }
        // The application context is captured so the deferred work holds no reference to the
        // activity.
        final Context appContext = context.getApplicationContext();
        // defer postpones the copy and upload until subscription, so they run on the scheduler the
        // caller picks with subscribeOn.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                File file = null;
                try {
                    file = File.createTempFile("ele_ctf_photo", ".jpg", appContext.getCacheDir());
                    try (InputStream in = appContext.getContentResolver().openInputStream(Uri.parse(photoValue));
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns no more bytes.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // The remote name is PHOTO_PATH, a random UUID and .jpg, so each upload gets a
                    // distinct name.
                    return Observable.just(CsManager.upload(PHOTO_PATH + UUID.randomUUID() + ".jpg", file, ""));
                } catch (Exception e) {
                    // Any failure, from opening the Uri to the upload itself, becomes an error
                    // emission instead of being thrown.
                    return Observable.error(e);
                } finally {
                    if (file != null) {
                        // Runs after the upload returns or fails, so the cache file does not
                        // outlive this call.
                        file.delete();
                    }
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.ele_ctf_uploading));
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ApplyNeedInfo info = (ApplyNeedInfo) getArguments().getSerializable(APPLY_NEED_INFO);
        final Context context = getActivity();
        uploadIfPicked(context, info.getPhotoValue(), info.getPhotoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String picId) {
                        // Dismisses before calling the listener, so the listener's next step
                        // starts with this dialog already closing.
                        dismissAllowingStateLoss();
                        if (mOnUploadListener != null) {
                            mOnUploadListener.onUploadSuccessListener(picId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissAllowingStateLoss();
                        Toast.makeText(context, context.getString(R.string.ele_ctf_upload_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}

/*
 * Runs the certificate submission behind a non-cancelable progress dialog. It uploads a newly
 * picked photo through OnlyUploadPicLoadingDialog.uploadIfPicked, feeds the resulting photo id
 * into a UsercertificatepostVo built by toPost and sends it with ClientApi.applyCertificate on the
 * io scheduler. On success it dismisses itself, posts EVENT_APPLY_SUCCESS with the server's reply,
 * optionally opens the certificate detail and shows the identity-info dialog. On failure it
 * dismisses and shows a toast with the error message. The instance is retained, so one submission
 * survives activity recreation and is cancelled only in onDestroy.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.CertificateContainerActivity;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 提交证书申请：先上传新选的照片（如有），再提交申请；成功后通知各页，提示身份信息已提交
 */
public class LoadingDialog extends DialogFragment {

    public static final String EVENT_APPLY_SUCCESS = "event_ele_ctf_certificate_apply_success";
    private static final String APPLY_NEED_INFO = "apply_need_info";

    /**
     * Read only on success; when false, no detail page is started after the submission succeeds.
     */
    private boolean mShouldStartCtfDetailActivity = true;
    /**
     * Non-null once a submission has started, which also stops a retained instance from submitting
     * a second time.
     */
    private Subscription mSubscription;

    public static LoadingDialog newInstance(ApplyNeedInfo applyNeedInfo) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putSerializable(APPLY_NEED_INFO, applyNeedInfo);
        dialog.setArguments(args);
        // The dialog closes only from the success or failure callbacks, never by the user backing
        // out.
        dialog.setCancelable(false);
        // A retained fragment gets no onDestroy on rotation, which keeps mSubscription and the
        // running request alive.
        dialog.setRetainInstance(true);
        return dialog;
    }

    public void setShouldStartCtfDetailActivity(boolean shouldStart) {
        mShouldStartCtfDetailActivity = shouldStart;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.ele_ctf_applying));
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is kept across recreation of the activity, and its submission goes on
        if (mSubscription != null) {
            return;
        }
        // Requires the arguments from newInstance; the info supplies both the photo fields and
        // every field toPost copies.
        final ApplyNeedInfo info = (ApplyNeedInfo) getArguments().getSerializable(APPLY_NEED_INFO);
        mSubscription = OnlyUploadPicLoadingDialog.uploadIfPicked(getActivity(), info.getPhotoValue(), info.getPhotoId())
                .flatMap(new Func1<String, Observable<UsercertificatepostVo>>() {
                    @Override
                    public Observable<UsercertificatepostVo> call(String photoId) {
                        // Runs only after the upload step emits, so the post carries the new id
                        // when a photo was picked, or the existing photoId otherwise.
                        return ClientApi.get().applyCertificate(toPost(info, photoId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UsercertificatepostVo>() {
                    @Override
                    public void call(UsercertificatepostVo vo) {
                        // Captured once and used for both the detail launch and the follow-up
                        // dialog.
                        FragmentActivity activity = getActivity();
                        dismissAllowingStateLoss();
                        // Posted before the detail page starts, carrying the server's reply rather
                        // than the submitted data.
                        EventBus.postEvent(EVENT_APPLY_SUCCESS, vo);
                        if (mShouldStartCtfDetailActivity) {
                            CertificateContainerActivity.startDetail(activity, vo.getCertificateId());
                        }
                        // The identity-info dialog is handed over as a builder together with its
                        // TAG, not as a ready instance.
                        ViewUtil.safeShowDialogFragment(activity.getSupportFragmentManager(),
                                new ViewUtil.IDialogBuilder<DialogFragment>() {
                                    @Override
                                    public DialogFragment build() {
                                        return AuthenticationUserInfoDialogFragment.newInstance();
                                    }
                                }, AuthenticationUserInfoDialogFragment.TAG);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        FragmentActivity activity = getActivity();
                        dismissAllowingStateLoss();
                        // The throwable's message is inserted as the format argument of
                        // ele_ctf_apply_failed.
                        Toast.makeText(activity, activity.getString(R.string.ele_ctf_apply_failed, throwable.getMessage()),
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The kept dialog's view goes with the old activity; that must not dismiss the dialog
        if (getDialog() != null) {
            // Without this, the old window's dismiss message would reach the fragment during
            // rotation and remove the retained dialog along with its running submission.
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing drops the result callbacks, so a reply that arrives after real destruction
        // does not run them.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private static UsercertificatepostVo toPost(ApplyNeedInfo info, String photoId) {
        UsercertificatepostVo vo = new UsercertificatepostVo();
        // The login manager's string user id is parsed to a long, with 0 passed as the fallback to
        // parseStringToLong.
        vo.setUserId(StringUtil.parseStringToLong(UCManagerUtil.getUserId(), 0));
        vo.setCertificateId(info.getCertificateDetailVo().getId());
        vo.setCertificateName(info.getCertificateDetailVo().getName());
        vo.setRealName(info.getRealName());
        vo.setIdCard(info.getPersonId());
        vo.setIdCardArea(info.getIdCardArea());
        // Uses the id from the upload step, not info.getPhotoId, so a newly picked photo replaces
        // the old one.
        vo.setPhotoId(photoId);
        vo.setReceiverName(info.getReceiverName());
        vo.setReceiverPhone(info.getPhoneNum());
        vo.setReceiverPhoneArea(info.getReceiverPhoneArea());
        vo.setReceiverAddress(info.getAddress());
        vo.setReceiverAddressDetailVo(info.getReceiverAddressDetailVo());
        return vo;
    }
}

/*
 * Runs a certificate application screen. It checks that a certificate description was supplied,
 * loads the current user's profile and uses it to prefill the real name, ID number and photo. For
 * physical certificates it also prefills the receiver name, phone and region, and the user can
 * then edit all of these fields. Province data comes from a local DAO into dataList for the region
 * picker, and the chosen region text comes back through an event handler. Preview runs
 * checkPreviewInfoCompletion, then opens the preview page, uploading a newly picked photo first if
 * there is one. Confirmation runs checkInputInfoCompletion, a confirm dialog and a storage
 * permission request, then shows a loading dialog that carries every form value in an
 * ApplyNeedInfo. Mutable fields such as mUserInfoVo, mPhotoUri, mSelPhoneArea and mIdCardArea are
 * shared by these paths, and mUserInfoVo is set only after a successful profile load.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.MapVo;
import com.nd.hy.elearnig.certificate.sdk.module.ReceiverAddressDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.UserInfoVo;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.request.exception.BizException;
import com.nd.hy.elearnig.certificate.sdk.store.GetUcUsersInfo;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectEvent;
import com.nd.hy.elearnig.certificate.sdk.utils.DataCollectUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.ElePreViewCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.PersonIdCache;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.AddressChooseDialog;
import com.nd.hy.elearnig.certificate.sdk.view.dialog.PhoneChooseDialog;
import com.nd.hy.elearnig.certificate.sdk.widget.NoSpaceTextView;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueEditLayout;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 证书申领详情页
 */
public class CertificateApplyFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Request code passed to startActivityForResult by both gallery intents and matched again in
     * onActivityResult, so a result carrying any other code is ignored.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 1;

    @Restore("certificate_detail_vo")
    private CertificateDetailVo mCertificateDetailVo;

    /**
     * When this equals 1, showLoading tells the LoadingDialog not to start the certificate detail
     * activity; any other value leaves the dialog's default.
     */
    @Restore("start_activity_from")
    private int startActivityFrom;

    private SimpleHeader mHeaderView;
    private TextNameValueEditLayout mLlName;
    private NoSpaceTextView mTvCtfName;
    private TextNameValueEditLayout mLlPersonId;
    private LinearLayout mLinearLayout;
    private ImageView mIvAddSrc;
    private TextNameValueEditLayout mTnveApplayUserName;
    private TextNameValueLayout mTnveUserAddress;
    private TextNameValueLayout mTvBelongAddress;
    private TextNameValueEditLayout mTnveUserAddressDetail;
    private TextNameValueEditLayout mTnveUserPhone;
    private AreaInfoDao mAreaInfoDao;
    private Button mBtnPreviewCtf;
    private Button mBtnConfirmInfo;
    private StateViewManager mStateViewManager;
    private LinearLayout mLayoutAddressInfo;
    /**
     * Province list given to the region picker. loadAreaProvInfo replaces it as a whole, and while
     * it is empty clickUserAddressBtn reloads it instead of opening the picker.
     */
    private ArrayList<AreaItemInfo> dataList = new ArrayList<AreaItemInfo>();
    //手机区域代码
    private String mSelPhoneArea = "86";
    //身份证所属区域： 1 中国  2 国外
    private String mIdCardArea = "1";
    /**
     * Profile from the remote load, set only in upDateViews. showLoading, both validators and the
     * preview paths read it without null checks, so they rely on the load having succeeded.
     */
    private UserInfoVo mUserInfoVo;
    /**
     * Built on first use and then reused, so its listener stays attached and its current area is
     * refreshed from mSelPhoneArea each time it opens.
     */
    private PhoneChooseDialog mPhoneChooseDialog;
    private TextView mTvPhoneArea;
    private AddressChooseDialog mAddressChooseDialog;
    /**
     * Values compared with getIsEntity(). 1 is a physical certificate that needs receiver name,
     * phone and address; 0 is a descriptive one whose address block is hidden and whose receiver
     * data comes from the profile.
     */
    private static final int FLAG_ENTITY_CTF = 1;
    private static final int FLAG_NOT_ENTITY_CTF = 0;
    private static final String TAG = "CertificateApplyFragment";
    public static CertificateApplyFragment newInstance() {
        CertificateApplyFragment certificateApplyFragment = new CertificateApplyFragment();
        return certificateApplyFragment;
    }
    /**
     * Bundle key for the region text. onSaveInstanceState writes it and afterCreate reads it back
     * into mSetUserAddress on recreation.
     */
    private final String USER_ADDRESS_KEY = "user_address";
    /**
     * Region text recovered from saved state. It is applied in initView and again on profile
     * success, before upDateViews may replace it with the profile's address.
     */
    private String mSetUserAddress;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The region line is filled from closeAreaDialog rather than typed, and it is the one
        // value this fragment writes into the bundle itself.
        outState.putString(USER_ADDRESS_KEY, mTnveUserAddress.getTvValue());
        super.onSaveInstanceState(outState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_apply_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no certificate nothing can be shown, so a message is shown, the host activity is
        // finished and none of the setup below runs.
        if (mCertificateDetailVo == null) {
            showMessage(getString(R.string.ele_ctf_arg_err));
            getActivity().finish();
        } else {
            // Non-null only when the fragment is being recreated, which is the only time a saved
            // region exists.
            if (savedInstanceState != null) {
                mSetUserAddress = savedInstanceState.getString(USER_ADDRESS_KEY);
            }
            // 数据采集
            HashMap<String, String> param = new HashMap<>();
            // Analytics parameters: the current time, formatted with DataCollectEvent's shared
            // formatter, and the certificate id.
            param.put("certificate_time", DataCollectEvent.simpleDateFormat.format(new Date()));
            param.put("certificate_id", mCertificateDetailVo.getId());
            // After this analytics call the setup order matters. Views must exist before listeners
            // bind, mAreaInfoDao must be set before loadAreaProvInfo queries it, and
            // mStateViewManager must exist before remoteData's callbacks call hideLoading or
            // showErr.
            DataCollectUtil.dataCollect(getContext(), "certificate_app002", param,"1");

            //init ui
            initView();
            //listener view
            initListener();
            //data
            initData();
            // 初始化view状态的管理器
            initStateViewManager();
            // 对UI进行刷新
            remoteData();
            //加载地址信息
            loadAreaProvInfo();

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Singleton DAO; loadAreaProvInfo dereferences it, so this must run first.
        mAreaInfoDao = AreaInfoDao.getInstance();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        mHeaderView = ((SimpleHeader) findViewCall(R.id.mHeaderView));
        mHeaderView.setCenterText(R.string.ele_ctf_certificate_recieve);
        mLlName = ((TextNameValueEditLayout) findViewCall(R.id.ll_name));
        mLlName.setTvName(getString(R.string.ele_ctf_apply_name));
        mLlName.setTvValueHit(getString(R.string.ele_ctf_apply_apply_name_hit));
        mLlName.setLimitlength(30,null);

        mTvCtfName = ((NoSpaceTextView) findViewCall(R.id.tv_ctf_name));
        if (mCertificateDetailVo != null) {
            mTvCtfName.setText(mCertificateDetailVo.getName());
        } else {
            mTvCtfName.setText("");
        }
        mLlPersonId = ((TextNameValueEditLayout) findViewCall(R.id.ll_person_id));
        mLlPersonId.setTvName(getString(R.string.ele_ctf_person_id));
        mLlPersonId.setTvValueHit(getString(R.string.ele_ctf_person_id_hit));
        mLinearLayout = (LinearLayout) findViewCall(R.id.ll_phote);
        // The photo section shows only when the certificate requires an uploaded photo (value 1).
        // The same flag gates the photo check in both validators.
        if (mCertificateDetailVo.getNeedUploadPhoto() == 1) {
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
        }
        mIvAddSrc = (ImageView) findViewCall(R.id.iv_add_src);
        mLayoutAddressInfo = (LinearLayout) findViewCall(R.id.layout_address_info);
        mTnveApplayUserName = ((TextNameValueEditLayout) findViewCall(R.id.tnve_ctf_applay_username));
        mTnveApplayUserName.setTvName(getString(R.string.ele_ctf_apply_consignee_name));
        mTnveApplayUserName.setTvValueHit(getString(R.string.ele_ctf_apply_consignee_name_hit));
        mTnveApplayUserName.setLimitlength(30,null);

        mTnveUserPhone = ((TextNameValueEditLayout) findViewCall(R.id.tnve_ctf_applay_userphone));
        mTnveUserPhone.setTvName(getString(R.string.ele_ctf_apply_phone_num));
        mTnveUserPhone.setTvValueHit(getString(R.string.ele_ctf_apply_phone_num_hit));
        mTnveUserAddress = (TextNameValueLayout) findViewCall(R.id.tnve_ctf_applay_useraddress);
        mTnveUserAddress.setTvName(getString(R.string.ele_ctf_apply_address_name));
        // Restores the saved region text; on a first launch mSetUserAddress is still null here.
        mTnveUserAddress.setTvValue(mSetUserAddress);
        mTvBelongAddress = (TextNameValueLayout) findViewCall(R.id.tv_belongAddress);
        mTvBelongAddress.setTvName(getString(R.string.ele_ctf_belong_address));
        mTvPhoneArea = (TextView) findViewCall(R.id.tv_phone_area);
        mTnveUserAddressDetail = ((TextNameValueEditLayout) findViewCall(R.id.tnve_ctf_applay_useraddress_detail));
        mTnveUserAddressDetail.setTvName(getString(R.string.ele_ctf_apply_address_detail));
        mTnveUserAddressDetail.setTvValueHit(getString(R.string.ele_ctf_apply_address_detail_hit));
        mTnveUserAddressDetail.setLimitlength(100,null);
        mBtnPreviewCtf = (Button) findViewCall(R.id.btn_ctf_preview_certificate);
        mBtnConfirmInfo = (Button) findViewCall(R.id.btn_ctf_confirm_info);
        // Only 0 hides the receiver block; 1 and any other value show it.
        if (mCertificateDetailVo.getIsEntity() == FLAG_NOT_ENTITY_CTF) {  //描述型证书
            mLayoutAddressInfo.setVisibility(View.GONE);
        } else {  //实物型证书
            mLayoutAddressInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Concrete static subclass of the generic retry listener. The anonymous subclass in
     * initStateViewManager supplies the onRetry behaviour.
     */
    private static class EleCertificateRetryImpl<T> extends
            ElCertificateRetryListener<T> {
        public EleCertificateRetryImpl(T t) {
            super(t);
        }
    }

    private void initStateViewManager() {
        // Wraps the root view: the empty state shows a wait text, and the retry handler reruns the
        // profile request.
        mStateViewManager = StateViewManager.with(findViewCall(R.id.rl_root))
                .empty(null, getString(R.string.ele_ctf_loading_wait), null)
                .retry(new EleCertificateRetryImpl<CertificateApplyFragment>(this) {
                    @Override
                    public void onRetry() {
                        // Switches back to the loading state before re-requesting, so the failure
                        // view is replaced while the new request runs.
                        mStateViewManager.showLoading();
                        remoteData();
                    }
                }
                ).build();

        // The screen starts in the loading state. remoteData moves it to content through
        // hideLoading on success, or to the failure view through showErr on error.
        mStateViewManager.showLoading();

    }

    /**
     * 初始化页面上控件的监听
     */
    private void initListener() {

        mHeaderView.bindLeftView(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Debounces the back button so a double tap cannot call finish twice.
                if (!FastClickUtils.isFastDoubleClick()) {
                    getActivity().finish();
                }
            }
        });

        //点击事件
        mIvAddSrc.setOnClickListener(this);
        // These views all share this fragment's onClick, which dispatches on the view id.
        mTnveUserAddress.setOnClickListener(this);
        mTvBelongAddress.setOnClickListener(this);
        mTvPhoneArea.setOnClickListener(this);
        mBtnPreviewCtf.setOnClickListener(this);
        mBtnConfirmInfo.setOnClickListener(this);
    }

    private void loadAreaProvInfo() {

        // defer postpones the DAO query until subscription, so the province list is read when the
        // subscription runs, not when the Observable is built.
        bindLifecycle(Observable.defer(new Func0<Observable<ArrayList<AreaItemInfo>>>() {
            @Override
            public Observable<ArrayList<AreaItemInfo>> call() {
                return Observable.just(AreaItemInfo.convert2DataList(mAreaInfoDao.queryProvList()));
            }
        })).
                subscribe(new Action1<ArrayList<AreaItemInfo>>() {
                    @Override
                    public void call(ArrayList<AreaItemInfo> areaItemInfos) {
                        // Replaces the list reference, so a dialog built earlier keeps the list it
                        // was given.
                        dataList = areaItemInfos;
                    }
                });
    }

    /**
     * Checks the mainland ID format: 14 digits plus a final digit or x/X (15 characters), or 17
     * digits plus the same (18 characters). For example "12345678901234567X" matches the second
     * form. On a match the number is also cached asynchronously, so each successful validation,
     * including a preview check, calls savePersonIdCache.
     */
    private boolean isIdNumber(String idNumber) {
        //身份证 15位或18位，前面全为数字，最后一位可为数字或x、X
        String regex = "(\\d{14}[0-9xX])|(\\d{17}[0-9xX])";
        Pattern idNumPattern = Pattern.compile(regex);
        Matcher idNumMatcher = idNumPattern.matcher(idNumber);
        // matches() needs the whole string to fit, so 16 digits fails both forms, and so does a
        // letter anywhere but the last place.
        if (idNumMatcher.matches()) {
            //保存身份证到缓存
            savePersonIdCache(idNumber);
            return true; //身份证号码格式合格
        } else {
            return false;    //身份证号码有误
        }
    }

    /**
     * Written by remoteData's error handler to choose the failure icon in showErr.
     */
    boolean isNetWoriErr = false;

    /**
     * Image picked from the gallery, or null. When set, preview uploads it first, and submission
     * sends it as the photo value.
     */
    Uri mPhotoUri = null;

    /**
     * 显示加载
     */
    public void showLoading() {
        // Builds an ApplyNeedInfo from the current form and profile, then shows a LoadingDialog
        // under its class-name tag. For physical certificates the receiver data comes from the
        // edit fields. For descriptive ones it comes from the profile as loaded, because those
        // fields are hidden.
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                ApplyNeedInfo applyNeedInfo = new ApplyNeedInfo();
                applyNeedInfo.setCertificateDetailVo(mCertificateDetailVo);
                applyNeedInfo.setPersonId(mLlPersonId.getTvValue());
                if (mPhotoUri != null) {
                    applyNeedInfo.setPhotoValue(mPhotoUri.toString());
                }
                //判断是否是实体证书
                if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) {
                    applyNeedInfo.setReceiverName(mTnveApplayUserName.getTvValue());
                    String address = mTnveUserAddressDetail.getTvValue();
                    ReceiverAddressDetailVo receiverAddressDetailVo = new ReceiverAddressDetailVo();
                    // Splits the region line back into parts. "P C D" gives province P, city C and
                    // district D. getAddress yields "P C " when there is no district, and split
                    // drops the trailing empty string, so that gives two parts. An empty line
                    // gives a single empty province, and more than three parts leaves all three
                    // fields unset.
                    String[] addresses = mTnveUserAddress.getTvValue().split(" ");
                    if(addresses.length == 1) {
                        receiverAddressDetailVo.setProvince(addresses[0]);
                    } else if (addresses.length == 2) {
                        receiverAddressDetailVo.setProvince(addresses[0]);
                        receiverAddressDetailVo.setCity(addresses[1]);
                    } else if(addresses.length == 3) {
                        receiverAddressDetailVo.setProvince(addresses[0]);
                        receiverAddressDetailVo.setCity(addresses[1]);
                        receiverAddressDetailVo.setDistrict(addresses[2]);
                    }
                    // The detail text is set whatever the split produced.
                    receiverAddressDetailVo.setDetail(address);
                    applyNeedInfo.setReceiverAddressDetailVo(receiverAddressDetailVo);
                    applyNeedInfo.setPhoneNum(mTnveUserPhone.getTvValue());
                    // Either the default "86", the profile's area or the picker's choice,
                    // whichever was written last.
                    applyNeedInfo.setReceiverPhoneArea(mSelPhoneArea);
                } else {
                    // The address detail is copied only when the profile has an address object;
                    // the same object, possibly null, is attached as the structured address.
                    applyNeedInfo.setReceiverName(mUserInfoVo.getReceiverName());
                    ReceiverAddressDetailVo receiverAddressDetailVo = mUserInfoVo.getReceiverAddressDetailVo();
                    if (receiverAddressDetailVo != null) {
                        applyNeedInfo.setAddress(receiverAddressDetailVo.getDetail());
                    }
                    applyNeedInfo.setPhoneNum(mUserInfoVo.getReceiverPhone());
                    applyNeedInfo.setReceiverPhoneArea(mUserInfoVo.getReceiverPhoneArea());
                    applyNeedInfo.setReceiverAddressDetailVo(receiverAddressDetailVo);
                }
                // Fields common to both kinds: the real name from the form, the photo id and URL
                // from the profile, and the ID-card area code.
                applyNeedInfo.setRealName(mLlName.getTvValue());
                applyNeedInfo.setPhotoId(mUserInfoVo.getPhotoId());
                applyNeedInfo.setPhotoUrl(mUserInfoVo.getPhotoUrl());
                applyNeedInfo.setIdCardArea(mIdCardArea);
                LoadingDialog dialog = LoadingDialog.newInstance(applyNeedInfo);
                // With a value of 1 the dialog is told not to open the certificate detail page
                // afterwards.
                if (startActivityFrom == 1) {
                    dialog.setShouldStartCtfDetailActivity(false);
                }
                return dialog;

            }
        }, LoadingDialog.class.getSimpleName());
    }

    /**
     * 获取远程数据
     */
    private void remoteData() {
        //获取远程数据
        bindLifecycle(GetUcUsersInfo.get().GetUcUsersInfoStore(UCManagerUtil.getUserId())).
                subscribe(new Action1<UserInfoVo>() {
                    @Override
                    public void call(UserInfoVo userInfoVo) {
                        // Puts the saved region text back first. upDateViews overwrites it only
                        // for a physical certificate whose profile has a receiver address.
                        mTnveUserAddress.setTvValue(mSetUserAddress);
                        //请求完成
                        hideLoading();
                        //更新UI
                        upDateViews(userInfoVo);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Shows the exception's own message before choosing the failure view.
                        showMessage(throwable.getMessage());
                        // Only a BizException of kind NETWORK counts as a network error. Every
                        // other throwable, and every other kind, selects the non-network icon.
                        if(throwable instanceof BizException) {
                            BizException bizException = (BizException) throwable;
                            if (bizException.getErrorKind() == RetrofitError.Kind.NETWORK) {
                                isNetWoriErr = true;
                            } else {
                                isNetWoriErr = false;
                            }
                        } else {
                            isNetWoriErr = false;
                        }

                        //显示错误
                        showErr(isNetWoriErr);
                    }
                });

    }

    /**
     * 对UI进行刷新
     *
     * @param userInfoVo :
     */
    private void upDateViews(UserInfoVo userInfoVo) {

        // A null profile leaves both the fields and mUserInfoVo unchanged.
        if (userInfoVo != null) {
            mUserInfoVo = userInfoVo;
            setUserName(mUserInfoVo);
            mLlPersonId.setTvValue(mUserInfoVo.getIdCard());
            // Loads the profile photo into the add-photo button, with the add icon as placeholder
            // until the image arrives.
            Glide.with(getActivity()).load(FixedEbpUrl.from(mUserInfoVo.getPhotoUrl())).placeholder(R.drawable.ele_ctf_pubilc_icon_add_selected).into(mIvAddSrc);

            String idCardArea = mUserInfoVo.getIdCardArea();
            // Only "2" changes mIdCardArea and shows the overseas label. Any other value shows the
            // China label but keeps whatever mIdCardArea already held, "1" by default.
            if ("2".equals(idCardArea)) {
                mIdCardArea = idCardArea;
                mTvBelongAddress.setTvValue(getString(R.string.ele_overseas));
            } else {
                mTvBelongAddress.setTvValue(getString(R.string.ele_china));
            }

            if (mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF) { //实体证书
                mTnveApplayUserName.setTvValue(mUserInfoVo.getReceiverName());
                mTnveUserPhone.setTvValue(mUserInfoVo.getReceiverPhone());
                ReceiverAddressDetailVo receiverAddressDetailVo = mUserInfoVo.getReceiverAddressDetailVo();
                if (receiverAddressDetailVo != null) {
                    mTnveUserAddress.setTvValue(getAddress(receiverAddressDetailVo));
                    mTnveUserAddressDetail.setTvValue(receiverAddressDetailVo.getDetail());
                }
                // An empty profile area shows "+86" without touching mSelPhoneArea, which already
                // defaults to "86". Otherwise the text gets a leading space before the plus and
                // the area is stored.
                if(TextUtils.isEmpty(mUserInfoVo.getReceiverPhoneArea())) {
                    mTvPhoneArea.setText("+86");
                } else {
                    mTvPhoneArea.setText(" +" + mUserInfoVo.getReceiverPhoneArea());
                    mSelPhoneArea = mUserInfoVo.getReceiverPhoneArea();
                }
            }

        }
    }

    /**
     * Joins the non-empty region parts with spaces. Province P with city C and no district gives
     * "P C " with a trailing space; all parts empty gives "". showLoading and
     * goPreViewCertificatePage split this form on spaces.
     */
    private String getAddress(ReceiverAddressDetailVo receiverAddressDetailVo) {
        String address = "";
        if (!TextUtils.isEmpty(receiverAddressDetailVo.getProvince())) {
            address = address + receiverAddressDetailVo.getProvince() + " ";
        }
        if (!TextUtils.isEmpty(receiverAddressDetailVo.getCity())) {
            address = address + receiverAddressDetailVo.getCity() + " ";
        }
        if (!TextUtils.isEmpty(receiverAddressDetailVo.getDistrict())) {
            address = address + receiverAddressDetailVo.getDistrict();
        }
        return address;
    }
    private void setUserName(UserInfoVo userInfoVo) {
        // The callback may run after the fragment has left its activity, so views are touched only
        // while it is attached.
        if (getActivity() != null) {
            if (mLlName != null) {
                mLlName.setTvValue(userInfoVo.getName());
            }
        }
    }

    /**
     * 隐藏头部的loading
     */
    private void hideLoading() {
        // Same attachment guard; an async result arriving after detach is ignored.
        if (getActivity() != null) {
            mStateViewManager.showContent();
        }
    }

    /**
     * 请求出错
     */
    protected void showErr(boolean isNetWoriErr) {
        // The title text is the same in both branches; only the icon tells a network failure from
        // other errors.
        if (getActivity() != null) {
            SpannableStringBuilder ssbTitle;
            Drawable mDrawable;
            if (isNetWoriErr) {
                ssbTitle = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_ctf_load_fail1));
                mDrawable = getResources().getDrawable(R.drawable.ele_ctf_general_not_icon_network);
            } else {
                ssbTitle = new SpannableStringBuilder(getActivity().getResources().getString(R.string.ele_ctf_load_fail1));
                mDrawable = getResources().getDrawable(R.drawable.ele_ctf_general_not_icon_loading);
            }
            // The last argument is the retry button label; the retry listener set in
            // initStateViewManager handles the tap.
            mStateViewManager.showLoadFail(mDrawable, ssbTitle.toString(), null, getString(R.string.esv_load_fail_retry));
        }

    }

    /**
     * 打开图库菜单
     */
    public void openPhotoLibraryMenu() {
        // 判断sd卡是否存在
        final String status = Environment.getExternalStorageState();
        // The gallery is opened only when external storage is mounted; otherwise a message is
        // shown and nothing starts.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            showMessage(getString(R.string.ele_ctf_no_sdcard_found));
        } else {
            boolean openSucc = true;
            try {
                Intent intent = new Intent("android.intent.action.PICK");
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "vnd.android.cursor.dir/image");
                startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                openSucc = false;
            }

            if (!openSucc) {
                try {
                    Intent photo_picker_intent = new Intent();
                    photo_picker_intent.setType("image/*");
                    photo_picker_intent.setAction("android.intent.action.GET_CONTENT");
                    startActivityForResult(photo_picker_intent,PHOTO_PICKED_WITH_DATA);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果用户未做任何操作，直接按了后退按钮，则直接返回
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 相册回调处理
        if (requestCode == PHOTO_PICKED_WITH_DATA) {
            // 记录并显示选中的照片
            mPhotoUri = data.getData();
            // Shows the picked image at once. The upload happens later, in the preview or submit
            // path.
            Glide.with(getActivity()).load(mPhotoUri).placeholder(R.drawable.ele_ctf_default_5).into(mIvAddSrc);
        }
    }

    @Override
    public void onClick(View v) {
        // One debounce covers every click routed here, so a fast second tap on any of these views
        // is dropped.
        if(!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.iv_add_src) {   //显示 手机相册 选择框
                // The gallery opens only after both storage permissions are granted.
                PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
                    @Override
                    public void onSuccess(Activity activity) {
                        openPhotoLibraryMenu();
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (R.id.tnve_ctf_applay_useraddress == id) {  //选择用户地址
                clickUserAddressBtn();
            } else if (R.id.btn_ctf_preview_certificate == id) {  //预览证书
                clickPreviewCtfBtn();
            } else if (R.id.btn_ctf_confirm_info == id) {  //确定提交信息
                clickConfirmInfoBtn();
            } else if (R.id.tv_phone_area == id) {  //选择手机区号
                showChoosePhoneAreaDialog();
            } else if (R.id.tv_belongAddress == id) { //选择身份证所属地
                showChooseAddressDialog();
            }
        }
    }


    /**
     * 显示选择身份证所属地的dialog
     */
    private void showChooseAddressDialog() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                // Built once. Its listener maps the shown label back to "1" for China or "2" for
                // overseas. A label matching neither is still displayed but leaves mIdCardArea
                // unchanged.
                if(mAddressChooseDialog == null) {
                    mAddressChooseDialog = AddressChooseDialog.newInstance();
                    mAddressChooseDialog.setmOnItemSelListener(new AddressChooseDialog.OnItemSelListener() {
                        @Override
                        public void onSel(String address) {
                            if(address.equals(getString(R.string.ele_china))) { //中国
                                mIdCardArea = "1";
                            } else if (address.equals(getString(R.string.ele_overseas))) {  //国外
                                mIdCardArea = "2";
                            }
                            mTvBelongAddress.setTvValue(address);
                        }
                    });

                }
                // Passes the current area each time, so the reused dialog reflects changes made
                // through the profile load.
                mAddressChooseDialog.setCurIdCardArea(mIdCardArea);

                return mAddressChooseDialog;
            }
        },"AddressChooseDialog");
    }

    /**
     * 选择手机区域
     */
    private void showChoosePhoneAreaDialog() {
        ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {

            @Override
            public DialogFragment build() {
                if(mPhoneChooseDialog == null) {
                    mPhoneChooseDialog = PhoneChooseDialog.newInstance();
                    // A null selection is ignored; otherwise the map key becomes the area code and
                    // is shown with a "+" prefix.
                    mPhoneChooseDialog.setmOnItemSelListener(new PhoneChooseDialog.OnItemSelListener() {
                        @Override
                        public void onItemSel(MapVo mapVo) {
                            if (mapVo != null) {
                                mSelPhoneArea = mapVo.getKey();
                                mTvPhoneArea.setText("+" + mSelPhoneArea);
                            }
                        }
                    });
                }
                mPhoneChooseDialog.setCurArea(mSelPhoneArea);

                return mPhoneChooseDialog;
            }
        },"PhoneChooseDialog");
    }

    /**
     * 选择用户地址
     */
    private void clickUserAddressBtn() {
        // While provinces are not loaded, a tap only starts a reload, and the user must tap again
        // to open the picker.
        if (dataList != null && dataList.size() > 0) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ProvinceChoiceDialogFragment>() {

                @Override
                public ProvinceChoiceDialogFragment build() {
                    // The current province list is handed to the picker; this fragment receives
                    // region text through closeAreaDialog, not through a callback on this dialog.
                    ProvinceChoiceDialogFragment levelChoiceDialogFragment = ProvinceChoiceDialogFragment.newInstance(dataList, 1, null, null);
                    return levelChoiceDialogFragment;
                }
            }, ProvinceChoiceDialogFragment.TAG);
        } else {
            loadAreaProvInfo();
        }
    }

    /**
     * 点击预览证书按钮
     */
    private void clickPreviewCtfBtn() {
        // Without a newly picked photo, the preview opens with the profile's photo id and an
        // analytics event is recorded. With one, the photo is uploaded first and the preview opens
        // with the returned id.
        if ( checkPreviewInfoCompletion() ) { //输入信息合格
            if (mPhotoUri == null) {
                goPreViewCertificatePage(mUserInfoVo.getPhotoId());
                // 数据采集
                DataCollectUtil.dataCollect(getContext(), "certificate_app002001", null,"1");
            } else {
                showOnlyUploadPicLoadingDialog();
            }
        }
    }

    /**
     * 点击确定信息按钮
     */
    private void clickConfirmInfoBtn() {
        // Only complete input reaches the confirm dialog; each failure has already shown its own
        // message.
        if (checkInputInfoCompletion()) {
            showConfirmInfoDialog();  //确定信息提示框
        }
    }

    /**
     * 检查输入信息完整性
     */
    private boolean checkInputInfoCompletion() {
        // Checks run in order and stop at the first failure, which shows its message and leaves
        // the result false. Length is checked before the regex, so a 16-character mainland ID
        // reports a length error, not a format error. Overseas IDs only need at most 30
        // characters. A getIsEntity value other than 0 or 1 passes without receiver checks.
        boolean isCompletion = false;
        if ( StringUtil.isBlank(mLlName.getTvValue() ) ) {  //真实姓名
            showMessage(getString(R.string.ele_ctf_apply_apply_name_hit));

        } else if(StringUtil.isBlank(mLlPersonId.getTvValue())) {  //身份证号码
            showMessage(getString(R.string.ele_ctf_person_id_hit));

        } else if ("1".equals(mIdCardArea) && (mLlPersonId.getTvValue().length() != 18 && mLlPersonId.getTvValue().length() != 15)) {
            //身份证号码必须为15位或18位
            showMessage(getString(R.string.ele_ctf_person_id_length_err));

        } else if ( "2".equals(mIdCardArea) && mLlPersonId.getTvValue().length() > 30 ) {
            //证件号码小于等于30位
            showMessage(getString(R.string.ele_ctf_person_id_length_err));

        } else if (  "1".equals(mIdCardArea) &&  (!isIdNumber(mLlPersonId.getTvValue()))  ) {
            //身份证格式 15位 或 18位
            showMessage(getString(R.string.ele_ctf_id_card_input_error_please_input_repeat));
        } else if ( mCertificateDetailVo.getNeedUploadPhoto() == 1 && (StringUtil.isBlank( mUserInfoVo.getPhotoUrl() ) && mPhotoUri == null) ) {
            //上传头像
            showMessage(getString(R.string.ele_ctf_upload_phote));

        } else if ( mCertificateDetailVo.getIsEntity() == FLAG_NOT_ENTITY_CTF ) { //描述型证书无需填写地址
            isCompletion = true;

        } else if ( mCertificateDetailVo.getIsEntity() == FLAG_ENTITY_CTF ) { //实体证书验证手机号地址等信息
            // Receiver checks for physical certificates. The phone must be digits only in every
            // area, and exactly 11 digits only when the area is "86". So 8 digits passes with area
            // "852", while 10 digits fails with area "86".
            if (StringUtil.isBlank(mTnveApplayUserName.getTvValue())) {
                showMessage(getString( R.string.ele_ctf_apply_consignee_name_hit));

            } else if ( StringUtil.isBlank(mTnveUserPhone.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_hit));

            } else if ( !StringUtil.isDigitsOnly(mTnveUserPhone.getTvValue()) ||
                    (mTnveUserPhone.getTvValue().length() != 11 && "86".equals(mSelPhoneArea))) {
                showMessage(getString(R.string.ele_ctf_apply_phone_num_err));

            } else if (StringUtil.isBlank(mTnveUserAddress.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_province_set_tip));

            } else if (StringUtil.isBlank(mTnveUserAddressDetail.getTvValue())) {
                showMessage(getString(R.string.ele_ctf_apply_address_detail_hit));

            } else {
                isCompletion = true;

            }
        } else {
            isCompletion = true;
        }

        return isCompletion;
    }

    /**
     * 检查需要预览的信息是否完整 包括照片 人名 身份证号
     */
    private boolean checkPreviewInfoCompletion() {
        // Same identity and photo checks as checkInputInfoCompletion, in the same order, without
        // the receiver checks, because preview needs only name, ID and photo.
        boolean isCompletion = false;
        if ( StringUtil.isBlank(mLlName.getTvValue() ) ) {  //真实姓名
            showMessage(getString(R.string.ele_ctf_apply_apply_name_hit));

        } else if(StringUtil.isBlank(mLlPersonId.getTvValue())) {  //身份证号码
            showMessage(getString(R.string.ele_ctf_person_id_hit));

        } else if ("1".equals(mIdCardArea) && (mLlPersonId.getTvValue().length() != 18 && mLlPersonId.getTvValue().length() != 15)) {
            //必须为15位或18位
            showMessage(getString(R.string.ele_ctf_person_id_length_err));

        } else if ( "2".equals(mIdCardArea) && mLlPersonId.getTvValue().length() > 30 ) { //证件号码小于等于30位
            showMessage(getString(R.string.ele_ctf_person_id_length_err));

        } else if (  "1".equals(mIdCardArea) &&  (!isIdNumber(mLlPersonId.getTvValue())) ) {
            //身份证格式 15位 或 18位
            showMessage(getString(R.string.ele_ctf_id_card_input_error_please_input_repeat));

        } else if ( mCertificateDetailVo.getNeedUploadPhoto() == 1 && (StringUtil.isBlank( mUserInfoVo.getPhotoUrl() ) && mPhotoUri == null) ) {
            //头像为空
            showMessage(getString(R.string.ele_ctf_upload_phote));

        } else {
            isCompletion = true;

        }

        return isCompletion;
    }

    /**
     * 显示确定信息dialog
     */
    private void showConfirmInfoDialog() {
        // Only the positive button submits; cancelling only logs.
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.ele_ctf_confirm_dialog_title))
                .negativeText(getString(R.string.ele_ctf_cancel))
                .positiveText(getString(R.string.ele_ctf_sure))
                .titleColor(getResources().getColor(R.color.color4))
                .backgroundColor(getResources().getColor(R.color.ele_ctf_color_7))
                .positiveColor(getResources().getColor(R.color.ele_ctf_color_14))
                .negativeColor(getResources().getColor(R.color.ele_ctf_color_14))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Logger.i(TAG,"showConfirmInfoDialog onPositive...");
                        submitInfoToApplyCtf();
                    }
                }).cancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.i(TAG,"showConfirmInfoDialog onCancel...");
            }
        }).show();
    }

    /**
     * 上传申领信息 提交申领证书
     */
    private void submitInfoToApplyCtf() {
        // Submission waits for storage permission; showLoading builds and shows the dialog only
        // after permission is granted.
        PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                showLoading();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 仅仅上传照片的loading
     */
    private void showOnlyUploadPicLoadingDialog() {

        // After storage permission, shows an upload-only dialog with the picked photo and the
        // profile photo id, under the same tag as the submission dialog. On success, the preview
        // opens with the uploaded picture id.
        PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {

                    @Override
                    public DialogFragment build() {
                        ApplyNeedInfo applyNeedInfo = new ApplyNeedInfo();
                        if (mPhotoUri != null) {
                            applyNeedInfo.setPhotoValue(mPhotoUri.toString());
                        }
                        applyNeedInfo.setPhotoId(mUserInfoVo.getPhotoId());
                        OnlyUploadPicLoadingDialog dialog = OnlyUploadPicLoadingDialog.newInstance(applyNeedInfo);
                        dialog.setOnUploadListener(new OnlyUploadPicLoadingDialog.OnUploadListener() {
                            @Override
                            public void onUploadSuccessListener(String picId) {
                                goPreViewCertificatePage(picId);
                            }
                        });
                        return dialog;
                    }
                }, LoadingDialog.class.getSimpleName());
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * 去预览证书页面
     */
    private void goPreViewCertificatePage(String photoId) {
        UsercertificatepostVo usercertificatepostVo = new UsercertificatepostVo();

        // The user id string is parsed to a long, with 0 passed as the fallback value.
        long userId = StringUtil.parseStringToLong(UCManagerUtil.getUserId(), 0);
        usercertificatepostVo.setUserId(userId);
        usercertificatepostVo.setPhotoId(photoId);
        usercertificatepostVo.setCertificateId(mCertificateDetailVo.getId());
        usercertificatepostVo.setCertificateName(mCertificateDetailVo.getName());
        usercertificatepostVo.setIdCard(mLlPersonId.getTvValue());
        // Receiver fields are read from the edit views even for descriptive certificates; there
        // they are hidden and not prefilled.
        usercertificatepostVo.setReceiverName(mTnveApplayUserName.getTvValue());
        usercertificatepostVo.setReceiverPhone(mTnveUserPhone.getTvValue());
        String address;
        // A blank region gives an address of just the detail text, with no structured address
        // attached. Otherwise region and detail are joined: "P C D" and "Street 1" become "P C D
        // Street 1", and the region is split into parts as in showLoading.
        if(StringUtil.isBlank(mTnveUserAddress.getTvValue())) {
            address = mTnveUserAddressDetail.getTvValue();
        } else {
            address = mTnveUserAddress.getTvValue() + " " + mTnveUserAddressDetail.getTvValue();
            ReceiverAddressDetailVo receiverAddressDetailVo = new ReceiverAddressDetailVo();
            String[] addresses = mTnveUserAddress.getTvValue().split(" ");
            if(addresses.length == 1) {
                receiverAddressDetailVo.setProvince(addresses[0]);
            } else if (addresses.length == 2) {
                receiverAddressDetailVo.setProvince(addresses[0]);
                receiverAddressDetailVo.setCity(addresses[1]);
            } else if(addresses.length == 3) {
                receiverAddressDetailVo.setProvince(addresses[0]);
                receiverAddressDetailVo.setCity(addresses[1]);
                receiverAddressDetailVo.setDistrict(addresses[2]);
            }
            usercertificatepostVo.setReceiverAddressDetailVo(receiverAddressDetailVo);
        }
        usercertificatepostVo.setReceiverAddress(address);
        usercertificatepostVo.setRealName(mLlName.getTvValue());


        ElePreViewCertificateActivity.startActivity(getActivity(), usercertificatepostVo);
    }

    /**
     * evett_ele_ctf_close_apply_page_two
     * 关闭证书详情页
     */
    @ReceiveEvents(name = "evett_ele_ctf_close_apply_page_two")
    public void finishActivity() {
        if (getActivity() != null) {
            EventBus.clearStickyEvents("evett_ele_ctf_close_apply_page_two");
            getActivity().finish();
        }
    }

    /**
     * event_ele_ctf_finish_activity
     * 延时关闭证书详情页
     */
    @ReceiveEvents(name = "event_ele_ctf_finish_activity")
    public void finishActivityByDialog() {
        // Finishes 250 ms after the event, on a Handler bound to the calling thread's looper. The
        // activity is checked again when the delay ends, because the fragment may detach in
        // between.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 250);
    }

    /**
     * 关闭选择地址dialog
     */
    @ReceiveEvents(name = "evett_ele_ctf_close_area_dialog")
    public void closeAreaDialog(String event, String value) {
        // The event value is written straight into the region field and becomes the text that
        // later validation, submission and saved state use.
        if (getActivity() != null) {
            if (mTnveUserAddress != null) {
                mTnveUserAddress.setTvValue(value);
            }
        }
    }

    /**
     * 异步保存身份证号到缓存
     */
    private void savePersonIdCache(final String id) {
        // Adds the ID to PersonIdCache on the schedulers from applyIoSchedulers. Both the result
        // and any error are ignored, so a failed cache write never changes the validation result.
        Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                PersonIdCache.add(id);
                return Observable.just(true);
            }
        }).compose(this.<Boolean>applyIoSchedulers()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                //nothing to do ...
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //nothing to do ...
            }
        });
    }

}

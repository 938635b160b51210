/*
 * Runs the second page of a certificate application, where the user enters a receiver name, a
 * phone number, an optional area and a detail address. On start it loads the province list from
 * AreaInfoDao for the area picker and fills the fields from four value caches. The area text is
 * set by the "evett_ele_ctf_close_area_dialog" event. The complete button asks for the storage
 * permissions, then checks the fields in order, caches each value that passes, and opens
 * LoadingDialog with an ApplyNeedInfo built from the fields and the restored values.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.ApplyNeedInfo;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.utils.FastClickUtils;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.utils.ViewUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.AddressCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.AreaCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.NameCache;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.cache.PhoneNumberCache;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueEditLayout;
import com.nd.hy.elearnig.certificate.sdk.widget.TextNameValueLayout;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.List;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 证书申请 第二页
 */
@Deprecated
public class CertificateApplyNextFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Passed unchanged to ApplyNeedInfo as the photo value in showLoading.
	 */
	@Restore("photo_url")
	private String mPhotoValue;

	/**
	 * Preferred starting name; when it is blank, initView falls back to the user's nick name.
	 */
	@Restore("person_name")
	private String mPersonName;

	/**
	 * Passed to ApplyNeedInfo as the person id.
	 */
	@Restore("person_id")
	private String mPersonValue;

	SimpleHeader mHeaderView;

	TextNameValueEditLayout mLlName;
	TextNameValueEditLayout mLlPhone;
	TextNameValueLayout mLlAddress;
	TextNameValueEditLayout mLlDetailAddress;

	/**
	 * Required: when it is null, afterCreate shows an argument error and finishes the activity.
	 */
	@Restore("certificate_detail_vo")
	private CertificateDetailVo mCertificateDetailVo;

	/**
	 * Starts empty, so tapping the area row does nothing until loadAreaProvInfo delivers a
	 * non-empty province list.
	 */
	ArrayList<AreaItemInfo> dataList = new ArrayList<>();

	/**
	 * Assigned in initData, which afterCreate runs before loadAreaProvInfo, so the deferred query
	 * finds it set.
	 */
	AreaInfoDao mAreaInfoDao;

	public static CertificateApplyNextFragment newInstance() {
		CertificateApplyNextFragment fragment = new CertificateApplyNextFragment();
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ele_ctf_apply_next_fragment;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		if (mCertificateDetailVo == null) { // 数据非法
			showMessage(getString(R.string.ele_ctf_arg_err));
			getActivity().finish();
		} else {
			// initView must run before initListener because it assigns the views. loadCache runs
			// last, so a cached name overrides the name chosen in initView.
			initView();
			initListener();
			initData();
			loadAreaProvInfo();
			loadCache();
		}
	}

	protected void initData() {

		mAreaInfoDao = AreaInfoDao.getInstance();

	}

	private void loadAreaProvInfo() {
		// The province query runs only on subscription, and its converted result replaces dataList
		// as a whole.
		bindLifecycle(Observable
				.defer(new Func0<Observable<ArrayList<AreaItemInfo>>>() {
					@Override
					public Observable<ArrayList<AreaItemInfo>> call() {
						return Observable.just(AreaItemInfo.convert2DataList(mAreaInfoDao.queryProvList()));
					}
				}))
				.subscribe(new Action1<ArrayList<AreaItemInfo>>() {
					@Override
					public void call(ArrayList<AreaItemInfo> areaItemInfos) {
						dataList = areaItemInfos;
					}
				});
	}

	private void initView() {
		mHeaderView = (SimpleHeader) findViewCall(R.id.mHeaderView);
		mHeaderView.setCenterText(R.string.ele_ctf_apply_address_edit);
		mLlName = (TextNameValueEditLayout) findViewCall(R.id.ll_name);
		mLlPhone = (TextNameValueEditLayout) findViewCall(R.id.ll_phone);
		mLlAddress = (TextNameValueLayout) findViewCall(R.id.ll_address);
		mLlDetailAddress = (TextNameValueEditLayout) findViewCall(R.id.ll_detail_address);

		mLlName.setTvName(getString(R.string.ele_ctf_apply_consignee_name));
		// The name is picked in this order: the restored name, then the nick name, then an empty
		// string.
		if (StringUtil.isNotBlank(mPersonName)) {
			mLlName.setTvValue(mPersonName);
		} else {
			if (StringUtil.isNotBlank(UCManagerUtil.getNickName())) {
				mLlName.setTvValue(UCManagerUtil.getNickName());
			} else {
				mLlName.setTvValue("");
			}
		}
		mLlName.setTvValueHit(getString(R.string.ele_ctf_apply_consignee_name_hit));
		mLlPhone.setTvName(getString(R.string.ele_ctf_apply_phone_num));
		mLlPhone.setTvValueHit(getString(R.string.ele_ctf_apply_phone_num_hit));
		mLlAddress.setTvName(getString(R.string.ele_ctf_apply_address_name));
		mLlDetailAddress.setTvName(getString(R.string.ele_ctf_apply_address_detail));
		mLlDetailAddress.setTvValueHit(getString(R.string.ele_ctf_apply_address_detail_hit));

	}

	private void initListener() {
		// The complete button and the area row both route to this fragment's onClick.
		mHeaderView.bindRightView(0, getResources().getString(R.string.ele_ctf_apply_complete), this);
		mHeaderView.bindLeftView(null, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A second tap that comes too soon after the first is ignored, so the activity is
				// not finished twice.
				if (FastClickUtils.isFastDoubleClick()) {
					return;
				}
				getActivity().finish();
			}
		});
		mLlAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (FastClickUtils.isFastDoubleClick()) {
			return;
		}
		int id = view.getId();
		if (id == R.id.ll_address) {
			// The picker opens only once provinces are loaded; it starts at level 1, with the last
			// two arguments null.
			if (dataList != null && dataList.size() > 0) {
				ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<ProvinceChoiceDialogFragment>() {
					@Override
					public ProvinceChoiceDialogFragment build() {
						ProvinceChoiceDialogFragment levelChoiceDialogFragment = ProvinceChoiceDialogFragment.newInstance(dataList, 1, null, null);
						return levelChoiceDialogFragment;
					}
				}, ProvinceChoiceDialogFragment.TAG);
			}
		} else if (id == R.id.tv_header_left) {

		} else if (id == R.id.tv_header_right) { // 完成
			// Completion runs only after both storage permissions are granted.
			PermissionUtil.request(getActivity(), new BasePermissionResultListener() {
				@Override
				public void onSuccess(Activity activity) {
					completeAction();
				}
			}, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
	}

	private void completeAction() {
		// Each field is checked only after the previous one passes, and each valid value is cached
		// before the next check. So a valid name with a blank phone still saves the name. A phone
		// must be exactly 11 digits: a 10-digit entry, or an 11-character entry with a dash, gets
		// the phone error. The area is optional and is cached only when non-empty, and showLoading
		// runs only when every check passes.
		if (StringUtil.isBlank(mLlName.getTvValue())) {
			showMessage(getString(R.string.ele_ctf_apply_consignee_name_hit));
		} else {
			saveCache(mLlName.getTvValue(), 0);
			if (StringUtil.isBlank(mLlPhone.getTvValue())) {
				showMessage(getString(R.string.ele_ctf_apply_phone_num_hit));
			} else {
				if (StringUtil.isDigitsOnly(mLlPhone.getTvValue()) && mLlPhone.getTvValue().length() == 11) {
					saveCache(mLlPhone.getTvValue(), 1);
					if (StringUtil.isBlank(mLlDetailAddress.getTvValue())) {
						showMessage(getString(R.string.ele_ctf_apply_address_detail_hit));
					} else {
						saveCache(mLlDetailAddress.getTvValue(), 3);
						if (!TextUtils.isEmpty(mLlAddress.getTvValue())) {
							saveCache(mLlAddress.getTvValue(), 2);
						}
						showLoading();
					}
				} else {
					showMessage(getString(R.string.ele_ctf_apply_phone_num_err));
				}
			}
		}
	}

	/**
	 * Fills the area field with the event value. The guard skips the update when the fragment is
	 * detached or its views are not assigned yet.
	 */
	@ReceiveEvents(name = "evett_ele_ctf_close_area_dialog")
	public void closeAreaDialog(String event, String value) {
		if (getActivity() == null || mLlAddress == null) {
			return;
		}
		mLlAddress.setTvValue(value);
	}

	public void showLoading() {
		ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
			@Override
			public DialogFragment build() {
				ApplyNeedInfo applyNeedInfo = new ApplyNeedInfo();
				applyNeedInfo.setCertificateDetailVo(mCertificateDetailVo);
				applyNeedInfo.setReceiverName(mLlName.getTvValue());
				// The address is the area and the detail joined by a space, or just the detail
				// when the area is blank; for example, area "A" and detail "B" give "A B".
				String address = "";
				if (StringUtil.isBlank(mLlAddress.getTvValue())) {
					address = mLlDetailAddress.getTvValue();
				} else {
					address = mLlAddress.getTvValue() + " " + mLlDetailAddress.getTvValue();
				}
				applyNeedInfo.setAddress(address);
				applyNeedInfo.setPhoneNum(mLlPhone.getTvValue());
				applyNeedInfo.setPersonId(mPersonValue);
				applyNeedInfo.setPhotoValue(mPhotoValue);
				LoadingDialog dialog = LoadingDialog.newInstance(applyNeedInfo);
				return dialog;
			}
		}, LoadingDialog.class.getSimpleName());
	}

	/**
	 * When page one closes, this page posts a sticky close event for page two and then finishes
	 * its own activity.
	 */
	@ReceiveEvents(name = "evett_ele_ctf_close_apply_page_one")
	public void finishActivity() {
		if (getActivity() == null) {
			return;
		}
		EventBus.postEventSticky("evett_ele_ctf_close_apply_page_two");
		getActivity().finish();
	}

	private void loadCache() {
		// Reads the four caches inside defer, so the reads happen on subscription under
		// applyIoSchedulers. The list order (name, phone, area, detail address) must match the
		// indices read below.
		Observable.defer(new Func0<Observable<List<String>>>() {

			@Override
			public Observable<List<String>> call() {
				List<String> list = new ArrayList<>();
				list.add(NameCache.get());
				list.add(PhoneNumberCache.get());
				list.add(AreaCache.get());
				list.add(AddressCache.get());
				return Observable.just(list);
			}
		}).compose(applyIoSchedulers()).
				subscribe(new Action1<List<String>>() {
					@Override
					public void call(List<String> strings) {
						String name = strings.get(0);
						// An empty cached value leaves the field as initView set it.
						if (!TextUtils.isEmpty(name)) {
							mLlName.setTvValue(name);
						}
						String phone = strings.get(1);
						if (!TextUtils.isEmpty(phone)) {
							mLlPhone.setTvValue(phone);
						}

						String area = strings.get(2);
						if (!TextUtils.isEmpty(area)) {
							mLlAddress.setTvValue(area);
						}

						String address = strings.get(3);
						if (!TextUtils.isEmpty(address)) {
							mLlDetailAddress.setTvValue(address);
						}

					}
				}, new Action1<Throwable>() {
					// Cache read errors are discarded, which leaves the fields unchanged.
					@Override
					public void call(Throwable throwable) {

					}
				});
	}

	// type: 0 name, 1 phone number, 2 area, 3 detail address
	private void saveCache(final String value, final int type) {
		// Writes run on subscription under applyIoSchedulers. A type outside 0 to 3 writes nothing
		// but still emits true, and any failure is discarded.
		Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				switch (type) {
					case 3:
						AddressCache.add(value);
						break;
					case 2:
						AreaCache.add(value);
						break;
					case 1:
						PhoneNumberCache.add(value);
						break;
					case 0:
						NameCache.add(value);
						break;
				}
				return Observable.just(true);
			}
		}).compose(applyIoSchedulers()).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {

			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {

			}
		});
	}
}

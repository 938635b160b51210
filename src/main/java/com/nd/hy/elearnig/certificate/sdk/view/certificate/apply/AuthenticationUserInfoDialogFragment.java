/*
 * Shows a full-screen dialog with a transparent background and no dim that neither back nor an
 * outside touch can close. Its only way out is the sure button, which dismisses the dialog and
 * posts "event_ele_ctf_finish_activity" on the EventBus.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.women.voice.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;

public class AuthenticationUserInfoDialogFragment extends BaseDialogFragment {
	public static final String TAG = AuthenticationUserInfoDialogFragment.class.getSimpleName();

	TextView mBtnSure;

	public static AuthenticationUserInfoDialogFragment newInstance() {

		AuthenticationUserInfoDialogFragment fragment = new AuthenticationUserInfoDialogFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Style 0 is DialogFragment.STYLE_NORMAL, so only the custom theme changes the look.
		setStyle(0, R.style.EleCtfTransparentFullScreen);
	}

	@Override
	protected int getAnimStyle() {
		return R.style.EleCtfDialogWindowAnimFade;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ele_ctf_authentication_user_into;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

		Dialog dialog = getDialog();
		// ColorDrawable(0) is fully transparent, so only the layout's own content is visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setDimAmount(0f);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// initView must come first, because bindLisnter sets the listener on mBtnSure, which
		// initView assigns.
		initView();
		bindLisnter();
	}

	public void initView() {
		mBtnSure = (TextView) findViewCall(R.id.btn_sure);
	}

	public void bindLisnter() {
		mBtnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Any exception from dismissing or posting the event is only logged at debug
				// level, so the click never crashes.
				try {
					dismiss();
					EventBus.postEvent("event_ele_ctf_finish_activity");
				} catch (Exception e) {
					Ln.d(e.getMessage());
				}
			}
		});
	}
}

/*
 * Tri-state check box drawn only through the background: check, uncheck and soncheck each map to
 * their own drawable. Disabling shows a disabled drawable without changing the stored state.
 */
package com.nd.android.im.orgtree_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.im.orgtree_ui.model.CheckState;
import com.nd.app.factory.women.voice.R;
import com.nd.sdp.imapp.fix.Hack;

public class CustCheckBox extends View {

	private CheckState state;
	
	public CustCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initDefaults();
	}

	public CustCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults();
	}

	public CustCheckBox(Context context) {
		super(context);
		initDefaults();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Every constructor starts in the unchecked state with the normal drawable.
	 */
	private void initDefaults() {
		state = CheckState.uncheck;
		setBackgroundResource(R.drawable.general_checkbox_icon_normal);
	}
	
	public void setState(CheckState state) {
		// A null state throws NullPointerException at this switch.
		switch (state) {
		case check:
			setBackgroundResource(R.drawable.general_checkbox_icon_pressed);
			break;
		case uncheck:
			setBackgroundResource(R.drawable.general_checkbox_icon_normal);
			break;
		case soncheck:
			setBackgroundResource(R.drawable.chat_checkbox_icon_multiple);
			break;
		}
		this.state = state;
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Enabling does not restore the state drawable; callers must call setState afterwards.
		if (!enabled) {
			setBackgroundResource(R.drawable.general_checkbox_icon_unenable);
		}
	}
	
	public CheckState getState() {
		return state;
	}
	
}

/*
 * Associates a platform code with a LoginDetail so a caller can hold one login session per
 * platform. Both parts travel through a Parcel, with the detail nested as a child parcelable.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginDetailItem implements Parcelable {
	
	private int mPlatform;
	
	private LoginDetail mLoginDetail;

	public int getPlatform() {
		return mPlatform;
	}

	public void setPlatform(int platform) {
		mPlatform = platform;
	}

	public LoginDetail getLoginDetail() {
		return mLoginDetail;
	}

	public void setLoginDetail(LoginDetail loginDetail) {
		mLoginDetail = loginDetail;
	}

	public static final Creator<LoginDetailItem> CREATOR = new Creator<LoginDetailItem>() {
		@Override
		public LoginDetailItem createFromParcel(Parcel source) {
			return new LoginDetailItem(source);
		}

		@Override
		public LoginDetailItem[] newArray(int size) {
			return new LoginDetailItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.mPlatform);
		// The nested detail may be null; writeParcelable writes a null marker and readParcelable
		// returns null for it.
		dest.writeParcelable(this.mLoginDetail, flags);
	}

	public LoginDetailItem() {
	}

	protected LoginDetailItem(Parcel in) {
		this.mPlatform = in.readInt();
		// The class loader lets the nested LoginDetail, and through it LoginedDeviceInfo, be
		// rebuilt in another process.
		this.mLoginDetail = in.readParcelable(LoginDetail.class.getClassLoader());
	}
}

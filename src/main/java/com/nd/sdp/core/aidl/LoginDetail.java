/*
 * Describes one login session, namely login time, address, last active time and the nested device
 * info, with Gson names for parsing. It is also a Parcelable that nests LoginedDeviceInfo as a
 * child parcelable.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginDetail implements Parcelable {

	
	@SerializedName("last_active_time")
	private long mLastActiveTime;
	
	@SerializedName("login_time")
	private long mLoginTime;
	
	@SerializedName("login_addr")
	private String mLoginAddr;
	
	@SerializedName("client_info")
	private LoginedDeviceInfo mDeviceInfo;

	public long getLastActiveTime() {
		return mLastActiveTime;
	}

	public void setLastActiveTime(long lastActiveTime) {
		mLastActiveTime = lastActiveTime;
	}
	
	public long getLoginTime() {
		return mLoginTime;
	}

	public void setLoginTime(long loginTime) {
		mLoginTime = loginTime;
	}

	public String getLoginAddr() {
		return mLoginAddr;
	}

	public void setLoginAddr(String loginAddr) {
		mLoginAddr = loginAddr;
	}

	public LoginedDeviceInfo getDeviceInfo() {
		return mDeviceInfo;
	}

	public void setDeviceInfo(LoginedDeviceInfo deviceInfo) {
		mDeviceInfo = deviceInfo;
	}

	public static final Creator<LoginDetail> CREATOR = new Creator<LoginDetail>() {
		@Override
		public LoginDetail createFromParcel(Parcel source) {
			return new LoginDetail(source);
		}

		@Override
		public LoginDetail[] newArray(int size) {
			return new LoginDetail[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Login time, address, device info and last active time go into the parcel.
		dest.writeLong(this.mLoginTime);
		dest.writeString(this.mLoginAddr);
		// writeParcelable records the class name before the object's own fields and accepts null.
		// The matching readParcelable needs a class loader that can find LoginedDeviceInfo.
		dest.writeParcelable(this.mDeviceInfo, flags); 
		dest.writeLong(this.mLastActiveTime);
	}

	public LoginDetail() {
	}

	/**
	 * The read order follows writeToParcel, with last active time last, not the order in which the
	 * fields are declared.
	 */
	protected LoginDetail(Parcel in) {
		this.mLoginTime = in.readLong();
		this.mLoginAddr = in.readString();
		this.mDeviceInfo = in.readParcelable(LoginedDeviceInfo.class.getClassLoader());
		this.mLastActiveTime = in.readLong();
	}
}

/*
 * Describes the client device of a login: name, network type and version as strings, and two
 * integer fields, encrypt and isagent. It maps to these JSON names through Gson and is written to
 * a Parcel as three strings followed by two ints, in declaration order.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginedDeviceInfo implements Parcelable {
	
	@SerializedName("device_name")
	private String mDeviceName;
	
	@SerializedName("network_type")
	private String mNetworkType;
	
	@SerializedName("version")
	private String mVersion;

	/**
	 * Kept as an int, not a boolean, so whatever integer the JSON carries is preserved unchanged.
	 */
	@SerializedName("encrypt")
	private int mEncrypt;
	
	/**
	 * Also an int; this class does not read or interpret its value.
	 */
	@SerializedName("isagent")
	private int mIsAgent;

	public String getDeviceName() {
		return mDeviceName;
	}

	public void setDeviceName(String deviceName) {
		mDeviceName = deviceName;
	}

	public String getNetworkType() {
		return mNetworkType;
	}

	public void setNetworkType(String networkType) {
		mNetworkType = networkType;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String version) {
		mVersion = version;
	}

	public int getEncrypt() {
		return mEncrypt;
	}

	public void setEncrypt(int encrypt) {
		mEncrypt = encrypt;
	}

	public int getIsAgent() {
		return mIsAgent;
	}

	public void setIsAgent(int isAgent) {
		mIsAgent = isAgent;
	}

	public static final Parcelable.Creator<LoginedDeviceInfo> CREATOR = new Parcelable.Creator<LoginedDeviceInfo>() {
		@Override
		public LoginedDeviceInfo createFromParcel(Parcel source) {
			return new LoginedDeviceInfo(source);
		}

		@Override
		public LoginedDeviceInfo[] newArray(int size) {
			return new LoginedDeviceInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes three strings, then two ints, in the same order the Parcel constructor reads
		// them.
		dest.writeString(this.mDeviceName);
		dest.writeString(this.mNetworkType);
		dest.writeString(this.mVersion);
		dest.writeInt(this.mEncrypt);
		dest.writeInt(this.mIsAgent);
	}

	public LoginedDeviceInfo() {
	}

	protected LoginedDeviceInfo(Parcel in) {
		this.mDeviceName = in.readString();
		this.mNetworkType = in.readString();
		this.mVersion = in.readString();
		this.mEncrypt = in.readInt();
		this.mIsAgent = in.readInt();
	}
}

/*
 * Carries only an optional JsErrorBean and parcels it as a nested Parcelable, so JsErrorBean must
 * itself be Parcelable for writeParcelable to accept it.
 */
package com.velvovex.r2.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JsAuthorizeBindCallBackBean implements Parcelable {

	public static final Creator<JsAuthorizeBindCallBackBean> CREATOR = new Creator<JsAuthorizeBindCallBackBean>() {
		@Override
		public JsAuthorizeBindCallBackBean createFromParcel(Parcel in) {
			return new JsAuthorizeBindCallBackBean(in);
		}

		@Override
		public JsAuthorizeBindCallBackBean[] newArray(int size) {
			return new JsAuthorizeBindCallBackBean[size];
		}
	};
	private JsErrorBean error;
	public JsAuthorizeBindCallBackBean() {
	}

	public JsErrorBean getError() {
		return error;
	}

	public void setError(JsErrorBean error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "JsAuthorizeBindCallBackBean{" +
				"error=" + error +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.error, flags);
	}

	protected JsAuthorizeBindCallBackBean(Parcel in) {
		// Passing JsErrorBean's class loader lets the nested object be found when the parcel is
		// unpacked. A null error written with writeParcelable comes back as null.
		this.error = in.readParcelable(JsErrorBean.class.getClassLoader());
	}
}

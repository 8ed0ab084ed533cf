/*
 * Holds a nullable JsErrorBean as a result and implements Parcelable, so it can be written to a
 * Parcel and rebuilt from one through CREATOR.
 */
package com.velvovex.r2.bean

import android.os.Parcel
import android.os.Parcelable

data class JsLaunchMiniProgramResultBean(var error: JsErrorBean? = null): Parcelable {
    /**
     * Reads the error with JsErrorBean's class loader, to mirror writeToParcel, which writes
     * nothing else.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(JsErrorBean::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null error is written as null and read back as null; the flags are passed as 0, not
        // the incoming ones.
        parcel.writeParcelable(error, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JsLaunchMiniProgramResultBean> = object : Parcelable.Creator<JsLaunchMiniProgramResultBean> {
            override fun createFromParcel(parcel: Parcel): JsLaunchMiniProgramResultBean {
                return JsLaunchMiniProgramResultBean(parcel)
            }

            override fun newArray(size: Int): Array<JsLaunchMiniProgramResultBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

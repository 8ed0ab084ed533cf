/*
 * Carries a mini program id and a path, and implements Parcelable so the pair can be written to a
 * Parcel and rebuilt from it.
 */
package com.velvovex.r2.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * miniAppId has a default, but path has none and must be passed, though it may be null.
 */
data class LaunchMiniProgramBean(var miniAppId: String? = "MINI_PROGRAM_ID_PLACEHOLDER",var path: String?) : Parcelable {
    /**
     * Reads miniAppId and then path, the order writeToParcel writes them; swapping either side
     * would swap the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(miniAppId)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaunchMiniProgramBean> = object : Parcelable.Creator<LaunchMiniProgramBean> {
            override fun createFromParcel(parcel: Parcel): LaunchMiniProgramBean {
                return LaunchMiniProgramBean(parcel)
            }

            override fun newArray(size: Int): Array<LaunchMiniProgramBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}

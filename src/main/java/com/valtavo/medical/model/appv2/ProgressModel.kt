/*
 * Holds a Gson-filled name and intro and passes them through an Android Parcel. writeToParcel
 * writes name then intro, and CREATOR reads them back in that order, throwing NullPointerException
 * if either string comes back null.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProgressModel(
    @SerializedName("name")
    var name: String,
    @SerializedName("intro")
    var intro: String
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(intro)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgressModel> {
        override fun createFromParcel(parcel: Parcel): ProgressModel {
            return ProgressModel(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProgressModel?> {
            return arrayOfNulls(size)
        }
    }
}

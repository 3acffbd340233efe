/*
 * Holds a status code and an error message, with fields mapped from JSON keys by Gson, so the
 * object can be written to and rebuilt from an Android Parcel.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfirmModel(
    @field:SerializedName("status")
    var status: Int,

    @field:SerializedName("errMsg")
    var errMsg: String

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(status)
        writeString(errMsg)
    }

    companion object CREATOR : Parcelable.Creator<ConfirmModel> {
        override fun createFromParcel(parcel: Parcel): ConfirmModel {
            // Reads the fields in the order writeToParcel writes them, the int first and then the
            // string; the !! throws if the string comes back null.
            return ConfirmModel(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ConfirmModel?> {
            return arrayOfNulls(size)
        }
    }


}

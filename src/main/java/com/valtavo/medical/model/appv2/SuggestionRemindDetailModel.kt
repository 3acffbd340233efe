/*
 * Carries a status code, an optional error message and one optional reminder detail, mapped by
 * Gson from the status, errMsg and data keys, and flattens them into a Parcel and back.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuggestionRemindDetailModel  (
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String?,
    @SerializedName("data")
    var data: SuggestionRemindModel.Data.Detail?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // A presence flag precedes the nullable detail
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestionRemindDetailModel> {
        override fun createFromParcel(parcel: Parcel): SuggestionRemindDetailModel {
            // Kotlin evaluates these arguments left to right, so the reads follow the order
            // writeToParcel wrote them in; a flag of 0 means no detail bytes follow and data stays
            // null.
            return SuggestionRemindDetailModel(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) SuggestionRemindModel.Data.Detail.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SuggestionRemindDetailModel?> {
            return arrayOfNulls(size)
        }
    }
}

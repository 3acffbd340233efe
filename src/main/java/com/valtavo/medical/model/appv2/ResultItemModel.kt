/*
 * Holds a response whose data carries a single total, alongside a status code and an error
 * message, and makes it Parcelable. The nested Data writes its field first, then status and errMsg
 * follow. CREATOR reads everything back in exactly that order.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ResultItemModel(
    @SerializedName("data")
    var data: Data,
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Data goes first and inline, with no marker, so createFromParcel must read it before
        // status. For example, total 5 and status 1 lay out the Ints 5 then 1, followed by the
        // string.
        data.writeToParcel(parcel, 0)
        parcel.writeInt(status)
        parcel.writeString(errMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("total")
        var total: Int
    ):Parcelable{

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ResultItemModel> {
        override fun createFromParcel(parcel: Parcel): ResultItemModel {
            return ResultItemModel(
                Data.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ResultItemModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a status, error message and list of test histories, mapped from JSON by Gson through the
 * serialized names, and flattens it into an Android Parcel. Writing puts status, errMsg, then Data
 * inline with no marker between them, and each CREATOR reads the fields back in that same order,
 * so both sides must change together.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddRemoveTestHistoryModel(
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String,
    @SerializedName("data")
    var `data`: Data
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
        dest.writeString(errMsg)
        // Data is written inline, with no class name, so the read side calls Data.createFromParcel
        // directly.
        `data`.writeToParcel(dest,0)
    }

    data class Data(
        @SerializedName("testHistories")
        var testHistories: ArrayList<TestHistoryModel>
    ):Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count goes first so the reader knows how many entries follow: two histories give
            // 2, then both records back to back.
            dest.writeInt(testHistories.size)
            for(history in testHistories){
                history.writeToParcel(dest,0);
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val size = parcel.readInt()
                val histories = ArrayList<TestHistoryModel>(size)
                for(index in 0 until size){
                    histories.add(TestHistoryModel.CREATOR.createFromParcel(parcel))
                }
                return Data(histories)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AddRemoveTestHistoryModel> {
        override fun createFromParcel(parcel: Parcel): AddRemoveTestHistoryModel {
            return AddRemoveTestHistoryModel(
                parcel.readInt(),
                parcel.readString()!!,
                Data.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AddRemoveTestHistoryModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a status code, an error message and a list of options, each with an id and two option
 * names, filled by Gson from the SerializedName keys and passed through an Android Parcel.
 * writeToParcel writes status, errMsg, a count, then each Data entry. CREATOR reads them back in
 * that same order, so a change to one side must be matched on the other.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ListtimeCounselingModel(
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String,
    @SerializedName("data")
    var data: ArrayList<Data>
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // The list size goes before the entries so createFromParcel knows how many Data records
        // follow; an empty list writes 0 and nothing after it.
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("id")
        var id: Int,
        @SerializedName("optionNameVi")
        var optionNameVi: String,
        @SerializedName("optionNameEn")
        var optionNameEn: String
    ):Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeString(optionNameVi)
            parcel.writeString(optionNameEn)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Each !! throws NullPointerException if the parcel yields a null string at that
                // spot.
                return Data(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ListtimeCounselingModel> {
        override fun createFromParcel(parcel: Parcel): ListtimeCounselingModel {
            val status = parcel.readInt()
            val errMsg = parcel.readString()!!
            var count = parcel.readInt()
            val data = ArrayList<Data>(count)
            // This loops count times and also presizes the ArrayList; for example, a stored 3
            // reads three Data records, counting 3, 2, 1 down to 0.
            while (count != 0) {
                data.add(Data.CREATOR.createFromParcel(parcel))
                count--
            }
            return ListtimeCounselingModel(status, errMsg, data)
        }

        override fun newArray(size: Int): Array<ListtimeCounselingModel?> {
            return arrayOfNulls(size)
        }
    }
}

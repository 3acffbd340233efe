/*
 * Holds a status response whose data is a Mute record with an id and an isMuted Int, and passes it
 * through an Android Parcel. The outer writeToParcel writes status and errMsg, then hands the same
 * parcel to Mute, which appends two Ints. StatusModel.CREATOR reads status and errMsg, then
 * delegates to Mute.CREATOR, so both layers must keep the same order.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusModel(
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String,
    @SerializedName("data")
    var data: Mute
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // Mute is written inline after errMsg with no length or type marker, so reading depends
        // purely on position.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The property id is filled from the JSON key "id". isMuted arrives as
     * an Int.
     */
    data class Mute(
            @SerializedName("id")
            var id: Int,
            @SerializedName("isMuted")
            var isMuted: Int
    ): Parcelable{

        /**
         * Written as id then isMuted. Mute.CREATOR reads both back as Ints in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(id)
            parcel.writeInt(isMuted)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Mute> {
            override fun createFromParcel(parcel: Parcel): Mute {
                return Mute(
                        parcel.readInt(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Mute?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StatusModel> {
        override fun createFromParcel(parcel: Parcel): StatusModel {
            // The reads match writeToParcel: the status Int, the errMsg String, then the two Mute
            // Ints. Swapping any read shifts every later field.
            return StatusModel(
                parcel.readInt(),
                parcel.readString()!!,
                Mute.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StatusModel?> {
            return arrayOfNulls(size)
        }
    }
}

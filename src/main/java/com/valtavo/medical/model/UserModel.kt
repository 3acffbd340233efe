/*
 * Carries one customer record between screens: Gson fills it from JSON by the serialized keys, and
 * the Parcelable members flatten it into a Parcel and rebuild it when it travels in an Intent or
 * Bundle.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The WES customer that HomeModel.Data reads from the "testRequested" key. status is the test's
 * progress step as a numeric string. The parcel holds the six strings in declaration order.
 */
data class UserModel(
    @SerializedName("id") var id: String,
    @SerializedName("cusId") var cusId: String,
    @SerializedName("fullname") var fullname: String,
    @SerializedName("dateOfBirth") var dateOfBirth: String,
    @SerializedName("status") var status: String?,
    @SerializedName("importDate") var importDate: String?
) : Parcelable {
    /**
     * Reads the values back in the order writeToParcel wrote them; the first four use !!, so a
     * null there throws NullPointerException, while status and importDate may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(cusId)
        parcel.writeString(fullname)
        parcel.writeString(dateOfBirth)
        parcel.writeString(status)
        parcel.writeString(importDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserModel> {
            override fun createFromParcel(parcel: Parcel): UserModel {
                return UserModel(parcel)
            }

            override fun newArray(size: Int): Array<UserModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

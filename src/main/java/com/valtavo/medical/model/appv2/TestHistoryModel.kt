/*
 * Holds one test-history record that Gson fills from the JSON keys named in @SerializedName, and
 * lets it travel between Android components as a Parcelable. The nullable backing fields take
 * whatever the JSON holds. The public properties wrap them, so reads never give null: they give an
 * empty string, or "snp" for reportType. writeToParcel writes the eleven constructor values in
 * order, and Creator reads them back by position into the constructor, so both must change
 * together when a field is added or moved.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TestHistoryModel(
    @SerializedName("id")
    private var _id: String? = "",
    @SerializedName("testRequestedId")
    private var _testRequestedId: String? = "",
    @SerializedName("customerId")
    private var _customerId: String? = "",
    @SerializedName("testRequestIdStr")
    private var _testRequestIdStr: String? = "",
    @SerializedName("dateOfBirth")
    private var _dateOfBirth: String? = "",
    @SerializedName("statusReported")
    var statusReported: Int = 0,
    @SerializedName("testRequestedStatus")
    var testRequestedStatus: Int = 0,
    @SerializedName("cusGender")
    var cusGender: Int,
    @SerializedName("cusName")
    private var _fullname: String? = "",
    @SerializedName("note")
    private var _note: String? = "",
    @SerializedName("reportType")
    private var _reportType: String? = "",
) : Parcelable {

    var id: String
        get() = _id ?: ""
        set(value) {
            _id = value
        }

    var note: String
        get() = _note ?: ""
        set(value) {
            _note = value
        }


    var testRequestedId: String
        get() = _testRequestedId ?: ""
        set(value) {
            _testRequestedId = value
        }

    var customerId: String
        get() = _customerId ?: ""
        set(value) {
            _customerId = value
        }

    var testRequestIdStr: String
        get() = _testRequestIdStr ?: ""
        set(value) {
            _testRequestIdStr = value
        }

    var dateOfBirth: String
        get() = _dateOfBirth ?: ""
        set(value) {
            _dateOfBirth = value
        }

    var fullname: String
        get() = _fullname ?: ""
        set(value) {
            _fullname = value
        }

    /**
     * This is the only property whose null fallback is "snp" rather than an empty string; a stored
     * empty string is returned as is, since only null triggers the fallback.
     */
    var reportType: String
        get() = _reportType ?: "snp"
        set(value) {
            _reportType = value
        }


    /**
     * The backing fields are written rather than the properties, so a null string goes through as
     * null and the getters still apply their defaults after unparceling.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(_testRequestedId)
        parcel.writeString(_customerId)
        parcel.writeString(_testRequestIdStr)
        parcel.writeString(_dateOfBirth)
        parcel.writeInt(statusReported)
        parcel.writeInt(testRequestedStatus)
        parcel.writeInt(cusGender)
        parcel.writeString(_fullname)
        parcel.writeString(_note)
        parcel.writeString(_reportType)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TestHistoryModel> {
        // Reads the fields in the same order writeToParcel wrote them
        override fun createFromParcel(parcel: Parcel): TestHistoryModel {
            return TestHistoryModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array that the Parcel framework fills as it reads.
         */
        override fun newArray(size: Int): Array<TestHistoryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestHistoryModel> = Creator()
    }
}

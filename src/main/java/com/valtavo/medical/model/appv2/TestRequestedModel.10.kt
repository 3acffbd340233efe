package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TestRequestedModel(
    @SerializedName("status") var status: Int,
    @SerializedName("errMsg") var errMsg: String?,
    @SerializedName("data") var data: Data
) : Parcelable {

    data class Data(
        @SerializedName("abilities") var abilities: ArrayList<Abilities>,
        @SerializedName("testRequested") var testRequested: TestRequested,
        @SerializedName("partner") var partner: Partner?
    ) : Parcelable {
        // Abilities are stored as a count followed by each item; partner is preceded by a presence flag.
        constructor(parcel: Parcel) : this(
            parcel.readInt().let { count ->
                ArrayList<Abilities>(count).apply {
                    // Each Abilities is read in the order writeToParcel wrote it. A negative count
                    // makes the ArrayList constructor throw.
                    repeat(count) { add(Abilities.CREATOR.createFromParcel(parcel)) }
                }
            },
            TestRequested.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) Partner.CREATOR.createFromParcel(parcel) else null
        )

        /**
         * 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(abilities.size)
            for (ability in abilities) {
                ability.writeToParcel(parcel, flags)
            }
            testRequested.writeToParcel(parcel, flags)
            // The local copy lets the null check smart-cast, which a mutable var property does not
            // allow. It also keeps the flag and the written value in agreement.
            val currentPartner = partner
            if (currentPartner != null) {
                // 1 means a Partner follows and 0 means none. The Parcel constructor reads this
                // flag before deciding whether to read a Partner.
                parcel.writeInt(1)
                currentPartner.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }

        /**
         * Android looks up this field by the name CREATOR when it rebuilds a Data from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }


        data class Abilities(
            @SerializedName("viLabelTxt") var viLabelTxt: String?,
            @SerializedName("isDisplayInApp") var isDisplayInApp: String?,
            @SerializedName("status") var status: Int?
        ) : Parcelable {
            /**
             * readValue keeps a type tag, so a null status reads back as null. "as? Int" also
             * yields null if the stored value is not an Int.
             */
            constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
        ) {
        }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(viLabelTxt)
            parcel.writeString(isDisplayInApp)
            // writeValue is used instead of writeInt so that a null status can be written.
            parcel.writeValue(status)
        }

            override fun describeContents(): Int {
            return 0
        }

            companion object CREATOR : Parcelable.Creator<Abilities> {
            override fun createFromParcel(parcel: Parcel): Abilities {
            return Abilities(parcel)
        }

            override fun newArray(size: Int): Array<Abilities?> {
            return arrayOfNulls(size)
        }
        }

        }

        /**
         * Equality and hashCode come from the private nullable constructor fields. Two instances
         * where one field is null and the other is "" are not equal, even though their getters
         * return the same value.
         */
        data class TestRequested(
            @SerializedName("id") var id: Int,
            @SerializedName("testRequestIdStr") private var _testRequestIdStr: String?,
            @SerializedName("snpGroupId") private var _snpGroupId: String?,
            @SerializedName("sampleId") private var _sampleId: String?,
            @SerializedName("cusName") private var _cusName: String?,
            @SerializedName("cusDayOfBirth") private var _cusDayOfBirth: String?,
            @SerializedName("cusGender") private var _cusGender: String?,
            @SerializedName("cusPhone") private var _cusPhone: String?,
            @SerializedName("cusEmail") private var _cusEmail: String?,
            @SerializedName("cusAddress") private var _cusAddress: String?,
            @SerializedName("status") private var _status: String?,
            @SerializedName("receivedDate") private var _receivedDate: String?,
            @SerializedName("sampleType") private var _sampleType: String?,
            @SerializedName("reportedDate") private var _reportedDate: String?,
            @SerializedName("groupNameVi") private var _groupNameVi: String?
        ) : Parcelable {

            /**
             * Each getter maps a null backing field to "", so callers never see null. The setter
             * only accepts non-null values, so once a field is set it cannot go back to null
             * through this property.
             */
            var testRequestIdStr: String
                get() = _testRequestIdStr ?: ""
                set(value) {
                    _testRequestIdStr = value
                }
            var snpGroupId: String
                get() = _snpGroupId ?: ""
                set(value) {
                    _snpGroupId = value
                }
            var sampleId: String
                get() = _sampleId ?: ""
                set(value) {
                    _sampleId = value
                }
            var cusName: String
                get() = _cusName ?: ""
                set(value) {
                    _cusName = value
                }
            var cusDayOfBirth: String
                get() = _cusDayOfBirth ?: ""
                set(value) {
                    _cusDayOfBirth = value
                }
            var cusGender: String
                get() = _cusGender ?: ""
                set(value) {
                    _cusGender = value
                }
            var cusPhone: String
                get() = _cusPhone ?: ""
                set(value) {
                    _cusPhone = value
                }
            var cusEmail: String
                get() = _cusEmail ?: ""
                set(value) {
                    _cusEmail = value
                }
            var cusAddress: String
                get() = _cusAddress ?: ""
                set(value) {
                    _cusAddress = value
                }
            var status: String
                get() = _status ?: ""
                set(value) {
                    _status = value
                }
            var receivedDate: String
                get() = _receivedDate ?: ""
                set(value) {
                    _receivedDate = value
                }
            var sampleType: String
                get() = _sampleType ?: ""
                set(value) {
                    _sampleType = value
                }
            var reportedDate: String
                get() = _reportedDate ?: ""
                set(value) {
                    _reportedDate = value
                }
            var groupNameVi: String
                get() = _groupNameVi ?: ""
                set(value) {
                    _groupNameVi = value
                }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Raw backing fields are written, not the getters, so a null survives the round trip.
             * A null _cusName comes back null, while reading through the getters would turn it
             * into "" for good.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(_testRequestIdStr)
                parcel.writeString(_snpGroupId)
                parcel.writeString(_sampleId)
                parcel.writeString(_cusName)
                parcel.writeString(_cusDayOfBirth)
                parcel.writeString(_cusGender)
                parcel.writeString(_cusPhone)
                parcel.writeString(_cusEmail)
                parcel.writeString(_cusAddress)
                parcel.writeString(_status)
                parcel.writeString(_receivedDate)
                parcel.writeString(_sampleType)
                parcel.writeString(_reportedDate)
                parcel.writeString(_groupNameVi)
            }

            companion object CREATOR : Parcelable.Creator<TestRequested> {
                override fun createFromParcel(parcel: Parcel): TestRequested {
                    // Arguments are read in the same order writeToParcel writes them: id first,
                    // then the 14 strings. Adding, removing or reordering a field must change both
                    // places, or later fields read the wrong values.
                    return TestRequested(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<TestRequested?> {
                return arrayOfNulls(size)
            }
        }

    }

        data class Partner(
            @SerializedName("id") var id: Int?,
            @SerializedName("name") var name: String?,
            @SerializedName("withAffiliate") var withAffiliate: Boolean?
        ) : Parcelable {
            /**
             * The nullable id and withAffiliate use readValue/writeValue to keep null. The read
             * order (id, name, withAffiliate) must match writeToParcel.
             */
            constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        ) {
        }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(id)
            parcel.writeString(name)
            parcel.writeValue(withAffiliate)
        }

            override fun describeContents(): Int {
            return 0
        }

            companion object CREATOR : Parcelable.Creator<Partner> {
            override fun createFromParcel(parcel: Parcel): Partner {
            return Partner(parcel)
        }

            override fun newArray(size: Int): Array<Partner?> {
            return arrayOfNulls(size)
        }
        }

        }

    }

    /**
     * Reads status, then errMsg, then the nested Data, which is the order writeToParcel writes
     * them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        Data.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun describeContents(): Int = 0

    /**
     * Data is written last, so its whole layout, including the ability count and the partner flag,
     * follows the two header fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        data.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<TestRequestedModel> {
        override fun createFromParcel(parcel: Parcel): TestRequestedModel {
            return TestRequestedModel(parcel)
        }

        override fun newArray(size: Int): Array<TestRequestedModel?> {
            return arrayOfNulls(size)
        }
    }
}

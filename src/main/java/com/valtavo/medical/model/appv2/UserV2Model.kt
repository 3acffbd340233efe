/*
 * Defines a user response model that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. Its status and errMsg fields sit beside a nested Data record. Data
 * keeps every JSON field in a private nullable backing property and exposes it through a public
 * accessor that turns null into a default value. Each Parcel constructor reads values in exactly
 * the order its writeToParcel writes them. Nullable floats, the history list and the nested Data
 * are each preceded by an int flag, 0 for null and 1 for present.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserV2Model(
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String,
    @SerializedName("data")
    private var _data: Data?
) : Parcelable {
    /**
     * When _data is null, each read builds a fresh default Data, so changes made to that object
     * are not stored in this model.
     */
    val data: Data
        get() = _data ?: Data()

    /**
     * The backing fields are nullable because Gson can write null into them when the JSON holds
     * null. Callers use the public accessors, which map null to "" for strings, 0F for floats and
     * an empty list for the histories. Gender is a plain Int that defaults to -1.
     */
    data class Data(
        @SerializedName("id")
        private var _id: String? = "",
        @SerializedName("email")
        private var _email: String? = "",
        @SerializedName("fullname")
        private var _fullname: String? = "",
        @SerializedName("phone")
        private var _phone: String? = "",
        @SerializedName("dateOfBirth")
        private var _dateOfBirth: String? = "",
        @SerializedName("address")
        private var _address: String? = "",
        @SerializedName("thumbnail")
        private var _thumbnail: String? = "",
        @SerializedName("gender")
        private var _gender: Int = -1,
        @SerializedName("identityNumber")
        private var _identityNumber: String? = "",
        @SerializedName("rememberToken")
        private var _rememberToken: String? = "",
        @SerializedName("otp")
        private var _otp: String? = "",
        @SerializedName("isActivated")
        private var _isActivated: String? = "",
        @SerializedName("height")
        private var _height: Float? = 0F,
        @SerializedName("weight")
        private var _weight: Float? = 0F,
        @SerializedName("modifiedDate")
        private var _modifiedDate: String? = "",
        @SerializedName("bloodGroup")
        private var _bloodGroup: String? = "",
        @SerializedName("language")
        private var _language: String? = "",
        @SerializedName("testHistories")
        private var _testHistories: ArrayList<TestHistoryModel>? = arrayListOf()
    ) : Parcelable {
        var id: String
            get() = _id ?: ""
            set(value) {
                _id = value
            }

        var language: String
            get() = _language ?: ""
            set(value) {
                _language = value
            }

        // Reads follow the write order in writeToParcel, string for string. A height or weight is
        // read only when its flag is non-zero, so a 0 flag restores null.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
            parcel.readInt().let { if (it == 0) null else parcel.readFloat() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let {
                // A 0 flag means the list was null when written, so no count or items follow it.
                if (it == 0) null
                else {
                    // A presence flag is followed by the item count
                    val size = parcel.readInt()
                    ArrayList<TestHistoryModel>(size)
                        .apply {
                            // The loop runs size times and its index is not used. For example,
                            // size 3 gives i = 3, 2, 1 and reads three items in the order they
                            // were written.
                            for (i in size downTo 1) {
                                // TestHistoryModel's creator has to read exactly the bytes its
                                // writeToParcel wrote, or every later read goes out of step.
                                add(TestHistoryModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                }
            }
        )

        // Adding or moving a field means changing the Parcel constructor at the same position,
        // because the reads and writes are matched only by order.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(_id)
            parcel.writeString(_email)
            parcel.writeString(_fullname)
            parcel.writeString(_phone)
            parcel.writeString(_dateOfBirth)
            parcel.writeString(_address)
            parcel.writeString(_thumbnail)
            parcel.writeInt(_gender)
            parcel.writeString(_identityNumber)
            parcel.writeString(_rememberToken)
            parcel.writeString(_otp)
            parcel.writeString(_isActivated)
            // writeFloat cannot store null, so an int flag comes first. A height of 172.5 writes 1
            // and then 172.5, while a null height writes only 0.
            if (_height == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(_height!!)
            }
            if (_weight == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(_weight!!)
            }
            parcel.writeString(_modifiedDate)
            parcel.writeString(_bloodGroup)
            parcel.writeString(_language)
            // The list is written as a flag, then its size, then each item in turn. The
            // constructor needs the size before it can read the items.
            _testHistories.let {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(it.size)
                    for (item in it) {
                        item.writeToParcel(parcel, 0)
                    }
                }
            }
        }

        // Returns 0 because no file descriptors are written.
        override fun describeContents(): Int {
            return 0
        }

        var email: String
            get() = _email ?: ""
            set(value) {
                _email = value
            }

        var fullname: String
            get() = _fullname ?: ""
            set(value) {
                _fullname = value
            }

        var phone: String
            get() = _phone ?: ""
            set(value) {
                _phone = value
            }

        var dateOfBirth: String
            get() = _dateOfBirth ?: ""
            set(value) {
                _dateOfBirth = value
            }

        var address: String
            get() = _address ?: ""
            set(value) {
                _address = value
            }

        var thumbnail: String
            get() = _thumbnail ?: ""
            set(value) {
                _thumbnail = value
            }

        var gender: Int
            get() = _gender
            set(value) {
                _gender = value
            }

        var identityNumber: String
            get() = _identityNumber ?: ""
            set(value) {
                _identityNumber = value
            }

        var rememberToken: String
            get() = _rememberToken ?: ""
            set(value) {
                _rememberToken = value
            }

        var otp: String
            get() = _otp ?: ""
            set(value) {
                _otp = value
            }

        var bloodGroup: String
            get() = _bloodGroup ?: ""
            set(value) {
                _bloodGroup = value
            }

        // Unlike the other string accessors, a null value reads here as "-1" rather than "".
        var isActivated: String
            get() = _isActivated ?: "-1"
            set(value) {
                _isActivated = value
            }

        var height: Float
            get() = _height ?: 0F
            set(value) {
                _height = value
            }

        var weight: Float
            get() = _weight ?: 0F
            set(value) {
                _weight = value
            }

        var modifiedDate: String
            get() = _modifiedDate ?: ""
            set(value) {
                _modifiedDate = value
            }

        // While _testHistories is null, each read returns a new empty list, so items added to that
        // list are not kept until a list is assigned through the setter.
        var testHistories: ArrayList<TestHistoryModel>
            get() = _testHistories ?: arrayListOf()
            set(value) {
                _testHistories = value
            }

        // Android calls this creator to rebuild a Data object from a Parcel, including when it is
        // nested in a UserV2Model.
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * errMsg is non-nullable, so writeToParcel always writes a string and the !! holds for parcels
     * this class produced. The nested Data is read only when the flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt().let {
            if (it == 0) null
            else Data(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // This flag tells the constructor whether a Data record follows. Without it, a null _data
        // could not be told apart from the next bytes in the parcel.
        parcel.writeInt(if (_data == null) 0 else 1)
        _data.let {
            if (it != null) {
                it.writeToParcel(parcel, 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this creator to rebuild a UserV2Model, and newArray gives arrays of null slots
     * for typed Parcel array reads.
     */
    companion object CREATOR : Parcelable.Creator<UserV2Model> {
        override fun createFromParcel(parcel: Parcel): UserV2Model {
            return UserV2Model(parcel)
        }

        override fun newArray(size: Int): Array<UserV2Model?> {
            return arrayOfNulls(size)
        }
    }
}

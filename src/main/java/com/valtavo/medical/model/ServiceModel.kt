/*
 * Holds a server reply made of a status code, an error message and a block of service entries with
 * a total, filled by Gson from the JSON keys in the SerializedName annotations. Each entry carries
 * Vietnamese and English names and descriptions, thumbnails, a price and a type, all as strings.
 * The whole tree can be written to an Android Parcel and rebuilt from one. Writing goes down from
 * ServiceModel through Data into each Data_2, and reading walks the same path in the same order,
 * so both sides must keep their field order in step.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ServiceModel(
        @SerializedName("data") var data: Data,
        @SerializedName("status") var status: Int,
        @SerializedName("errMsg") var errMsg: String) : Parcelable {
        /**
         * Reads the nested Data block first, then status, then errMsg, mirroring writeToParcel; an
         * errMsg written as null makes the !! throw here.
         */
        constructor(parcel: Parcel) : this(
                Data.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!) {
        }

        /**
         * total is stored as received and is never compared with data.size, so it can differ from
         * the number of entries held.
         */
        data class Data(
                @SerializedName("total") var total: Int,
                @SerializedName("data") var data: ArrayList<Data_2>) : Parcelable {

                /**
                 * nameVi and descriptionVi are private, so callers read them only through the
                 * fallback getters below.
                 */
                data class Data_2(
                        @SerializedName("id") var id: String,
                        @SerializedName("nameVi") private var nameVi: String,
                        @SerializedName("nameEn") var nameEn: String,
                        @SerializedName("descriptionVi") private var descriptionVi: String,
                        @SerializedName("descriptionEn") var descriptionEn: String,
                        @SerializedName("idDiseaseGroup") var idDiseaseGroup: String,
                        @SerializedName("thumbnail") var thumbnail: String,
                        @SerializedName("bgThumbnail") var bgThumbnail: String,
                        @SerializedName("price") var price: String,
                        @SerializedName("type") var type: String) : Parcelable {
                        /**
                         * Positional: the ten strings come back in the same order writeToParcel
                         * writes them. Swapping two writes would silently swap fields of the same
                         * type. A null Vietnamese text reads back as ""; a null written for any
                         * other field throws here on read.
                         */
                        constructor(parcel: Parcel) : this(
                                parcel.readString()!!,
                                parcel.readString() ?: "",
                                parcel.readString()!!,
                                parcel.readString() ?: "",
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString()!!) {
                        }

                        // Vietnamese text, falling back to the English one when missing or empty
                        fun get_nameVi(): String = if (nameVi.isNullOrEmpty()) nameEn else nameVi
                        /**
                         * Same fallback as get_nameVi: descriptionVi "" with descriptionEn "X-ray"
                         * returns "X-ray".
                         */
                        fun get_descriptionVi(): String = if (descriptionVi.isNullOrEmpty()) descriptionEn else descriptionVi

                        /**
                         * Prints the raw stored Vietnamese fields, so an empty one shows as empty
                         * here even though its getter would return the English text.
                         */
                        override fun toString(): String {
                                return "Data(id=$id, nameVi=$nameVi, nameEn=$nameEn, descriptionVi=$descriptionVi, " +
                                        "descriptionEn=$descriptionEn, idDiseaseGroup=$idDiseaseGroup, " +
                                        "thumbnail=$thumbnail, bgThumbnail=$bgThumbnail, price=$price, type=$type)"
                        }

                        /**
                         * Writes the raw Vietnamese fields rather than the getters' fallback, so
                         * an empty value stays empty after a round trip.
                         */
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                                parcel.writeString(id)
                                parcel.writeString(nameVi)
                                parcel.writeString(nameEn)
                                parcel.writeString(descriptionVi)
                                parcel.writeString(descriptionEn)
                                parcel.writeString(idDiseaseGroup)
                                parcel.writeString(thumbnail)
                                parcel.writeString(bgThumbnail)
                                parcel.writeString(price)
                                parcel.writeString(type)
                        }

                        /**
                         * Zero because every field is a plain string and none is a file
                         * descriptor.
                         */
                        override fun describeContents(): Int {
                                return 0
                        }

                        /**
                         * Android looks for a companion named CREATOR when it rebuilds a Data_2
                         * from a Parcel.
                         */
                        companion object CREATOR : Parcelable.Creator<Data_2> {
                                override fun createFromParcel(parcel: Parcel): Data_2 {
                                        return Data_2(parcel)
                                }

                                override fun newArray(size: Int): Array<Data_2?> {
                                        return arrayOfNulls(size)
                                }
                        }
                }

                /**
                 * The entry count goes ahead of the entries so that the reader knows how many to
                 * read. For example, total 25 with 3 entries writes 25, then 3, then 30 strings.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeInt(total)
                        parcel.writeInt(data.size)
                        data.forEach {
                                it.writeToParcel(parcel, 0)
                        }
                }

                override fun describeContents(): Int {
                        return 0
                }

                companion object CREATOR : Parcelable.Creator<Data> {
                        /**
                         * Reads total, then the count, and preallocates a list of that capacity.
                         * It then reads that many entries back to back, which matches the manual
                         * loop in writeToParcel.
                         */
                        override fun createFromParcel(parcel: Parcel): Data {
                                val total = parcel.readInt()
                                val size = parcel.readInt()
                                val data: ArrayList<Data_2> = ArrayList(size)
                                for (i in 0 until size) {
                                        data.add(Data_2.createFromParcel(parcel))
                                }
                                return Data(total, data)
                        }

                        override fun newArray(size: Int): Array<Data?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        /**
         * The data block describes its own length through its count, so status and errMsg can
         * follow it directly and are read back right after it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                data.writeToParcel(parcel, 0)
                parcel.writeInt(status)
                parcel.writeString(errMsg)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Used when a ServiceModel is read back out of a Parcel, for example from a Bundle.
         * Reading goes through the Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<ServiceModel> {
                override fun createFromParcel(parcel: Parcel): ServiceModel {
                        return ServiceModel(parcel)
                }

                /**
                 * Gives back an array of nulls of the requested size, as Parcelable.Creator
                 * requires for typed arrays.
                 */
                override fun newArray(size: Int): Array<ServiceModel?> {
                        return arrayOfNulls(size)
                }
        }
}

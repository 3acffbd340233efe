/*
 * Models a response with a status code, an error message and a data payload. Gson maps it from
 * JSON using the SerializedName keys, and it can be passed through Android Parcels. Data holds a
 * customer UserModel and a list of Group entries. Each level writes its fields to a Parcel in a
 * fixed order, and its Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Nested types are handled by delegating to the inner type's writeToParcel and CREATOR.
 * Group also offers getters that fall back from the Vi text fields to the En ones when the Vi text
 * is null or empty.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeModel(
        @SerializedName("data")
        var data: Data,
        @SerializedName("status")
        var status: Int,
        @SerializedName("errMsg")
        var errMsg: String) : Parcelable {
    data class Data(
            @SerializedName("testRequested")
            var customer: UserModel,
            @SerializedName("group")
            var group: ArrayList<Group>) : Parcelable {
        /**
         * Reads in the order writeToParcel writes: the customer record first, then the group count
         * and that many Group records; changing one side alone misaligns every later read.
         */
        constructor(parcel: Parcel) : this(
                UserModel.CREATOR.createFromParcel(parcel),
                // size-prefixed list of groups written without null markers
                parcel.readInt().let { size ->
                    ArrayList<Group>(size).apply {
                        repeat(size) { add(Group.CREATOR.createFromParcel(parcel)) }
                    }
                }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The customer is written inline with no class name or null marker ahead of it, which
            // is what the direct UserModel.CREATOR call in the constructor expects to find.
            customer.writeToParcel(parcel, 0)
            // Example: a list of two groups writes the int 2 followed by two Group records, and
            // the constructor then reads 2 and loops twice.
            parcel.writeInt(group.size)
            for (item in group) {
                item.writeToParcel(parcel, 0)
            }
        }

        /**
         * Returns 0 because none of these models carries file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data> {
                override fun createFromParcel(parcel: Parcel): Data {
                    return Data(parcel)
                }

                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * nameVi and descriptionVi are private, so callers read them through the fallback getters
         * at the end of this class.
         */
        data class Group(
                @SerializedName("id")
                var id: String,
                @SerializedName("nameVi")
                private var nameVi: String,
                @SerializedName("nameEn")
                var nameEn: String,
                @SerializedName("descriptionVi")
                private var descriptionVi: String,
                @SerializedName("descriptionEn")
                var descriptionEn: String,
                @SerializedName("price")
                var price: String,
                @SerializedName("idDiseaseGroup")
                var idDiseaseGroup: String,
                @SerializedName("thumbnail")
                var thumbnail: String,
                @SerializedName("type")
                var type: String,
                @SerializedName("totalDisease")
                var totalDisease: Int,
                @SerializedName("bgThumbnail")
                var bgThumbnail: String) : Parcelable {
            /**
             * Reads nine strings, then one int, then one string, in exactly the order
             * writeToParcel writes them; totalDisease sits tenth, so adding or moving a field
             * means changing both methods together.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(nameVi)
                parcel.writeString(nameEn)
                parcel.writeString(descriptionVi)
                parcel.writeString(descriptionEn)
                parcel.writeString(price)
                parcel.writeString(idDiseaseGroup)
                parcel.writeString(thumbnail)
                parcel.writeString(type)
                parcel.writeInt(totalDisease)
                parcel.writeString(bgThumbnail)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Group> {
                    override fun createFromParcel(parcel: Parcel): Group {
                        return Group(parcel)
                    }

                    override fun newArray(size: Int): Array<Group?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Returns descriptionVi unless it is null or empty, in which case descriptionEn is
             * returned; for example, descriptionVi "" with descriptionEn "X" gives "X".
             */
            fun get_descriptionVi(): String {
                if (this.descriptionVi.isNullOrEmpty())
                    return this.descriptionEn
                else
                    return this.descriptionVi
            }

            /**
             * Uses the same fallback as the description getter: nameEn is returned when nameVi is
             * null or empty.
             */
            fun get_nameVi(): String {
                if (this.nameVi.isNullOrEmpty())
                    return this.nameEn
                else
                    return this.nameVi
            }

        }
    }

    /**
     * Rebuilds the outer model by reading the whole Data block first, then status, then errMsg.
     */
    constructor(parcel: Parcel) : this(
            Data.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString()) {
    }

    /**
     * The Data block must come before status and errMsg, because the Parcel constructor consumes
     * it first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
        parcel.writeInt(status)
        parcel.writeString(errMsg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeModel> {
            override fun createFromParcel(parcel: Parcel): HomeModel {
                return HomeModel(parcel)
            }

            override fun newArray(size: Int): Array<HomeModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

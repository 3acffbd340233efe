/*
 * Carries a service-group response that Gson parses through the SerializedName keys, and passes it
 * between Android components as a Parcelable. Each level writes its own fields and hands its
 * children to their own writeToParcel, and each CREATOR reads them back in the same order. The
 * parcel is therefore one flat stream: a group count, then each group's title, item count and
 * fourteen strings per item, then status and errMsg. Moving a field on one side without the other
 * shifts every later read.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServicesModel(
    @SerializedName("data")
    var data: ArrayList<Data>,
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String

) : Parcelable {

    /**
     * The group count is written before the groups so createFromParcel knows how many to read. For
     * two groups of three items each, the stream is 2, then each group's title, 3 and 42 strings,
     * then status and errMsg.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(status)
        parcel.writeString(errMsg)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        @SerializedName("title")
        var title: String,
        @SerializedName("items")
        var items: ArrayList<Item>
    ) : Parcelable {

        /**
         * The item count goes after the title, which matches the read order in Data.CREATOR.
         * Nested items are always written with flags 0, whatever flags this call receives.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Vietnamese texts are private, so code outside Item reaches them only through the
         * underscore getters below, which substitute the English text.
         */
        data class Item(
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
            @SerializedName("objectVi")
            private var objectVi: String,
            @SerializedName("objectEn")
            var objectEn: String,
            @SerializedName("stepByStepVi")
            private var stepByStepVi: String,
            @SerializedName("stepByStepEn")
            var stepByStepEn: String,
            @SerializedName("idDiseaseGroup")
            var idDiseaseGroup: String,
            @SerializedName("thumbnail")
            var thumbnail: String,
            @SerializedName("bgThumbnail")
            var bgThumbnail: String,
            @SerializedName("price")
            var price: String,
            @SerializedName("type")
            var type: String
        ) : Parcelable {

            /**
             * Writes fourteen strings in constructor order. Item.CREATOR reads them by position,
             * so this sequence and that one must stay identical.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(nameVi)
                parcel.writeString(nameEn)
                parcel.writeString(descriptionVi)
                parcel.writeString(descriptionEn)
                parcel.writeString(objectVi)
                parcel.writeString(objectEn)
                parcel.writeString(stepByStepVi)
                parcel.writeString(stepByStepEn)
                parcel.writeString(idDiseaseGroup)
                parcel.writeString(thumbnail)
                parcel.writeString(bgThumbnail)
                parcel.writeString(price)
                parcel.writeString(type)
            }

            override fun describeContents(): Int {
                return 0
            }

            // Vietnamese text falls back to the English one when missing or empty
            val _stepByStepVi: String get() = stepByStepVi?.takeIf { it.isNotEmpty() } ?: stepByStepEn
            /**
             * For example, objectVi "" with objectEn "Adults" yields "Adults", while a non-empty
             * objectVi is returned unchanged.
             */
            val _objectVi: String get() = objectVi?.takeIf { it.isNotEmpty() } ?: objectEn
            val _nameVi: String get() = nameVi?.takeIf { it.isNotEmpty() } ?: nameEn
            val _descriptionVi: String get() = descriptionVi?.takeIf { it.isNotEmpty() } ?: descriptionEn

            companion object CREATOR : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    // Gson leaves a field null when the JSON omits it. A missing Vietnamese text
                    // reads back as "", which the fallback getters treat like null; a null in any
                    // other field throws at its `!!` during unparceling.
                    return Item(
                        parcel.readString()!!,
                        parcel.readString() ?: "",
                        parcel.readString()!!,
                        parcel.readString() ?: "",
                        parcel.readString()!!,
                        parcel.readString() ?: "",
                        parcel.readString()!!,
                        parcel.readString() ?: "",
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                /**
                 * Lets the framework size arrays of parcelled items, and every slot starts as
                 * null.
                 */
                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString()!!,
                    arrayListOf<Item>().apply {
                        // Reads the count written by Data.writeToParcel and then exactly that many
                        // items, so a count of 0 gives an empty list.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(Item.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ServicesModel> {
        override fun createFromParcel(parcel: Parcel): ServicesModel {
            return ServicesModel(
                arrayListOf<Data>().apply {
                    // The group count and the groups come first, and only then status and errMsg,
                    // mirroring writeToParcel. A null errMsg or group title throws at its !!.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(Data.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ServicesModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Models a server response with a status, an error message and a nested tree of categories and
 * their items, with JSON keys mapped by Gson's @SerializedName, and lets the whole tree pass
 * through an Android Parcel. Each level writes its fields in a fixed order, and its CREATOR reads
 * them back in that same order. Lists are written as a count followed by each element, so the
 * reader knows how many children to rebuild. Children are written inline through their own
 * writeToParcel, with no class name or null marker, so each reader calls the child's CREATOR
 * directly. Vietnamese texts are private and are read through underscore getters that fall back to
 * English.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TraitModel(
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String,
    @SerializedName("data")
    var data: Data
) : Parcelable {

    /**
     * Writes status, then errMsg, then Data's fields inline. The CREATOR at the bottom of this
     * class reads them in this order, so changing the order in one place means changing it in the
     * other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        data.writeToParcel(parcel, 0)
    }

    /**
     * Returns 0 because none of these classes write file descriptors into the parcel; the nested
     * classes do the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * total is stored apart from the list, and the list length is written separately, so the two
     * values are never checked against each other.
     */
    data class Data(
        @SerializedName("total")
        var total: Int,
        @SerializedName("data")
        var data: ArrayList<Category>
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(total)
            // Writes the list length first. A list of 3 categories writes 3 and then three
            // category blocks, and createFromParcel loops 3 times to read them back.
            parcel.writeInt(data.size)
            for (ct in data) {
                ct.writeToParcel(parcel,0)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion is named CREATOR, so the class gets the static CREATOR field that
         * Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val total = parcel.readInt()
                val size = parcel.readInt()
                val listData: ArrayList<Category> = ArrayList(size)
                for (i in 0 until size) {
                    listData.add(Category.CREATOR.createFromParcel(parcel))
                }
                return Data(total, listData)
            }

            /**
             * Returns an array of nulls that the framework fills when it unparcels arrays of Data.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Unlike Data.total, total here is a String, so it is written and read with writeString
         * and readString.
         */
        data class Category(
            @SerializedName("id")
            var id: Int,
            @SerializedName("nameEn")
            var nameEn: String,
            @SerializedName("nameVi")
            private var nameVi: String,
            @SerializedName("thumbnail")
            var thumbnail: String,
            @SerializedName("total")
            var total: String,
            @SerializedName("items")
            var items: ArrayList<Item>
        ) : Parcelable {

            // Falls back to the English text when the Vietnamese one is missing or empty
            val _nameVi: String
                get() = if (nameVi.isNullOrEmpty()) nameEn else nameVi

            /**
             * Writes the raw private nameVi rather than _nameVi, so an empty or missing Vietnamese
             * name stays empty after the round trip instead of being replaced by nameEn. The
             * length of items comes before the items, as in Data.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(nameEn)
                parcel.writeString(nameVi)
                parcel.writeString(thumbnail)
                parcel.writeString(total)
                parcel.writeInt(items.size)
                for (i in items) {
                    i.writeToParcel(parcel, 0)
                }

            }

            override fun describeContents(): Int {
                return 0;
            }

            companion object CREATOR : Parcelable.Creator<Category> {
                /**
                 * Reads in the same order that writeToParcel writes. The id comes first, then the
                 * four strings, then the item count and that many items.
                 */
                override fun createFromParcel(parcel: Parcel): Category {
                    val id = parcel.readInt()
                    val nameEn = parcel.readString()
                    val nameVi = parcel.readString()
                    val thumbnail = parcel.readString()
                    val total = parcel.readString()
                    val sizeData = parcel.readInt()

                    val items: ArrayList<Item> = ArrayList(sizeData)
                    for (i in 0 until sizeData) {
                        items.add(Item.CREATOR.createFromParcel(parcel))
                    }

                    // nameVi is null when the server omits it and comes back as "", which
                    // _nameVi treats like null. The other fields are non-null Strings when
                    // written, so the !! calls hold for parcels written by writeToParcel.
                    return Category(
                        id, nameEn!!,
                        nameVi ?: "",
                        thumbnail!!,
                        total!!,
                        items
                    )
                }

                override fun newArray(size: Int): Array<Category?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Each Vietnamese text is private and sits beside an English one. Only the underscore
             * getters below are visible from outside.
             */
            data class Item(
                @SerializedName("avsnp150")
                var avsnp150: String,
                @SerializedName("nameEn")
                var nameEn: String,
                @SerializedName("nameVi")
                private var nameVi: String,
                @SerializedName("traitGroupId")
                var traitGroupId: String,
                @SerializedName("descriptionEn")
                var descriptionEn: String,
                @SerializedName("descriptionVi")
                private var descriptionVi: String,
                @SerializedName("assessmentEn")
                var assessmentEn: String,
                @SerializedName("assessmentVi")
                private var assessmentVi: String,
                @SerializedName("myAssessmentEn")
                var myAssessmentEn: String,
                @SerializedName("myAssessmentVi")
                private var myAssessmentVi: String,
                @SerializedName("whatToDoEn")
                var whatToDoEn: String,
                @SerializedName("positive")
                var positive: Int,
                @SerializedName("otherInfo")
                var otherInfo: Float,
                @SerializedName("whatToDoVi")
                private var whatToDoVi: String
            ) : Parcelable {

                // Vietnamese texts fall back to the English ones when missing or empty
                val _nameVi: String
                    get() = if (nameVi.isNullOrEmpty()) nameEn else nameVi
                /**
                 * Multiplying an Int by a Float gives a Float. With positive = 1 and otherInfo =
                 * 0.25 it returns 25.0, and with positive = 0 it returns 0.0 whatever otherInfo
                 * is.
                 */
                val _number: Float
                    get() = positive * otherInfo * 100
                val _descriptionVi: String
                    get() = if (descriptionVi.isNullOrEmpty()) descriptionEn else descriptionVi
                val _assessmentVi: String
                    get() = if (assessmentVi.isNullOrEmpty()) assessmentEn else assessmentVi
                val _myAssessmentVi: String
                    get() = if (myAssessmentVi.isNullOrEmpty()) myAssessmentEn else myAssessmentVi
                val _whatToDoVi: String
                    get() = if (whatToDoVi.isNullOrEmpty()) whatToDoEn else whatToDoVi

                /**
                 * positive and otherInfo are written between whatToDoEn and whatToDoVi. This
                 * follows the constructor's parameter order, which the CREATOR relies on when it
                 * reads.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(avsnp150)
                    parcel.writeString(nameEn)
                    parcel.writeString(nameVi)
                    parcel.writeString(traitGroupId)
                    parcel.writeString(descriptionEn)
                    parcel.writeString(descriptionVi)
                    parcel.writeString(assessmentEn)
                    parcel.writeString(assessmentVi)
                    parcel.writeString(myAssessmentEn)
                    parcel.writeString(myAssessmentVi)
                    parcel.writeString(whatToDoEn)
                    parcel.writeInt(positive)
                    parcel.writeFloat(otherInfo)
                    parcel.writeString(whatToDoVi)

                }

                override fun describeContents(): Int {
                    return 0;

                }

                companion object CREATOR : Parcelable.Creator<Item> {
                    /**
                     * Kotlin evaluates the arguments left to right, so the reads happen in
                     * constructor parameter order, which must match writeToParcel exactly. The
                     * English strings are asserted with !!, and the Vietnamese ones turn null into
                     * "", which the underscore getters treat as missing.
                     */
                    override fun createFromParcel(parcel: Parcel): Item {
                        return Item(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString() ?: "",
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readString() ?: "",
                            parcel.readString()!!,
                            parcel.readString() ?: "",
                            parcel.readString()!!,
                            parcel.readString() ?: "",
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readFloat(),
                            parcel.readString() ?: ""
                        )
                    }

                    /**
                     * Gives the framework an empty array to fill with unparceled items.
                     */
                    override fun newArray(size: Int): Array<Item?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<TraitModel> {
        /**
         * Reads status and errMsg, then hands the same parcel to Data.CREATOR, which reads the
         * rest of the tree at its current position.
         */
        override fun createFromParcel(parcel: Parcel): TraitModel {
            return TraitModel(
                parcel.readInt(),
                parcel.readString()!!,
                Data.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of nulls that the framework fills when it unparcels arrays of
         * TraitModel.
         */
        override fun newArray(size: Int): Array<TraitModel?> {
            return arrayOfNulls(size)
        }
    }
}

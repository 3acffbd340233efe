/*
 * Holds a summary response, made of a status code, an error message and a list of entries needing
 * attention, which Gson fills by the serialized names, and lets it pass between Android components
 * as a Parcelable. Writing runs top-down: SummaryModel writes its int and string, then hands the
 * parcel to Data, which writes the list size and then each entry. The reading constructors consume
 * the same values in the same order through each CREATOR. A parcel carries no field names, so a
 * change to the order on one side must be matched on the other.
 */
package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SummaryModel(
    @SerializedName("status") var status: Int,
    @SerializedName("errMsg") var errMsg: String,
    @SerializedName("data") var data: Data
) : Parcelable {
    /**
     * Reads status, then errMsg, then lets Data's creator continue from the same parcel position;
     * a null errMsg in the parcel throws on the assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        Data.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // Data is written inline with no class header, which is why the constructor reads it back
        // through Data.CREATOR directly.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        // Zero says the parcel holds no file descriptors; the same holds at every level here.
        return 0
    }

    data class Data(
        @SerializedName("needAttention") var needAttention: ArrayList<NeedAttention>
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            arrayListOf<NeedAttention>().apply {
                // The count comes first, as Data.writeToParcel writes it; a count of 3 makes three
                // reads of eight strings each, in sequence.
                val size = parcel.readInt()
                for (i in 0 until size) add(NeedAttention.CREATOR.createFromParcel(parcel))
            }) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // An empty list writes only 0 and reads back as an empty list.
            parcel.writeInt(needAttention.size)
            needAttention.forEach { it.writeToParcel(parcel, 0) }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * One flagged entry; its two Vietnamese-text properties are private, so outside code reads
         * them only through the fallback getters below.
         */
        data class NeedAttention(
            @SerializedName("id") var id: String,
            @SerializedName("diseaseNameVi") private var diseaseNameVi: String,
            @SerializedName("diseaseNameEn") var diseaseNameEn: String,
            @SerializedName("geneDetail") var geneDetail: String,
            @SerializedName("significance") var significance: String,
            @SerializedName("significanceGroupId") var significanceGroupId: String,
            @SerializedName("carrierVi") private var carrierVi: String,
            @SerializedName("carrierEn") var carrierEn: String
        ) : Parcelable {
            /**
             * Eight strings, read in the same order writeToParcel writes them. A missing Vietnamese
             * text reads back as ""; every other read asserts non-null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString() ?: "",
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString() ?: "",
                parcel.readString()!!
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(diseaseNameVi)
                parcel.writeString(diseaseNameEn)
                parcel.writeString(geneDetail)
                parcel.writeString(significance)
                parcel.writeString(significanceGroupId)
                parcel.writeString(carrierVi)
                parcel.writeString(carrierEn)
            }

            override fun describeContents(): Int {
                return 0
            }

            // Falls back to the English name when the Vietnamese one is missing or empty
            val _diseaseNameVi: String
                get() {
                    return if (diseaseNameVi.isNullOrEmpty()) diseaseNameEn else diseaseNameVi
                }

            // Falls back to the English text when the Vietnamese one is missing or empty
            val _carrierVi: String
                get() {
                    return if (carrierVi.isNullOrEmpty()) carrierEn else carrierVi
                }

            /**
             * Android finds a Parcelable's creator through the static CREATOR field, so each of
             * the three levels declares its own.
             */
            companion object CREATOR : Parcelable.Creator<NeedAttention> {
                override fun createFromParcel(parcel: Parcel): NeedAttention {
                    return NeedAttention(parcel)
                }

                override fun newArray(size: Int): Array<NeedAttention?> {
                    return arrayOfNulls(size)
                }
            }

        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SummaryModel> {
        override fun createFromParcel(parcel: Parcel): SummaryModel {
            return SummaryModel(parcel)
        }

        override fun newArray(size: Int): Array<SummaryModel?> {
            return arrayOfNulls(size)
        }
    }
}

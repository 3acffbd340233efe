package com.valtavo.medical.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Response of getDetailGroupV2. GroupDetailActivity also writes it as JSON into the title of the
 * first expandable row and ParentHolder parses it back, so every field keeps its key both ways.
 */
data class DetailGroupModel(
    @SerializedName("status") var status: Int,
    @SerializedName("errMsg") var errMsg: String,
    @SerializedName("data") var data: Data
) {
    /**
     * group is the same group record HomeModel lists, read through get_nameVi and
     * get_descriptionVi. summary holds the rainy, cloudy and sunny buckets at 0, 1 and 2; groups 6
     * and 7 have one bucket only.
     */
    data class Data(
        @SerializedName("group") var group: HomeModel.Data.Group,
        @SerializedName("dateReceiveResult") var dateReceiveResult: String,
        @SerializedName("summary") var summary: ArrayList<Summary>
    ) {
        data class Summary(
            @SerializedName("total") var total: String,
            @SerializedName("listDisease") var listDisease: ArrayList<ListDisease>
        ) {
            /**
             * One child row of the expandable list. ExpandableGroup keeps its items as
             * Parcelables, so the six strings are parcelled in declaration order.
             */
            data class ListDisease(
                @SerializedName("id") var id: String,
                @SerializedName("diseaseNameVi") private var diseaseNameVi: String,
                @SerializedName("diseaseNameEn") var diseaseNameEn: String,
                @SerializedName("significanceGroupId") var significanceGroupId: String,
                @SerializedName("significanceName") var significanceName: String,
                @SerializedName("cui") var cui: String
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    parcel.writeString(diseaseNameVi)
                    parcel.writeString(diseaseNameEn)
                    parcel.writeString(significanceGroupId)
                    parcel.writeString(significanceName)
                    parcel.writeString(cui)
                }

                override fun describeContents(): Int {
                    return 0
                }

                // Falls back to the English name when the Vietnamese one is missing or empty
                val _diseaseNameVi: String
                    get() {
                        return if (diseaseNameVi.isNullOrEmpty()) diseaseNameEn else diseaseNameVi
                    }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<ListDisease> {
                        override fun createFromParcel(parcel: Parcel): ListDisease {
                            return ListDisease(parcel)
                        }

                        override fun newArray(size: Int): Array<ListDisease?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }
}

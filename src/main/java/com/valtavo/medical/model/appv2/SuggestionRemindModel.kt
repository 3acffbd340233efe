/*
 * Models a Gson-mapped response whose data is a list of named groups: each group holds a list of
 * reminder details, and each detail holds a list of hospital providers. Every level writes itself
 * to a Parcel, and its CREATOR rebuilds it, with each parent handing off to its children's
 * writeToParcel and CREATOR in turn. A nullable list is written as a flag (1 present, 0 null) and,
 * when present, its size and then its items, so an empty list and a null list stay distinct. Reads
 * must mirror writes field for field, or every later value in the Parcel shifts.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SuggestionRemindModel  (
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String?,
    @SerializedName("data")
    var data: ArrayList<Data>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // A presence flag and the size precede the nullable list
        val data = this.data
        if (data != null) {
            parcel.writeInt(1)
            // The size tells createFromParcel how many Data items to read; with two groups the
            // stream holds 1, then 2, then both groups' fields back to back.
            parcel.writeInt(data.size)
            for (item in data) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returning 0 says the flattened form contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestionRemindModel> {
        override fun createFromParcel(parcel: Parcel): SuggestionRemindModel {
            // Reads in the exact order writeToParcel wrote: status, errMsg, then the list flag.
            val status = parcel.readInt()
            val errMsg = parcel.readString()
            val list: ArrayList<Data>?
            if (parcel.readInt() != 0) {
                // Counts down from the written size, reading one Data per pass; a size of 0 yields
                // an empty list, not null.
                var count = parcel.readInt()
                list = ArrayList(count)
                while (count != 0) {
                    list.add(Data.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                list = null
            }
            return SuggestionRemindModel(status, errMsg, list)
        }

        override fun newArray(size: Int): Array<SuggestionRemindModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One named group of reminder details, whose details list uses the same flag, size and items
     * layout that the outer model uses for data.
     */
    data class Data (
        @SerializedName("name")
        var name: String?,
        @SerializedName("details")
        var details: ArrayList<Detail>?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            val details = this.details
            if (details != null) {
                parcel.writeInt(1)
                parcel.writeInt(details.size)
                for (detail in details) {
                    detail.writeToParcel(parcel, 0)
                }
            } else {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val name = parcel.readString()
                val list: ArrayList<Detail>?
                if (parcel.readInt() != 0) {
                    // For example, a flag of 1 followed by a size of 3 makes this loop call
                    // Detail.CREATOR three times, each call consuming one detail's fields.
                    var count = parcel.readInt()
                    list = ArrayList(count)
                    while (count != 0) {
                        list.add(Detail.CREATOR.createFromParcel(parcel))
                        count--
                    }
                } else {
                    list = null
                }
                return Data(name, list)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One reminder entry. actionId, isMuted and suggestionFrequence default to 0 when the
         * constructor is called from Kotlin without them, and all nine fields take part in the
         * Parcel round trip.
         */
        data class Detail (
            @SerializedName("name")
            var name: String?,
            @SerializedName("diseaseNameVi")
            var diseaseNameVi: String?,
            @SerializedName("description")
            var description: String?,
            @SerializedName("actionId")
            var actionId: Int = 0,
            @SerializedName("isMuted")
            var isMuted: Int = 0,
            @SerializedName("nextNotiDate")
            var nextNotiDate: String?,
            @SerializedName("diseaseMbThumbnail")
            var diseaseMbThumbnail: String?,
            @SerializedName("suggestionFrequence")
            var suggestionFrequence: Int = 0,
            @SerializedName("hospitalProviders")
            var hospitalProviders: ArrayList<SuggestionSchedulesModel.Data.Services.HospitalProviders>?
        ) : Parcelable {
            /**
             * Writes the eight scalar fields in declaration order; they must be read back in
             * exactly this sequence because a Parcel stores no field names.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
                parcel.writeString(diseaseNameVi)
                parcel.writeString(description)
                parcel.writeInt(actionId)
                parcel.writeInt(isMuted)
                parcel.writeString(nextNotiDate)
                parcel.writeString(diseaseMbThumbnail)
                parcel.writeInt(suggestionFrequence)
                // Copied to a local because a mutable property cannot be smart-cast; the local
                // keeps the non-null check valid while the list is written.
                val hospitalProviders = this.hospitalProviders
                if (hospitalProviders != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(hospitalProviders.size)
                    for (providers in hospitalProviders) {
                        providers.writeToParcel(parcel, 0)
                    }
                } else {
                    parcel.writeInt(0)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Detail> {
                /**
                 * Mirrors the sequence in writeToParcel; swapping two reads of the same type would
                 * silently mix up values rather than fail.
                 */
                override fun createFromParcel(parcel: Parcel): Detail {
                    val name = parcel.readString()
                    val diseaseNameVi = parcel.readString()
                    val description = parcel.readString()
                    val actionId = parcel.readInt()
                    val isMuted = parcel.readInt()
                    val nextNotiDate = parcel.readString()
                    val diseaseMbThumbnail = parcel.readString()
                    val suggestionFrequence = parcel.readInt()
                    val list: ArrayList<SuggestionSchedulesModel.Data.Services.HospitalProviders>?
                    if (parcel.readInt() != 0) {
                        var count = parcel.readInt()
                        list = ArrayList(count)
                        while (count != 0) {
                            // Each provider is rebuilt by its own CREATOR, which must consume
                            // exactly what providers.writeToParcel wrote above, or the next
                            // provider starts at the wrong offset.
                            list.add(SuggestionSchedulesModel.Data.Services.HospitalProviders.CREATOR.createFromParcel(parcel))
                            count--
                        }
                    } else {
                        list = null
                    }
                    return Detail(name, diseaseNameVi, description, actionId, isMuted, nextNotiDate, diseaseMbThumbnail,
                        suggestionFrequence, list)
                }

                override fun newArray(size: Int): Array<Detail?> {
                    return arrayOfNulls(size)
                }
            }
        }


    }


}

/*
 * Holds a response of schedule suggestions that Gson fills from JSON through the @SerializedName
 * keys, and lets the whole tree travel through Android Parcels. The tree runs from
 * SuggestionSchedulesModel to its Data entries, from each Data to its Services, and from each
 * Services to its HospitalProviders. Each level writes its own fields in writeToParcel, and its
 * companion CREATOR reads them back in the same order. Nested lists are handed to the child type's
 * writeToParcel and CREATOR. The only state the two sides share is the Parcel's read position, so
 * each writeToParcel and createFromParcel pair must keep an identical field order.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Here data may be null, and the parcel format keeps null apart from an empty list, so both
 * survive a round trip unchanged.
 */
data class SuggestionSchedulesModel(
    @SerializedName("status")
    var status: Int,

    @SerializedName("errMsg")
    var errMsg: String?,

    @SerializedName("data")
    var data: ArrayList<Data>?
) : Parcelable {

    /**
     * Returns 0 because no field is a file descriptor or another special object that the
     * Parcelable contract asks to flag.
     */
    override fun describeContents() = 0

    // Lists are written as a presence flag, then the size, then each item in place.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeString(errMsg)
        // The property is copied into a local because data is a var, so a smart cast to non-null
        // would not hold on the property itself.
        val list = data
        if (list != null) {
            // For example, a list of two Data entries writes 1, then 2, then the two entries back
            // to back, while an empty list writes 1 and then 0, so CREATOR rebuilds an empty list
            // rather than null.
            writeInt(1)
            writeInt(list.size)
            // Children get flags 0 instead of the received flags, and no writeToParcel in this
            // tree reads its flags.
            list.forEach { it.writeToParcel(this, 0) }
        } else {
            // Null writes only the 0 flag and no size, and CREATOR depends on that when it skips
            // the size read.
            writeInt(0)
        }
    }

    /**
     * One suggested disease schedule, laid out in the parcel as four strings followed by the
     * optional services list in the flag, size and items form.
     */
    data class Data(
        @SerializedName("nextNotiDate")
        var nextNotiDate: String?,

        @SerializedName("diseaseNameVi")
        var diseaseNameVi: String?,

        @SerializedName("diseaseBgSchedule")
        var diseaseBgSchedule: String?,

        @SerializedName("diseaseMbThumbnail")
        var diseaseMbThumbnail: String?,

        @SerializedName("services")
        var services: ArrayList<Services>?
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(nextNotiDate)
            writeString(diseaseNameVi)
            writeString(diseaseBgSchedule)
            writeString(diseaseMbThumbnail)
            val list = services
            if (list != null) {
                writeInt(1)
                writeInt(list.size)
                list.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
                // Reads in exactly the order writeToParcel writes: the four strings, then the
                // flag, and only when the flag is non-zero, the size and that many Services
                // records.
                override fun createFromParcel(source: Parcel): Data {
                    val nextNotiDate = source.readString()
                    val diseaseNameVi = source.readString()
                    val diseaseBgSchedule = source.readString()
                    val diseaseMbThumbnail = source.readString()
                    val services = if (source.readInt() != 0) {
                        val size = source.readInt()
                        // The size read from the parcel becomes the initial capacity. Each
                        // createFromParcel call moves the shared position past one whole Services
                        // record, including that record's own provider list.
                        ArrayList<Services>(size).apply {
                            repeat(size) { add(Services.CREATOR.createFromParcel(source)) }
                        }
                    } else {
                        null
                    }
                    return Data(nextNotiDate, diseaseNameVi, diseaseBgSchedule, diseaseMbThumbnail, services)
                }

                // The framework uses this to build typed Data arrays, and every slot starts as
                // null.
                override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
            }
        }

        /**
         * A single suggested service inside a Data entry; it stores its own nextNotiDate,
         * diseaseNameVi and diseaseMbThumbnail apart from the same-named fields on Data.
         */
        data class Services(
            @SerializedName("id")
            var id: Int,

            @SerializedName("name")
            var name: String?,

            @SerializedName("description")
            var description: String?,

            @SerializedName("thumbnail")
            var thumbnail: String?,

            @SerializedName("bgThumbnail")
            var bgThumbnail: String?,

            @SerializedName("diseaseMbThumbnail")
            var diseaseMbThumbnail: String?,

            @SerializedName("actionId")
            var actionId: Int,

            @SerializedName("isMuted")
            var isMuted: Int = 0,

            @SerializedName("nextNotiDate")
            var nextNotiDate: String?,

            @SerializedName("diseaseNameVi")
            var diseaseNameVi: String?,

            @SerializedName("diseaseNameEn")
            var diseaseNameEn: String?,

            @SerializedName("scheduleId")
            var scheduleId: Int,

            @SerializedName("suggestionFrequence")
            var suggestionFrequence: Int,

            @SerializedName("hospitalProviders")
            var hospitalproviders: ArrayList<HospitalProviders>?
        ) : Parcelable {

            override fun describeContents() = 0

            /**
             * Writes 13 fields, with ints and strings interleaved, before the provider list;
             * moving any line here without the same move in createFromParcel makes every later
             * read take the wrong field or type.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(id)
                writeString(name)
                writeString(description)
                writeString(thumbnail)
                writeString(bgThumbnail)
                writeString(diseaseMbThumbnail)
                writeInt(actionId)
                // The current value is always written, so the constructor default of 0 only
                // matters for objects built in Kotlin without that argument.
                writeInt(isMuted)
                writeString(nextNotiDate)
                writeString(diseaseNameVi)
                writeString(diseaseNameEn)
                writeInt(scheduleId)
                writeInt(suggestionFrequence)
                val list = hospitalproviders
                if (list != null) {
                    writeInt(1)
                    writeInt(list.size)
                    list.forEach { it.writeToParcel(this, 0) }
                } else {
                    writeInt(0)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Services> = object :
                    Parcelable.Creator<Services> {
                    // Reading into named locals makes the read order explicit so it can be checked
                    // against writeToParcel, and the locals are then passed positionally, so the
                    // constructor's parameter order must match as well.
                    override fun createFromParcel(source: Parcel): Services {
                        val id = source.readInt()
                        val name = source.readString()
                        val description = source.readString()
                        val thumbnail = source.readString()
                        val bgThumbnail = source.readString()
                        val diseaseMbThumbnail = source.readString()
                        val actionId = source.readInt()
                        val isMuted = source.readInt()
                        val nextNotiDate = source.readString()
                        val diseaseNameVi = source.readString()
                        val diseaseNameEn = source.readString()
                        val scheduleId = source.readInt()
                        val suggestionFrequence = source.readInt()
                        // Uses the same presence-flag scheme as the outer list, so a 0 flag yields
                        // null without reading a size.
                        val hospitalproviders = if (source.readInt() != 0) {
                            val size = source.readInt()
                            ArrayList<HospitalProviders>(size).apply {
                                repeat(size) { add(HospitalProviders.CREATOR.createFromParcel(source)) }
                            }
                        } else {
                            null
                        }
                        return Services(
                            id, name, description, thumbnail, bgThumbnail, diseaseMbThumbnail, actionId,
                            isMuted, nextNotiDate, diseaseNameVi, diseaseNameEn, scheduleId,
                            suggestionFrequence, hospitalproviders
                        )
                    }

                    override fun newArray(size: Int): Array<Services?> = arrayOfNulls(size)
                }
            }

            /**
             * A provider linked to a service; it has no nested list, so its parcel record is
             * always one int followed by five strings.
             */
            data class HospitalProviders(
                @SerializedName("id")
                var id: Int,

                @SerializedName("providerNameVi")
                var providerNameVi: String?,

                @SerializedName("providerNameEn")
                var providerNameEn: String?,

                @SerializedName("providerAddressVi")
                var providerAddressVi: String?,

                @SerializedName("provinceNameVi")
                var provinceNameVi: String?,

                @SerializedName("provinceNameEn")
                var provinceNameEn: String?
            ) : Parcelable {

                override fun describeContents() = 0

                override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                    writeInt(id)
                    writeString(providerNameVi)
                    writeString(providerNameEn)
                    writeString(providerAddressVi)
                    writeString(provinceNameVi)
                    writeString(provinceNameEn)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<HospitalProviders> = object :
                        Parcelable.Creator<HospitalProviders> {
                        // Reads directly as constructor arguments, which works because Kotlin
                        // evaluates arguments left to right, matching the write order of the id
                        // and then the five strings.
                        override fun createFromParcel(source: Parcel): HospitalProviders =
                            HospitalProviders(
                                source.readInt(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString()
                            )

                        // Every slot in the returned array starts as null.
                        override fun newArray(size: Int): Array<HospitalProviders?> =
                            arrayOfNulls(size)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestionSchedulesModel> =
            object : Parcelable.Creator<SuggestionSchedulesModel> {
                // Unpacks a whole response by reading status and errMsg, then the data list. That
                // list in turn drives the Data, Services and HospitalProviders readers over the
                // same parcel, depth first.
                override fun createFromParcel(source: Parcel): SuggestionSchedulesModel {
                    val status = source.readInt()
                    val errMsg = source.readString()
                    // A non-zero flag means writeToParcel wrote a list, even an empty one, so the
                    // size int follows.
                    val data = if (source.readInt() != 0) {
                        val size = source.readInt()
                        ArrayList<Data>(size).apply {
                            repeat(size) { add(Data.CREATOR.createFromParcel(source)) }
                        }
                    } else {
                        null
                    }
                    return SuggestionSchedulesModel(status, errMsg, data)
                }

                // The framework uses this to build typed arrays of the response, and every slot
                // starts as null.
                override fun newArray(size: Int): Array<SuggestionSchedulesModel?> =
                    arrayOfNulls(size)
            }
    }
}

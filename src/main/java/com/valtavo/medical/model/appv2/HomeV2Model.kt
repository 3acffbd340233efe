/*
 * Holds a home-screen response: a status code, an error message, a customer id and a Data payload
 * of services, advertisements and test histories, with fields mapped from JSON keys by Gson
 * annotations. The same objects can also pass through an Android Parcel. Each type's writeToParcel
 * must write fields in exactly the order its Parcel constructor reads them. HomeV2Model writes its
 * own fields and then hands the same parcel to Data, which writes each list as a count followed by
 * its elements. Rebuilding from a parcel goes through each type's CREATOR companion.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HomeV2Model(@SerializedName("status") var status: Int,
                       @SerializedName("errMsg") var errMsg: String,
                       @SerializedName("customerId") var customerId: String,
                       @SerializedName("data") var data: HomeV2Model.Data) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: int, two strings, then Data straight from the same
     * parcel. Each `!!` throws NullPointerException if a null string was written in that slot.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            HomeV2Model.Data.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        parcel.writeString(customerId)
        // Data is written inline with no marker or length, so it must come right after customerId
        // for the constructor to find it.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(@SerializedName("services") var services: ArrayList<HomeV2Model.Data.Services>,
                    @SerializedName("advertisements") var advertisements: ArrayList<HomeV2Model.Data.Advertisements>,
                    @SerializedName("testHistories") var testHistories:  ArrayList<TestHistoryModel>) : Parcelable {
        /**
         * Each list is read as a count followed by that many elements. For example, a count of 2
         * followed by two Services records gives a two-element list. Each cast works because
         * mutableListOf creates an ArrayList on the JVM.
         */
        constructor(parcel: Parcel) : this(
                mutableListOf<HomeV2Model.Data.Services>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(i, HomeV2Model.Data.Services(parcel))
                    }
                } as ArrayList<HomeV2Model.Data.Services>,
                mutableListOf<HomeV2Model.Data.Advertisements>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(i, HomeV2Model.Data.Advertisements(parcel))
                    }
                } as ArrayList<HomeV2Model.Data.Advertisements>,
                mutableListOf<TestHistoryModel>().apply {
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(i, TestHistoryModel.CREATOR.createFromParcel(parcel))
                    }
                } as ArrayList<TestHistoryModel>) {
        }

        /**
         * Lists are written in the order services, advertisements, testHistories, each preceded by
         * its size. The constructor above depends on this exact order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(services.size)
            for (it in services) {
                it.writeToParcel(parcel, 0)
            }
            parcel.writeInt(advertisements.size)
            for (it in advertisements) {
                it.writeToParcel(parcel, 0)
            }
            parcel.writeInt(testHistories.size)
            for (it in testHistories) {
                it.writeToParcel(parcel, 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Parcel framework uses this creator to rebuild Data. newArray returns an array of the
         * requested size filled with nulls.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        data class Services(@SerializedName("id") var id: String,
                            @SerializedName("nameVi") private var nameVi: String,
                            @SerializedName("nameEn") var nameEn: String,
                            @SerializedName("link") var link: String,
                            @SerializedName("thumbnail") var thumbnail: String) : Parcelable {
            /**
             * Reads five strings in declaration order (id, nameVi, nameEn, link, thumbnail),
             * matching writeToParcel.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!) {

            }

            /**
             * Returns nameVi when it has at least one character; otherwise it falls back to
             * nameEn. nameVi is private, so callers reach it only through this method.
             */
            fun get_nameVi(): String {
                return if (this.nameVi != null && this.nameVi!!.length > 0) this.nameVi else this.nameEn
            }

            /**
             * Field order here must stay in step with the Parcel constructor; swapping two writes
             * would silently swap the fields on read.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(nameVi)
                parcel.writeString(nameEn)
                parcel.writeString(link)
                parcel.writeString(thumbnail)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Services> {
                override fun createFromParcel(parcel: Parcel): Services {
                    return Services(parcel)
                }

                override fun newArray(size: Int): Array<Services?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Has the same five fields, parcel layout and name fallback as Services, but is a separate
         * type.
         */
        data class Advertisements(@SerializedName("id") var id: String,
                                  @SerializedName("nameVi") private var nameVi: String,
                                  @SerializedName("nameEn") var nameEn: String,
                                  @SerializedName("link") var link: String,
                                  @SerializedName("thumbnail") var thumbnail: String) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!) {
            }

            /**
             * Falls back to nameEn when nameVi is empty, the same as in Services.
             */
            fun get_nameVi(): String {
                return if (this.nameVi != null && this.nameVi!!.length > 0) this.nameVi else this.nameEn
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(nameVi)
                parcel.writeString(nameEn)
                parcel.writeString(link)
                parcel.writeString(thumbnail)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Advertisements> {
                override fun createFromParcel(parcel: Parcel): Advertisements {
                    return Advertisements(parcel)
                }

                override fun newArray(size: Int): Array<Advertisements?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * This is the entry point the Parcel framework uses to rebuild a whole HomeV2Model, including
     * its nested Data.
     */
    companion object CREATOR : Parcelable.Creator<HomeV2Model> {
        override fun createFromParcel(parcel: Parcel): HomeV2Model {
            return HomeV2Model(parcel)
        }

        override fun newArray(size: Int): Array<HomeV2Model?> {
            return arrayOfNulls(size)
        }
    }

}

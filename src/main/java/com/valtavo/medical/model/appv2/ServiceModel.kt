/*
 * Holds a service-list response parsed by Gson from JSON (status, errMsg, data) and carries it
 * between Android components as a Parcelable. The tree goes ServiceModel to Data, which holds
 * three Package lists, then to Abilities and finally DiseasesGroup. Each level writes its fields
 * and then calls writeToParcel on its children inline. Each CREATOR reads the same fields in the
 * same order and calls the child CREATOR directly. Any change to a field list must be made in both
 * writeToParcel and createFromParcel of that class, or every value after it is read from the wrong
 * offset.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceModel(
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String,
    @SerializedName("data")
    var data: Data
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags is ignored here and 0 is passed down to children, so no parcel flag reaches the nested
     * objects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // Data is written inline rather than through writeParcelable, so no class name goes into
        // the parcel, and the reader must call Data.CREATOR at exactly this point. errMsg must be
        // non-null when written, because readString()!! on the read side throws
        // NullPointerException for a null string.
        data.writeToParcel(parcel, 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling through readParcelable.
     */
    companion object CREATOR : Parcelable.Creator<ServiceModel> {
        override fun createFromParcel(parcel: Parcel): ServiceModel {
            return ServiceModel(
                parcel.readInt(),
                parcel.readString()!!,
                Data.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Parcelable.Creator requires this method, and it only allocates a null-filled array of
         * the requested size.
         */
        override fun newArray(size: Int): Array<ServiceModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * F, M and B are three separate Package lists that are serialized one after another in that
     * fixed order.
     */
    data class Data(
        @SerializedName("F")
        var F: ArrayList<Package>,
        @SerializedName("M")
        var M: ArrayList<Package>,
        @SerializedName("B")
        var B: ArrayList<Package>
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Each list is written as its size followed by its elements. For example, F holding 2
            // packages, M empty and B holding 1 gives 2, pkg, pkg, 0, 1, pkg. An empty list writes
            // only 0.
            parcel.writeInt(F.size)
            F.forEach {
                it.writeToParcel(parcel, 0)
            }
            parcel.writeInt(M.size)
            M.forEach {
                it.writeToParcel(parcel, 0)
            }
            parcel.writeInt(B.size)
            B.forEach {
                it.writeToParcel(parcel, 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * The reader mirrors the writer: it reads a count, then decodes that many Packages,
             * once each for F, M and B. A count of 0 makes the loop run zero times and leaves an
             * empty list.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                val sizeF = parcel.readInt()
                val F = arrayListOf<Package>()
                for (i in 0 until sizeF) {
                    F.add(Package.CREATOR.createFromParcel(parcel))
                }

                val sizeM = parcel.readInt()
                val M = arrayListOf<Package>()
                for (i in 0 until sizeM) {
                    M.add(Package.CREATOR.createFromParcel(parcel))
                }

                val sizeB = parcel.readInt()
                val B = arrayListOf<Package>()
                for (i in 0 until sizeB) {
                    B.add(Package.CREATOR.createFromParcel(parcel))
                }

                return Data(F, M, B)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The two prices default to 0.0 only when this constructor is called from Kotlin without
         * them. All the string fields are nullable, and writeString/readString carry a null
         * through unchanged.
         */
        data class Package(
            @SerializedName("id")
            var id: Int,
            @SerializedName("nameVi")
            var nameVi: String?,
            @SerializedName("nameEn")
            var nameEn: String?,
            @SerializedName("code")
            var code: String?,
            @SerializedName("mbThumbnail")
            var mbThumbnail: String?,
            @SerializedName("bgThumbnailMobile")
            var bgThumbnailMobile: String?,
            @SerializedName("shortDescription")
            var shortDescription: String?,
            @SerializedName("priceWithoutVat")
            var priceWithoutVat: Double = 0.0,
            @SerializedName("priceWithVat")
            var priceWithVat: Double = 0.0,
            @SerializedName("priceLabel")
            var priceLabel: String?,
            @SerializedName("abilities")
            var abilities: ArrayList<Abilities>
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The write order here (id, six strings, two doubles, priceLabel, the ability count,
             * then the abilities) is the exact layout that createFromParcel below reads back.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(nameVi)
                parcel.writeString(nameEn)
                parcel.writeString(code)
                parcel.writeString(mbThumbnail)
                parcel.writeString(bgThumbnailMobile)
                parcel.writeString(shortDescription)
                parcel.writeDouble(priceWithoutVat)
                parcel.writeDouble(priceWithVat)
                parcel.writeString(priceLabel)
                // The abilities list uses the same count-then-elements scheme as the Data lists.
                parcel.writeInt(abilities.size)
                abilities.forEach {
                    it.writeToParcel(parcel, 0)
                }
            }

            companion object CREATOR : Parcelable.Creator<Package> {
                /**
                 * Values are read into locals in write order before the constructor call, because
                 * the argument order of the call does not have to match the parcel order.
                 */
                override fun createFromParcel(parcel: Parcel): Package {
                    val id = parcel.readInt()
                    val nameVi = parcel.readString()
                    val nameEn = parcel.readString()
                    val code = parcel.readString()
                    val mbThumbnail = parcel.readString()
                    val bgThumbnailMobile = parcel.readString()
                    // The local named description receives shortDescription and is passed in that
                    // position to the constructor.
                    val description = parcel.readString()
                    val priceWithoutVat = parcel.readDouble()
                    val priceWithVat = parcel.readDouble()
                    val priceLabel = parcel.readString()
                    val sizeAbilities = parcel.readInt()
                    val abilities = arrayListOf<Abilities>()
                    for (i in 0 until sizeAbilities) {
                        abilities.add(Abilities.CREATOR.createFromParcel(parcel))
                    }

                    return Package(
                        id,
                        nameVi,
                        nameEn,
                        code,
                        mbThumbnail,
                        bgThumbnailMobile,
                        description,
                        priceWithoutVat,
                        priceWithVat,
                        priceLabel,
                        abilities
                    )
                }

                override fun newArray(size: Int): Array<Package?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Each ability has two nullable names plus a nested list of disease groups.
             */
            data class Abilities(
                @SerializedName("name")
                var name: String?,
                @SerializedName("nameEn")
                var nameEn: String?,
                @SerializedName("diseases")
                var diseases: ArrayList<DiseasesGroup>
            ) : Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * The nested diseases list is written as its size followed by each DiseasesGroup.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(name)
                    parcel.writeString(nameEn)
                    parcel.writeInt(diseases.size)
                    diseases.forEach {
                        it.writeToParcel(parcel, 0)
                    }
                }

                companion object CREATOR : Parcelable.Creator<Abilities> {
                    /**
                     * The reader consumes the two names and then the count-prefixed disease list,
                     * in the same order they were written.
                     */
                    override fun createFromParcel(parcel: Parcel): Abilities {
                        val name = parcel.readString()
                        val nameEn = parcel.readString()
                        val sizeDisease = parcel.readInt()
                        val diseases = arrayListOf<DiseasesGroup>()
                        for (i in 0 until sizeDisease) {
                            diseases.add(DiseasesGroup.CREATOR.createFromParcel(parcel))
                        }

                        return Abilities(name, nameEn, diseases)
                    }

                    override fun newArray(size: Int): Array<Abilities?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * The JSON keys diseaseNameVi and diseaseNameEn map onto the properties name and
                 * nameEn, so the Kotlin names do not match the JSON.
                 */
                data class DiseasesGroup(
                    @SerializedName("diseaseNameVi")
                    var name: String?,
                    @SerializedName("diseaseNameEn")
                    var nameEn: String?
                ) : Parcelable {
                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * Only the two nullable strings are written, so reading back is just two
                     * readString calls in the same order.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(name)
                        parcel.writeString(nameEn)
                    }

                    companion object CREATOR : Parcelable.Creator<DiseasesGroup> {
                        /**
                         * The arguments are evaluated left to right, so the first readString fills
                         * name and the second fills nameEn, matching the write order.
                         */
                        override fun createFromParcel(parcel: Parcel): DiseasesGroup {
                            return DiseasesGroup(
                                parcel.readString(),
                                parcel.readString()
                            )
                        }

                        /**
                         * This satisfies Parcelable.Creator for arrays of this type by returning a
                         * null-filled array of the requested size.
                         */
                        override fun newArray(size: Int): Array<DiseasesGroup?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }
}

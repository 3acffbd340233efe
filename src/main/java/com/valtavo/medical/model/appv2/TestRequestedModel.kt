package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * Parcel layout is status, errMsg, then the nested Data block. The creator below reads these in
 * the same order, so any change must be made on both sides together.
 */
data class TestRequestedModel(
    @SerializedName("status") var status: Int,
    @SerializedName("errMsg") var errMsg: String,
    @SerializedName("data") var data: Data
) : Parcelable {
    /**
     * Parcel layout: an ability count, each ability, the testRequested block, then a 0/1 flag
     * followed by the partner only when the flag is 1.
     */
    data class Data(
        @SerializedName("abilities") var abilities: ArrayList<Abilities>,
        @SerializedName("testRequested") var testRequested: TestRequested,
        @SerializedName("partner") var partner: Partner?
    ) : Parcelable {
        /**
         * Gson fills these fields by reflection, so a field declared non-null can still hold null
         * when the JSON omits it or sends null. The getters below guard with ?: "" for that
         * reason.
         */
        data class Abilities(
            @SerializedName("id") var id: Int,
            @SerializedName("name") private var _name: String,
            @SerializedName("code") private var _code: String,
            @SerializedName("nameEn") private var _nameEn: String?,
            @SerializedName("shortDescription") private var _shortDescription: String?,
            @SerializedName("shortDescriptionEn") private var _shortDescriptionEn: String?,
            @SerializedName("diseases") var diseases: ArrayList<Diseases>
        ) : Parcelable {

            /**
             * Gson builds this class through its no-arg constructor, so the initializers run
             * first. A key missing from the JSON keeps its default ("" or null), while an explicit
             * JSON null overwrites it with null.
             */
            class Diseases : Parcelable {
                @SerializedName("id")
                var id: Int = 0

                @SerializedName("type")
                private var _type: String? = ""

                @SerializedName("shortDescription")
                private var _shortDescription: String? =
                    null

                @SerializedName("shortDescriptionEn")
                private var _shortDescriptionEn: String? = ""

                @SerializedName("diseaseCode")
                private var _diseaseCode: String? = ""

                @SerializedName("nameVi")
                private var _nameVi: String? = ""

                @SerializedName("nameEn")
                private var _nameEn: String? = ""

                @SerializedName("gender")
                private var _gender: String? = ""

                @SerializedName("abilityDictionaryType")
                private var _abilityDictionaryType: String? = ""

                @SerializedName("groupIds")
                private var _groupIds: String? = ""

                @SerializedName("thumbnail")
                private var _thumbnail: String? = ""

                @SerializedName("mbThumbnail")
                private var _mbThumbnail: String? =
                    ""

                @SerializedName("bgThumbnailMobile")
                private var _bgThumbnailMobile: String? =
                    ""

                @SerializedName("dinhnghia_td")
                private var _dinhnghia_td: String? = ""

                @SerializedName("dinhnghia_nd")
                private var _dinhnghia_nd: String? = ""

                @SerializedName("dinhnghia_nd_en")
                private var _dinhnghia_nd_en: String? = ""

                @SerializedName("dinhnghia_thumbnail")
                private var _dinhnghia_thumbnail: String? = ""

                @SerializedName("cothebanchuabiet_td")
                private var _cothebanchuabiet_td: String? = ""

                @SerializedName("cothebanchuabiet_nd")
                private var _cothebanchuabiet_nd: String? = ""

                @SerializedName("cothebanchuabiet_nd_en")
                private var _cothebanchuabiet_nd_en: String? = ""

                @SerializedName("cothebanchuabiet_thumbnail")
                private var _cothebanchuabiet_thumbnail: String? = ""

                @SerializedName("suanhhuongtoibanthan_td")
                private var _suanhhuongtoibanthan_td: String? = ""

                @SerializedName("suanhhuongtoibanthan_nd")
                private var _suanhhuongtoibanthan_nd: String? = ""

                @SerializedName("suanhhuongtoibanthan_nd_en")
                private var _suanhhuongtoibanthan_nd_en: String? = ""

                @SerializedName("chitietkhoahoc_td")
                private var _chitietkhoahoc_td: String? = ""

                @SerializedName("chitietkhoahoc_nd")
                private var _chitietkhoahoc_nd: String? = ""

                @SerializedName("chitietkhoahoc_nd_en")
                private var _chitietkhoahoc_nd_en: String? = ""

                @SerializedName("chitietkhoahoc_thumbnail")
                private var _chitietkhoahoc_thumbnail: String? =
                    null


                @SerializedName("yeutokhac_td")
                private var _yeutokhac_td: String? = ""

                @SerializedName("yeutokhac_nd")
                private var _yeutokhac_nd: String? = ""

                @SerializedName("yeutokhac_nd_en")
                private var _yeutokhac_nd_en: String? = ""

                @SerializedName("yeutokhac_thumbnail")
                private var _yeutokhac_thumbnail: String? =
                    null


                @SerializedName("loikhuyen_td")
                private var _loikhuyen_td: String? = ""

                @SerializedName("loikhuyen_nd")
                private var _loikhuyen_nd: String? = ""

                @SerializedName("loikhuyen_nd_en")
                private var _loikhuyen_nd_en: String? = ""

                @SerializedName("tansuat_td")
                private var _tansuat_td: String? = ""

                override fun describeContents(): Int {
                    TODO("not implemented")
                }

                override fun writeToParcel(parcel: Parcel?, flags: Int) {
                    TODO("not implemented")
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Diseases?> {
                        override fun createFromParcel(parcel: Parcel?): Diseases? {
                            return Diseases()
                        }


                        override fun newArray(size: Int): Array<Diseases?> {
                            return arrayOfNulls(size)
                        }

                    }
                }
            }

            fun getName(): String {
                return _name?.lowercase(Locale.getDefault()) ?: ""
            }

            fun setName(name: String) {
                _name = name
            }

            /**
             * Returns "" rather than null when nameEn is absent, lowercased with the same locale
             * rule as getName.
             */
            fun getNameEn(): String {
                return _nameEn?.lowercase(Locale.getDefault()) ?: ""
            }

            fun setNameEn(nameEn: String) {
                _nameEn = nameEn
            }

            fun getShortDescriptionEn(): String {
                return _shortDescriptionEn ?: ""
            }

            fun setShortDescriptionEn(shortDescriptionEn: String) {
                _shortDescriptionEn = shortDescriptionEn
            }

            fun getShortDescription(): String {
                return _shortDescription ?: ""
            }

            fun setShortDescription(shortDescription: String) {
                _shortDescription = shortDescription
            }

            /**
             * Unlike the name getters, the code is returned with its case unchanged.
             */
            fun getCode(): String {
                return _code ?: ""
            }

            fun setCode(code: String) {
                _code = code
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Write order must match Abilities.CREATOR.createFromParcel field for field: id, name,
             * code, nameEn, shortDescription, shortDescriptionEn, then the diseases.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(_name)
                parcel.writeString(_code)
                parcel.writeString(_nameEn)
                parcel.writeString(_shortDescription)
                parcel.writeString(_shortDescriptionEn)
                // The list size is written first so the reader knows how many diseases follow. An
                // empty list writes just 0.
                parcel.writeInt(diseases.size)
                diseases.forEach {
                    it.writeToParcel(parcel, 0)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Abilities?> {
                    // name and code are read with !!, so they must be non-null when parcelled, or
                    // unparcelling throws. The three nullable strings may round-trip as null.
                    override fun createFromParcel(parcel: Parcel): Abilities? {
                        val id = parcel.readInt()
                        val name = parcel.readString()
                        val code = parcel.readString()
                        val nameEn = parcel.readString()
                        val shortDescr = parcel.readString()
                        val shortDescEn = parcel.readString()
                        val disList = ArrayList<Diseases>()
                        // Reads exactly as many diseases as the count written before them. A count
                        // of 0 yields an empty list.
                        repeat(parcel.readInt()) { disList.add(Diseases.CREATOR.createFromParcel(parcel)!!) }
                        return Abilities(
                            id,
                            name!!,
                            code!!,
                            nameEn,
                            shortDescr,
                            shortDescEn,
                            disList
                        )
                    }


                    override fun newArray(size: Int): Array<Abilities?> {
                        return arrayOfNulls(size)
                    }

                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Any change to this order must be mirrored in Data.CREATOR.createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(abilities.size)
            abilities.forEach {
                it.writeToParcel(parcel, 0)
            }
            testRequested.writeToParcel(parcel, 0)
            // 1 marks a present partner, 0 a missing one
            val partner = partner
            if (partner != null) {
                parcel.writeInt(1)
                partner.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }

        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Data?> {
                override fun createFromParcel(parcel: Parcel): Data? {
                    val abilities = ArrayList<Abilities>()
                    // The count prefix decides how many Abilities blocks are consumed before
                    // testRequested is read.
                    repeat(parcel.readInt()) { abilities.add(Abilities.CREATOR.createFromParcel(parcel)!!) }
                    val testRequested = TestRequested.CREATOR.createFromParcel(parcel)
                    // Consumes the presence flag written alongside partner. The partner block is
                    // read only when the flag is non-zero, otherwise it is left as null.
                    val partner = if (parcel.readInt() != 0) Partner.CREATOR.createFromParcel(parcel) else null
                    return Data(abilities, testRequested!!, partner)
                }


                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }

            }
        }

        data class Partner(
            @SerializedName("nameVi") private var _nameVi: String,
            @SerializedName("logoImg") private var _logoImg: String
        ) : Parcelable {

            /**
             * Lowercased with the device locale, and returns "" when Gson left the name null.
             */
            fun getNameVi(): String {
                return _nameVi?.lowercase(Locale.getDefault()) ?: ""
            }

            fun getLogoImg(): String {
                return _logoImg ?: ""
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Both strings must be non-null here, because Partner.CREATOR reads them back with !!.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(_nameVi)
                parcel.writeString(_logoImg)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Partner?> {
                    override fun createFromParcel(parcel: Parcel): Partner? {
                        return Partner(parcel.readString()!!, parcel.readString()!!)
                    }


                    override fun newArray(size: Int): Array<Partner?> {
                        return arrayOfNulls(size)
                    }

                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * errMsg must be non-null, since the creator reads it back with !!.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        data.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TestRequestedModel?> {
            // Arguments are evaluated in order, so status, errMsg and data are read in the same
            // sequence writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): TestRequestedModel? {
                return TestRequestedModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    Data.CREATOR.createFromParcel(parcel)!!
                )
            }


            override fun newArray(size: Int): Array<TestRequestedModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}

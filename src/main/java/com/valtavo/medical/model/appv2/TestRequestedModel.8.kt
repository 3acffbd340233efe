package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Wrapper type whose only content here is the nested Data model and its children; each nested
 * level has its own Parcel layout and CREATOR.
 */
class TestRequestedModel : Parcelable {

    class Data(
            @SerializedName("requestedId")
    private var requestedId: Int,
            @SerializedName("status_id")
    private var statusId: Int,
            @SerializedName("name")
    private var name: String,
            @SerializedName("abilities")
    private var abilities: ArrayList<Abilities> = arrayListOf()
    ) : Parcelable {
        /**
         * Reads the two ints and then the string in the same order writeToParcel writes them;
         * Parcel has no field names, so swapping any two reads shifts every value after it.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(requestedId)
        parcel.writeInt(statusId)
        parcel.writeString(name)
        parcel.writeList(abilities)
    }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion object CREATOR makes Kotlin emit a static field CREATOR on Data,
         * which is the field the Parcelable framework looks up by reflection.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * Delegates to the secondary constructor so the read order lives in one place.
             */
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            /**
             * The framework fills the returned slots itself; they start as null.
             */
            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The "" defaults apply only when Kotlin code omits the argument. Because id has no
         * default, there is no no-arg constructor, so Gson sets fields without running these
         * defaults and a missing key can leave a string null.
         */
        class Abilities(
            @SerializedName("id")
    private var id: Int,
            @SerializedName("nameEn")
    private var _nameEn: String? = "",
            @SerializedName("shortDescription")
    private var _shortDescription: String? = "",
            @SerializedName("shortDescriptionEn")
    private var _shortDescriptionEn: String? = "",
            @SerializedName("diseases")
    private var diseases: ArrayList<Diseases> = arrayListOf()
        ) : Parcelable {
            /**
             * Reads id and then the three strings in the same order writeToParcel writes them.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
            parcel.writeString(_nameEn)
            parcel.writeString(_shortDescription)
            parcel.writeString(_shortDescriptionEn)
        }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * As with Data, the companion's name yields the static CREATOR field the framework
             * needs.
             */
            companion object CREATOR : Parcelable.Creator<Abilities> {
                override fun createFromParcel(parcel: Parcel): Abilities {
                    return Abilities(parcel)
                }

                override fun newArray(size: Int): Array<Abilities?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Gson model of one entry under "diseases". The Parcel layout is fixed by
             * writeToParcel and mirrored argument by argument in CREATOR.createFromParcel, so any
             * added, removed or reordered property must change both in step.
             */
            class Diseases(
                @SerializedName("id")
    private var id: Int,
                @SerializedName("type")
    private var _type: String? = "",
                @SerializedName("shortDescription")
    private var _shortDescription: String? = "",
                @SerializedName("shortDescriptionEn")
    private var _shortDescriptionEn: String? = "",
                @SerializedName("diseaseCode")
    private var _diseaseCode: String? = "",
                @SerializedName("nameVi")
    private var _nameVi: String? = "",
                @SerializedName("nameEn")
    private var _nameEn: String? = "",
                @SerializedName("gender")
    private var _gender: String? = "",
                @SerializedName("abilityDictionaryType")
    private var _abilityDictionaryType: String? = "",
                @SerializedName("groupIds")
    private var _groupIds: String? = "",
                @SerializedName("thumbnail")
    private var _thumbnail: String? = "",
                @SerializedName("mbThumbnail")
    private var _mbThumbnail: String? = "",
                @SerializedName("bgThumbnailMobile")
    private var _bgThumbnailMobile: String? = "",
                @SerializedName("dinhnghia_td")
    private var _dinhnghia_td: String?,
                @SerializedName("dinhnghia_nd")
    private var _dinhnghia_nd: String?,
                @SerializedName("dinhnghia_nd_en")
    private var _dinhnghia_nd_en: String?,
                @SerializedName("dinhnghia_thumbnail")
    private var _dinhnghia_thumbnail: String?,
                @SerializedName("cothebanchuabiet_td")
    private var _cothebanchuabiet_td: String?,
                @SerializedName("cothebanchuabiet_nd")
    private var _cothebanchuabiet_nd: String?,
                @SerializedName("cothebanchuabiet_nd_en")
    private var _cothebanchuabiet_nd_en: String?,
                @SerializedName("cothebanchuabiet_thumbnail")
    private var _cothebanchuabiet_thumbnail: String?,
                @SerializedName("suanhhuongtoibanthan_td")
    private var _suanhhuongtoibanthan_td: String?,
                @SerializedName("suanhhuongtoibanthan_nd")
    private var _suanhhuongtoibanthan_nd: String?,
                @SerializedName("suanhhuongtoibanthan_nd_en")
    private var _suanhhuongtoibanthan_nd_en: String?,
                @SerializedName("chitietkhoahoc_td")
    private var _chitietkhoahoc_td: String?,
                @SerializedName("chitietkhoahoc_nd")
    private var _chitietkhoahoc_nd: String?,
                @SerializedName("chitietkhoahoc_nd_en")
    private var _chitietkhoahoc_nd_en: String?,
                @SerializedName("chitietkhoahoc_thumbnail")
    private var _chitietkhoahoc_thumbnail: String?,
                @SerializedName("yeutokhac_td")
    private var _yeutokhac_td: String?,
                @SerializedName("yeutokhac_nd")
    private var _yeutokhac_nd: String?,
                @SerializedName("yeutokhac_nd_en")
    private var _yeutokhac_nd_en: String?,
                @SerializedName("yeutokhac_thumbnail")
    private var _yeutokhac_thumbnail: String?,
                @SerializedName("loikhuyen_td")
    private var _loikhuyen_td: String?,
                @SerializedName("loikhuyen_nd")
    private var _loikhuyen_nd: String?,
                @SerializedName("loikhuyen_nd_en")
    private var _loikhuyen_nd_en: String?,
                @SerializedName("tansuat_td")
    private var _tansuat_td: String?,
                @SerializedName("tansuat_nd")
    private var _tansuat_nd: String?,
                @SerializedName("tansuat_nd_en")
    private var _tansuat_nd_en: String?,
                @SerializedName("tansuat_new_count")
    private var _tansuat_new_count: String?,
                @SerializedName("tansuat_total")
    private var _tansuat_total: String?,
                @SerializedName("trieuchung_td")
    private var _trieuchung_td: String?,
                @SerializedName("trieuchung_nd")
    private var _trieuchung_nd: String?,
                @SerializedName("trieuchung_nd_en")
    private var _trieuchung_nd_en: String?,
                @SerializedName("moituongquan_td")
    private var _moituongquan_td: String?,
                @SerializedName("moituongquan_thumbnail")
    private var _moituongquan_thumbnail: String?,
                @SerializedName("yeutolamtangnguyco_td")
    private var _yeutolamtangnguyco_td: String?,
                @SerializedName("yeutolamtangnguyco_nd")
    private var _yeutolamtangnguyco_nd: String?,
                @SerializedName("yeutolamtangnguyco_nd_en")
    private var _yeutolamtangnguyco_nd_en: String?,
                @SerializedName("yeutolamtangnguyeco_thumbnail")
    private var _yeutolamtangnguyeco_thumbnail: String?,
                @SerializedName("phuongphapphongngua_td")
    private var _phuongphapphongngua_td: String?,
                @SerializedName("phuongphapphongngua_nd")
    private var _phuongphapphongngua_nd: String?,
                @SerializedName("phuongphapphongngua_nd_en")
    private var _phuongphapphongngua_nd_en: String?,
                @SerializedName("phuongphapphongngua_thumbnail")
    private var _phuongphapphongngua_thumbnail: String?,
                @SerializedName("chedodinhduong_td")
    private var _chedodinhduong_td: String?,
                @SerializedName("chedodinhduong_nd")
    private var _chedodinhduong_nd: String?,
                @SerializedName("chedodinhduong_nd_en")
    private var _chedodinhduong_nd_en: String?,
                @SerializedName("tailieuthamkhao_td")
    private var _tailieuthamkhao_td: String?,
                @SerializedName("tailieuthamkhao_nd")
    private var _tailieuthamkhao_nd: String?,
                @SerializedName("tailieuthamkhao_nd_en")
    private var _tailieuthamkhao_nd_en: String?,
                @SerializedName("tailieuthamkhao_thumbnail")
    private var _tailieuthamkhao_thumbnail: String?,
                @SerializedName("ketquachitiet_td")
    private var _ketquachitiet_td: String?,
                @SerializedName("ketquachitiet_nd")
    private var _ketquachitiet_nd: String?,
                @SerializedName("ketquachitiet_nd_en")
    private var _ketquachitiet_nd_en: String?,
                @SerializedName("banggenchitiet_td")
    private var _banggenchitiet_td: String?,
                @SerializedName("isActive")
    private var diseaseIsActive: Int,
                @SerializedName("score")
    private var score: Int,
                @SerializedName("risk_level")
    private var _risk_level: String?,
                @SerializedName("risk_level_label")
    private var _risk_level_label: String?,
                @SerializedName("current_density")
    private var _current_density: Float?,
                @SerializedName("chart_image")
    private var _chart_image: String?,
                @SerializedName("suggestions")
    private var _suggestions: ArrayList<Suggestions>?,
                @SerializedName("suggestions_general")
    private var _suggestions_general: ArrayList<Suggestions>?,
                @SerializedName("genDetails")
    private var _genDetails: ArrayList<GenDetails>?,
                @SerializedName("descriptionLow")
    private var _descriptionLow: String?,
                @SerializedName("descriptionLowEn")
    private var _descriptionLowEn: String?,
                @SerializedName("descriptionMedium")
    private var _descriptionMedium: String?,
                @SerializedName("descriptionMediumEn")
    private var _descriptionMediumEn: String?,
                @SerializedName("descriptionHigh")
    private var _descriptionHigh: String?,
                @SerializedName("descriptionHighEn")
    private var _descriptionHighEn: String?,
                @SerializedName("descriptionGeneral")
    private var _descriptionGeneral: String?,
                @SerializedName("descriptionGeneralEn")
    private var _descriptionGeneralEn: String?,
                @SerializedName("chartDescription")
    private var _chartDescription: String?,
                @SerializedName("chartDescriptionEn")
    private var _chartDescriptionEn: String?,
                @SerializedName("chartExplain")
    private var _chartExplain: String?,
                @SerializedName("chartExplainEn")
    private var _chartExplainEn: String?
            ) : Parcelable {

                // Layout: id, then 63 strings from _type to _banggenchitiet_td, then two ints, two
                // strings, the density block, one string, three list blocks, and 12 trailing
                // strings. Every read in createFromParcel consumes these slots in this exact
                // order.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeInt(id)
                    parcel.writeString(_type)
                    parcel.writeString(_shortDescription)
                    parcel.writeString(_shortDescriptionEn)
                    parcel.writeString(_diseaseCode)
                    parcel.writeString(_nameVi)
                    parcel.writeString(_nameEn)
                    parcel.writeString(_gender)
                    parcel.writeString(_abilityDictionaryType)
                    parcel.writeString(_groupIds)
                    parcel.writeString(_thumbnail)
                    parcel.writeString(_mbThumbnail)
                    parcel.writeString(_bgThumbnailMobile)
                    parcel.writeString(_dinhnghia_td)
                    parcel.writeString(_dinhnghia_nd)
                    parcel.writeString(_dinhnghia_nd_en)
                    parcel.writeString(_dinhnghia_thumbnail)
                    parcel.writeString(_cothebanchuabiet_td)
                    parcel.writeString(_cothebanchuabiet_nd)
                    parcel.writeString(_cothebanchuabiet_nd_en)
                    parcel.writeString(_cothebanchuabiet_thumbnail)
                    parcel.writeString(_suanhhuongtoibanthan_td)
                    parcel.writeString(_suanhhuongtoibanthan_nd)
                    parcel.writeString(_suanhhuongtoibanthan_nd_en)
                    parcel.writeString(_chitietkhoahoc_td)
                    parcel.writeString(_chitietkhoahoc_nd)
                    parcel.writeString(_chitietkhoahoc_nd_en)
                    parcel.writeString(_chitietkhoahoc_thumbnail)
                    parcel.writeString(_yeutokhac_td)
                    parcel.writeString(_yeutokhac_nd)
                    parcel.writeString(_yeutokhac_nd_en)
                    parcel.writeString(_yeutokhac_thumbnail)
                    parcel.writeString(_loikhuyen_td)
                    parcel.writeString(_loikhuyen_nd)
                    parcel.writeString(_loikhuyen_nd_en)
                    parcel.writeString(_tansuat_td)
                    parcel.writeString(_tansuat_nd)
                    parcel.writeString(_tansuat_nd_en)
                    parcel.writeString(_tansuat_new_count)
                    parcel.writeString(_tansuat_total)
                    parcel.writeString(_trieuchung_td)
                    parcel.writeString(_trieuchung_nd)
                    parcel.writeString(_trieuchung_nd_en)
                    parcel.writeString(_moituongquan_td)
                    parcel.writeString(_moituongquan_thumbnail)
                    parcel.writeString(_yeutolamtangnguyco_td)
                    parcel.writeString(_yeutolamtangnguyco_nd)
                    parcel.writeString(_yeutolamtangnguyco_nd_en)
                    parcel.writeString(_yeutolamtangnguyeco_thumbnail)
                    parcel.writeString(_phuongphapphongngua_td)
                    parcel.writeString(_phuongphapphongngua_nd)
                    parcel.writeString(_phuongphapphongngua_nd_en)
                    parcel.writeString(_phuongphapphongngua_thumbnail)
                    parcel.writeString(_chedodinhduong_td)
                    parcel.writeString(_chedodinhduong_nd)
                    parcel.writeString(_chedodinhduong_nd_en)
                    parcel.writeString(_tailieuthamkhao_td)
                    parcel.writeString(_tailieuthamkhao_nd)
                    parcel.writeString(_tailieuthamkhao_nd_en)
                    parcel.writeString(_tailieuthamkhao_thumbnail)
                    parcel.writeString(_ketquachitiet_td)
                    parcel.writeString(_ketquachitiet_nd)
                    parcel.writeString(_ketquachitiet_nd_en)
                    parcel.writeString(_banggenchitiet_td)
                    // These two ints sit between strings, and the reader marks them with comments.
                    // Turning either into a string here requires the matching readInt to become
                    // readString.
                    parcel.writeInt(diseaseIsActive)
                    parcel.writeInt(score)
                    parcel.writeString(_risk_level)
                    parcel.writeString(_risk_level_label)
                    // Nullable values are preceded by a 1/0 flag telling whether they are present
                    val currentDensity = _current_density
                    // A stored 0f still writes flag 1, so it stays distinct from a missing value.
                    // The reader treats any non-zero flag as present.
                    if (currentDensity != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(currentDensity)
                    } else {
                        parcel.writeInt(0)
                    }
                    parcel.writeString(_chart_image)
                    val suggestions = _suggestions
                    // Each list is written as flag, count, then every item inline through its own
                    // writeToParcel, with no class name or per-item marker. For two suggestions
                    // the slots are 1, 2, item, item; an empty list gives 1, 0; null gives only 0.
                    if (suggestions != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(suggestions.size)
                        for (suggestion in suggestions) {
                            // Items are written directly rather than through writeTypedList, so
                            // the reader must call Suggestions.CREATOR for exactly count items to
                            // land on the next field.
                            suggestion.writeToParcel(parcel, 0)
                        }
                    } else {
                        parcel.writeInt(0)
                    }
                    val suggestionsGeneral = _suggestions_general
                    // Same flag-count-items layout as the suggestions list; the reader decodes it
                    // with its own block, in this position.
                    if (suggestionsGeneral != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(suggestionsGeneral.size)
                        for (suggestion in suggestionsGeneral) {
                            suggestion.writeToParcel(parcel, 0)
                        }
                    } else {
                        parcel.writeInt(0)
                    }
                    val genDetails = _genDetails
                    if (genDetails != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(genDetails.size)
                        // GenDetails writes four slots per item, so a list of 3 takes 2 + 12 slots
                        // after the flag.
                        for (details in genDetails) {
                            details.writeToParcel(parcel, 0)
                        }
                    } else {
                        parcel.writeInt(0)
                    }
                    // These 12 strings follow the last list block and must be read after it, in
                    // this order.
                    parcel.writeString(_descriptionLow)
                    parcel.writeString(_descriptionLowEn)
                    parcel.writeString(_descriptionMedium)
                    parcel.writeString(_descriptionMediumEn)
                    parcel.writeString(_descriptionHigh)
                    parcel.writeString(_descriptionHighEn)
                    parcel.writeString(_descriptionGeneral)
                    parcel.writeString(_descriptionGeneralEn)
                    parcel.writeString(_chartDescription)
                    parcel.writeString(_chartDescriptionEn)
                    parcel.writeString(_chartExplain)
                    parcel.writeString(_chartExplainEn)
                }

                // 0 means no file descriptors are written into the parcel.
                override fun describeContents(): Int {
                    return 0
                }

                // Every property has a default, so Kotlin generates a no-arg constructor and Gson
                // uses it; missing keys therefore keep "" and 0. A key sent as explicit null still
                // sets null.
                data class GenDetails(
                        @SerializedName("GEN")
                    var GEN: String = "",
                        @SerializedName("totalAffected")
                    var totalAffected: Int = 0,
                        @SerializedName("AlenGenotype")
                    var AlenGenotype: String = "",
                        @SerializedName("AlenAffected")
                    var AlenAffected: String = ""
                ) :
                    Parcelable {

                    /**
                     * Order GEN, totalAffected, AlenGenotype, AlenAffected; createFromParcel reads
                     * the same four slots positionally.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(GEN)
                        parcel.writeInt(totalAffected)
                        parcel.writeString(AlenGenotype)
                        parcel.writeString(AlenAffected)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    /**
                     * The companion's name provides the static CREATOR field. Diseases also calls
                     * it directly to read each list item.
                     */
                    companion object CREATOR : Parcelable.Creator<GenDetails> {
                        override fun createFromParcel(parcel: Parcel): GenDetails {
                            // Each !! turns a null string in the parcel into a
                            // NullPointerException rather than storing null in a non-null
                            // property.
                            return GenDetails(
                                    parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!
                            )
                        }

                        override fun newArray(size: Int): Array<GenDetails?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                // @JvmField exposes CREATOR as a plain static field on Diseases, which the
                // framework requires. Without it, Kotlin would only generate a getter on the
                // companion.
                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Diseases> {
                        override fun createFromParcel(parcel: Parcel): Diseases {
                            // Constructor arguments are evaluated left to right, which is what
                            // makes these sequential reads line up with writeToParcel. The first
                            // readInt is id, followed by exactly 63 readString calls before the
                            // isActive readInt.
                            return Diseases(
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readInt(), // isActive
                                parcel.readInt(), // score
                                parcel.readString(),
                                parcel.readString(),
                                if(parcel.readInt() != 0) parcel.readFloat() else null,
                                parcel.readString(),
                                if(parcel.readInt() != 0){
                                    // The count comes from the parcel; 1..size runs size times.
                                    // For size 0 the range is empty, so an empty list is restored
                                    // as empty rather than null.
                                    val size: Int = parcel.readInt()
                                    arrayListOf<Suggestions>().apply {
                                        for (i in 1..size) {
                                            // Each call consumes exactly the slots one Suggestions
                                            // writes, leaving the parcel positioned at the next
                                            // item or field.
                                            add(Suggestions.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                } else null,
                                if(parcel.readInt() != 0){
                                    // The second list block maps to _suggestions_general because
                                    // it follows _suggestions in the constructor's argument order.
                                    val size: Int = parcel.readInt()
                                    arrayListOf<Suggestions>().apply {
                                        for (i in 1..size) {
                                            add(Suggestions.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                } else null,
                                if(parcel.readInt() != 0){
                                    // The genDetails block uses the same flag and count scheme,
                                    // with four slots per item.
                                    val size: Int = parcel.readInt()
                                    arrayListOf<GenDetails>().apply {
                                        for (i in 1..size) {
                                            add(GenDetails.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                } else null,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                )
                        }

                        // The framework fills the returned slots; they start as null.
                        override fun newArray(size: Int): Array<Diseases?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }
        }
    }
}

package com.valtavo.medical.model.appv2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

/**
 * Response envelope parsed by Gson and passed between screens as a Parcelable. None of its
 * constructor parameters has a default, so Kotlin emits no no-arg constructor and Gson builds
 * instances without running the constructor. A missing "data" or "message" key therefore leaves
 * null in a property typed as non-null, and it fails only where that value is dereferenced.
 */
@Parcelize
     class TestRequestedModel(
    @SerializedName("status") var status: Boolean,
    @SerializedName("data") var data: Data,
    @SerializedName("message") var message: String
) : Parcelable {
    @Parcelize
    class Data(
        @SerializedName("abilities") var abilities: ArrayList<Abilities>
    ) : Parcelable {
        /**
         * Diseases below is nested here only for scoping. Abilities declares no field of that
         * type, so parsing or parcelling an Abilities never reads or writes any Diseases data.
         */
        @Parcelize
        class Abilities(
            @SerializedName("id") var id: Int,
            @SerializedName("nameEn") private var _nameEn: String?,
            @SerializedName("shortDescription") private var _shortDescription: String?,
            @SerializedName("shortDescriptionEn") private var _shortDescriptionEn: String?
        ) : Parcelable {

            /**
             * Several parameters have no default, so again there is no no-arg constructor. Gson
             * skips the constructor, which means the = "" defaults on the description and chart
             * fields are not applied, and any key absent from the JSON stays null. The accessors
             * below map null to a fallback for that reason. Keys such as "descriptionNormal" feed
             * fields named _descriptionMedium, so the annotation, not the field name, must match
             * the server payload.
             */
            @Parcelize
            class Diseases(
                @SerializedName("id") var id: Int,
                @SerializedName("type") private var _type: String?,
                @SerializedName("shortDescription") private var _shortDescription: String?,
                @SerializedName("shortDescriptionEn") private var _shortDescriptionEn: String?,
                @SerializedName("diseaseCode") private var _diseaseCode: String?,
                @SerializedName("nameVi") private var _nameVi: String?,
                @SerializedName("nameEn") private var _nameEn: String?,
                @SerializedName("gender") private var _gender: String?,
                @SerializedName("abilityDictionaryType") private var _abilityDictionaryType: String?,
                @SerializedName("groupIds") private var _groupIds: String?,
                @SerializedName("thumbnail") private var _thumbnail: String?,
                @SerializedName("mbThumbnail") private var _mbThumbnail: String?,
                @SerializedName("bgThumbnailMobile") private var _bgThumbnailMobile: String?,
                @SerializedName("dinhnghia_td") private var _dinhnghia_td: String?,
                @SerializedName("dinhnghia_nd") private var _dinhnghia_nd: String?,
                @SerializedName("dinhnghia_nd_en") private var _dinhnghia_nd_en: String?,
                @SerializedName("dinhnghia_thumbnail") private var _dinhnghia_thumbnail: String?,
                @SerializedName("cothebanchuabiet_td") private var _cothebanchuabiet_td: String?,
                @SerializedName("cothebanchuabiet_nd") private var _cothebanchuabiet_nd: String?,
                @SerializedName("cothebanchuabiet_nd_en") private var _cothebanchuabiet_nd_en: String?,
                @SerializedName("cothebanchuabiet_thumbnail") private var _cothebanchuabiet_thumbnail: String?,
                @SerializedName("suanhhuongtoibanthan_td") private var _suanhhuongtoibanthan_td: String?,
                @SerializedName("suanhhuongtoibanthan_nd") private var _suanhhuongtoibanthan_nd: String?,
                @SerializedName("suanhhuongtoibanthan_nd_en") private var _suanhhuongtoibanthan_nd_en: String?,
                @SerializedName("chitietkhoahoc_td") private var _chitietkhoahoc_td: String?,
                @SerializedName("chitietkhoahoc_nd") private var _chitietkhoahoc_nd: String?,
                @SerializedName("chitietkhoahoc_nd_en") private var _chitietkhoahoc_nd_en: String?,
                @SerializedName("chitietkhoahoc_thumbnail") private var _chitietkhoahoc_thumbnail: String?,
                @SerializedName("yeutokhac_td") private var _yeutokhac_td: String?,
                @SerializedName("yeutokhac_nd") private var _yeutokhac_nd: String?,
                @SerializedName("yeutokhac_nd_en") private var _yeutokhac_nd_en: String?,
                @SerializedName("yeutokhac_thumbnail") private var _yeutokhac_thumbnail: String?,
                @SerializedName("loikhuyen_td") private var _loikhuyen_td: String?,
                @SerializedName("loikhuyen_nd") private var _loikhuyen_nd: String?,
                @SerializedName("loikhuyen_nd_en") private var _loikhuyen_nd_en: String?,
                @SerializedName("tansuat_td") private var _tansuat_td: String?,
                @SerializedName("tansuat_nd") private var _tansuat_nd: String?,
                @SerializedName("tansuat_nd_en") private var _tansuat_nd_en: String?,
                @SerializedName("tansuat_new_count") private var _tansuat_new_count: String?,
                @SerializedName("tansuat_total") private var _tansuat_total: String?,
                @SerializedName("trieuchung_td") private var _trieuchung_td: String?,
                @SerializedName("trieuchung_nd") private var _trieuchung_nd: String?,
                @SerializedName("trieuchung_nd_en") private var _trieuchung_nd_en: String?,
                @SerializedName("moituongquan_td") private var _moituongquan_td: String?,
                @SerializedName("moituongquan_thumbnail") private var _moituongquan_thumbnail: String?,
                @SerializedName("yeutolamtangnguyco_td") private var _yeutolamtangnguyco_td: String?,
                @SerializedName("yeutolamtangnguyco_nd") private var _yeutolamtangnguyco_nd: String?,
                @SerializedName("yeutolamtangnguyco_nd_en") private var _yeutolamtangnguyco_nd_en: String?,
                @SerializedName("yeutolamtangnguyeco_thumbnail") private var _yeutolamtangnguyeco_thumbnail: String?,
                @SerializedName("phuongphapphongngua_td") private var _phuongphapphongngua_td: String?,
                @SerializedName("phuongphapphongngua_nd") private var _phuongphapphongngua_nd: String?,
                @SerializedName("phuongphapphongngua_nd_en") private var _phuongphapphongngua_nd_en: String?,
                @SerializedName("phuongphapphongngua_thumbnail") private var _phuongphapphongngua_thumbnail: String?,
                @SerializedName("chedodinhduong_td") private var _chedodinhduong_td: String?,
                @SerializedName("chedodinhduong_nd") private var _chedodinhduong_nd: String?,
                @SerializedName("chedodinhduong_nd_en") private var _chedodinhduong_nd_en: String?,
                @SerializedName("tailieuthamkhao_td") private var _tailieuthamkhao_td: String?,
                @SerializedName("tailieuthamkhao_nd") private var _tailieuthamkhao_nd: String?,
                @SerializedName("tailieuthamkhao_nd_en") private var _tailieuthamkhao_nd_en: String?,
                @SerializedName("tailieuthamkhao_thumbnail") private var _tailieuthamkhao_thumbnail: String?,
                @SerializedName("ketquachitiet_td") private var _ketquachitiet_td: String?,
                @SerializedName("ketquachitiet_nd") private var _ketquachitiet_nd: String?,
                @SerializedName("ketquachitiet_nd_en") private var _ketquachitiet_nd_en: String?,
                @SerializedName("banggenchitiet_td") private var _banggenchitiet_td: String?,
                @SerializedName("diseaseIsActive") var diseaseIsActive: Int,
                @SerializedName("score") var score: Int,
                @SerializedName("risk_level") private var _risk_level: String?,
                @SerializedName("risk_level_label") private var _risk_level_label: String?,
                @SerializedName("current_density") private var _current_density: Float?,
                @SerializedName("chart_image") private var _chart_image: String?,
                @SerializedName("suggestions") private var _suggestions: ArrayList<Suggestions>?,
                @SerializedName("suggestions_general") private var _suggestions_general: ArrayList<Suggestions>?,
                @SerializedName("genDetails") private var _genDetails: ArrayList<GenDetails>?,
                @SerializedName("descriptionLow") private var _descriptionLow: String = "",
                @SerializedName("descriptionLowEn") private var _descriptionLowEn: String = "",
                @SerializedName("descriptionNormal") private var _descriptionMedium: String = "",
                @SerializedName("descriptionNormalEn") private var _descriptionMediumEn: String = "",
                @SerializedName("descriptionHigh") private var _descriptionHigh: String = "",
                @SerializedName("descriptionHighEn") private var _descriptionHighEn: String = "",
                @SerializedName("descriptionGeneral") private var _descriptionGeneral: String = "",
                @SerializedName("descriptionGeneralEn") private var _descriptionGeneralEn: String = "",
                @SerializedName("chartDescription") private var _chartDescription: String = "",
                @SerializedName("chartDescriptionEn") private var _chartDescriptionEn: String = "",
                @SerializedName("chartExplain") private var _chartExplain: String = "",
                @SerializedName("chartExplainEn") private var _chartExplainEn: String = ""
            ) : Parcelable {
                // A null or missing type reads as "0" rather than "", unlike the plain text
                // accessors below.
                var type: String
                    get() = _type ?: "0"
                    set(value) {
                        // Only the private constructor properties are parcelled, not these
                        // accessors. A value set here survives parcelling because it is stored in
                        // _type. Once assigned, the fallback no longer applies, since the setter
                        // only accepts non-null values.
                        _type = value
                    }
                var diseaseCode: String
                    get() = _diseaseCode ?: ""
                    set(value) {
                        _diseaseCode = value
                    }
                var nameVi: String
                    get() = _nameVi ?: ""
                    set(value) {
                        _nameVi = value
                    }
                var nameEn: String
                    get() = _nameEn ?: ""
                    set(value) {
                        _nameEn = value
                    }
                // Like type, a null or missing gender reads as "0".
                var gender: String
                    get() = _gender ?: "0"
                    set(value) {
                        _gender = value
                    }
                var abilityDictionaryType: String
                    get() = _abilityDictionaryType ?: ""
                    set(value) {
                        _abilityDictionaryType = value
                    }
                var groupIds: String
                    get() = _groupIds ?: ""
                    set(value) {
                        _groupIds = value
                    }
                var thumbnail: String
                    get() = _thumbnail ?: ""
                    set(value) {
                        _thumbnail = value
                    }

                // Every parameter has a default, so Kotlin emits a no-arg constructor and Gson
                // uses it, and keys absent from the JSON keep "". A key sent as explicit JSON null
                // is still written into the field as null by reflection. That is why the getters
                // keep the ?: "" even though the compiler treats it as redundant. The JSON key
                // "diseasePath" lands in _diseaseProfilePath.
                @Parcelize
                class GenDetails(
                    @SerializedName("img") private var _img: String = "",
                    @SerializedName("trait") private var _trait: String = "",
                    @SerializedName("genName") private var _genName: String = "",
                    @SerializedName("generConclusionVi") private var _generConclusionVi: String = "",
                    @SerializedName("generConclusionEn") private var _generConclusionEn: String = "",
                    @SerializedName("generResultVi") private var _generResultVi: String = "",
                    @SerializedName("generResultEn") private var _generResultEn: String = "",
                    @SerializedName("generSubClause") private var _generSubClause: String = "",
                    @SerializedName("generDetailVi") private var _generDetailVi: String = "",
                    @SerializedName("generDetailEn") private var _generDetailEn: String = "",
                    @SerializedName("suggestion") private var _suggestion: String = "",
                    @SerializedName("diseasePath") private var _diseaseProfilePath: String = ""

                ) : Parcelable {
                    /**
                     * Returns "" when the JSON carried an explicit null for "img", as described on
                     * the class.
                     */
                    var img: String
                        get() = _img ?: ""
                        set(value) {
                            _img = value
                        }
                    var trait: String
                        get() = _trait ?: ""
                        set(value) {
                            _trait = value
                        }
                    var genName: String
                        get() = _genName ?: ""
                        set(value) {
                            _genName = value
                        }
                    var generConclusionVi: String
                        get() = _generConclusionVi ?: ""
                        set(value) {
                            _generConclusionVi = value
                        }
                    var generConclusionEn: String
                        get() = _generConclusionEn ?: ""
                        set(value) {
                            _generConclusionEn = value
                        }
                    var generResultVi: String
                        get() = _generResultVi ?: ""
                        set(value) {
                            _generResultVi = value
                        }
                    var generResultEn: String
                        get() = _generResultEn ?: ""
                        set(value) {
                            _generResultEn = value
                        }
                    var generSubClause: String
                        get() = _generSubClause ?: ""
                        set(value) {
                            _generSubClause = value
                        }
                    var generDetailVi: String
                        get() = _generDetailVi ?: ""
                        set(value) {
                            _generDetailVi = value
                        }
                    var generDetailEn: String
                        get() = _generDetailEn ?: ""
                        set(value) {
                            _generDetailEn = value
                        }
                    var suggestion: String
                        get() = _suggestion ?: ""
                        set(value) {
                            _suggestion = value
                        }
                    var diseaseProfilePath: String
                        get() = _diseaseProfilePath ?: ""
                        set(value) {
                            _diseaseProfilePath = value
                        }
                }
                // Built the same way as GenDetails. Absent keys keep their defaults, and explicit
                // JSON nulls in the String fields are turned back into "" by the getters.
                @Parcelize
                class Suggestions(
                    @SerializedName("subIndicResultEn") private var _subIndicResultEn: String = "",
                    @SerializedName("indicRef") private var _indicRef: String = "",
                    @SerializedName("sugId") private var _sugId: Int = 0,
                    @SerializedName("subIndicResultVi") private var _subIndicResultVi: String = "",
                    @SerializedName("level") private var _level: String = "",
                    @SerializedName("indicNameEn") private var _indicNameEn: String = "",
                    @SerializedName("reportGroupId") private var _reportGroupId: String = "",
                    @SerializedName("indicNameVi") private var _indicNameVi: String = "",
                    @SerializedName("indicValue") private var _indicValue: String = "",
                    @SerializedName("indicId") private var _indicId: String = "",
                    @SerializedName("conclusionVi") private var _conclusionVi: String = "",
                    @SerializedName("conclusionEn") private var _conclusionEn: String = "",
                    @SerializedName("advice") private var _advice: String = "",
                    @SerializedName("disId") private var _disId: String = ""

                ) : Parcelable {
                    var subIndicResultEn: String
                        get() = _subIndicResultEn ?: ""
                        set(value) {
                            _subIndicResultEn = value
                        }
                    var indicRef: String
                        get() = _indicRef ?: ""
                        set(value) {
                            _indicRef = value
                        }
                    /**
                     * _sugId is a primitive int field, and Gson never writes null into a
                     * primitive. A null or missing "sugId" therefore leaves 0, and the elvis
                     * branch cannot be reached.
                     */
                    var sugId: Int
                        get() = _sugId ?: 0
                        set(value) {
                            _sugId = value
                        }
                    var subIndicResultVi: String
                        get() = _subIndicResultVi ?: ""
                        set(value) {
                            _subIndicResultVi = value
                        }
                    var level: String
                        get() = _level ?: ""
                        set(value) {
                            _level = value
                        }
                    var indicNameEn: String
                        get() = _indicNameEn ?: ""
                        set(value) {
                            _indicNameEn = value
                        }
                    var reportGroupId: String
                        get() = _reportGroupId ?: ""
                        set(value) {
                            _reportGroupId = value
                        }
                    var indicNameVi: String
                        get() = _indicNameVi ?: ""
                        set(value) {
                            _indicNameVi = value
                        }
                    var indicValue: String
                        get() = _indicValue ?: ""
                        set(value) {
                            _indicValue = value
                        }
                    var indicId: String
                        get() = _indicId ?: ""
                        set(value) {
                            _indicId = value
                        }
                    var conclusionVi: String
                        get() = _conclusionVi ?: ""
                        set(value) {
                            _conclusionVi = value
                        }
                    var conclusionEn: String
                        get() = _conclusionEn ?: ""
                        set(value) {
                            _conclusionEn = value
                        }
                    var advice: String
                        get() = _advice ?: ""
                        set(value) {
                            _advice = value
                        }
                    var disId: String
                        get() = _disId ?: ""
                        set(value) {
                            _disId = value
                        }
                }

            }
        }
    }

}

package com.valtavo.medical.model.appv2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.util.ArrayList

@Parcelize
data class TestRequestedModel(
    @SerializedName("status")
    private var _status: String?,
    @SerializedName("data")
    private var data: Data?,
    @SerializedName("errors")
    private val _error: @RawValue ArrayList<Error>?
) : Parcelable {

    /**
     * abilities is null when the key is missing or sent as JSON null, and an empty list when sent
     * as []. Callers must handle both cases separately.
     */
    @Parcelize
    data class Data(
        @SerializedName("abilities")
        private var abilities: ArrayList<Abilities>?
    ) : Parcelable {

        /**
         * The Int id has no nullable form here. If Gson creates the object without running this
         * constructor, a missing "id" reads as 0 rather than failing.
         */
        @Parcelize
        data class Abilities(
            @SerializedName("id")
            private var id: Int,
            @SerializedName("nameEn")
            private var _nameEn: String?,
            @SerializedName("shortDescription")
            private var _shortDescription: String?,
            @SerializedName("shortDescriptionEn")
            private var _shortDescriptionEn: String?,
            @SerializedName("diseases")
            private var diseases: ArrayList<Diseases>?
        ) : Parcelable {

            /**
             * Each disease record is flat, and every text value arrives as a String?, including
             * counts such as tansuat_new_count and tansuat_total. Numeric use needs parsing, and
             * parsing must tolerate null or non-numeric text. The score field is an Int, so a
             * missing "score" behaves like the id and may read as 0.
             */
            @Parcelize
            data class Diseases(
                @SerializedName("id")
                private var id: Int,
                @SerializedName("type")
                private var _type: String?,
                @SerializedName("shortDescription")
                private var _shortDescription: String?,
                @SerializedName("shortDescriptionEn")
                private var _shortDescriptionEn: String?,
                @SerializedName("diseaseCode")
                private var _diseaseCode: String?,
                @SerializedName("nameVi")
                private var _nameVi: String?,
                @SerializedName("nameEn")
                private var _nameEn: String?,
                @SerializedName("gender")
                private var _gender: String?,
                @SerializedName("abilityDictionaryType")
                private var _abilityDictionaryType: String?,
                @SerializedName("groupIds")
                private var _groupIds: String?,
                @SerializedName("thumbnail")
                private var _thumbnail: String?,
                @SerializedName("mbThumbnail")
                private var _mbThumbnail: String?,
                @SerializedName("bgThumbnailMobile")
                private var _bgThumbnailMobile: String?,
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
                @SerializedName("score")
                private var score: Int
            ) : Parcelable {

                // This hand-written equals replaces the one the data class would generate and
                // compares only the fields listed below. A field left out of this list never
                // affects equality. Two records that differ only in that field compare equal, so
                // any new field must be added here too.
                override fun equals(other: Any?): Boolean {
                    // Same reference short-circuits to true without walking the long field chain.
                    if (this !== other) {
                        // Anything that is not a Diseases falls through to false, and that
                        // includes null. A data class is final, so no subclass can reach this
                        // check.
                        if (other is Diseases) {
                            // The && chain stops at the first mismatch, so cheap fields such as id
                            // come first. String == is null-safe here: two nulls are equal, but
                            // null and "" are not. Collection-typed fields compare element by
                            // element through their own equals. The cast to Any? forces the boxed
                            // equals() for _current_density. If that value is floating-point, NaN
                            // then equals NaN, and 0.0 differs from -0.0, unlike a primitive ==
                            // comparison.
                            if (id == other.id && _type == other._type
                                && _shortDescription == other._shortDescription
                                && _shortDescriptionEn == other._shortDescriptionEn
                                && _diseaseCode == other._diseaseCode
                                && _nameVi == other._nameVi
                                && _nameEn == other._nameEn
                                && _gender == other._gender
                                && _abilityDictionaryType == other._abilityDictionaryType
                                && _groupIds == other._groupIds
                                && _thumbnail == other._thumbnail
                                && _mbThumbnail == other._mbThumbnail
                                && _bgThumbnailMobile == other._bgThumbnailMobile
                                && _dinhnghia_td == other._dinhnghia_td
                                && _dinhnghia_nd == other._dinhnghia_nd
                                && _dinhnghia_nd_en == other._dinhnghia_nd_en
                                && _dinhnghia_thumbnail == other._dinhnghia_thumbnail
                                && _cothebanchuabiet_td == other._cothebanchuabiet_td
                                && _cothebanchuabiet_nd == other._cothebanchuabiet_nd
                                && _cothebanchuabiet_nd_en == other._cothebanchuabiet_nd_en
                                && _cothebanchuabiet_thumbnail == other._cothebanchuabiet_thumbnail
                                && _suanhhuongtoibanthan_td == other._suanhhuongtoibanthan_td
                                && _suanhhuongtoibanthan_nd == other._suanhhuongtoibanthan_nd
                                && _suanhhuongtoibanthan_nd_en == other._suanhhuongtoibanthan_nd_en
                                && _chitietkhoahoc_td == other._chitietkhoahoc_td
                                && _chitietkhoahoc_nd == other._chitietkhoahoc_nd
                                && _chitietkhoahoc_nd_en == other._chitietkhoahoc_nd_en
                                && _chitietkhoahoc_thumbnail == other._chitietkhoahoc_thumbnail
                                && _yeutokhac_td == other._yeutokhac_td
                                && _yeutokhac_nd == other._yeutokhac_nd
                                && _yeutokhac_nd_en == other._yeutokhac_nd_en
                                && _yeutokhac_thumbnail == other._yeutokhac_thumbnail
                                && _loikhuyen_td == other._loikhuyen_td
                                && _loikhuyen_nd == other._loikhuyen_nd
                                && _loikhuyen_nd_en == other._loikhuyen_nd_en
                                && _tansuat_td == other._tansuat_td
                                && _tansuat_nd == other._tansuat_nd
                                && _tansuat_nd_en == other._tansuat_nd_en
                                && _tansuat_new_count == other._tansuat_new_count
                                && _tansuat_total == other._tansuat_total
                                && _trieuchung_td == other._trieuchung_td
                                && _trieuchung_nd == other._trieuchung_nd
                                && _trieuchung_nd_en == other._trieuchung_nd_en
                                && _moituongquan_td == other._moituongquan_td
                                && _moituongquan_thumbnail == other._moituongquan_thumbnail
                                && _yeutolamtangnguyco_td == other._yeutolamtangnguyco_td
                                && _yeutolamtangnguyco_nd == other._yeutolamtangnguyco_nd
                                && _yeutolamtangnguyco_nd_en == other._yeutolamtangnguyco_nd_en
                                && _yeutolamtangnguyeco_thumbnail == other._yeutolamtangnguyeco_thumbnail
                                && _phuongphapphongngua_td == other._phuongphapphongngua_td
                                && _phuongphapphongngua_nd == other._phuongphapphongngua_nd
                                && _phuongphapphongngua_nd_en == other._phuongphapphongngua_nd_en
                                && _phuongphapphongngua_thumbnail == other._phuongphapphongngua_thumbnail
                                && _chedodinhduong_td == other._chedodinhduong_td
                                && _chedodinhduong_nd == other._chedodinhduong_nd
                                && _chedodinhduong_nd_en == other._chedodinhduong_nd_en
                                && _tailieuthamkhao_td == other._tailieuthamkhao_td
                                && _tailieuthamkhao_nd == other._tailieuthamkhao_nd
                                && _tailieuthamkhao_nd_en == other._tailieuthamkhao_nd_en
                                && _tailieuthamkhao_thumbnail == other._tailieuthamkhao_thumbnail
                                && _ketquachitiet_td == other._ketquachitiet_td
                                && _ketquachitiet_nd == other._ketquachitiet_nd
                                && _ketquachitiet_nd_en == other._ketquachitiet_nd_en
                                && _banggenchitiet_td == other._banggenchitiet_td
                                && diseaseIsActive == other.diseaseIsActive && score == other.score
                                && _risk_level == other._risk_level
                                && _risk_level_label == other._risk_level_label
                                && (_current_density as Any?) == (other._current_density as Any?)
                                && _chart_image == other._chart_image
                                && _suggestions == other._suggestions
                                && _suggestions_general == other._suggestions_general
                                && _genDetails == other._genDetails
                                && _descriptionLow == other._descriptionLow
                                && _descriptionLowEn == other._descriptionLowEn
                                && _descriptionMedium == other._descriptionMedium
                                && _descriptionMediumEn == other._descriptionMediumEn
                                && _descriptionHigh == other._descriptionHigh
                                && _descriptionHighEn == other._descriptionHighEn
                                && _descriptionGeneral == other._descriptionGeneral
                                && _descriptionGeneralEn == other._descriptionGeneralEn
                                && _chartDescription == other._chartDescription
                                && _chartDescriptionEn == other._chartDescriptionEn
                                && _chartExplain == other._chartExplain
                                && _chartExplainEn == other._chartExplainEn
                            ) {
                                // Reached only when every compared field matched.
                                return true
                            }
                        }
                        // A different type, or any single field mismatch, ends here.
                        return false
                    }
                    // Identical reference, so the object is equal to itself by definition.
                    return true
                }
            }
        }
    }
}

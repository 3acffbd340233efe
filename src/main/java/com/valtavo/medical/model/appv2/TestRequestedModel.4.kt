package com.valtavo.medical.model.appv2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Outer wrapper for the tested-request payload. Each level is a nested class with a no-argument
 * constructor, so Gson can create it and fill its private fields by reflection.
 */
class TestRequestedModel() : Parcelable {

    /**
     * Nested, not inner, so it holds no reference to a TestRequestedModel instance and can be
     * created on its own.
     */
    class Data() : Parcelable {

        /**
         * Holds its own shortDescription and shortDescriptionEn. Diseases uses the same JSON keys
         * in separate fields, so each level keeps a distinct value.
         */
        class Abilities(): Parcelable {

            // Short Description
            @SerializedName("shortDescription")
            private var _shortDescription: String? = null
            // Short Description English
            @SerializedName("shortDescriptionEn")
            private var _shortDescriptionEn: String? = null
            /**
             * Gson writes these private fields directly and skips the setters. Anything the server
             * omits or sends as null stays null here. The getters then turn it into an empty
             * string, 0.0f or an empty list, so callers never see null.
             */
            class Diseases(): Parcelable {
                // Type
                @SerializedName("type")
                private var _type: String? = null
                // Short Description
                @SerializedName("shortDescription")
                private var _shortDescription: String? = null
                // Short Description in English
                @SerializedName("shortDescriptionEn")
                private var _shortDescriptionEn: String? = null
                // Group Ids
                @SerializedName("groupIds")
                private var _groupIds: String? = null
                // Thumbnail
                @SerializedName("thumbnail")
                private var _thumbnail: String? = null
                // URL Mb
                @SerializedName("mbThumbnail")
                private var _mbThumbnail: String? = null
                // BG Thumbnail Mobile
                @SerializedName("bgThumbnailMobile")
                private var _bgThumbnailMobile: String? = null
                // "dinhnghia_td": nội dung text
                @SerializedName("dinhnghia_td")
                private var _dinhnghia_td: String? = null
                // "dinhnghia_nd": nội dung text Tiếng Việt
                @SerializedName("dinhnghia_nd")
                private var _dinhnghia_nd: String? = null
                // "dinhnghia_nd_en","nội dung text Tiếng Anh"
                @SerializedName("dinhnghia_nd_en")
                private var _dinhnghia_nd_en: String? = null
                // "image","url","hoặc rỗng",
                @SerializedName("dinhnghia_thumbnail")
                private var _dinhnghia_thumbnail: String? = null
                // "cothebanchuabiet_td": nội dung text,
                @SerializedName("cothebanchuabiet_td")
                private var _cothebanchuabiet_td: String? = null
                // "cothebanchuabiet_nd": nội dung text Tiếng Việt,",
                @SerializedName("cothebanchuabiet_nd")
                private var _cothebanchuabiet_nd: String? = null
                // "cothebanchuabiet_nd_en": nội dung text Tiếng Anh,
                @SerializedName("cothebanchuabiet_nd_en")
                private var _cothebanchuabiet_nd_en: String? = null
                // "cothebanchuabiet_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("cothebanchuabiet_thumbnail")
                private var _cothebanchuabiet_thumbnail: String? = null
                // "suanhhuongtoibanthan_td": nội dung text,
                @SerializedName("suanhhuongtoibanthan_td")
                private var _suanhhuongtoibanthan_td: String? = null
                // "suanhhuongtoibanthan_nd": nội dung text Tiếng Việt",
                @SerializedName("suanhhuongtoibanthan_nd")
                private var _suanhhuongtoibanthan_nd: String? = null
                // "suanhhuongtoibanthan_nd_en": nội dung text Tiếng Anh",
                @SerializedName("suanhhuongtoibanthan_nd_en")
                private var _suanhhuongtoibanthan_nd_en: String? = null
                // "chitietkhoahoc_td": nội dung text,
                @SerializedName("chitietkhoahoc_td")
                private var _chitietkhoahoc_td: String? = null
                // "chitietkhoahoc_nd": nội dung text Tiếng Việt",
                @SerializedName("chitietkhoahoc_nd")
                private var _chitietkhoahoc_nd: String? = null
                // "chitietkhoahoc_nd_en": nội dung text Tiếng Anh",
                @SerializedName("chitietkhoahoc_nd_en")
                private var _chitietkhoahoc_nd_en: String? = null
                // "chitietkhoahoc_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("chitietkhoahoc_thumbnail")
                private var _chitietkhoahoc_thumbnail: String? = null
                // "yeutokhac_td": nội dung text,
                @SerializedName("yeutokhac_td")
                private var _yeutokhac_td: String? = null
                // "yeutokhac_nd": nội dung text Tiếng Việt",
                @SerializedName("yeutokhac_nd")
                private var _yeutokhac_nd: String? = null
                // "yeutokhac_nd_en": nội dung text Tiếng Anh",
                @SerializedName("yeutokhac_nd_en")
                private var _yeutokhac_nd_en: String? = null
                // "yeutokhac_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("yeutokhac_thumbnail")
                private var _yeutokhac_thumbnail: String? = null
                // "loikhuyen_td": nội dung text,
                @SerializedName("loikhuyen_td")
                private var _loikhuyen_td: String? = null
                // "loikhuyen_nd": nội dung text Tiếng Việt",
                @SerializedName("loikhuyen_nd")
                private var _loikhuyen_nd: String? = null
                // "loikhuyen_nd_en": nội dung text Tiếng Anh",
                @SerializedName("loikhuyen_nd_en")
                private var _loikhuyen_nd_en: String? = null
                // "tansuat_td": nội dung text,
                @SerializedName("tansuat_td")
                private var _tansuat_td: String? = null
                // "tansuat_nd": nội dung text Tiếng Việt",
                @SerializedName("tansuat_nd")
                private var _tansuat_nd: String? = null
                // "tailieuthamkhao_nd_en": nội dung text Tiếng Anh",
                @SerializedName("tailieuthamkhao_nd_en")
                private var _tailieuthamkhao_nd_en: String? = null
                // "tailieuthamkhao_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("tailieuthamkhao_thumbnail")
                private var _tailieuthamkhao_thumbnail: String? = null
                // "ketquachitiet_td": nội dung text,
                @SerializedName("ketquachitiet_td")
                private var _ketquachitiet_td: String? = null
                // "ketquachitiet_nd": nội dung text Tiếng Việt",
                @SerializedName("ketquachitiet_nd")
                private var _ketquachitiet_nd: String? = null
                // "ketquachitiet_nd_en": nội dung text Tiếng Anh",
                @SerializedName("ketquachitiet_nd_en")
                private var _ketquachitiet_nd_en: String? = null
                // "banggenchitiet_td": nội dung text Tiếng Việt",
                @SerializedName("banggenchitiet_td")
                private var _banggenchitiet_td: String? = null

                /**
                 * These keys are snake_case while most others are camelCase. Each SerializedName
                 * must match the server key exactly, or the field silently stays null.
                 */
                @SerializedName("risk_level")
                private var _risk_level: String? = null
                @SerializedName("risk_level_label")
                private var _risk_level_label: String? = null
                /**
                 * Nullable Float, so a missing value stays distinguishable here.
                 * getCurrent_density later folds it to 0.0f.
                 */
                @SerializedName("current_density")
                private var _current_density: Float? = null
                @SerializedName("chart_image")
                private var _chart_image: String? = null
                /**
                 * Gson builds each element as Suggestions from the declared generic type. An
                 * absent or null array leaves the field null rather than empty.
                 */
                @SerializedName("suggestions")
                private var _suggestions: ArrayList<Suggestions>? = null
                @SerializedName("suggestions_general")
                private var _suggestions_general: ArrayList<Suggestions>? = null
                /**
                 * Same handling as the suggestion lists. A JSON null and a missing key both end up
                 * as null.
                 */
                @SerializedName("genDetails")
                private var _genDetails: ArrayList<GenDetails>? = null

                // LOW
                @SerializedName("descriptionLow")
                private var _descriptionLow: String? = null
                /**
                 * English counterpart of descriptionLow. The En suffix marks the English text
                 * throughout this class.
                 */
                @SerializedName("descriptionLowEn")
                private var _descriptionLowEn: String? = null
                // NORMAL
                @SerializedName("descriptionNormal")
                private var _descriptionMedium: String? = null
                /**
                 * The server's Normal tier is stored in the Medium fields. descriptionNormal and
                 * descriptionNormalEn feed getDescriptionMedium and getDescriptionMediumEn, so
                 * renaming a field must keep these keys.
                 */
                @SerializedName("descriptionNormalEn")
                private var _descriptionMediumEn: String? = null
                // HIGH
                @SerializedName("descriptionHigh")
                private var _descriptionHigh: String? = null
                @SerializedName("descriptionHighEn")
                private var _descriptionHighEn: String? = null

                /**
                 * Text that does not belong to one tier, with an English variant, alongside the
                 * Low, Normal and High texts.
                 */
                @SerializedName("descriptionGeneral")
                private var _descriptionGeneral: String? = null
                @SerializedName("descriptionGeneralEn")
                private var _descriptionGeneralEn: String? = null

                /**
                 * Chart texts come in pairs too, with a separate explanation text for each
                 * language.
                 */
                @SerializedName("chartDescription")
                private var _chartDescription: String? = null
                @SerializedName("chartDescriptionEn")
                private var _chartDescriptionEn: String? = null
                @SerializedName("chartExplain")
                private var _chartExplain: String? = null
                @SerializedName("chartExplainEn")
                private var _chartExplainEn: String? = null

                /**
                 * An absent value and an empty string look the same through these getters, because
                 * both return "". Setters take only non-null values, so a field can never be reset
                 * to null once set.
                 */
                fun getTailieuthamkhao_nd_en() = _tailieuthamkhao_nd_en ?: ""
                fun setTailieuthamkhao_nd_en(value: String) { _tailieuthamkhao_nd_en = value }
                fun getTailieuthamkhao_thumbnail() = _tailieuthamkhao_thumbnail ?: ""
                fun setTailieuthamkhao_thumbnail(value: String) { _tailieuthamkhao_thumbnail = value }
                fun getKetquachitiet_td() = _ketquachitiet_td ?: ""
                fun setKetquachitiet_td(value: String) { _ketquachitiet_td = value }
                fun getKetquachitiet_nd() = _ketquachitiet_nd ?: ""
                fun setKetquachitiet_nd(value: String) { _ketquachitiet_nd = value }
                fun getKetquachitiet_nd_en() = _ketquachitiet_nd_en ?: ""
                fun setKetquachitiet_nd_en(value: String) { _ketquachitiet_nd_en = value }
                fun getBanggenchitiet_td() = _banggenchitiet_td ?: ""
                fun setBanggenchitiet_td(value: String) { _banggenchitiet_td = value }

                /**
                 * capitalize only raises the first character and leaves the rest as sent. For
                 * example "low" becomes "Low", while "hIGH" becomes "HIGH". An absent value gives
                 * "".
                 */
                fun getRisk_level() = _risk_level?.capitalize() ?: ""
                fun setRisk_level(value: String) { _risk_level = value }
                /**
                 * Lowercases first so the label always comes out in sentence case. For example
                 * "HIGH RISK" becomes "High risk". Unlike getRisk_level, any capitals after the
                 * first letter are lost.
                 */
                fun getRisk_level_label() = _risk_level_label?.toLowerCase()?.capitalize() ?: ""
                fun setRisk_level_label(value: String) { _risk_level_label = value }
                /**
                 * A missing density reads as 0.0f, the same as a real zero density. Callers cannot
                 * tell the two apart through this getter.
                 */
                fun getCurrent_density() = _current_density ?: 0.0f
                fun setCurrent_density(value: Float) { _current_density = value }
                fun getChart_image() = _chart_image ?: ""
                fun setChart_image(value: String) { _chart_image = value }

                fun getDescriptionLow() = _descriptionLow ?: ""
                fun setDescriptionLow(value: String) { _descriptionLow = value }
                fun getDescriptionLowEn() = _descriptionLowEn ?: ""
                fun setDescriptionLowEn(value: String) { _descriptionLowEn = value }
                /**
                 * Returns the text sent under descriptionNormal. Medium is the name used on this
                 * side for the Normal tier.
                 */
                fun getDescriptionMedium() = _descriptionMedium ?: ""
                fun setDescriptionMedium(value: String) { _descriptionMedium = value }
                fun getDescriptionMediumEn() = _descriptionMediumEn ?: ""
                fun setDescriptionMediumEn(value: String) { _descriptionMediumEn = value }
                fun getDescriptionHigh() = _descriptionHigh ?: ""
                fun setDescriptionHigh(value: String) { _descriptionHigh = value }
                fun getDescriptionHighEn() = _descriptionHighEn ?: ""
                fun setDescriptionHighEn(value: String) { _descriptionHighEn = value }
                /**
                 * When the field is null, this returns a new empty list that is not stored. Items
                 * added to it are lost, and a later call returns another empty list. When the
                 * field is set, the stored list itself comes back, so changes to it persist.
                 */
                fun getGenDetails() = _genDetails ?: ArrayList<GenDetails>()
                fun setGenDetails(value: ArrayList<GenDetails>) { _genDetails = value }
                fun getSuggestions() = _suggestions ?: ArrayList<Suggestions>()
                fun setSuggestions(value: ArrayList<Suggestions>) { _suggestions = value }
                fun getSuggestions_general() = _suggestions_general ?: ArrayList<Suggestions>()
                fun setSuggestions_general(value: ArrayList<Suggestions>) { _suggestions_general = value }
                fun getDescriptionGeneral() = _descriptionGeneral ?: ""
                fun setDescriptionGeneral(value: String) { _descriptionGeneral = value }
                fun getDescriptionGeneralEn() = _descriptionGeneralEn ?: ""
                fun setDescriptionGeneralEn(value: String) { _descriptionGeneralEn = value }

                /**
                 * Reads the Diseases field, not the same-named one in Abilities. The nested class
                 * has no access to its outer instance.
                 */
                fun getShortDescription() = _shortDescription ?: ""
                fun setShortDescription(value: String) { _shortDescription = value }
                fun getShortDescriptionEn() = _shortDescriptionEn?: ""
                fun setShortDescriptionEn(value: String) { _shortDescriptionEn = value }

                fun getChartDescription() = _chartDescription ?: ""
                fun setChartDescription(value: String) { _chartDescription = value }
                fun getChartDescriptionEn() = _chartDescriptionEn ?: ""
                fun setChartDescriptionEn(value: String) { _chartDescriptionEn = value }

                fun getChartExplain() = _chartExplain ?: ""
                fun setChartExplain(value: String) { _chartExplain = value }
                fun getChartExplainEn() = _chartExplainEn ?: ""
                fun setChartExplainEn(value: String) { _chartExplainEn = value }

                // Positional accessors returning the raw (nullable) backing fields
                private fun component2() = _type
                /**
                 * These skip the null defaults the public getters apply. They are not declared
                 * operator, so destructuring a Diseases value does not use them.
                 */
                private fun component3() = _shortDescription
                private fun component4() = _shortDescriptionEn
                private fun component5() = _diseaseCode
                private fun component6() = _nameVi
                private fun component7() = _nameEn
                private fun component8() = _gender
                private fun component9() = _abilityDictionaryType
                private fun component10() = _groupIds
                private fun component11() = _thumbnail
                private fun component12() = _mbThumbnail
                private fun component13() = _bgThumbnailMobile
                private fun component14() = _dinhnghia_td
                private fun component15() = _dinhnghia_nd
                private fun component16() = _dinhnghia_nd_en
                private fun component17() = _dinhnghia_thumbnail
                private fun component18() = _cothebanchuabiet_td
                private fun component19() = _cothebanchuabiet_nd
                private fun component20() = _cothebanchuabiet_nd_en
                private fun component21() = _cothebanchuabiet_thumbnail
                private fun component22() = _suanhhuongtoibanthan_td
                private fun component23() = _suanhhuongtoibanthan_nd
                private fun component24() = _suanhhuongtoibanthan_nd_en
                private fun component25() = _chitietkhoahoc_td
                private fun component26() = _chitietkhoahoc_nd
                private fun component27() = _chitietkhoahoc_nd_en
                private fun component28() = _chitietkhoahoc_thumbnail
                private fun component29() = _yeutokhac_td
                private fun component30() = _yeutokhac_nd
                private fun component31() = _yeutokhac_nd_en
                private fun component32() = _yeutokhac_thumbnail
                private fun component33() = _loikhuyen_td
                private fun component34() = _loikhuyen_nd
                private fun component35() = _loikhuyen_nd_en
                private fun component36() = _tansuat_td
                private fun component37() = _tansuat_nd
                private fun component38() = _tansuat_nd_en
                private fun component39() = _tansuat_new_count
                private fun component40() = _tansuat_total
                private fun component41() = _trieuchung_td
                private fun component42() = _trieuchung_nd
                private fun component43() = _trieuchung_nd_en
                private fun component44() = _moituongquan_td
                private fun component45() = _moituongquan_thumbnail
                private fun component46() = _yeutolamtangnguyco_td
                private fun component47() = _yeutolamtangnguyco_nd
                private fun component48() = _yeutolamtangnguyco_nd_en
                private fun component49() = _yeutolamtangnguyeco_thumbnail
                private fun component50() = _phuongphapphongngua_td
                private fun component51() = _phuongphapphongngua_nd
                private fun component52() = _phuongphapphongngua_nd_en
                private fun component53() = _phuongphapphongngua_thumbnail
                private fun component54() = _chedodinhduong_td
                private fun component55() = _chedodinhduong_nd
                private fun component56() = _chedodinhduong_nd_en
                private fun component57() = _tailieuthamkhao_td
                private fun component58() = _tailieuthamkhao_nd
                private fun component59() = _tailieuthamkhao_nd_en
                private fun component60() = _tailieuthamkhao_thumbnail
                private fun component61() = _ketquachitiet_td
                private fun component62() = _ketquachitiet_nd
                private fun component63() = _ketquachitiet_nd_en
                private fun component64() = _banggenchitiet_td
                private fun component67() = _risk_level
                private fun component68() = _risk_level_label
                private fun component69() = _current_density
                private fun component70() = _chart_image
                private fun component71() = _suggestions
                private fun component72() = _suggestions_general
                private fun component73() = _genDetails
                private fun component74() = _descriptionLow
                private fun component75() = _descriptionLowEn
                private fun component76() = _descriptionMedium
                private fun component77() = _descriptionMediumEn
                private fun component78() = _descriptionHigh
                private fun component79() = _descriptionHighEn
                private fun component80() = _descriptionGeneral
                private fun component81() = _descriptionGeneralEn
                private fun component82() = _chartDescription
                private fun component83() = _chartDescriptionEn
                private fun component84() = _chartExplain
                private fun component85() = _chartExplainEn

            }
        }

    }
}

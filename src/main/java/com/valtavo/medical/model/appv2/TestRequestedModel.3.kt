package com.valtavo.medical.model.appv2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Holds the nested Diseases type with its serialized text and thumbnail fields
 * and their accessors.
 */
class TestRequestedModel : Parcelable  {
    /**
     * Nested rather than inner, so each level can be built by Gson without an instance of the
     * enclosing class.
     */
    class Data : Parcelable {
        /**
         * Only the nesting is declared here; Diseases below carries all of the fields.
         */
        class Abilities : Parcelable {
            /**
             * Gson calls the no-argument constructor, so every initializer below runs first. Keys
             * present in the JSON then overwrite those defaults, and absent keys keep null, or
             * false for purchased.
             */
            class Diseases : Parcelable {
                /**
                 * This field has no SerializedName annotation. Under Gson's default naming it is
                 * matched against a JSON key spelled exactly "purchased", and it is also written
                 * out under that key.
                 */
                private var purchased = false
                /**
                 * Although this field is a val, Gson still assigns it through reflection after
                 * construction. Kotlin code in this class cannot reassign it, so its value is only
                 * ever what parsing put there, or null.
                 */
                @SerializedName("priority")
                private val priority: String? = null

                @SerializedName("pattern_dinh_nghia")
                private val pattern_dinh_nghia: String? = null

                @SerializedName("pattern_nguynhan")
                private val pattern_nguynhan: String? = null

                @SerializedName("pattern_chuan_doan")
                private val pattern_chuan_doan: String? = null

                @SerializedName("pattern_dieu_tri")
                private val pattern_dieu_tri: String? = null

                @SerializedName("pattern_nd_thamkhao")
                private val pattern_nd_thamkhao: String? = null

                /**
                 * Kept as raw text and never parsed here, so its format is whatever the payload
                 * carries.
                 */
                @SerializedName("date_created")
                private val date_created: String? = null

                @SerializedName("baianhsentenden")
                private val baianhsentenden: String? = null

                /**
                 * Each _en key is a separate field with its own null default. A missing English
                 * value does not fall back to the non-English one.
                 */
                @SerializedName("baianhsentenden_en")
                private val baianhsentenden_en: String? = null

                @SerializedName("disease_thumbnail")
                private val disease_thumbnail: String? = null

                @SerializedName("tintuc_tendace")
                private val tintuc_tendace: String? = null

                @SerializedName("suanhhuongtoibanthangiuapao")
                private val suanhhuongtoibanthangiuapao: String? = null

                @SerializedName("suanhhuongtoibanthangiuapao_en")
                private val suanhhuongtoibanthangiuapao_en: String? = null

                @SerializedName("riasoat_pat")
                private val riasoat_pat: String? = null

                @SerializedName("riasoat_pat_en")
                private val riasoat_pat_en: String? = null

                @SerializedName("banchinh_date_created")
                private val banchinh_date_created: String? = null

                @SerializedName("icd_10")
                private val icd_10: String? = null

                @SerializedName("icd_10_en")
                private val icd_10_en: String? = null

                @SerializedName("rss_feed_url")
                private val rss_feed_url: String? = null

                @SerializedName("congcukiemtra1")
                private val congcukiemtra1: String? = null

                @SerializedName("congcukiemtra2")
                private val congcukiemtra2: String? = null

                @SerializedName("congcutiepcan")
                private val congcutiepcan: String? = null

                @SerializedName("congcutinhnguyco")
                private val congcutinhnguyco: String? = null

                @SerializedName("baiviet_lienquan")
                private val baiviet_lienquan: String? = null

                @SerializedName("cothebanquantam")
                private val cothebanquantam: String? = null

                @SerializedName("cothebanquantam_en")
                private val cothebanquantam_en: String? = null

                /**
                 * From here on, each annotated field is a private nullable holder paired with a
                 * public non-null property further down. Gson fills the holder and ignores
                 * Kotlin's null checks, so a missing key or a JSON null leaves it null.
                 */
                @SerializedName("mbThumbnail")
                private var _mbThumbnail: String? = null

                @SerializedName("bgThumbnailMobile")
                private var _bgThumbnailMobile: String? = null

                @SerializedName("dinhnghia_td")
                private var _dinhnghia_td: String? = null

                @SerializedName("dinhnghia_nd")
                private var _dinhnghia_nd: String? = null

                @SerializedName("dinhnghia_nd_en")
                private var _dinhnghia_nd_en: String? = null

                @SerializedName("dinhnghia_thumbnail")
                private var _dinhnghia_thumbnail: String? = null

                @SerializedName("cothebanchuabiet_td")
                private var _cothebanchuabiet_td: String? = null

                @SerializedName("cothebanchuabiet_nd")
                private var _cothebanchuabiet_nd: String? = null

                @SerializedName("cothebanchuabiet_nd_en")
                private var _cothebanchuabiet_nd_en: String? = null

                @SerializedName("cothebanchuabiet_thumbnail")
                private var _cothebanchuabiet_thumbnail: String? = null

                @SerializedName("suanhhuongtoibanthan_nd")
                private var _suanhhuongtoibanthan_nd: String? = null

                @SerializedName("suanhhuongtoibanthan_nd_en")
                private var _suanhhuongtoibanthan_nd_en: String? = null

                @SerializedName("chitietkhoahoc_td")
                private var _chitietkhoahoc_td: String? = null

                @SerializedName("chitietkhoahoc_nd")
                private var _chitietkhoahoc_nd: String? = null

                @SerializedName("chitietkhoahoc_nd_en")
                private var _chitietkhoahoc_nd_en: String? = null

                @SerializedName("chitietkhoahoc_thumbnail")
                private var _chitietkhoahoc_thumbnail: String? = null

                @SerializedName("yeutokhac_td")
                private var _yeutokhac_td: String? = null

                @SerializedName("yeutokhac_nd")
                private var _yeutokhac_nd: String? = null

                @SerializedName("yeutokhac_nd_en")
                private var _yeutokhac_nd_en: String? = null

                @SerializedName("yeutokhac_thumbnail")
                private var _yeutokhac_thumbnail: String? = null

                @SerializedName("loikhuyen_td")
                private var _loikhuyen_td: String? = null

                @SerializedName("loikhuyen_nd")
                private var _loikhuyen_nd: String? = null

                @SerializedName("loikhuyen_nd_en")
                private var _loikhuyen_nd_en: String? = null

                @SerializedName("tansuat_td")
                private var _tansuat_td: String? = null

                @SerializedName("tansuat_nd")
                private var _tansuat_nd: String? = null

                @SerializedName("tansuat_nd_en")
                private var _tansuat_nd_en: String? = null

                /**
                 * Although the name suggests a count, the value is held as a String.
                 */
                @SerializedName("tansuat_new_count")
                private var _tansuat_new_count: String? = null

                @SerializedName("tansuat_total")
                private var _tansuat_total: String? = null

                @SerializedName("trieuchung_td")
                private var _trieuchung_td: String? = null

                @SerializedName("trieuchung_nd")
                private var _trieuchung_nd: String? = null

                @SerializedName("trieuchung_nd_en")
                private var _trieuchung_nd_en: String? = null

                @SerializedName("moituongquan_td")
                private var _moituongquan_td: String? = null

                @SerializedName("moituongquan_thumbnail")
                private var _moituongquan_thumbnail: String? = null

                @SerializedName("yeutolamtangnguyco_td")
                private var _yeutolamtangnguyco_td: String? = null

                @SerializedName("yeutolamtangnguyco_nd")
                private var _yeutolamtangnguyco_nd: String? = null

                @SerializedName("yeutolamtangnguyco_nd_en")
                private var _yeutolamtangnguyco_nd_en: String? = null

                /**
                 * This key is spelled "nguyeco", unlike the "nguyco" in the three
                 * yeutolamtangnguyco_* keys above. Gson matches keys exactly. Renaming the Kotlin
                 * property changes nothing about which key is read; only the annotation value
                 * does.
                 */
                @SerializedName("yeutolamtangnguyeco_thumbnail")
                private var _yeutolamtangnguyeco_thumbnail: String? = null


                @SerializedName("phuongphapphongngua_td")
                private var _phuongphapphongngua_td: String? = null


                @SerializedName("phuongphapphongngua_nd")
                private var _phuongphapphongngua_nd: String? = null

                @SerializedName("phuongphapphongngua_nd_en")
                private var _phuongphapphongngua_nd_en: String? = null


                @SerializedName("phuongphapphongngua_thumbnail")
                private var _phuongphapphongngua_thumbnail: String? = null


                @SerializedName("chedodinhduong_td")
                private var _chedodinhduong_td: String? = null

                @SerializedName("chedodinhduong_nd")
                private var _chedodinhduong_nd: String? = null

                @SerializedName("chedodinhduong_nd_en")
                private var _chedodinhduong_nd_en: String? = null

                @SerializedName("tailieuthamkhao_td")
                private var _tailieuthamkhao_td: String? = null

                @SerializedName("tailieuthamkhao_nd")
                private var _tailieuthamkhao_nd: String? = null

                /**
                 * Reads turn a null holder into "". Callers therefore cannot tell a missing key
                 * from an explicitly empty value, and an absence check has to be isEmpty(). This
                 * property's getter and setter never touch `field`, so Kotlin creates no backing
                 * field for it. Gson therefore sees only the underscored holder, and no second
                 * field competes for the same JSON name.
                 */
                var mbThumbnail: String
                    get() = _mbThumbnail ?: ""
                    set(_mbThumbnail) {
                        // The setter parameter has the same name as the holder field and hides it,
                        // so the `this.` qualifier is what makes this line write the field. The
                        // parameter type is non-null String, which means a null can only reach the
                        // holder through parsing, never through this setter.
                        this._mbThumbnail = _mbThumbnail
                    }

                var bgThumbnailMobile: String
                    get() = _bgThumbnailMobile ?: ""
                    set(_bgThumbnailMobile) {
                        this._bgThumbnailMobile = _bgThumbnailMobile
                    }

                var dinhnghia_td: String
                    get() = _dinhnghia_td ?: ""
                    set(_dinhnghia_td) {
                        this._dinhnghia_td = _dinhnghia_td
                    }

                var dinhnghia_nd: String
                    get() = _dinhnghia_nd ?: ""
                    set(_dinhnghia_nd) {
                        this._dinhnghia_nd = _dinhnghia_nd
                    }

                /**
                 * When dinhnghia_en is absent this returns "", not the value of dinhnghia_nd. Any
                 * language fallback is left to the caller. The other _en properties follow the
                 * same rule.
                 */
                var dinhnghia_nd_en: String
                    get() = _dinhnghia_nd_en ?: ""
                    set(_dinhnghia_nd_en) {
                        this._dinhnghia_nd_en = _dinhnghia_nd_en
                    }

                var dinhnghia_thumbnail: String
                    get() = _dinhnghia_thumbnail ?: ""
                    set(_dinhnghia_thumbnail) {
                        this._dinhnghia_thumbnail = _dinhnghia_thumbnail
                    }

                var cothebanchuabiet_td: String
                    get() = _cothebanchuabiet_td ?: ""
                    set(_cothebanchuabiet_td) {
                        this._cothebanchuabiet_td = _cothebanchuabiet_td
                    }

                var cothebanchuabiet_nd: String
                    get() = _cothebanchuabiet_nd ?: ""
                    set(_cothebanchuabiet_nd) {
                        this._cothebanchuabiet_nd = _cothebanchuabiet_nd
                    }

                var cothebanchuabiet_nd_en: String
                    get() = _cothebanchuabiet_nd_en ?: ""
                    set(_cothebanchuabiet_nd_en) {
                        this._cothebanchuabiet_nd_en = _cothebanchuabiet_nd_en
                    }

                var cothebanchuabiet_thumbnail: String
                    get() = _cothebanchuabiet_thumbnail ?: ""
                    set(_cothebanchuabiet_thumbnail) {
                        this._cothebanchuabiet_thumbnail = _cothebanchuabiet_thumbnail
                    }

                var suanhhuongtoibanthan_nd: String
                    get() = _suanhhuongtoibanthan_nd ?: ""
                    set(_suanhhuongtoibanthan_nd) {
                        this._suanhhuongtoibanthan_nd = _suanhhuongtoibanthan_nd
                    }

                var suanhhuongtoibanthan_nd_en: String
                    get() = _suanhhuongtoibanthan_nd_en ?: ""
                    set(_suanhhuongtoibanthan_nd_en) {
                        this._suanhhuongtoibanthan_nd_en = _suanhhuongtoibanthan_nd_en
                    }

                var chitietkhoahoc_td: String
                    get() = _chitietkhoahoc_td ?: ""
                    set(_chitietkhoahoc_td) {
                        this._chitietkhoahoc_td = _chitietkhoahoc_td
                    }

                var chitietkhoahoc_nd: String
                    get() = _chitietkhoahoc_nd ?: ""
                    set(_chitietkhoahoc_nd) {
                        this._chitietkhoahoc_nd = _chitietkhoahoc_nd
                    }

                var chitietkhoahoc_nd_en: String
                    get() = _chitietkhoahoc_nd_en ?: ""
                    set(_chitietkhoahoc_nd_en) {
                        this._chitietkhoahoc_nd_en = _chitietkhoahoc_nd_en
                    }

                var chitietkhoahoc_thumbnail: String
                    get() = _chitietkhoahoc_thumbnail ?: ""
                    set(_chitietkhoahoc_thumbnail) {
                        this._chitietkhoahoc_thumbnail = _chitietkhoahoc_thumbnail
                    }

                var yeutokhac_td: String
                    get() = _yeutokhac_td ?: ""
                    set(_yeutokhac_td) {
                        this._yeutokhac_td = _yeutokhac_td
                    }

                var yeutokhac_nd: String
                    get() = _yeutokhac_nd ?: ""
                    set(_yeutokhac_nd) {
                        this._yeutokhac_nd = _yeutokhac_nd
                    }

                var yeutokhac_nd_en: String
                    get() = _yeutokhac_nd_en ?: ""
                    set(_yeutokhac_nd_en) {
                        this._yeutokhac_nd_en = _yeutokhac_nd_en
                    }

                var yeutokhac_thumbnail: String
                    get() = _yeutokhac_thumbnail ?: ""
                    set(_yeutokhac_thumbnail) {
                        this._yeutokhac_thumbnail = _yeutokhac_thumbnail
                    }

                var loikhuyen_td: String
                    get() = _loikhuyen_td ?: ""
                    set(_loikhuyen_td) {
                        this._loikhuyen_td = _loikhuyen_td
                    }

                var loikhuyen_nd: String
                    get() = _loikhuyen_nd ?: ""
                    set(_loikhuyen_nd) {
                        this._loikhuyen_nd = _loikhuyen_nd
                    }

                var loikhuyen_nd_en: String
                    get() = _loikhuyen_nd_en ?: ""
                    set(_loikhuyen_nd_en) {
                        this._loikhuyen_nd_en = _loikhuyen_nd_en
                    }

                var tansuat_td: String
                    get() = _tansuat_td ?: ""
                    set(_tansuat_td) {
                        this._tansuat_td = _tansuat_td
                    }

                var tansuat_nd: String
                    get() = _tansuat_nd ?: ""
                    set(_tansuat_nd) {
                        this._tansuat_nd = _tansuat_nd
                    }

                var tansuat_nd_en: String
                    get() = _tansuat_nd_en ?: ""
                    set(_tansuat_nd_en) {
                        this._tansuat_nd_en = _tansuat_nd_en
                    }

                /**
                 * This property returns "" when the key is missing or null. A caller that converts
                 * it to a number must handle that case, because "".toInt() throws
                 * NumberFormatException while "".toIntOrNull() gives null. For example, a payload
                 * without tansuat_new_count yields "", not "0".
                 */
                var tansuat_new_count: String
                    get() = _tansuat_new_count ?: ""
                    set(_tansuat_new_count) {
                        this._tansuat_new_count = _tansuat_new_count
                    }

                /**
                 * The same empty-string fallback applies here as for tansuat_new_count.
                 * Non-numeric text from the payload also passes through unchanged, since nothing
                 * here validates it.
                 */
                var tansuat_total: String
                    get() = _tansuat_total ?: ""
                    set(_tansuat_total) {
                        this._tansuat_total = _tansuat_total
                    }

                var trieuchung_td: String
                    get() = _trieuchung_td ?: ""
                    set(_trieuchung_td) {
                        this._trieuchung_td = _trieuchung_td
                    }

                var trieuchung_nd: String
                    get() = _trieuchung_nd ?: ""
                    set(_trieuchung_nd) {
                        this._trieuchung_nd = _trieuchung_nd
                    }

                var trieuchung_nd_en: String
                    get() = _trieuchung_nd_en ?: ""
                    set(_trieuchung_nd_en) {
                        this._trieuchung_nd_en = _trieuchung_nd_en
                    }

                var moituongquan_td: String
                    get() = _moituongquan_td ?: ""
                    set(_moituongquan_td) {
                        this._moituongquan_td = _moituongquan_td
                    }

                var moituongquan_thumbnail: String
                    get() = _moituongquan_thumbnail ?: ""
                    set(_moituongquan_thumbnail) {
                        this._moituongquan_thumbnail = _moituongquan_thumbnail
                    }

                var yeutolamtangnguyco_td: String
                    get() = _yeutolamtangnguyco_td ?: ""
                    set(_yeutolamtangnguyco_td) {
                        this._yeutolamtangnguyco_td = _yeutolamtangnguyco_td
                    }

                var yeutolamtangnguyco_nd: String
                    get() = _yeutolamtangnguyco_nd ?: ""
                    set(_yeutolamtangnguyco_nd) {
                        this._yeutolamtangnguyco_nd = _yeutolamtangnguyco_nd
                    }

                var yeutolamtangnguyco_nd_en: String
                    get() = _yeutolamtangnguyco_nd_en ?: ""
                    set(_yeutolamtangnguyco_nd_en) {
                        this._yeutolamtangnguyco_nd_en = _yeutolamtangnguyco_nd_en
                    }

                /**
                 * This property keeps the "nguyeco" spelling of its holder and JSON key. Code that
                 * builds property names from the yeutolamtangnguyco_ prefix will not reach it.
                 */
                var yeutolamtangnguyeco_thumbnail: String
                    get() = _yeutolamtangnguyeco_thumbnail ?: ""
                    set(_yeutolamtangnguyeco_thumbnail) {
                        this._yeutolamtangnguyeco_thumbnail = _yeutolamtangnguyeco_thumbnail
                    }

                var phuongphapphongngua_td: String
                    get() = _phuongphapphongngua_td ?: ""
                    set(_phuongphapphongngua_td) {
                        this._phuongphapphongngua_td = _phuongphapphongngua_td
                    }

                var phuongphapphongngua_nd: String
                    get() = _phuongphapphongngua_nd ?: ""
                    set(_phuongphapphongngua_nd) {
                        this._phuongphapphongngua_nd = _phuongphapphongngua_nd
                    }

                var phuongphapphongngua_nd_en: String
                    get() = _phuongphapphongngua_nd_en ?: ""
                    set(_phuongphapphongngua_nd_en) {
                        this._phuongphapphongngua_nd_en = _phuongphapphongngua_nd_en
                    }

                var phuongphapphongngua_thumbnail: String
                    get() = _phuongphapphongngua_thumbnail ?: ""
                    set(_phuongphapphongngua_thumbnail) {
                        this._phuongphapphongngua_thumbnail = _phuongphapphongngua_thumbnail
                    }

                var chedodinhduong_td: String
                    get() = _chedodinhduong_td ?: ""
                    set(_chedodinhduong_td) {
                        this._chedodinhduong_td = _chedodinhduong_td
                    }

                var chedodinhduong_nd: String
                    get() = _chedodinhduong_nd ?: ""
                    set(_chedodinhduong_nd) {
                        this._chedodinhduong_nd = _chedodinhduong_nd
                    }

                var chedodinhduong_nd_en: String
                    get() = _chedodinhduong_nd_en ?: ""
                    set(_chedodinhduong_nd_en) {
                        this._chedodinhduong_nd_en = _chedodinhduong_nd_en
                    }

                var tailieuthamkhao_td: String
                    get() = _tailieuthamkhao_td ?: ""
                    set(_tailieuthamkhao_td) {
                        this._tailieuthamkhao_td = _tailieuthamkhao_td
                    }

                var tailieuthamkhao_nd: String
                    get() = _tailieuthamkhao_nd ?: ""
                    set(_tailieuthamkhao_nd) {
                        this._tailieuthamkhao_nd = _tailieuthamkhao_nd
                    }
            }

        }

    }
}

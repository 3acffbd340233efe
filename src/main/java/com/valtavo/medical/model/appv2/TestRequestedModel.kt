/*
 * Models a requested-test response as a tree: an envelope, a Data block, abilities that each hold
 * diseases, and under each disease lists of suggestions (with hospitals) and gene details, plus
 * test-request details and an optional partner. Gson fills the tree from JSON by writing fields
 * directly. Every class also implements Parcelable by hand, so the tree can pass through a Bundle.
 * Each writeToParcel writes its own slots and then calls its children to write theirs, and each
 * CREATOR reads the same slots back in the same order, so a class's writer and reader must change
 * together. Most values sit in private nullable holders behind non-null properties whose getters
 * return an empty string, zero or an empty list in place of null.
 */
package com.valtavo.medical.model.appv2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Locale

/**
 * Response envelope parsed by Gson and passed between screens as a Parcelable. None of its
 * constructor parameters has a default, so Kotlin emits no no-arg constructor and Gson builds
 * instances without running the constructor. A missing "data" or "message" key therefore leaves
 * null in a property typed as non-null, and it fails only where that value is dereferenced.
 *
 * Parcel layout is status, errMsg, then the nested Data block. The creator below reads these in
 * the same order, so any change must be made on both sides together.
 * The message string follows the Data block.
 */
data class TestRequestedModel(
    @SerializedName("status") var status: Int,
    @SerializedName("errMsg") var errMsg: String,
    @SerializedName("data") var data: Data,
    @SerializedName("message") var message: String
) : Parcelable {
    /**
     * Parcel layout: an ability count, each ability, the testRequested block, then a 0/1 flag
     * followed by the partner only when the flag is 1.
     * requestedId, statusId and name are written before the ability count.
     */
    data class Data(
        @SerializedName("requestedId")
        private var requestedId: Int,
        @SerializedName("status_id")
        private var statusId: Int,
        @SerializedName("name")
        private var name: String,
        @SerializedName("abilities") var abilities: ArrayList<Abilities>,
        @SerializedName("testRequested") var testRequested: TestRequested,
        @SerializedName("partner") var partner: Partner?
    ) : Parcelable {
        /**
         * One ability inside Data, holding its own diseases. No parameter has a default, so Gson
         * allocates it without running the constructor. A missing id reads as 0, and a missing
         * "diseases" array leaves null in a list typed as non-null. The underscore holders are
         * reached only through the properties declared after the Diseases class, two of which
         * lowercase their text.
         */
        data class Abilities(
            @SerializedName("id") var id: Int,
            @SerializedName("name") private var _name: String,
            @SerializedName("code") private var _code: String,
            @SerializedName("nameEn") private var _nameEn: String?,
            // Short Description
            @SerializedName("shortDescription") private var _shortDescription: String?,
            // Short Description English
            @SerializedName("shortDescriptionEn") private var _shortDescriptionEn: String?,
            @SerializedName("viLabelTxt") var viLabelTxt: String?,
            @SerializedName("isDisplayInApp") var isDisplayInApp: String?,
            @SerializedName("status") var status: Int?,
            @SerializedName("diseases") var diseases: ArrayList<Diseases>
        ) : Parcelable {

            //abilities diseases
            /**
             * Gson builds this class through its no-arg constructor, so the initializers run
             * first. A key missing from the JSON keeps its default ("" or null), while an explicit
             * JSON null overwrites it with null.
             *
             * Gson writes these private fields directly and skips the setters. Anything the server
             * omits or sends as null stays null here. The getters then turn it into an empty
             * string, 0.0f or an empty list, so callers never see null.
             */
            class Diseases : Parcelable {
                /**
                 * Primitive with initializer 0, so a missing "id" key leaves 0. For a primitive
                 * field Gson skips a JSON null instead of assigning it, so the field also keeps 0
                 * in that case.
                 */
                @SerializedName("id")
                var id: Int = 0

                // Type
                @SerializedName("type")
                private var _type: String? = ""

                // Short Description
                @SerializedName("shortDescription")
                private var _shortDescription: String? =
                    null

                // Short Description in English
                @SerializedName("shortDescriptionEn")
                private var _shortDescriptionEn: String? = ""

                /**
                 * Starts at "", so a missing key already yields an empty code. Only an explicit
                 * JSON null reaches the fallback in the diseaseCode getter.
                 */
                @SerializedName("diseaseCode")
                private var _diseaseCode: String? = ""

                /**
                 * Vietnamese name holder. It is compared in equals and parcelled as the fifth
                 * string after id.
                 */
                @SerializedName("nameVi")
                private var _nameVi: String? = ""

                /**
                 * English name holder, parcelled right after _nameVi. Both read back as null when
                 * null was written.
                 */
                @SerializedName("nameEn")
                private var _nameEn: String? = ""

                /**
                 * The gender getter falls back to "0", not "". Because this holder starts at "", a
                 * missing key reads as "" and only an explicit JSON null reads as "0".
                 */
                @SerializedName("gender")
                private var _gender: String? = ""

                /**
                 * Parcelled as the eighth string. A value written as null stays null through
                 * readString, and the getter turns it into "".
                 */
                @SerializedName("abilityDictionaryType")
                private var _abilityDictionaryType: String? = ""

                // Group Ids
                @SerializedName("groupIds")
                private var _groupIds: String? = ""

                // Thumbnail
                @SerializedName("thumbnail")
                private var _thumbnail: String? = ""

                // URL Mb
                @SerializedName("mbThumbnail")
                private var _mbThumbnail: String? =
                    ""

                // BG Thumbnail Mobile
                @SerializedName("bgThumbnailMobile")
                private var _bgThumbnailMobile: String? =
                    ""

                // "dinhnghia_td": nội dung text
                @SerializedName("dinhnghia_td")
                private var _dinhnghia_td: String? = ""

                // "dinhnghia_nd": nội dung text Tiếng Việt
                @SerializedName("dinhnghia_nd")
                private var _dinhnghia_nd: String? = ""

                // "dinhnghia_nd_en","nội dung text Tiếng Anh"
                @SerializedName("dinhnghia_nd_en")
                private var _dinhnghia_nd_en: String? = ""

                // "image","url","hoặc rỗng",
                @SerializedName("dinhnghia_thumbnail")
                private var _dinhnghia_thumbnail: String? = ""

                // "cothebanchuabiet_td": nội dung text,
                @SerializedName("cothebanchuabiet_td")
                private var _cothebanchuabiet_td: String? = ""

                // "cothebanchuabiet_nd": nội dung text Tiếng Việt,",
                @SerializedName("cothebanchuabiet_nd")
                private var _cothebanchuabiet_nd: String? = ""

                // "cothebanchuabiet_nd_en": nội dung text Tiếng Anh,
                @SerializedName("cothebanchuabiet_nd_en")
                private var _cothebanchuabiet_nd_en: String? = ""

                // "cothebanchuabiet_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("cothebanchuabiet_thumbnail")
                private var _cothebanchuabiet_thumbnail: String? = ""

                // "suanhhuongtoibanthan_td": nội dung text,
                @SerializedName("suanhhuongtoibanthan_td")
                private var _suanhhuongtoibanthan_td: String? = ""

                // "suanhhuongtoibanthan_nd": nội dung text Tiếng Việt",
                @SerializedName("suanhhuongtoibanthan_nd")
                private var _suanhhuongtoibanthan_nd: String? = ""

                // "suanhhuongtoibanthan_nd_en": nội dung text Tiếng Anh",
                @SerializedName("suanhhuongtoibanthan_nd_en")
                private var _suanhhuongtoibanthan_nd_en: String? = ""

                // "chitietkhoahoc_td": nội dung text,
                @SerializedName("chitietkhoahoc_td")
                private var _chitietkhoahoc_td: String? = ""

                // "chitietkhoahoc_nd": nội dung text Tiếng Việt",
                @SerializedName("chitietkhoahoc_nd")
                private var _chitietkhoahoc_nd: String? = ""

                // "chitietkhoahoc_nd_en": nội dung text Tiếng Anh",
                @SerializedName("chitietkhoahoc_nd_en")
                private var _chitietkhoahoc_nd_en: String? = ""

                // "chitietkhoahoc_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("chitietkhoahoc_thumbnail")
                private var _chitietkhoahoc_thumbnail: String? =
                    null


                // "yeutokhac_td": nội dung text,
                @SerializedName("yeutokhac_td")
                private var _yeutokhac_td: String? = ""

                // "yeutokhac_nd": nội dung text Tiếng Việt",
                @SerializedName("yeutokhac_nd")
                private var _yeutokhac_nd: String? = ""

                // "yeutokhac_nd_en": nội dung text Tiếng Anh",
                @SerializedName("yeutokhac_nd_en")
                private var _yeutokhac_nd_en: String? = ""

                // "yeutokhac_thumbnail": "image","url","hoặc rỗng",
                @SerializedName("yeutokhac_thumbnail")
                private var _yeutokhac_thumbnail: String? =
                    null


                // "loikhuyen_td": nội dung text,
                @SerializedName("loikhuyen_td")
                private var _loikhuyen_td: String? = ""

                // "loikhuyen_nd": nội dung text Tiếng Việt",
                @SerializedName("loikhuyen_nd")
                private var _loikhuyen_nd: String? = ""

                // "loikhuyen_nd_en": nội dung text Tiếng Anh",
                @SerializedName("loikhuyen_nd_en")
                private var _loikhuyen_nd_en: String? = ""

                // "tansuat_td": nội dung text,
                @SerializedName("tansuat_td")
                private var _tansuat_td: String? = ""

                /**
                 * From here on, each annotated field is a private nullable holder paired with a
                 * public non-null property further down. Gson fills the holder and ignores
                 * Kotlin's null checks, so a missing key or a JSON null leaves it null.
                 */
                // "tansuat_nd": nội dung text Tiếng Việt",
                @SerializedName("tansuat_nd")
                private var _tansuat_nd: String? = null

                /**
                 * English text for the tansuat block. From here on the holders start at null, so a
                 * missing key and an explicit null look the same to the getters.
                 */
                @SerializedName("tansuat_nd_en")
                private var _tansuat_nd_en: String? = null

                /**
                 * The count is stored as text. The tansuat_new_count getter returns "" when it is
                 * absent, so code that parses it as a number has to handle the empty string.
                 */
                @SerializedName("tansuat_new_count")
                private var _tansuat_new_count: String? = null

                /**
                 * The total is also stored as text, with the same empty-string result when absent.
                 */
                @SerializedName("tansuat_total")
                private var _tansuat_total: String? = null

                /**
                 * Start of the trieuchung group: title, Vietnamese text and English text,
                 * parcelled in that order.
                 */
                @SerializedName("trieuchung_td")
                private var _trieuchung_td: String? = null

                @SerializedName("trieuchung_nd")
                private var _trieuchung_nd: String? = null

                @SerializedName("trieuchung_nd_en")
                private var _trieuchung_nd_en: String? = null

                /**
                 * This group has only a title and a thumbnail, so it writes two strings where most
                 * groups write three or four.
                 */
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
                 * The key uses the spelling yeutolamtangnguyeco, which differs from the three keys
                 * above it. Gson matches it literally, so the JSON must use this exact spelling.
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


                /**
                 * Start of the chedodinhduong group, which has no thumbnail.
                 */
                @SerializedName("chedodinhduong_td")
                private var _chedodinhduong_td: String? = null

                @SerializedName("chedodinhduong_nd")
                private var _chedodinhduong_nd: String? = null

                @SerializedName("chedodinhduong_nd_en")
                private var _chedodinhduong_nd_en: String? = null

                /**
                 * Start of the tailieuthamkhao group. Its English text and thumbnail holders below
                 * use the val-plus-setter style instead of a var.
                 */
                @SerializedName("tailieuthamkhao_td")
                private var _tailieuthamkhao_td: String? = null

                @SerializedName("tailieuthamkhao_nd")
                private var _tailieuthamkhao_nd: String? = null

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
                 * 1 means the disease is active (purchased) and shown; older payloads send the
                 * flag under "isActive".
                 */
                @SerializedName(value = "diseaseIsActive", alternate = ["isActive"])
                var diseaseIsActive: Int = 0
                /**
                 * Primitive defaulting to 0. It is the second of the two ints written after the 63
                 * strings, right after diseaseIsActive.
                 */
                @SerializedName("score")
                var score: Int = 0

                /**
                 * Raw risk level as sent. The risk_level getter capitalizes only its first
                 * character.
                 */
                @SerializedName("risk_level")
                private var _risk_level: String? = null
                /**
                 * Raw label. Its getter lowercases it, then capitalizes the first character.
                 */
                @SerializedName("risk_level_label")
                private var _risk_level_label: String? = null
                /**
                 * Boxed Float, so an absent density can be told apart from 0.0 in the parcel's
                 * presence flag and in equals. The public getter still reports both cases as 0.0f.
                 */
                @SerializedName("current_density")
                private var _current_density: Float? = null
                /**
                 * Chart image holder, written right after the density block.
                 */
                @SerializedName("chart_image")
                private var _chart_image: String? = null
                /**
                 * Gson builds each element as Suggestions from the declared generic type. An
                 * absent or null array leaves the field null rather than empty. Some payloads
                 * spell the key "sugesstion".
                 */
                @SerializedName(value = "suggestions", alternate = ["sugesstion"])
                private var _suggestions: ArrayList<Suggestions>? = null
                /**
                 * Second suggestion list. It is parcelled as its own flagged block right after
                 * _suggestions, so the two must keep that order on both sides.
                 */
                @SerializedName("suggestions_general")
                private var _suggestions_general: ArrayList<Suggestions>? = null
                /**
                 * Gene detail rows. Each element is parsed as GenDetails from the declared generic
                 * type.
                 */
                @SerializedName("genDetails")
                private var _genDetails: ArrayList<GenDetails>? = null

                // LOW
                @SerializedName("descriptionLow")
                private var _descriptionLow: String? = null
                /**
                 * English text for the low tier, paired with _descriptionLow and parcelled right
                 * after it.
                 */
                @SerializedName("descriptionLowEn")
                private var _descriptionLowEn: String? = null
                // NORMAL
                @SerializedName(value = "descriptionNormal", alternate = ["descriptionMedium"])
                private var _descriptionMedium: String? = null
                /**
                 * The server's Normal tier is stored in the Medium fields. descriptionNormal and
                 * descriptionNormalEn feed getDescriptionMedium and getDescriptionMediumEn, so
                 * renaming a field must keep these keys. Some payloads name them descriptionMedium
                 * and descriptionMediumEn, which are read as alternates.
                 */
                @SerializedName(value = "descriptionNormalEn", alternate = ["descriptionMediumEn"])
                private var _descriptionMediumEn: String? = null
                // HIGH
                @SerializedName("descriptionHigh")
                private var _descriptionHigh: String? = null
                /**
                 * English text for the high tier. The six tier strings are written low, medium and
                 * high, each Vietnamese before English.
                 */
                @SerializedName("descriptionHighEn")
                private var _descriptionHighEn: String? = null

                /**
                 * General description pair, written as the seventh and eighth of the twelve
                 * trailing strings.
                 */
                @SerializedName("descriptionGeneral")
                private var _descriptionGeneral: String? = null
                @SerializedName("descriptionGeneralEn")
                private var _descriptionGeneralEn: String? = null

                /**
                 * Chart description pair, written as the ninth and tenth of the twelve trailing
                 * strings.
                 */
                @SerializedName("chartDescription")
                private var _chartDescription: String? = null
                @SerializedName("chartDescriptionEn")
                private var _chartDescriptionEn: String? = null
                /**
                 * Chart explanation pair, the last two of the twelve trailing strings.
                 */
                @SerializedName("chartExplain")
                private var _chartExplain: String? = null
                @SerializedName("chartExplainEn")
                private var _chartExplainEn: String? = null

                // Category fields, sent with some payloads
                @SerializedName("categoryid")
                private var _category_id : Int? = 0
                /**
                 * Category holders are left out of equals, so records that differ only here still
                 * compare equal. They are parcelled after the twelve trailing strings.
                 */
                @SerializedName("categoryname")
                private var _category_name : String? = ""
                @SerializedName("categorynameEn")
                private var _category_nameEn : String? = ""
                @SerializedName("categorytype")
                private var _category_type : String? = ""
                /**
                 * Boxed Int starting at 0. Both the warning getter and writeToParcel turn a JSON
                 * null into 0, so null does not survive a round trip.
                 */
                @SerializedName("warning")
                private var _warning : Int? = 0

                /**
                 * Has no annotation, so Gson matches it by the field name "purchased". No setter
                 * appears here, so outside parsing only createFromParcel changes it. It is the
                 * last int in the parcel.
                 */
                private var purchased = false
                /**
                 * Although this field is a val, Gson still assigns it through reflection after
                 * construction. Kotlin code in this class cannot reassign it, so its value is only
                 * ever what parsing put there, or null. For the same reason these vals are left out
                 * of the parcel, so a copy rebuilt from a Parcel holds null in them.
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

                @SerializedName("date_created")
                private val date_created: String? = null

                @SerializedName("baianhsentenden")
                private val baianhsentenden: String? = null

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
                 * Falls back to "0" rather than "". Because _type starts at "", a missing key
                 * reads as "" and only an explicit JSON null reads as "0".
                 */
                var type: String
                    get() = _type ?: "0"
                    set(value) {
                        // Only the private holder fields are parcelled, not these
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
                /**
                 * Same "0" fallback as type, with the same split between a missing key and an
                 * explicit null.
                 */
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
                /**
                 * The thumbnail, mbThumbnail and bgThumbnailMobile holders are parcelled in that
                 * order as the tenth to twelfth strings.
                 */
                var thumbnail: String
                    get() = _thumbnail ?: ""
                    set(value) {
                        _thumbnail = value
                    }

                /**
                 * The setter parameter has the same name as the field, so the this. prefix is what
                 * sends the value to the field instead of back to the parameter. The same pattern
                 * repeats down to tailieuthamkhao_nd.
                 */
                var mbThumbnail: String
                    get() = _mbThumbnail ?: ""
                    set(_mbThumbnail) {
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

                var suanhhuongtoibanthan_td: String
                    get() = _suanhhuongtoibanthan_td ?: ""
                    set(_suanhhuongtoibanthan_td) {
                        this._suanhhuongtoibanthan_td = _suanhhuongtoibanthan_td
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

                var tansuat_new_count: String
                    get() = _tansuat_new_count ?: ""
                    set(_tansuat_new_count) {
                        this._tansuat_new_count = _tansuat_new_count
                    }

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

                /**
                 * From here each pair is a read-only val plus an explicit setX function. From Java
                 * they still look like a getter and setter, but Kotlin code has to call the
                 * function to assign, because the property itself is a val.
                 */
                val tailieuthamkhao_nd_en get() = _tailieuthamkhao_nd_en ?: ""
                fun setTailieuthamkhao_nd_en(value: String) { _tailieuthamkhao_nd_en = value }
                val tailieuthamkhao_thumbnail get() = _tailieuthamkhao_thumbnail ?: ""
                fun setTailieuthamkhao_thumbnail(value: String) { _tailieuthamkhao_thumbnail = value }
                val ketquachitiet_td get() = _ketquachitiet_td ?: ""
                fun setKetquachitiet_td(value: String) { _ketquachitiet_td = value }
                val ketquachitiet_nd get() = _ketquachitiet_nd ?: ""
                fun setKetquachitiet_nd(value: String) { _ketquachitiet_nd = value }
                val ketquachitiet_nd_en get() = _ketquachitiet_nd_en ?: ""
                fun setKetquachitiet_nd_en(value: String) { _ketquachitiet_nd_en = value }
                val banggenchitiet_td get() = _banggenchitiet_td ?: ""
                fun setBanggenchitiet_td(value: String) { _banggenchitiet_td = value }

                /**
                 * capitalize changes only the first character. So "low" becomes "Low", "LOW" stays
                 * "LOW", and a null holder gives "".
                 */
                val risk_level get() = _risk_level?.capitalize() ?: ""
                fun setRisk_level(value: String) { _risk_level = value }
                /**
                 * Lowercases the whole label first, then raises the first letter, so "HIGH RISK"
                 * becomes "High risk". toLowerCase here follows the device's default locale.
                 */
                val risk_level_label get() = _risk_level_label?.toLowerCase()?.capitalize() ?: ""
                fun setRisk_level_label(value: String) { _risk_level_label = value }
                /**
                 * A missing density and a real 0.0 both read as 0.0f here. Only the private holder
                 * keeps the difference.
                 */
                val current_density get() = _current_density ?: 0.0f
                fun setCurrent_density(value: Float) { _current_density = value }
                /**
                 * Returns the stored chart image text, or "" when the holder is null.
                 */
                val chart_image get() = _chart_image ?: ""
                fun setChart_image(value: String) { _chart_image = value }

                val descriptionLow get() = _descriptionLow ?: ""
                fun setDescriptionLow(value: String) { _descriptionLow = value }
                val descriptionLowEn get() = _descriptionLowEn ?: ""
                fun setDescriptionLowEn(value: String) { _descriptionLowEn = value }
                val descriptionMedium get() = _descriptionMedium ?: ""
                fun setDescriptionMedium(value: String) { _descriptionMedium = value }
                val descriptionMediumEn get() = _descriptionMediumEn ?: ""
                fun setDescriptionMediumEn(value: String) { _descriptionMediumEn = value }
                val descriptionHigh get() = _descriptionHigh ?: ""
                fun setDescriptionHigh(value: String) { _descriptionHigh = value }
                val descriptionHighEn get() = _descriptionHighEn ?: ""
                fun setDescriptionHighEn(value: String) { _descriptionHighEn = value }
                /**
                 * When the holder is null, each call returns a new empty list. Items added to that
                 * list are not kept, so setGenDetails is the way to store rows.
                 */
                val genDetails get() = _genDetails ?: ArrayList<GenDetails>()
                fun setGenDetails(value: ArrayList<GenDetails>) { _genDetails = value }
                /**
                 * Same rule as genDetails. Adding to the list returned while _suggestions is null
                 * changes nothing stored, whereas assigning through the setter replaces the
                 * holder.
                 */
                var suggestions : ArrayList<Suggestions>
                    get() = _suggestions ?: arrayListOf()
                    set(value) {_suggestions = value}
                /**
                 * Returns a new empty list on every call while the holder is null, so reading it
                 * is harmless but adding to it is lost.
                 */
                val suggestions_general get() = _suggestions_general ?: ArrayList<Suggestions>()
                fun setSuggestions_general(value: ArrayList<Suggestions>) { _suggestions_general = value }
                val descriptionGeneral get() = _descriptionGeneral ?: ""
                fun setDescriptionGeneral(value: String) { _descriptionGeneral = value }
                val descriptionGeneralEn get() = _descriptionGeneralEn ?: ""
                fun setDescriptionGeneralEn(value: String) { _descriptionGeneralEn = value }

                /**
                 * This holder starts as null rather than "", so a missing key and a JSON null both
                 * reach the "" fallback here.
                 */
                val shortDescription get() = _shortDescription ?: ""
                fun setShortDescription(value: String) { _shortDescription = value }
                /**
                 * English short description. Its holder starts at "", so only an explicit null
                 * uses the fallback.
                 */
                val shortDescriptionEn get() = _shortDescriptionEn?: ""
                fun setShortDescriptionEn(value: String) { _shortDescriptionEn = value }

                val chartDescription get() = _chartDescription ?: ""
                fun setChartDescription(value: String) { _chartDescription = value }
                val chartDescriptionEn get() = _chartDescriptionEn ?: ""
                fun setChartDescriptionEn(value: String) { _chartDescriptionEn = value }

                val chartExplain get() = _chartExplain ?: ""
                fun setChartExplain(value: String) { _chartExplain = value }
                val chartExplainEn get() = _chartExplainEn ?: ""
                fun setChartExplainEn(value: String) { _chartExplainEn = value }


                /**
                 * Has no setter, so only Gson and createFromParcel set _category_id. A null id
                 * reads as 0 here and is also parcelled as 0.
                 */
                val category_id : Int
                    get() = _category_id ?: 0
                var category_name : String
                    get() = _category_name ?: ""
                    set(value) {_category_name = value}
                var category_nameEn : String
                    get() = _category_nameEn ?: ""
                    set(value) {_category_nameEn = value}
                var category_type : String
                    get() = _category_type ?: ""
                    set(value) {_category_type = value}
                /**
                 * The setter takes a non-null Int, so once assigned, the 0 fallback no longer
                 * applies.
                 */
                var warning : Int
                    get() = _warning ?: 0
                    set(value) {_warning = value}

                // Positional accessors returning the raw (nullable) backing fields
                private fun component2() = _type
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

                // This hand-written equals replaces the default identity equals and
                // compares only the fields listed below. A field left out of this list never
                // affects equality. Two records that differ only in that field compare equal, so
                // any new field must be added here too.
                override fun equals(other: Any?): Boolean {
                    // The identity check returns true at once. Otherwise the method compares id,
                    // the 63 string holders, both ints, the risk fields, density, chart image, the
                    // three lists and the twelve trailing strings. The category holders, _warning,
                    // purchased and the vals from priority onward are not compared.
                    if (this !== other) {
                        // Anything that is not a Diseases falls through to false, and that
                        // includes null. Diseases is final, so no subclass can reach this
                        // check.
                        if (other is Diseases) {
                            // Compares the raw holders, not the getters. A null and "" therefore
                            // differ here even though both read as "". For example, a record
                            // parsed with a key missing ("") and one parsed with that key set to
                            // null are unequal. The density is compared boxed through
                            // Float.equals, so two NaN values match and 0.0f does not match -0.0f.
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
                                // Reached only when every listed field matches. List fields
                                // compare element by element, using the data class equals of
                                // Suggestions and GenDetails.
                                return true
                            }
                        }
                        // Reached for null, for any non-Diseases value, and for a Diseases that
                        // differs in any listed field.
                        return false
                    }
                    // The same instance always equals itself, without comparing any field.
                    return true
                }

                // Layout: id, then 63 strings from _type to _banggenchitiet_td, then two ints, two
                // strings, the density block, one string, three list blocks, and 12 trailing
                // strings. Every read in createFromParcel consumes these slots in this exact
                // order, and the category fields and the purchased flag come after them.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // id is the only int ahead of the 63 strings, and createFromParcel reads it
                    // first.
                    parcel.writeInt(id)
                    // writeString accepts null and readString returns it as null, so these holders
                    // keep the difference between null and "" across a round trip.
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
                    // The two ints come right after the string run. Reading either one as a string
                    // would shift every slot that follows.
                    parcel.writeInt(diseaseIsActive)
                    parcel.writeInt(score)
                    // The risk pair goes before the density block.
                    parcel.writeString(_risk_level)
                    parcel.writeString(_risk_level_label)
                    // Nullable values are preceded by a 1/0 flag telling whether they are present
                    val currentDensity = _current_density
                    // A density of 2.5 writes 1 and then 2.5. A null writes only 0, so the reader
                    // has to check the flag before it calls readFloat.
                    if (currentDensity != null) {
                        parcel.writeInt(1)
                        parcel.writeFloat(currentDensity)
                    } else {
                        parcel.writeInt(0)
                    }
                    // Chart image sits between the density block and the first list block.
                    parcel.writeString(_chart_image)
                    val suggestions = _suggestions
                    // Writes the flag 1, the count, then each item in place. An empty list writes
                    // 1 and 0, so it comes back as an empty list, not null.
                    if (suggestions != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(suggestions.size)
                        for (suggestion in suggestions) {
                            // Each Suggestions writes a record of varying length that includes its
                            // own hospital block. The reader finds the next slot only by reading
                            // every item in full. Children are written with flags 0, not the flags
                            // this method received.
                            suggestion.writeToParcel(parcel, 0)
                        }
                    } else {
                        parcel.writeInt(0)
                    }
                    val suggestionsGeneral = _suggestions_general
                    // Same flag, count and items scheme as the block above, kept second so the
                    // reader assigns it to _suggestions_general.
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
                    // The third and last list block. A null list writes only the 0 flag.
                    if (genDetails != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(genDetails.size)
                        // GenDetails writes sixteen slots per item, so a list of 3 takes 2 + 48
                        // slots after the flag.
                        for (details in genDetails) {
                            // Each row adds sixteen slots, so two rows add thirty-two slots after
                            // the count.
                            details.writeToParcel(parcel, 0)
                        }
                    } else {
                        parcel.writeInt(0)
                    }
                    // The twelve trailing strings, from _descriptionLow to _chartExplainEn, are
                    // read back in this order.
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
                    // The category fields and the purchased flag follow the 12 strings.
                    // A null category id is written, and later read back, as 0. The same holds for
                    // warning below.
                    parcel.writeInt(category_id)
                    // The category strings are written raw, so a null name comes back as null. The
                    // id and warning around them are written as ints.
                    parcel.writeString(_category_name)
                    parcel.writeString(_category_nameEn)
                    parcel.writeString(_category_type)
                    parcel.writeInt(_warning ?: 0)
                    // Written as 1 or 0. The reader treats any non-zero value as true.
                    parcel.writeInt(if (purchased) 1 else 0)
                }

                /**
                 * 0 means the parcel holds no file descriptors. Every describeContents in this
                 * tree returns the same.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                // Every property has a default, so Kotlin generates a no-arg constructor and Gson
                // uses it; missing keys therefore keep "" and 0. A key sent as explicit null still
                // sets null.
                // The JSON key "diseasePath" lands in _diseaseProfilePath.
                data class GenDetails(
                        @SerializedName("GEN")
                    var GEN: String = "",
                        @SerializedName("totalAffected")
                    var totalAffected: Int = 0,
                        @SerializedName("AlenGenotype")
                    var alenGenotype: String = "",
                    @SerializedName("AlenAffected")
                    var alenAffected: String = "",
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
                ) :
                    Parcelable {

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

                    /**
                     * Order GEN, totalAffected, AlenGenotype, AlenAffected, then the twelve text
                     * fields; createFromParcel reads the same sixteen slots positionally.
                     */
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.writeString(GEN)
                        // totalAffected is the only int and takes the second slot.
                        // createFromParcel passes readInt at the same argument position.
                        parcel.writeInt(totalAffected)
                        parcel.writeString(alenGenotype)
                        parcel.writeString(alenAffected)
                        parcel.writeString(_img)
                        parcel.writeString(_trait)
                        parcel.writeString(_genName)
                        parcel.writeString(_generConclusionVi)
                        parcel.writeString(_generConclusionEn)
                        parcel.writeString(_generResultVi)
                        parcel.writeString(_generResultEn)
                        parcel.writeString(_generSubClause)
                        parcel.writeString(_generDetailVi)
                        parcel.writeString(_generDetailEn)
                        parcel.writeString(_suggestion)
                        // The diseasePath value is written last and read as the sixteenth
                        // constructor argument.
                        parcel.writeString(_diseaseProfilePath)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    // Naming the companion CREATOR makes Kotlin emit a static field CREATOR on
                    // GenDetails, which is where Android looks for the creator. Diseases reaches
                    // the same result with @JvmField on a property.
                    companion object CREATOR : Parcelable.Creator<GenDetails> {
                        override fun createFromParcel(parcel: Parcel): GenDetails {
                            // Kotlin evaluates arguments left to right, so the sixteen reads
                            // follow writeToParcel's order. Each !! throws NullPointerException
                            // when that string was null at write time, for example after Gson
                            // stored an explicit JSON null in it.
                            return GenDetails(
                                    parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
                            )
                        }

                        /**
                         * arrayOfNulls returns the typed array that Android asks for when it
                         * unparcels an array of this type.
                         */
                        override fun newArray(size: Int): Array<GenDetails?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Diseases> {
                        override fun createFromParcel(parcel: Parcel): Diseases {
                            // Assignments run top to bottom, which is what makes these sequential
                            // reads line up with writeToParcel. The first readInt is id, followed
                            // by exactly 63 readString calls before the isActive readInt.
                            return Diseases().apply {
                                id = parcel.readInt()
                                // Diseases() ran the field initializers first, so these holders
                                // began as "" or null. Each readString then overwrites that value,
                                // and it may set null where "" had been.
                                _type = parcel.readString()
                                _shortDescription = parcel.readString()
                                _shortDescriptionEn = parcel.readString()
                                _diseaseCode = parcel.readString()
                                _nameVi = parcel.readString()
                                _nameEn = parcel.readString()
                                _gender = parcel.readString()
                                _abilityDictionaryType = parcel.readString()
                                _groupIds = parcel.readString()
                                _thumbnail = parcel.readString()
                                _mbThumbnail = parcel.readString()
                                _bgThumbnailMobile = parcel.readString()
                                _dinhnghia_td = parcel.readString()
                                _dinhnghia_nd = parcel.readString()
                                _dinhnghia_nd_en = parcel.readString()
                                _dinhnghia_thumbnail = parcel.readString()
                                _cothebanchuabiet_td = parcel.readString()
                                _cothebanchuabiet_nd = parcel.readString()
                                _cothebanchuabiet_nd_en = parcel.readString()
                                _cothebanchuabiet_thumbnail = parcel.readString()
                                _suanhhuongtoibanthan_td = parcel.readString()
                                _suanhhuongtoibanthan_nd = parcel.readString()
                                _suanhhuongtoibanthan_nd_en = parcel.readString()
                                _chitietkhoahoc_td = parcel.readString()
                                _chitietkhoahoc_nd = parcel.readString()
                                _chitietkhoahoc_nd_en = parcel.readString()
                                _chitietkhoahoc_thumbnail = parcel.readString()
                                _yeutokhac_td = parcel.readString()
                                _yeutokhac_nd = parcel.readString()
                                _yeutokhac_nd_en = parcel.readString()
                                _yeutokhac_thumbnail = parcel.readString()
                                _loikhuyen_td = parcel.readString()
                                _loikhuyen_nd = parcel.readString()
                                _loikhuyen_nd_en = parcel.readString()
                                _tansuat_td = parcel.readString()
                                _tansuat_nd = parcel.readString()
                                _tansuat_nd_en = parcel.readString()
                                _tansuat_new_count = parcel.readString()
                                _tansuat_total = parcel.readString()
                                _trieuchung_td = parcel.readString()
                                _trieuchung_nd = parcel.readString()
                                _trieuchung_nd_en = parcel.readString()
                                _moituongquan_td = parcel.readString()
                                _moituongquan_thumbnail = parcel.readString()
                                _yeutolamtangnguyco_td = parcel.readString()
                                _yeutolamtangnguyco_nd = parcel.readString()
                                _yeutolamtangnguyco_nd_en = parcel.readString()
                                _yeutolamtangnguyeco_thumbnail = parcel.readString()
                                _phuongphapphongngua_td = parcel.readString()
                                _phuongphapphongngua_nd = parcel.readString()
                                _phuongphapphongngua_nd_en = parcel.readString()
                                _phuongphapphongngua_thumbnail = parcel.readString()
                                _chedodinhduong_td = parcel.readString()
                                _chedodinhduong_nd = parcel.readString()
                                _chedodinhduong_nd_en = parcel.readString()
                                _tailieuthamkhao_td = parcel.readString()
                                _tailieuthamkhao_nd = parcel.readString()
                                _tailieuthamkhao_nd_en = parcel.readString()
                                _tailieuthamkhao_thumbnail = parcel.readString()
                                _ketquachitiet_td = parcel.readString()
                                _ketquachitiet_nd = parcel.readString()
                                _ketquachitiet_nd_en = parcel.readString()
                                _banggenchitiet_td = parcel.readString()
                                // The two ints after the string run, in the same order as
                                // writeToParcel.
                                diseaseIsActive = parcel.readInt() // isActive
                                score = parcel.readInt() // score
                                _risk_level = parcel.readString()
                                _risk_level_label = parcel.readString()
                                // Reads the presence flag first and calls readFloat only when it
                                // is non-zero, so a written null takes one slot and a value takes
                                // two.
                                _current_density = if(parcel.readInt() != 0) parcel.readFloat() else null
                                _chart_image = parcel.readString()
                                // 1..size is empty when size is 0, so an empty list written as 1
                                // and 0 reads back empty. A count of 2 runs the loop for i = 1 and
                                // 2.
                                _suggestions = if(parcel.readInt() != 0){
                                    val size: Int = parcel.readInt()
                                    arrayListOf<Suggestions>().apply {
                                        for (i in 1..size) {
                                            // Suggestions.CREATOR refers to the companion object
                                            // named CREATOR, which reads one full record,
                                            // hospitals included.
                                            add(Suggestions.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                } else null
                                _suggestions_general = if(parcel.readInt() != 0){
                                    // The second list block maps to _suggestions_general because
                                    // it follows _suggestions in the write order.
                                    val size: Int = parcel.readInt()
                                    arrayListOf<Suggestions>().apply {
                                        for (i in 1..size) {
                                            add(Suggestions.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                } else null
                                _genDetails = if(parcel.readInt() != 0){
                                    // The genDetails block uses the same flag and count scheme,
                                    // with one GenDetails record per item.
                                    val size: Int = parcel.readInt()
                                    arrayListOf<GenDetails>().apply {
                                        for (i in 1..size) {
                                            // GenDetails.CREATOR reads sixteen slots per row,
                                            // matching what each row wrote.
                                            add(GenDetails.CREATOR.createFromParcel(parcel))
                                        }
                                    }
                                } else null
                                // The twelve trailing strings, assigned in the order they were
                                // written.
                                _descriptionLow = parcel.readString()
                                _descriptionLowEn = parcel.readString()
                                _descriptionMedium = parcel.readString()
                                _descriptionMediumEn = parcel.readString()
                                _descriptionHigh = parcel.readString()
                                _descriptionHighEn = parcel.readString()
                                _descriptionGeneral = parcel.readString()
                                _descriptionGeneralEn = parcel.readString()
                                _chartDescription = parcel.readString()
                                _chartDescriptionEn = parcel.readString()
                                _chartExplain = parcel.readString()
                                _chartExplainEn = parcel.readString()
                                // Category id first, then three strings, then warning. A null id
                                // or warning was written as 0, so both come back as 0, never null.
                                _category_id = parcel.readInt()
                                _category_name = parcel.readString()
                                _category_nameEn = parcel.readString()
                                _category_type = parcel.readString()
                                _warning = parcel.readInt()
                                // Restores the flag written last. Any non-zero value counts as
                                // true.
                                purchased = parcel.readInt() != 0
                            }
                        }

                        // Array factory Android uses when it unparcels Diseases arrays.
                        override fun newArray(size: Int): Array<Diseases?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                /**
                 * Several parameters have no default value, so this class has no no-argument
                 * constructor. The indicator fields after hospitals default to "", but Gson
                 * skips those defaults too, so their getters turn a null back into "".
                 */
                data class Suggestions(
                        @SerializedName("todo")
                        private var _todo : String?,
                        @SerializedName("todoEn")
                        private var _todoEn : String?,
                        @SerializedName("frequence")
                        var frequence : Int = 0,
                        @SerializedName("localtion")
                        private var _localtion : String?,
                        @SerializedName("localtionEn")
                        private var _localtionEn : String?,
                        @SerializedName("age_from")
                        var age_from : Int = 0,
                        @SerializedName("age_to")
                        var age_to : Int = 0,
                        @SerializedName("risk_level")
                        var risk_level : String?,
                        @SerializedName("suggestion_type")
                        var suggestion_type : String?,
                        @SerializedName("hospitals")
                        var hospitals : ArrayList<Hospitals>?,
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
                    // _todo is nullable and Gson can leave it null, so the getter returns "" in
                    // that case.
                    var todo : String
                        get() = _todo ?: ""
                        set(value) { _todo = value }
                    var todoEn : String
                        get() = _todoEn ?: ""
                        set(value) { _todoEn = value }
                    // Location text holder with no default. A missing key leaves null, which reads
                    // as "".
                    var localtion : String
                        get() = _localtion ?: ""
                        set(value) { _localtion = value }
                    var localtionEn : String
                        get() = _localtionEn ?: ""
                        set(value) { _localtionEn = value }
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
                    override fun describeContents(): Int {
                        return 0
                    }

                    override fun writeToParcel(dest: Parcel, flags: Int) {
                        dest.writeString(_todo)
                        dest.writeString(_todoEn)
                        dest.writeInt(frequence)
                        dest.writeString(_localtion)
                        dest.writeString(_localtionEn)
                        dest.writeInt(age_from)
                        dest.writeInt(age_to)
                        // risk_level and suggestion_type are public nullable strings written as
                        // they are, so null comes back as null.
                        dest.writeString(risk_level)
                        dest.writeString(suggestion_type)
                        // A presence flag precedes the optional hospital list
                        if (hospitals == null) {
                            dest.writeInt(0)
                        } else {
                            dest.writeInt(1)
                            // hospitals is a mutable property, so the null check above does not
                            // smart-cast it. The !! is what lets size and forEach compile.
                            dest.writeInt(hospitals!!.size)
                            hospitals!!.forEach {
                                // Each hospital writes six strings, with flags 0.
                                it.writeToParcel(dest, 0)
                            }
                        }
                        // The fourteen values after the hospital block are read inside the
                        // constructor call, in this order.
                        dest.writeString(_subIndicResultEn)
                        dest.writeString(_indicRef)
                        // sugId is written with writeInt, so the reader must use readInt at the
                        // third position of this group.
                        dest.writeInt(_sugId)
                        dest.writeString(_subIndicResultVi)
                        dest.writeString(_level)
                        dest.writeString(_indicNameEn)
                        dest.writeString(_reportGroupId)
                        dest.writeString(_indicNameVi)
                        dest.writeString(_indicValue)
                        dest.writeString(_indicId)
                        dest.writeString(_conclusionVi)
                        dest.writeString(_conclusionEn)
                        dest.writeString(_advice)
                        dest.writeString(_disId)
                    }

                    companion object CREATOR: Parcelable.Creator<Suggestions> {
                        /**
                         * The values before the hospital block go into locals, so that the flag
                         * and count are read before the later strings. The remaining reads happen
                         * inside the constructor call, in argument order.
                         */
                        override fun createFromParcel(source: Parcel): Suggestions {
                            val todo = source.readString()
                            val todoEn = source.readString()
                            val frequence = source.readInt()
                            val localtion = source.readString()
                            val localtionEn = source.readString()
                            val ageFrom = source.readInt()
                            val ageTo = source.readInt()
                            val riskLevel = source.readString()
                            val suggestionType = source.readString()
                            var hospitals : ArrayList<Hospitals>? = null
                            // A flag of 0 keeps hospitals null. A flag of 1 with count 0 gives an
                            // empty list.
                            if (source.readInt() != 0) {
                                val hospitalsSize = source.readInt()
                                // The list is presized to the count read from the parcel, and the
                                // loop adds exactly that many records.
                                hospitals = ArrayList<Hospitals>(hospitalsSize)
                                for (i in 0 until hospitalsSize) {
                                    // Resolves to the companion object named CREATOR, which reads
                                    // one six-string record.
                                    hospitals.add(Hospitals.createFromParcel(source))
                                }
                            }
                            return Suggestions(
                                todo,
                                todoEn,
                                frequence,
                                localtion,
                                localtionEn,
                                ageFrom,
                                ageTo,
                                riskLevel,
                                suggestionType,
                                hospitals,
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readInt(),
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: "",
                                source.readString() ?: ""
                            )
                        }

                        /**
                         * Array factory for Suggestions arrays.
                         */
                        override fun newArray(size: Int): Array<Suggestions?> {
                            return arrayOfNulls(size)
                        }
                    }

                    // Hospital entry attached to a suggestion. All six fields are nullable
                    // strings, written and read in declaration order, so a null survives the round
                    // trip unchanged.
                    data class Hospitals(
                        @SerializedName("nameVi")
                        var nameVi : String?,
                        @SerializedName("nameEn")
                        var nameEn : String?,
                        @SerializedName("address")
                        var address : String?,
                        @SerializedName("provinceNameVi")
                        var provinceNameVi : String?,
                        @SerializedName("provinceNameEn")
                        var provinceNameEn : String?,
                        @SerializedName("provinceCode")
                        var provinceCode : String?
                    ) : Parcelable {

                        override fun describeContents(): Int {
                            return 0
                        }

                        /**
                         * Six strings in declaration order, matching the six constructor arguments
                         * read below.
                         */
                        override fun writeToParcel(dest: Parcel, flags: Int) {
                            dest.writeString(nameVi)
                            dest.writeString(nameEn)
                            dest.writeString(address)
                            dest.writeString(provinceNameVi)
                            dest.writeString(provinceNameEn)
                            dest.writeString(provinceCode)
                        }

                        /**
                         * Named CREATOR so Kotlin emits the static CREATOR field that Android
                         * looks up.
                         */
                        companion object CREATOR: Parcelable.Creator<Hospitals> {
                            /**
                             * Arguments are evaluated left to right, so nameVi through
                             * provinceCode are read in the order they were written.
                             */
                            override fun createFromParcel(source: Parcel): Hospitals {
                                return Hospitals(
                                    source.readString(),
                                    source.readString(),
                                    source.readString(),
                                    source.readString(),
                                    source.readString(),
                                    source.readString()
                                )
                            }

                            override fun newArray(size: Int): Array<Hospitals?> {
                                return arrayOfNulls(size)
                            }
                        }
                    }
                }

                /**
                 * Holds the single "hospital" value, which defaults to "". It does not implement
                 * Parcelable, so it cannot be written into the parcelled tree.
                 */
                data class HospitalNearby(
                    @SerializedName("hospital")
                    val data: String? = "",
                ) {

                }
            }

            /**
             * Lowercases using the device's default locale, so "Gene A" reads as "gene a". Under a
             * Turkish default locale, an "I" becomes a dotless i. The stored _name keeps its case,
             * and that stored value is what gets parcelled.
             */
            var name : String
                get() {
                    return _name?.lowercase(Locale.getDefault()) ?: ""
                }
                set(value) { _name = value }
            /**
             * Returned without a case change, unlike name and nameEn.
             */
            var code : String
                get() = _code ?: ""
                set(value) { _code = value }
            /**
             * Lowercased the same way as name. A null holder gives "".
             */
            var nameEn : String
                get() {
                    return _nameEn?.lowercase(Locale.getDefault()) ?: ""
                }
                set(value) { _nameEn = value }
            /**
             * Plain null-to-empty view of the short description. The English one below works the
             * same way.
             */
            var shortDescription : String
                get() = _shortDescription ?: ""
                set(value) { _shortDescription = value }
            var shortDescriptionEn : String
                get() = _shortDescriptionEn ?: ""
                set(value) { _shortDescriptionEn = value }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Write order must match Abilities.CREATOR.createFromParcel field for field: id, name,
             * code, nameEn, shortDescription, shortDescriptionEn, then the diseases.
             * viLabelTxt, isDisplayInApp and status follow the diseases.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // id first, then the five text holders. createFromParcel reads these into locals
                // in the same order.
                parcel.writeInt(id)
                parcel.writeString(_name)
                parcel.writeString(_code)
                parcel.writeString(_nameEn)
                parcel.writeString(_shortDescription)
                parcel.writeString(_shortDescriptionEn)
                // The count goes ahead of the records. diseases.size is read directly, so a
                // diseases list left null by Gson throws NullPointerException here. An empty list
                // writes 0 and no records.
                parcel.writeInt(diseases.size)
                diseases.forEach {
                    it.writeToParcel(parcel, 0)
                }
                // These three come after every disease record, so the reader reaches them only
                // after reading all diseases.
                parcel.writeString(viLabelTxt)
                parcel.writeString(isDisplayInApp)
                // writeValue writes a type tag before the value, so a null status is stored as a
                // null tag rather than as a number.
                parcel.writeValue(status)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Abilities?> {
                    // Reads into locals in write order. name and code use !! below, so a null
                    // written for either one throws when the ability is read.
                    override fun createFromParcel(parcel: Parcel): Abilities? {
                        val id = parcel.readInt()
                        val name = parcel.readString()
                        val code = parcel.readString()
                        val nameEn = parcel.readString()
                        val shortDescr = parcel.readString()
                        val shortDescEn = parcel.readString()
                        val disList = ArrayList<Diseases>()
                        // repeat uses the count just read. With a count of 0 it adds nothing, and
                        // the next read is viLabelTxt.
                        repeat(parcel.readInt()) { disList.add(Diseases.CREATOR.createFromParcel(parcel)!!) }
                        val viLabelTxt = parcel.readString()
                        val isDisplayInApp = parcel.readString()
                        // readValue keeps a type tag, so a null status reads back as null.
                        val status = parcel.readValue(Int::class.java.classLoader) as? Int
                        // Arguments follow constructor order, which matches what was read: the
                        // three trailing fields come before disList here, although they were
                        // written after it.
                        return Abilities(
                            id,
                            name!!,
                            code!!,
                            nameEn,
                            shortDescr,
                            shortDescEn,
                            viLabelTxt,
                            isDisplayInApp,
                            status,
                            disList
                        )
                    }


                    // Array factory for Abilities arrays.
                    override fun newArray(size: Int): Array<Abilities?> {
                        return arrayOfNulls(size)
                    }

                }
            }

        }

        /**
         * No file descriptors are written, so this returns 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * abilities and testRequested are dereferenced directly, so both must be non-null. Data
         * has no no-arg constructor, so Gson can leave either one null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(requestedId)
            parcel.writeInt(statusId)
            parcel.writeString(name)
            // Two abilities, for example, write 2 and then each ability's record in list order.
            parcel.writeInt(abilities.size)
            abilities.forEach {
                it.writeToParcel(parcel, 0)
            }
            // Unlike partner, testRequested has no presence flag, so the reader always calls
            // TestRequested's creator at this point.
            testRequested.writeToParcel(parcel, 0)
            // 1 marks a present partner, 0 a missing one
            val partner = partner
            // Only this block is optional. The reader checks the flag before it calls Partner's
            // creator.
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
                // Reads requestedId, statusId and name, then the ability block, the testRequested
                // block and the partner block, in the writer's order.
                override fun createFromParcel(parcel: Parcel): Data? {
                    val requestedId = parcel.readInt()
                    val statusId = parcel.readInt()
                    // name falls back to "", so a null name does not survive a round trip.
                    val name = parcel.readString() ?: ""
                    val abilities = ArrayList<Abilities>()
                    // Reads exactly the number of abilities that was written, one full record
                    // each, diseases included.
                    repeat(parcel.readInt()) { abilities.add(Abilities.CREATOR.createFromParcel(parcel)!!) }
                    // Always read, because the writer always writes this block without a flag.
                    val testRequested = TestRequested.CREATOR.createFromParcel(parcel)
                    // A flag of 0 gives a null partner and reads nothing more.
                    val partner = if (parcel.readInt() != 0) Partner.CREATOR.createFromParcel(parcel) else null
                    // The argument order matches the primary constructor.
                    return Data(requestedId, statusId, name, abilities, testRequested, partner)
                }


                override fun newArray(size: Int): Array<Data?> {
                    return arrayOfNulls(size)
                }

            }
        }

        /**
         * Request and customer details. No parameter has a default, so Gson allocates it without
         * the constructor, and a missing id reads as 0. Every string holder is nullable and is
         * parcelled with writeString/readString, so null survives the round trip, and the
         * properties turn it into "".
         */
        data class TestRequested(
            @SerializedName("id") var id: Int,
            @SerializedName("testRequestIdStr") private var _testRequestIdStr: String?,
            @SerializedName("snpGroupId") private var _snpGroupId: String?,
            @SerializedName("sampleId") private var _sampleId: String?,
            @SerializedName("cusName") private var _cusName: String?,
            @SerializedName("cusDayOfBirth") private var _cusDayOfBirth: String?,
            @SerializedName("cusGender") private var _cusGender: String?,
            @SerializedName("cusPhone") private var _cusPhone: String?,
            @SerializedName("cusEmail") private var _cusEmail: String?,
            @SerializedName("cusAddress") private var _cusAddress: String?,
            @SerializedName("status") private var _status: String?,
            @SerializedName("receivedDate") private var _receivedDate: String?,
            @SerializedName("sampleType") private var _sampleType: String?,
            @SerializedName("reportedDate") private var _reportedDate: String?,
            @SerializedName("groupNameVi") private var _groupNameVi: String?
        ) : Parcelable {

            var testRequestIdStr: String
                get() = _testRequestIdStr ?: ""
                set(value) {
                    _testRequestIdStr = value
                }
            var snpGroupId: String
                get() = _snpGroupId ?: ""
                set(value) {
                    _snpGroupId = value
                }
            var sampleId: String
                get() = _sampleId ?: ""
                set(value) {
                    _sampleId = value
                }
            var cusName: String
                get() = _cusName ?: ""
                set(value) {
                    _cusName = value
                }
            var cusDayOfBirth: String
                get() = _cusDayOfBirth ?: ""
                set(value) {
                    _cusDayOfBirth = value
                }
            var cusGender: String
                get() = _cusGender ?: ""
                set(value) {
                    _cusGender = value
                }
            var cusPhone: String
                get() = _cusPhone ?: ""
                set(value) {
                    _cusPhone = value
                }
            var cusEmail: String
                get() = _cusEmail ?: ""
                set(value) {
                    _cusEmail = value
                }
            var cusAddress: String
                get() = _cusAddress ?: ""
                set(value) {
                    _cusAddress = value
                }
            /**
             * This is the "status" string inside the testRequested object. It is separate from the
             * int status on TestRequestedModel.
             */
            var status: String
                get() = _status ?: ""
                set(value) {
                    _status = value
                }
            var receivedDate: String
                get() = _receivedDate ?: ""
                set(value) {
                    _receivedDate = value
                }
            var sampleType: String
                get() = _sampleType ?: ""
                set(value) {
                    _sampleType = value
                }
            var reportedDate: String
                get() = _reportedDate ?: ""
                set(value) {
                    _reportedDate = value
                }
            var groupNameVi: String
                get() = _groupNameVi ?: ""
                set(value) {
                    _groupNameVi = value
                }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * id, then the fourteen string holders in declaration order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(_testRequestIdStr)
                parcel.writeString(_snpGroupId)
                parcel.writeString(_sampleId)
                parcel.writeString(_cusName)
                parcel.writeString(_cusDayOfBirth)
                parcel.writeString(_cusGender)
                parcel.writeString(_cusPhone)
                parcel.writeString(_cusEmail)
                parcel.writeString(_cusAddress)
                parcel.writeString(_status)
                parcel.writeString(_receivedDate)
                parcel.writeString(_sampleType)
                parcel.writeString(_reportedDate)
                parcel.writeString(_groupNameVi)
            }

            /**
             * Named CREATOR so Kotlin emits the static field that Android looks up.
             */
            companion object CREATOR : Parcelable.Creator<TestRequested> {
                override fun createFromParcel(parcel: Parcel): TestRequested {
                    // Arguments are evaluated left to right, so readInt and the fourteen
                    // readString calls map to id and the holders in declaration order.
                    return TestRequested(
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
                        parcel.readString()
                    )
                }

                /**
                 * Array factory for TestRequested arrays.
                 */
                override fun newArray(size: Int): Array<TestRequested?> {
                return arrayOfNulls(size)
            }
        }

    }

        /**
         * Partner details. No parameter has a default, so Gson allocates it without the
         * constructor, and _nameVi and _logoImg can hold null despite their non-null types.
         */
        data class Partner(
            @SerializedName("nameVi") private var _nameVi: String,
            @SerializedName("logoImg") private var _logoImg: String,
            @SerializedName("id") var id: Int?,
            @SerializedName("name") var name: String?,
            @SerializedName("withAffiliate") var withAffiliate: Boolean?
        ) : Parcelable {
            /**
             * The nullable id and withAffiliate use readValue/writeValue to keep null. The read
             * order (nameVi, logoImg, id, name, withAffiliate) must match writeToParcel.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readValue(Int::class.java.classLoader) as? Int,
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as? Boolean
            ) {
            }

            /**
             * Lowercased with the default locale, like the ability names.
             */
            val nameVi: String
                get() {
                    return _nameVi?.lowercase(Locale.getDefault()) ?: ""
                }

            /**
             * Logo value returned as stored, without a case change.
             */
            val logoImg: String
                get() {
                    return _logoImg ?: ""
                }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * A null _nameVi or _logoImg written here makes the reading constructor's !! throw.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(_nameVi)
                parcel.writeString(_logoImg)
                // id is boxed and may be null, so writeValue stores a type tag that lets the
                // reader get null back.
                parcel.writeValue(id)
                parcel.writeString(name)
                // withAffiliate is written the same way, so true, false and null all survive the
                // round trip.
                parcel.writeValue(withAffiliate)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Partner?> {
                    // Delegates to the secondary constructor, which holds the read order.
                    override fun createFromParcel(parcel: Parcel): Partner? {
                        return Partner(parcel)
                    }


                    // Array factory for Partner arrays.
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
     * status, errMsg, the whole Data tree, then message. message can be read only after every
     * nested record has been read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errMsg)
        // data is dereferenced directly, so a response parsed without a "data" key throws here.
        data.writeToParcel(parcel, 0)
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TestRequestedModel?> {
            // errMsg uses !!, so an errMsg that was null when written throws on read, while
            // message falls back to "". Data.CREATOR always builds a Data, so its !! does not
            // fail.
            override fun createFromParcel(parcel: Parcel): TestRequestedModel? {
                return TestRequestedModel(
                    parcel.readInt(),
                    parcel.readString()!!,
                    Data.CREATOR.createFromParcel(parcel)!!,
                    parcel.readString() ?: ""
                )
            }


            // Array factory for TestRequestedModel arrays.
            override fun newArray(size: Int): Array<TestRequestedModel?> {
                return arrayOfNulls(size)
            }

        }
    }
}

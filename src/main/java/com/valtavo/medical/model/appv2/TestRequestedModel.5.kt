package com.valtavo.medical.model.appv2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TestRequestedModel(val data: Data? = null): Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("abilities")
        private val abilities: MutableList<Abilities>? = null
    ):Parcelable
    {


        // Only id defaults to 0, so an ability missing "id" cannot be told apart from one whose id
        // really is 0. Diseases is nested here only for naming: it holds no reference to an
        // Abilities instance, and no Abilities property has its type.
        @Parcelize
        data class Abilities(
            @SerializedName("id")
            private val id: Int = 0,
            @SerializedName("nameEn")
            private val _nameEn: String? = null,
            @SerializedName("shortDescription")
            private val _shortDescription: String? = null,
            @SerializedName("shortDescriptionEn")
            private val _shortDescriptionEn: String? = null
        ): Parcelable
        {
            // Three kinds of defaults apply when a key is absent. Int fields such as score and
            // diseaseIsActive read 0. The description and chart fields read "". The other fields
            // stay null. Gson reaches these defaults through the no-argument constructor Kotlin
            // emits because every parameter has one, but they cover only missing keys: Gson writes
            // a JSON null straight into the field through reflection, whatever the Kotlin type
            // says. _current_density is a nullable Float, so "no value" stays distinct from 0.0.
            // _tansuat_new_count and _tansuat_total arrive as strings and need parsing before any
            // arithmetic. For @Parcelize to compile, Suggestions and GenDetails must be Parcelable
            // or Serializable. With this many strings and lists, an instance placed in an Intent
            // or Bundle counts toward the Binder transaction size limit.
            @Parcelize
            data class Diseases(
                @SerializedName("id")
                private val id: Int = 0,
                @SerializedName("type")
                private val _type: String? = null,
                @SerializedName("shortDescription")
                private val _shortDescription: String? = null,
                @SerializedName("shortDescriptionEn")
                private val _shortDescriptionEn: String? = null,
                @SerializedName("diseaseCode")
                private val _diseaseCode: String? = null,
                @SerializedName("nameVi")
                private val _nameVi: String? = null,
                @SerializedName("nameEn")
                private val _nameEn: String? = null,
                @SerializedName("gender")
                private val _gender: String? = null,
                @SerializedName("abilityDictionaryType")
                private val _abilityDictionaryType: String? = null,
                @SerializedName("groupIds")
                private val _groupIds: String? = null,
                @SerializedName("thumbnail")
                private val _thumbnail: String? = null,
                @SerializedName("mbThumbnail")
                private val _mbThumbnail: String? = null,
                @SerializedName("bgThumbnailMobile")
                private val _bgThumbnailMobile: String? = null,



                @SerializedName("dinhnghia_td")
                val _dinhnghia_td: String? = null,
                @SerializedName("dinhnghia_nd")
                val _dinhnghia_nd: String? = null,
                @SerializedName("dinhnghia_nd_en")
                val _dinhnghia_nd_en: String? = null,
                @SerializedName("dinhnghia_thumbnail")
                val _dinhnghia_thumbnail: String? = null,

                @SerializedName("cothebanchuabiet_td")
                val _cothebanchuabiet_td: String? = null,
                @SerializedName("cothebanchuabiet_nd")
                val _cothebanchuabiet_nd: String? = null,
                @SerializedName("cothebanchuabiet_nd_en")
                val _cothebanchuabiet_nd_en: String? = null,
                @SerializedName("cothebanchuabiet_thumbnail")
                val _cothebanchuabiet_thumbnail: String? = null,

                @SerializedName("suanhhuongtoibanthan_td")
                val _suanhhuongtoibanthan_td: String? = null,
                @SerializedName("suanhhuongtoibanthan_nd")
                val _suanhhuongtoibanthan_nd: String? = null,
                @SerializedName("suanhhuongtoibanthan_nd_en")
                val _suanhhuongtoibanthan_nd_en: String? = null,

                @SerializedName("chitietkhoahoc_td")
                val _chitietkhoahoc_td: String? = null,
                @SerializedName("chitietkhoahoc_nd")
                val _chitietkhoahoc_nd: String? = null,
                @SerializedName("chitietkhoahoc_nd_en")
                val _chitietkhoahoc_nd_en: String? = null,
                @SerializedName("chitietkhoahoc_thumbnail")
                val _chitietkhoahoc_thumbnail: String? = null,

                @SerializedName("yeutokhac_td")
                val _yeutokhac_td: String? = null,
                @SerializedName("yeutokhac_nd")
                val _yeutokhac_nd: String? = null,
                @SerializedName("yeutokhac_nd_en")
                val _yeutokhac_nd_en: String? = null,
                @SerializedName("yeutokhac_thumbnail")
                val _yeutokhac_thumbnail: String? = null,

                @SerializedName("loikhuyen_td")
                val _loikhuyen_td: String? = null,
                @SerializedName("loikhuyen_nd")
                val _loikhuyen_nd: String? = null,
                @SerializedName("loikhuyen_nd_en")
                val _loikhuyen_nd_en: String? = null,

                @SerializedName("tansuat_td")
                val _tansuat_td: String? = null,
                @SerializedName("tansuat_nd")
                val _tansuat_nd: String? = null,
                @SerializedName("tansuat_nd_en")
                val _tansuat_nd_en: String? = null,

                @SerializedName("tansuat_new_count")
                val _tansuat_new_count: String? = null,
                @SerializedName("tansuat_total")
                val _tansuat_total: String? = null,


                @SerializedName("trieuchung_td")
                val _trieuchung_td: String? = null,
                @SerializedName("trieuchung_nd")
                val _trieuchung_nd: String? = null,
                @SerializedName("trieuchung_nd_en")
                val _trieuchung_nd_en: String? = null,



                @SerializedName("moituongquan_td")
                val _moituongquan_td: String? = null,
                @SerializedName("moituongquan_thumbnail")
                val _moituongquan_thumbnail: String? = null,


                @SerializedName("yeutolamtangnguyco_td")
                val _yeutolamtangnguyco_td: String? = null,
                @SerializedName("yeutolamtangnguyco_nd")
                val _yeutolamtangnguyco_nd: String? = null,
                @SerializedName("yeutolamtangnguyco_nd_en")
                val _yeutolamtangnguyco_nd_en: String? = null,
                @SerializedName("yeutolamtangnguyeco_thumbnail")
                val _yeutolamtangnguyeco_thumbnail: String? = null,

                @SerializedName("phuongphapphongngua_td")
                val _phuongphapphongngua_td: String? = null,
                @SerializedName("phuongphapphongngua_nd")
                val _phuongphapphongngua_nd: String? = null,
                @SerializedName("phuongphapphongngua_nd_en")
                val _phuongphapphongngua_nd_en: String? = null,
                @SerializedName("phuongphapphongngua_thumbnail")
                val _phuongphapphongngua_thumbnail: String? = null,

                @SerializedName("chedodinhduong_td")
                val _chedodinhduong_td: String? = null,
                @SerializedName("chedodinhduong_nd")
                val _chedodinhduong_nd: String? = null,
                @SerializedName("chedodinhduong_nd_en")
                val _chedodinhduong_nd_en: String? = null,

                @SerializedName("tailieuthamkhao_td")
                val _tailieuthamkhao_td: String? = null,
                @SerializedName("tailieuthamkhao_nd")
                val _tailieuthamkhao_nd: String? = null,
                @SerializedName("tailieuthamkhao_nd_en")
                val _tailieuthamkhao_nd_en: String? = null,
                @SerializedName("tailieuthamkhao_thumbnail")
                val _tailieuthamkhao_thumbnail: String? = null,

                @SerializedName("ketquachitiet_td")
                val _ketquachitiet_td: String? = null,
                @SerializedName("ketquachitiet_nd")
                val _ketquachitiet_nd: String? = null,
                @SerializedName("ketquachitiet_nd_en")
                val _ketquachitiet_nd_en: String? = null,

                @SerializedName("banggenchitiet_td")
                val _banggenchitiet_td: String? = null,

                @SerializedName("diseaseIsActive")
                val diseaseIsActive: Int = 0,
                @SerializedName("score")
                val score: Int = 0,
                @SerializedName("risk_level")
                val _risk_level: String? = null,
                @SerializedName("risk_level_label")
                val _risk_level_label: String? = null,
                @SerializedName("current_density")
                val _current_density: Float? = null,
                @SerializedName("chart_image")
                val _chart_image: String? = null,
                @SerializedName("suggestions")
                val _suggestions: ArrayList<Suggestions>? = null,
                @SerializedName("suggestions_general")
                val _suggestions_general: ArrayList<Suggestions>? = null,
                @SerializedName("genDetails")
                val _genDetails: ArrayList<GenDetails>? = null,

                @SerializedName("descriptionLow")
                val _descriptionLow: String = "",
                @SerializedName("descriptionLowEn")
                val _descriptionLowEn: String = "",
                @SerializedName("descriptionMedium")
                val _descriptionMedium: String = "",
                @SerializedName("descriptionMediumEn")
                val _descriptionMediumEn: String = "",
                @SerializedName("descriptionHigh")
                val _descriptionHigh: String = "",
                @SerializedName("descriptionHighEn")
                val _descriptionHighEn: String = "",
                @SerializedName("descriptionGeneral")
                val _descriptionGeneral: String = "",
                @SerializedName("descriptionGeneralEn")
                val _descriptionGeneralEn: String = "",
                @SerializedName("chartDescription")
                val _chartDescription: String = "",
                @SerializedName("chartDescriptionEn")
                val _chartDescriptionEn: String = "",
                @SerializedName("chartExplain")
                val _chartExplain: String = "",
                @SerializedName("chartExplainEn")
                val _chartExplainEn: String = "",
            ): Parcelable
        }
    }

}

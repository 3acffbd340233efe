package com.valtavo.medical.model.appv2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Holder with no constructor properties, so Parcelize writes nothing for it to a Parcel. The
 * nested classes are static (not inner), so they can be parcelled on their own without an instance
 * of this class.
 */
@Parcelize
class TestRequestedModel : Parcelable {

    @Parcelize
    class Data : Parcelable {

        //abilities
        @Parcelize
        class Abilities(
            @SerializedName("id")
            private var id: Int,
            @SerializedName("nameEn")
            private var _nameEn: String?,
            @SerializedName("shortDescription")
            private var _shortDescription: String?,
            @SerializedName("shortDescriptionEn")
            private var _shortDescriptionEn: String?,
        ) : Parcelable {

            //abilities diseases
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

                @SerializedName("phuongphapphongngua_thumbnail")
                private var _phuongphapphongngua_thumbnail: String?,

                ) : Parcelable

        }

    }

}

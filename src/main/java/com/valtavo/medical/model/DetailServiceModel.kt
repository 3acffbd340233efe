/*
 * Gson-mapped reply for one medical service's details, made Parcelable so it can travel between
 * Android components. The outer model carries a status code and error message beside the payload,
 * and the payload holds paired Vietnamese and English fields. The Vietnamese name and description
 * are private, so callers read them through getters that substitute the English text.
 */
package com.valtavo.medical.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from constructor properties, so every nested type must also
 * be Parcelable.
 */
@Parcelize
data class DetailServiceModel(
    @SerializedName("data")
    var data: Data,
    @SerializedName("status")
    var status: Int,
    @SerializedName("errMsg")
    var errMsg: String
) : Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("id")
        var id: String,
        @SerializedName("nameVi")
        private var nameVi: String,
        @SerializedName("nameEn")
        var nameEn: String,
        @SerializedName("descriptionVi")
        private var descriptionVi: String,
        @SerializedName("descriptionEn")
        var descriptionEn: String,
        @SerializedName("idDiseaseGroup")
        var idDiseaseGroup: String,
        @SerializedName("thumbnail")
        var thumbnail: String,
        @SerializedName("bgThumbnail")
        var bgThumbnail: String,
        @SerializedName("price")
        var price: String,
        @SerializedName("type")
        var type: String,
        @SerializedName("stepByStepVi")
        var stepByStepVi: String,
        @SerializedName("stepByStepEn")
        var stepByStepEn: String,
        @SerializedName("objectArrVi")
        var objectArrVi: Subject,
        @SerializedName("objectArrEn")
        var objectArrEn: Subject
    ) : Parcelable {
        /**
         * Each language gets its own Subject holding a plain list of item strings.
         */
        @Parcelize
        data class Subject(
            @SerializedName("items")
            var items: ArrayList<String>
        ) : Parcelable

        // Falls back to the English text when the Vietnamese one is missing or empty.
        fun get_nameVi(): String = if (nameVi.isNullOrEmpty())
            nameEn
        else
            nameVi

        fun get_descriptionVi(): String = if (descriptionVi.isNullOrEmpty())
            /**
             * For example, descriptionVi "" returns descriptionEn, but a blank " " is not empty
             * and is returned as is.
             */
            descriptionEn
        else
            descriptionVi
    }
}

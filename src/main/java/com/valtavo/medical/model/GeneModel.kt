/*
 * Describes a genetic report response as a Parcelable object that Gson fills from JSON: an
 * envelope with status and errMsg wraps a Data record for one disease, and that record holds a
 * list of RS variant entries. The Vietnamese text fields are private and are read only through
 * computed properties. Each of these properties returns the Vietnamese value when it has text and
 * otherwise falls back to the English field.
 */
package com.valtavo.medical.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor properties only, so the private
 * Vietnamese fields travel with the object, while the computed properties in the class bodies are
 * simply recomputed after unparcelling.
 */
@Parcelize
data class GeneModel(
    @SerializedName("data")
    var data:Data,

    @SerializedName("status")
    var status:Int,

    @SerializedName("errMsg")
    var errMsg:String
) : Parcelable {
    /**
     * Holds one disease result, and screens should read its name and description through the
     * fallback getters below, since the Vietnamese fields are private.
     */
    @Parcelize
    data class Data(
        @SerializedName("id")
        var id:String,

        @SerializedName("idDisease")
        var idDisease:String,

        //diseaseNameEn is default
        @SerializedName("diseaseNameEn")
        var diseaseNameEn:String,
        //diseaseNameVi may be null
        @SerializedName("diseaseNameVi")
        private var diseaseNameVi:String,


        //diseaseDescriptionVi may be null
        @SerializedName("diseaseDescriptionVi")
        private var diseaseDescriptionVi:String,
        @SerializedName("diseaseDescriptionEn")
        var diseaseDescriptionEn:String,

        @SerializedName("significanceGroupId")
        var significanceGroupId:String,

        @SerializedName("significanceGroupName")
        var significanceGroupName:String,

        @SerializedName("significanceScore")
        var significanceScore:String,

        @SerializedName("inheritanceMode")
        var inheritanceMode:String,

        @SerializedName("genotype")
        var genotype:String,

        @SerializedName("qualityScore")
        var qualityScore:String,

        @SerializedName("relatedGene")
        var relatedGene:ArrayList<String>,

        @SerializedName("rsRelated")
        var rsRelated:ArrayList<RS>
    ):Parcelable{
        /**
         * Holds one related variant entry, and its significance uses the same Vietnamese-first
         * fallback as the disease fields.
         */
        @Parcelize
        data class RS(
            @SerializedName("identifier")
            var identifier:String,
            @SerializedName("geneName")
            var geneName:String,
            @SerializedName("position")
            var position:String,
            @SerializedName("chromosome")
            var chromosome:String,
            @SerializedName("referenceAllele")
            var referenceAllele:String,
            @SerializedName("alternativeAllele")
            var alternativeAllele:String,
            @SerializedName("genotype")
            var genotype:String,

            //signifiacnceEn is default
            @SerializedName("significance")
            var significance:String,
            //significacnceVi may be null
            @SerializedName("significanceVi")
            private var significanceVi:String,

            @SerializedName("significanceGroupId")
            var significanceGroupId:String,
            @SerializedName("overview")
            var overview:String,
            @SerializedName("otherInfo")
            var otherInfo:String,
            @SerializedName("reliability")
            var reliability:String,
            @SerializedName("genomeVersion")
            var genomeVersion:String,
            @SerializedName("evidenceSupport")
            var evidenceSupport:String,
            @SerializedName("literature")
            var literature:String,
            @SerializedName("ethnic")
            var ethnic:String,
            @SerializedName("geolocalization")
            var geolocalization:String
        ):Parcelable{
            //if non-null and non-empty, prioritize vi lang
            val _significanceVi: String
                get() = when (!significanceVi.isNullOrEmpty()) {
                    // The null check matters because reflection-based deserialization can store
                    // null in a non-null String when the key is missing, so a missing or ""
                    // significanceVi yields significance.
                    true -> significanceVi
                    else -> significance
                }
        }
        //if non-null and non-empty, prioritize vi lang
        val _diseaseNameVi: String
            get() = when (!diseaseNameVi.isNullOrEmpty()) {
                // For example, if diseaseNameVi is null or "", the getter returns diseaseNameEn,
                // and any other text is returned unchanged.
                true -> diseaseNameVi
                else -> diseaseNameEn
            }

        /**
         * Applies the same Vietnamese-first rule to the description, so callers never see an empty
         * Vietnamese text.
         */
        val _diseaseDescriptionVi: String
            get() = when (!diseaseDescriptionVi.isNullOrEmpty()) {
                // When diseaseDescriptionVi holds text, it wins even if diseaseDescriptionEn is
                // also set.
                true -> diseaseDescriptionVi
                else -> diseaseDescriptionEn
            }
    }
}

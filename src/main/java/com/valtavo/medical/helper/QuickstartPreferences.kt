/*
 * Holds one process-wide set of named string values and an enum of group categories, which other
 * code reads by name. Most entries are val and fixed, but USER_ROLE and the block from
 * TRAIT_DETAIL down are var. Those act as shared mutable state: any caller can reassign them, and
 * every later reader of the object sees the new value.
 */
package com.valtavo.medical.helper

object QuickstartPreferences {

    /**
     * These constants are lowercase, and each name() string is exactly its constant's name.
     * Renaming one changes any string built from it and any lookup through valueOf.
     */
    enum class TYPE_GROUP {
        sunny,
        cloudy,
        rainy,
        trait,
        drugResponse
    }

    val HOME_MODEL = "homeModel"
    val USERV2_MODEL = "userv2_model"
    val SUGGESTION_SCHEDULES = "Suggestion_Schedules"
    val TEST_BIRTHDAY = "test_birthday"
    val USERV2_EMAIL = "userv2_email"
    val TEST_REQUESTED = "testrequested"
    val TEST_REQUESTED_STRING = "testrequested_string"
    val TEST_REQUESTED_NAME = "testrequested_name"
    val SUGGEST_REMIND_DATA = "suggest_remind_data"
    val FORGOT_PASS = "forgotpass"
    val USERV2_PASSWORD = "userv2_password"
    val DEMO = "demo@clinic.example"
    val NOTE = "note"
    val DISEASES = "disease"
    val SERVICE_DATA = "service_data"
    val DISEASE_CODE = "disease_code"
    val TEST_HISTORY = "test_history"
    val GROUP_ID = "group_id"
    val TOTAL_GROUP = "total_group"
    val GENE_NAME = "gene_name"
    val GENE_NAME_EN = "gene_name_en"
    val GENE_ID = "gene_id"
    val GENE_OBJECT = "gene_object"
    val SERVICE_ID = "service_id"
    val SERVICE_NAME_EN = "service_en"
    val SERVICE_NAME_VN = "service_vn"
    val CUSTOMER_ID = "customer_id"
    val GROUP_NAME = "group_name"
    val GROUP_NAME_EN = "group_name_en"
    val SIGNUFICANCE_GROUP_ID = "significanceGroupId"
    val TYPE_SALE = "sale"
    var USER_ROLE = "user"
    val TYPE_USER = "type_user"

    var TRAIT_DETAIL = "trait_detail"
    var TITLE_TRAIT = "title_trait"
    var IMAGE_TRAIT = "image_trait"
    var DEMO_ACCOUNT = "DEMO_ACCOUNT_PLACEHOLDER"
    var DEMO_PASS = "DEMO_PASSWORD_PLACEHOLDER"
    var CUI = "cui"
    var RISK_FACTOR = "risk_factor"
    var TEST_STRING = "testRequestIdStr"
}

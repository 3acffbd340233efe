package com.valtavo.medical.util

import com.valtavo.medical.model.appv2.TestRequestedModel

/**
 * Process-wide state and the analytics event ids. The account and test values are attached to
 * every analytics event by BaseActivity.
 */
object Globals {

    /**
     * The names must equal the build flavours, since the splash compares them with
     * BuildConfig.FLAVOR.
     */
    enum class APP_ORIGIN {
        DNA,
        BAOMINH,
        DHY
    }

    var ACCOUNT_ID: String? = null
    var ACCOUNT_NAME: String? = null
    var TEST_REQUESTED_STR: String? = null
    var TEST_NAME: String? = null

    // The disease that DetailDeseaseActivity shows; set right before it is started.
    var DISEASE_MODEL: TestRequestedModel.Data.Abilities.Diseases? = null

    const val ITEM_DISEASE_TRAIT_CLICK = "item_disease_trait_click"
    const val ITEM_PLUS_CLICK = "item_plus_click"
    const val ITEM_SERVICE_CLICK = "item_service_click"
    const val BUTTON_FREQUENCY_MORE_CLICK = "button_frequency_more_click"
    const val BUTTON_FREQUENCY_CLICK = "button_frequency_click"
    const val BUTTON_REGISTER_FAMILY_CLICK = "button_register_family_click"
    const val BUTTON_REGISTER_FAMILY_POP_UP_CLICK = "button_register_family_pop_up_click"
    const val BUTTON_REGISTER_ADVICE_CLICK = "button_register_advice_click"
    const val BUTTON_SEND_REGISTER_ADVICE_CLICK = "button_send_register_advice_click"
    const val BUTTON_OVERVIEW_RESULT_CLICK = "button_overview_result_click"
    const val BUTTON_PLUS_CLICK = "button_plus_click"
    const val BUTTON_PLUS_MORE_CLICK = "button_plus_more_click"
    const val BUTTON_MENU_CLICK = "button_menu_click"
    const val BUTTON_BELL_CLICK = "button_bell_click"
    const val BUTTON_LOGIN_CLICK = "button_login_click"
    const val BUTTON_GOOGLE_CLICK = "button_google_click"
    const val BUTTON_FACEBOOK_CLICK = "button_facebook_click"
    const val BUTTON_MORE_TEST_CLICK = "button_more_test_click"
}

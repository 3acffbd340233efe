/*
 * Keeps the user id, login type, current test, requested test model, report type and FCM-token
 * flag in the same "dna_host_main" preferences file that PreferencesHelper uses. Each setter puts
 * one key on an Editor created in the constructor and commits synchronously, returning whether the
 * commit succeeded. Getters read directly from SharedPreferences, each with its own default. The
 * property forms near the end forward to these functions. Any object reading this file sees the
 * values these setters have committed.
 */
package com.valtavo.medical.helper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

class PreferencesHelperV2(context: Context) {
    private val PREFS_NAME = "dna_host_main"
    private val PREFS_USER_ID = "user_id"
    private val PREFS_LOGIN_TYPE = "user_login_type"
    private val PREFS_EXAMTEST = "user_current_test"
    private val PREFS_TESTREQUESTED_MODEL = "test_requested_model"
    private val PREFS_TYPE_REPORT = "type_report"
    private val PREFS_DONE_FCM_TOKEN = "done_token"

    private var myPrefs: SharedPreferences
    private var myEditors: SharedPreferences.Editor

    init {
        // On API 10 and below the file opens as private; above that, MODE_MULTI_PROCESS asks for a
        // reload when another process has changed the file.
        myPrefs = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
        }

        // This Editor belongs to this object only and is separate from PreferencesHelper's Editor.
        // The keys still land in the same file.
        myEditors = myPrefs.edit()
    }

    fun getCurrentUserId(): String? {
        return myPrefs.getString(PREFS_USER_ID, null)
    }

    /**
     * A null user_id is allowed. In SharedPreferences, putString with null removes the key, so
     * getCurrentUserId then returns null.
     */
    fun setCurrentUserID(user_id: String?): Boolean {
        myEditors.putString(PREFS_USER_ID, user_id)
        return myEditors.commit()
    }

    fun isDoneFCMtoken(): Boolean {
        return myPrefs.getBoolean(PREFS_DONE_FCM_TOKEN, false)
    }

    fun setDoneFCMToken(isDone: Boolean): Boolean {
        myEditors.putBoolean(PREFS_DONE_FCM_TOKEN, isDone)
        return myEditors.commit()
    }

    fun getCurrentUserTest(): String? {
        return myPrefs.getString(PREFS_EXAMTEST, null)
    }

    /**
     * Passing null removes the stored test, the same way as with the user id.
     */
    fun setCurrentUserTest(testString: String?): Boolean {
        myEditors.putString(PREFS_EXAMTEST, testString)
        return myEditors.commit()
    }

    fun getCurrentTypeReport(): String? {
        // Returns "snp" when no report type has been saved.
        return myPrefs.getString(PREFS_TYPE_REPORT, "snp")
    }

    fun setCurrentTypeReport(type: String): Boolean {
        myEditors.putString(PREFS_TYPE_REPORT, type)
        return myEditors.commit()
    }

    fun getTestRequestedModel(): String? {
        return myPrefs.getString(PREFS_TESTREQUESTED_MODEL, null)
    }

    fun setTestRequestedModel(testString: String): Boolean {
        myEditors.putString(PREFS_TESTREQUESTED_MODEL, testString)
        return myEditors.commit()
    }

    fun getLoginType(): Int {
        // Returns 0 when no login type has been stored.
        return myPrefs.getInt(PREFS_LOGIN_TYPE, 0)
    }

    fun setLoginType(loginType: Int): Boolean {
        myEditors.putInt(PREFS_LOGIN_TYPE, loginType)
        return myEditors.commit()
    }

    // Property forms of the accessors above, for the callers that read and write them as
    // properties; the JVM names keep them apart from the functions.
    @get:JvmName("currentUserId")
    val currentUserId: String?
        get() = getCurrentUserId()

    /**
     * Both the getter and the setter go to the same key as currentUserId.
     */
    var currentUserID: String?
        get() = getCurrentUserId()
        @JvmName("currentUserID") set(value) { setCurrentUserID(value) }

    var loginType: Int
        @JvmName("loginType") get() = getLoginType()
        @JvmName("loginType") set(value) { setLoginType(value) }

    var currentUserTest: String?
        @JvmName("currentUserTest") get() = getCurrentUserTest()
        @JvmName("currentUserTest") set(value) { setCurrentUserTest(value) }

    var currentTypeReport: String
        /**
         * The !! depends on the "snp" default, so an unset key does not throw.
         */
        @JvmName("currentTypeReport") get() = getCurrentTypeReport()!!
        @JvmName("currentTypeReport") set(value) { setCurrentTypeReport(value) }

    @get:JvmName("testRequestedModel")
    val testRequestedModel: String?
        get() = getTestRequestedModel()

    /**
     * The property shares its name with the isDoneFCMtoken() function. Renaming the getter to
     * doneFCMtoken on the JVM prevents a clash between the two signatures.
     */
    @get:JvmName("doneFCMtoken")
    val isDoneFCMtoken: Boolean
        get() = isDoneFCMtoken()

    /**
     * Clearing removes every key in "dna_host_main", including PreferencesHelper's language, PIN
     * and user data.
     */
    fun ClearAllPreferances() {
        myEditors.clear()
        myEditors.commit()
    }
}

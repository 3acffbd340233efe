/*
 * Keeps app settings and user state in the shared preferences file "dna_host_main". Setters write
 * through a single Editor created in the constructor and commit synchronously, returning commit's
 * success flag. Getters read straight from SharedPreferences, each with its own default for a
 * missing key. The property wrappers near the end call the same getters and setters.
 * PreferencesHelperV2 opens the same file name, so both helpers see and clear the same store.
 */
package com.valtavo.medical.helper

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

class PreferencesHelper(context: Context) {
    private val PREFS_NAME = "dna_host_main"
    private val PREFS_USER = "user_info"
    private val PREFS_LANGUAGE = "language"
    private val PREFS_FIRST_LOOK = "first_look"
    private val PREFS_HOME_V2_INFO = "home_v2_info"
    private val PREFS_PIN = "pincode"
    private val PREFS_FACE = "faceID"
    private val PREFS_CURRENT_SECOND = "current_second"
    private val PREFS_TOO_MANY_ATTEMT = "too_many"
    private var PREFS_NOTIFY = "notify"

    private var myPrefs: SharedPreferences
    private var myEditors: SharedPreferences.Editor

    init {
        // On API 10 and below the file opens as private. Above that, MODE_MULTI_PROCESS asks the
        // framework to reload the file when another process has changed it.
        myPrefs = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        } else {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS)
        }

        // One Editor is kept for the object's life. Each setter puts one key and commits at once,
        // so no change stays pending between calls.
        myEditors = myPrefs.edit()
    }

    fun setFirstLook(intro: Boolean): Boolean {
        myEditors.putBoolean(PREFS_FIRST_LOOK, intro)
        return myEditors.commit()
    }

    fun getGetFirstLook(): Boolean {
        // Defaults to true, so a store with no saved value reports a first look.
        return myPrefs.getBoolean(PREFS_FIRST_LOOK, true)
    }

    fun setLanguage(language: String): Boolean {
        myEditors.putString(PREFS_LANGUAGE, language)
        return myEditors.commit()
    }

    fun getGetLanguage(): String? {
        // Returns "vi" until a language is saved.
        return myPrefs.getString(PREFS_LANGUAGE, "vi")
    }

    fun getCurrentUser(): String? {
        return myPrefs.getString(PREFS_USER, null)
    }

    fun setCurrentUser(userInfo: String): Boolean {
        myEditors.putString(PREFS_USER, userInfo)
        return myEditors.commit()
    }

    fun getPinCode(): String? {
        // An unset PIN reads as an empty string rather than null. The pinCode getter's !! depends
        // on this.
        return myPrefs.getString(PREFS_PIN, "")
    }

    fun setPinCode(pinCode: String): Boolean {
        myEditors.putString(PREFS_PIN, pinCode)
        return myEditors.commit()
    }

    fun getFaceID(): Boolean {
        return myPrefs.getBoolean(PREFS_FACE, false)
    }

    fun setFaceID(isFace: Boolean): Boolean {
        myEditors.putBoolean(PREFS_FACE, isFace)
        return myEditors.commit()
    }

    fun getNotify(): Boolean {
        return myPrefs.getBoolean(PREFS_NOTIFY, true)
    }

    fun setNotify(isNotify: Boolean): Boolean {
        myEditors.putBoolean(PREFS_NOTIFY, isNotify)
        return myEditors.commit()
    }

    fun getLastAttemt(): Long {
        // Returns 0L when no attempt time has been stored.
        return myPrefs.getLong(PREFS_CURRENT_SECOND, 0L)
    }

    /**
     * The value is stored exactly as passed, under the current_second key.
     */
    fun setLastAttemt(currentMilisecond: Long): Boolean {
        myEditors.putLong(PREFS_CURRENT_SECOND, currentMilisecond)
        return myEditors.commit()
    }

    fun getTooManyAttem(): Boolean {
        // Defaults to false, so a store with no saved value is not locked out.
        return myPrefs.getBoolean(PREFS_TOO_MANY_ATTEMT, false)
    }

    fun setTooManyAttemt(isTooManyAttemt: Boolean): Boolean {
        myEditors.putBoolean(PREFS_TOO_MANY_ATTEMT, isTooManyAttemt)
        return myEditors.commit()
    }

    fun getCurrentHomeV2(): String? {
        // Returns null until home info is saved, unlike the PIN's non-null default.
        return myPrefs.getString(PREFS_HOME_V2_INFO, null)
    }

    fun setCurrentHomeV2(homeV2Info: String): Boolean {
        myEditors.putString(PREFS_HOME_V2_INFO, homeV2Info)
        return myEditors.commit()
    }

    // Property forms of the accessors above, for the callers that read and write them as
    // properties; the JVM names keep them apart from the functions.
    @get:JvmName("getLanguage")
    val getLanguage: String?
        get() = getGetLanguage()

    /**
     * The getter is named currentUser on the JVM, so it does not clash with the getCurrentUser()
     * function.
     */
    @get:JvmName("currentUser")
    val currentUser: String?
        get() = getCurrentUser()

    var currentHomeV2: String?
        @JvmName("currentHomeV2") get() = getCurrentHomeV2()
        /**
         * Assigning null throws a NullPointerException before anything is written, because
         * setCurrentHomeV2 takes a non-null String.
         */
        @JvmName("currentHomeV2") set(value) { setCurrentHomeV2(value!!) }

    var pinCode: String
        /**
         * The !! does not fail on an unset PIN, because getPinCode falls back to an empty string.
         */
        @JvmName("pinCode") get() = getPinCode()!!
        @JvmName("pinCode") set(value) { setPinCode(value) }

    var faceID: Boolean
        @JvmName("faceID") get() = getFaceID()
        @JvmName("faceID") set(value) { setFaceID(value) }

    /**
     * Clearing removes every key in "dna_host_main", including the keys PreferencesHelperV2 writes
     * to the same file. Clearing goes through the same shared Editor as the setters.
     */
    fun ClearAllPreferances() {
        myEditors.clear()
        myEditors.commit()
    }
}

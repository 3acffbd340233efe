package com.valtavo.medical

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.valtavo.medical.helper.PreferencesHelper
import com.valtavo.medical.util.Functions
import com.valtavo.medical.util.Globals
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import org.json.JSONObject

/**
 * Base of every screen: the shared preferences, the stored language, fragment navigation, social
 * sign-in and analytics.
 */
open class BaseActivity : AppCompatActivity() {

    // Created in onCreate before the subclass body runs; subclasses may replace it.
    @get:JvmName("preferencesHelper")
    @set:JvmName("preferencesHelper")
    lateinit var preferencesHelper: PreferencesHelper

    // Subclasses pass Facebook results to it from their onActivityResult.
    protected val callbackManager: CallbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferencesHelper = PreferencesHelper(this)
        resetLangage()
    }

    fun getPreferencesHelper(): PreferencesHelper = preferencesHelper

    fun setPreferencesHelper(preferencesHelper: PreferencesHelper) {
        this.preferencesHelper = preferencesHelper
    }

    /**
     * Applies the stored language ("vi" unless one was chosen) to the resources, so strings read
     * from now on come in that language.
     */
    fun resetLangage() {
        Functions.setLocale(this, preferencesHelper.getGetLanguage() ?: "vi")
    }

    /**
     * Shows [fragment] in [containerId]. The fragment it replaces goes on the back stack, so Back
     * returns to it; the first fragment of the screen is not stacked.
     */
    fun goToFragmentWithBackStack(fragment: Fragment, containerId: Int) {
        val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment)
        if (supportFragmentManager.findFragmentById(containerId) != null) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        transaction.commit()
    }

    /**
     * Binds the Facebook [button]. A successful login fetches the profile (id, name, email) and
     * hands it with the access token to updateUIFacebook.
     */
    protected fun faceLogin(button: LoginButton) {
        button.setPermissions(listOf("public_profile", "email"))
        button.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val request = GraphRequest.newMeRequest(
                    result.accessToken,
                    GraphRequest.GraphJSONObjectCallback { jsonObject, _ ->
                        updateUIFacebook(jsonObject, result.accessToken.token)
                    })
                val parameters = Bundle()
                parameters.putString("fields", "id,name,email")
                request.setParameters(parameters)
                request.executeAsync()
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                Functions.showMessage(this@BaseActivity, error.toString())
            }
        })
    }

    /**
     * Opens the Google account picker. The subclass receives the result under RC_SIGN_IN and
     * passes the account's id token to firebaseAuthWithGoogle.
     */
    protected fun googleLogin() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()
        startActivityForResult(GoogleSignIn.getClient(this, gso).signInIntent, RC_SIGN_IN)
    }

    /**
     * Signs in to Firebase with the Google [idToken], then calls updateUIGoogle with the user and
     * the token, or with nulls when the sign-in failed.
     */
    protected fun firebaseAuthWithGoogle(idToken: String) {
        val auth = FirebaseAuth.getInstance()
        auth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
            .addOnCompleteListener(OnCompleteListener { task ->
                if (task.isSuccessful) {
                    updateUIGoogle(auth.currentUser, idToken)
                } else {
                    updateUIGoogle(null, null)
                }
            })
    }

    open fun updateUIGoogle(user: FirebaseUser?, token: String?) {
    }

    open fun updateUIFacebook(loginResult: JSONObject, token: String) {
    }

    /**
     * Logs this screen for the signed-in account.
     */
    protected fun firebaseTrackScreen() {
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.setUserId(Globals.ACCOUNT_ID)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, javaClass.simpleName)
        bundle.putString("account_name", Globals.ACCOUNT_NAME)
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Logs a tap on the item or button [id] labelled [name], with the account, the current test
     * and any extra [params].
     */
    fun firebaseTrackSelectContent(id: String, name: String, params: Map<String, String?>? = null) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        bundle.putString("account_id", Globals.ACCOUNT_ID)
        bundle.putString("account_name", Globals.ACCOUNT_NAME)
        bundle.putString("test_requested_str", Globals.TEST_REQUESTED_STR)
        bundle.putString("test_name", Globals.TEST_NAME)
        params?.forEach { (key, value) -> bundle.putString(key, value) }
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    companion object {
        const val RC_SIGN_IN = 100

        // A disease's UMLS concept id or a gene name is appended to these.
        const val LINK_RELATE = "https://www.ncbi.nlm.nih.gov/medgen/"
        const val LINK_GENE_RELATE = "https://ghr.nlm.nih.gov/gene/"
    }
}

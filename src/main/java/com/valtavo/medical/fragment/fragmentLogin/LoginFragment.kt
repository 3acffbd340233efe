/*
 * Runs the login screen, which offers email and password sign-in plus Facebook and Google sign-in,
 * and hands each set of credentials to the presenter created in initial. Email and password go to
 * loadLoginFragment. The social logins send a provider name, an id, a token and an email to
 * loadLoginSocialFragment. The presenter answers through the send...UI methods: a user result is
 * saved as JSON and then loadHomeV2Info is requested, and a home result is saved before moving to
 * BioActivity. Every failure callback shows a message, restores the login button and progress bar,
 * and signs out of both Facebook and Google.
 */
package com.valtavo.medical.fragment.fragmentLogin

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valtavo.medical.BaseFragment
import com.valtavo.medical.R
import com.valtavo.medical.fragment.fragmentEmail.EmailFragment
import com.valtavo.medical.model.appv2.HomeV2Model
import com.valtavo.medical.model.appv2.UserV2Model
import com.valtavo.medical.ui.bioUI.BioActivity
import com.valtavo.medical.ui.loginUI.LoginMainActivity
import com.valtavo.medical.util.FontUtils
import com.valtavo.medical.util.Functions
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_login.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

/**
 * Acts as the View that the presenter calls back, and as the single click listener for the four
 * buttons wired in initial.
 */
class LoginFragment : BaseFragment(),View.OnClickListener,LoginFramentContact.View {
    companion object {
        /**
         * Returns a new fragment with an empty arguments Bundle, and this class never reads any
         * arguments.
         */
        @JvmStatic
        fun newInstance() =
            LoginFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }

    /**
     * Assigned in initial, so any presenter call made before onViewCreated would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: LoginFramentContact.Presenter
    /**
     * Keeps the keyboard listener registration so onDestroyView can remove it, which assumes
     * initial has already run.
     */
    private lateinit var unregistrar: Unregistrar
    /**
     * Created once per fragment instance; faceLogin registers the Facebook callback on it, and
     * onActivityResult forwards every result to it.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Request code that googleLogin passes to startActivityForResult and that onActivityResult
     * compares against to pick out the Google result.
     */
    private var RC_SIGN_IN = 100
    //region Override Method
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after the view is inflated, because the synthetic view accessors used
        // throughout need the fragment_login layout to exist.
        initial()
    }
    //endregion
    //region Method Custom
    private fun initial(){

        setFont()
        btn_login.setOnClickListener(this)
        register_now.setOnClickListener(this)
        btn_facebook.setOnClickListener(this)
        btn_google.setOnClickListener(this)
        presenter = LoginFragmentPresenter(this,activity!!)
        // Registers the Facebook callback on login_button; a btn_facebook click only forwards to
        // that button, so this must happen before any click.
        faceLogin()

        // Hide the social buttons and logo while the keyboard is open
        unregistrar = KeyboardVisibilityEvent.registerEventListener(
            activity!!,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // An open keyboard hides the logo, the "or" label and the social buttons, and
                    // a closed keyboard shows all three again.
                    if(isOpen){
                        layout_social.visibility = View.GONE
                        tv_or.visibility = View.GONE
                        img_logo.visibility = View.GONE

                    }else{
                        layout_social.visibility = View.VISIBLE
                        img_logo.visibility = View.VISIBLE
                        tv_or.visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun googleLogin(){
        // Asks for the email and an ID token, and handleSignInResult later sends that ID token to
        // the presenter as the social token.
        var gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
            .build()

        var mGoogleSignInClient = GoogleSignIn.getClient(activity!!,gso)
        var signInIntent = mGoogleSignInClient.signInIntent
        // The result comes back through onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent,RC_SIGN_IN)
    }

    private fun faceLogin(){
        // Binding the button to this fragment makes the Facebook login activity return its result
        // to this fragment's onActivityResult.
        login_button.fragment = this
        login_button.setPermissions(listOf("public_profile","email"))
        // Callback registration
        login_button.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                // After Facebook login succeeds, a second asynchronous Graph "me" request fetches
                // the profile fields needed for the presenter.
                val request: GraphRequest = GraphRequest.newMeRequest(
                    loginResult.accessToken,
                    GraphRequest.GraphJSONObjectCallback { jsonObject, response ->
                        var id = jsonObject.getString("id")
                        var name = jsonObject.getString("name")
                        if(jsonObject.getString("email") != null){
                            var email = jsonObject.getString("email")
                            var socialtoken = loginResult.accessToken.token
                            // Sends the provider "facebook", the Graph id, the access token string
                            // and the email.
                            presenter.loadLoginSocialFragment("facebook",id,socialtoken,email)
                        }else{
                            Functions.showMessage(activity!!, getString(R.string.need_email))
                        }
                    })
                // Fields to request from the Graph API
                val parameters = Bundle()
                parameters.putString("fields", "id,name,email")
                request.setParameters(parameters)
                request.executeAsync()
            }

            // A cancelled login leaves the screen unchanged and shows no message.
            override fun onCancel() {

            }

            override fun onError(exception: FacebookException) {
                Functions.showMessage(activity!!,exception.toString())
            }
        })
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // Passing ApiException makes getResult throw that exception when sign-in failed, so
            // the catch below handles it.
            val account = completedTask.getResult(ApiException::class.java)
            if(account != null) {
                var id = account?.id!!
                var idtoken = account?.idToken!!
                var email = account?.email!!
                // Sends the provider "google" with the account id, the ID token and the email.
                presenter.loadLoginSocialFragment("google",id,idtoken,email)
            }else{
                var error_message = getString(R.string.not_reach_google)
                sendHomeV2InfoUIFail(error_message)
            }
        } catch (e: ApiException) {
            // Google failures are reported through sendHomeV2InfoUIFail, which resets the UI and
            // signs out exactly as the other failure paths do.
            sendHomeV2InfoUIFail(getString(R.string.not_reach_google))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both registrations are tied to this view, so they are removed together when it is
        // destroyed.
        login_button.unregisterCallback(callbackManager)
        unregistrar.unregister()
    }

    private fun setFont(){
        // Applies the same regular font from the activity's assets to every text element of the
        // form.
        btn_login.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        lb_login_forget_pass.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        edt_login_pass.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        lb_login_pass.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        edt_login_acc.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        lb_login_email.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        tv_or.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        not_have_accout.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
        register_now.setTypeface(FontUtils.getFontSFRegular(activity!!.assets))
    }
    //endregion
    //region OnClick Listener need implement
    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_facebook ->{
               // Clicks the Facebook SDK button, whose callback was registered in faceLogin.
               login_button.performClick()
            }
            R.id.btn_google ->{
                googleLogin()
            }
            R.id.btn_login ->{
                // The internet check runs before field validation, so with no connection only the
                // no-internet message appears.
                if (Functions.checkInternet(activity!!)) {
                    // An empty field fails this check, but a value made only of spaces passes
                    // because the text is not trimmed.
                    if (edt_login_acc.text.toString().length <= 0) {
                        Functions.showMessage(activity!!, getString(R.string.no_login_email))
                        return
                    }
                    if (edt_login_pass.text.toString().length <= 0) {
                        Functions.showMessage(activity!!, getString(R.string.no_login_pass))
                        return
                    }
                    // Disabling the button blocks repeat submits, and only the two failure
                    // callbacks enable it again.
                    btn_login.isEnabled = false
                    Functions.hideSoftKeyboard(activity!!)
                    progressBarLogin.visibility = View.VISIBLE
                    presenter.loadLoginFragment(edt_login_acc.text.toString(),edt_login_pass.text.toString())

                } else {
                    Functions.showMessage(activity!!, getString(R.string.no_internet))
                }
            }
            // Pushes EmailFragment onto LoginMainActivity's back stack; the cast throws if another
            // activity hosts this fragment.
            R.id.register_now ->{
                (activity as LoginMainActivity).goToFragmentWithBackStack(EmailFragment.newInstance(),R.id.main_contain)
            }
        }
    }
    //endregion
    //region Onresult method
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to Facebook's manager first, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        // Only results tagged with RC_SIGN_IN are treated as Google sign-in.
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }


        super.onActivityResult(requestCode, resultCode, data)
    }
    //endregion
    //region Presentor Method
    //region UI thread send
    override fun sendLoginFragmentUISussess(model: UserV2Model) {
        // Saves the user as JSON before requesting home data by the user's id, so the second step
        // follows the first in order.
        getPreferencesHelper().setCurrentUser(Gson().toJson(model))
        presenter.loadHomeV2Info(model?.data!!.id)
    }

    override fun sendLoginFragmentUIFail(erroMessage: String) {
        Functions.showMessage(activity!!, erroMessage)
        btn_login.isEnabled = true
        progressBarLogin.visibility = View.GONE
        // Signs out of Facebook and reports a Google sign-out, so the next social attempt starts
        // from a clean state.
        LoginManager.getInstance().logOut()
        GoogleApiManager.reportSignOut()
    }

    override fun sendHomeV2InfoUISussess(model: HomeV2Model) {
        // Saves the home data as JSON before leaving the screen.
        getPreferencesHelper().setCurrentHomeV2(Gson().toJson(model))
        gotoBio()
    }

    override fun sendHomeV2InfoUIFail(erroMessage: String) {
        Functions.showMessage(activity!!,erroMessage)
        btn_login.isEnabled = true
        progressBarLogin.visibility = View.GONE
        LoginManager.getInstance().logOut()
        GoogleApiManager.reportSignOut()
    }
    //endregion
    private fun gotoBio(){
        //go to Bio activity
        val intent = Intent(activity!!,BioActivity::class.java)
        // Opens BioActivity with CONFIRM_BIO set to false.
        intent.putExtra("CONFIRM_BIO",false)
        startActivity(intent)
        // Finishes the host activity, so the back button does not return to login.
        activity!!.finish()
    }
    //endregion
}

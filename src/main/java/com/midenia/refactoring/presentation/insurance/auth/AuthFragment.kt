/*
 * Shows the insurance sign-in screen and turns social logins into presenter calls. onViewCreated
 * wires the buttons: create-account goes straight to the presenter, while the Facebook and Google
 * buttons first check the network, log an analytics event and start that provider's login. Both
 * providers answer through onActivityResult: the Facebook result reaches the registered callback,
 * which then asks the Graph API for the email, and the Google result is matched by RC_SIGN_IN.
 * Each success hands a user id and email to the presenter, which picks the next screen and calls
 * back to show errors, progress or help.
 */
package com.midenia.refactoring.presentation.insurance.auth

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.deepriver.videolite.R
import com.midenia.refactoring.data.analytics.EmailLoginButton
import com.midenia.refactoring.data.analytics.FbLoginButton
import com.midenia.refactoring.data.analytics.GoogleLoginButton
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.FragmentInsuranceAuthBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.utils.AndroidUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.GoogleApiClient
import org.json.JSONException

/**
 * Auth screen with social login options
 */
class AuthFragment : HeaderFragment<AuthContract.Presenter, FragmentInsuranceAuthBinding>(),
    AuthContract.View {

    /**
     * Created in onViewCreated; until then it is null, which is why onActivityResult reaches it
     * with a safe call.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Built in onViewCreated; googleSignIn unwraps it with !!, so it relies on the view having
     * been created first.
     */
    private var googleApiClient: GoogleApiClient? = null

    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from other
     * results.
     */
    private val RC_SIGN_IN = 9001

    override fun createPresenter(navigator: Navigator): AuthContract.Presenter {
        // The host activity must implement InsuranceNavigator, or this cast throws when the
        // presenter is created.
        return AuthPresenter(
                this,
                navigator,
                activity as InsuranceNavigator,
                Injection.provideUserInteractor(context),
                appModule.appPreferences
        )
    }

    override fun inflateBinding(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): FragmentInsuranceAuthBinding {
        // The parent is passed only for layout parameters; the fragment manager attaches the view
        // itself.
        return FragmentInsuranceAuthBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app id is set before the SDK is initialized on the next line, so the SDK starts with
        // this id.
        FacebookSdk.setApplicationId(getString(R.string.financials_facebook_app_id))
        // The SDK is started here, with this screen's app id; no manifest provider starts it.
        FacebookSdk.sdkInitialize(requireContext().applicationContext)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the enableAutoManage registration made in onViewCreated, then closes the client's
        // connection.
        googleApiClient?.stopAutoManage(requireActivity())
        googleApiClient?.disconnect()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.FINANCIALS_CO_UK))

        binding.createAccount.setOnClickListener {
            appModule.analytics.logEvent(EmailLoginButton)
            presenter.onCreateAccountClick()
        }

        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult?) {
                        // Asks the Graph API for the logged-in user; the answer arrives in this
                        // lambda, which sends the token's user id and the returned email to the
                        // presenter.
                        val request = GraphRequest.newMeRequest(loginResult?.accessToken) { jsonObject, response ->
                            try {
                                val email = jsonObject!!.getString("email")
                                presenter.onFacebookLogin(loginResult?.accessToken!!.userId, email)
                            } catch (e: JSONException) {
                                // a response without an email is ignored
                            }
                        }
                        // Only the fields named here are requested, so the email that the lambda
                        // above reads has to be listed.
                        val parameters = Bundle()
                        parameters.putString("fields", "email")
                        request.parameters = parameters
                        request.executeAsync()
                    }

                    // A cancelled or failed Facebook login leaves the screen as it is, with no
                    // message.
                    override fun onCancel() {}
                    override fun onError(error: FacebookException?) {}
                })

        binding.facebookAuth.setOnClickListener {
            fbSignIn()
        }

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        // Auto-manage ties the client's connection to the activity lifecycle; the empty listener
        // means connection failures are not reported.
        googleApiClient = GoogleApiClient.Builder(requireContext())
                .enableAutoManage(requireActivity()) { }
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build()
        binding.googleAuth.setOnClickListener {
            googleSignIn()
        }

    }

    private fun fbSignIn() {
        // With no network, the user sees a dialog and neither the analytics event nor the login
        // starts.
        if (!AndroidUtils.isNetworkAvailable(context)) {
            showNoInternetError()
        } else {
            appModule.analytics.logEvent(FbLoginButton)
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))
        }
    }

    private fun googleSignIn() {
        if (!AndroidUtils.isNetworkAvailable(context)) {
            showNoInternetError()
        } else {
            appModule.analytics.logEvent(GoogleLoginButton)
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient!!), RC_SIGN_IN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to the Facebook callback manager, which is how the login callback
        // registered in onViewCreated gets its result.
        callbackManager?.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            // A null data intent is replaced by an empty one so the API always gets an intent; a
            // null result is ignored.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data ?: Intent())
            if (result != null) {
                handleGoogleSignInResult(result)
            }
        }
    }

    private fun handleGoogleSignInResult(result: GoogleSignInResult) {
        if (result.isSuccess) {
            // On success the account, its id and its email are all unwrapped with !!, so a missing
            // one throws here.
            val acct = result.signInAccount!!
            presenter.onGoogleLogin(acct.id!!, acct.email!!)
        } else {
            // A failed Google sign-in shows a dialog with the result's string form.
            val builder = AlertDialog.Builder(context)
                    .setMessage("Error = $result")
            builder.create().show()
        }
    }

    override fun setProgressView(visible: Boolean) {
        binding.progressView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showError(error: String) {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }

    /**
     * The header's action button opens the same help that the presenter shows on first resume.
     */
    override fun onActionButtonClicked() = showInsuranceHelp()

    override fun showInsuranceHelp() {
        HelpDialogFragment.show(
                requireContext(),
                childFragmentManager,
                resources.getStringArray(R.array.Insurance_Help),
                resources.getStringArray(R.array.Insurance_Help),
                resources.getStringArray(R.array.Insurance_Titles)
        )
    }

    /**
     * Shared by both social sign-in paths when no network is available.
     */
    fun showNoInternetError() {
        AlertDialog.Builder(context)
                .setMessage(R.string.Please_check_your_internet_connection)
                .setPositiveButton(R.string.OK, null)
                .create()
                .show()
    }

    companion object {

        fun newInstance(): AuthFragment {
            return AuthFragment()
        }
    }
}

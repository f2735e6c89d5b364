/*
 * Shows the login screen inside MainActivity and starts the Google sign-in activity from its
 * button. onCreateView caches the host activity, hides the ad view, records the current and parent
 * fragment class names, and attaches the click listener. A click launches the client's sign-in
 * intent through a launcher registered when the fragment is built. An OK result goes to the
 * activity's authentication helper, and any other result shows a connection toast.
 */
package `in`.co.obtato.feelcom.tools.googlelogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.SignInButton

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCGoogleLoginFragment : Fragment() {
    internal lateinit var activity: MainActivity
    internal lateinit var fragmentView: View
    private lateinit var loginOptionsLayout: LinearLayout
    private lateinit var googleLoginButton: SignInButton
    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires.
     */
    var loginResultLauncher: ActivityResultLauncher<Intent>? =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                activity.googleAuthFunctions.handleSignInResult(task)
            } else {
                activity.fctoast("Unable to Login. Check internet connection.")
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fc_google_login_layout, container, false)
        // This must be set before any result arrives, because the launcher callback reads
        // activity.
        activity = getActivity() as MainActivity

        activity.toolbar.title = "Login"
        activity.adView?.visibility = View.GONE
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        FCMainData.currentFragmentClass =
            javaClass.canonicalName!!

        loginOptionsLayout = fragmentView.findViewById(R.id.login_options_view)

        googleLoginButton = fragmentView.findViewById(R.id.google_login_button)
        googleLoginButton.setSize(SignInButton.SIZE_STANDARD)
        googleLoginButton.setOnClickListener(GoogleLoginButtonClicker())

        return fragmentView
    }

    // Starts the Google sign-in flow when the login button is clicked
    private inner class GoogleLoginButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            // If signInGoogle has not built the client yet, this intent is null.
            val signInIntent = activity.mGoogleSignInClient?.signInIntent
            loginResultLauncher?.launch(signInIntent)
        }


    }
}

/*
 * Connects Google sign-in to Firebase Authentication for MainActivity and keeps its menu, drawer
 * and shown fragment in step with the login state. signInGoogle has to run first, because
 * signOutGoogle and revokeAccess dereference the client it stores on the activity with !!. login
 * either opens the Google login fragment or reports that a user is already signed in. The
 * fragment's result comes back through handleSignInResult, which exchanges the Google ID token for
 * a Firebase credential. logout, a successful deleteUser and a successful sign-in each refresh the
 * options menu and drawer and then load a fragment by class name.
 */
package `in`.co.obtato.feelcom.tools.googlelogin

import android.util.Log

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class FCGoogleAuthenticationFunctions internal constructor(private val activity: MainActivity) {

    // Google Sign In Methods

    internal fun signInGoogle() {
        // Requesting the ID token with the web client id is what later lets firebaseAuthWithGoogle
        // build a Firebase credential from the account.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(activity.getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        // Kept on the activity so the login fragment can read its sign-in intent, and sign-out and
        // revoke can reuse it.
        activity.mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    internal fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's error as ApiException, so a failed sign-in lands
            // in the catch block below.
            val account: GoogleSignInAccount = completedTask.getResult(ApiException::class.java)
            // Signed in with Google, now authenticate with Firebase.
            firebaseAuthWithGoogle(account)
        } catch (e: ApiException) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("MainActivity", "signInResult:failed code=" + e.statusCode)
            activity.fctoast("Login Error Occured")

        }
    }

    private fun signOutGoogle() {
        activity.mGoogleSignInClient!!.signOut()
            .addOnCompleteListener(activity) {
            }
    }

    internal fun logout() {
        // Firebase sign-out takes effect at once, while the Google sign-out finishes later; the UI
        // refresh below does not wait for it.
        FirebaseAuth.getInstance().signOut()
        signOutGoogle()

        activity.invalidateOptionsMenu()
        activity.fcToastResourceString(R.string.loggedout)
        activity.drawer.updateDrawerUI()
        val myfragment = FCFragmentFunctions(activity)
        val fragmentName = "in.co.obtato.application.PipingChooseCalculatorFragment"
        myfragment.loadFragmentByName(fragmentName)
    }

    internal fun login() {
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser == null) {
            // firebaseAuthWithGoogle navigates to this fragment after a successful sign-in.
            FCMainData.afterLoginFragment = "in.co.obtato.application.PipingChooseCalculatorFragment"
            val myfragment = FCFragmentFunctions(activity)
            myfragment.loadFragmentByName("in.co.obtato.feelcom.tools.googlelogin.FCGoogleLoginFragment")
        } else {
            activity.fcToastResourceString(R.string.alreadylogged)
        }
    }

    internal fun revokeAccess() {
        activity.mGoogleSignInClient!!.revokeAccess()
            .addOnCompleteListener(activity) {
            }
    }

    internal fun deleteUser() {
        val user = FirebaseAuth.getInstance().currentUser
        // With no signed-in user, task stays null, so nothing happens and no toast is shown.
        val task = user?.delete()
        task?.addOnCompleteListener {
            if (it.isSuccessful) {
                activity.fcToastResourceString(R.string.account_deleted_toast)
                activity.invalidateOptionsMenu()
                activity.drawer.updateDrawerUI()
                val myfragment = FCFragmentFunctions(activity)
                val fragmentName = "in.co.obtato.application.PipingChooseCalculatorFragment"
                myfragment.loadFragmentByName(fragmentName)
            } else {
                activity.fcToastResourceString(R.string.account_not_deleted_toast)
            }
        }

    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        // Only the ID token is passed; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(activity) {
                if (it.isSuccessful) {
                    activity.fcToastResourceString(R.string.loggedinwithgoogle)
                    activity.invalidateOptionsMenu()
                    activity.drawer.updateDrawerUI()
                    val myFragment = FCFragmentFunctions(activity)
                    myFragment.loadFragmentByName(FCMainData.afterLoginFragment)
                } else {
                    // Every failure shows this same toast; signOut then clears any Firebase user
                    // before the menu and drawer are refreshed.
                    activity.fcToastResourceString(R.string.accountexists)
                    FirebaseAuth.getInstance().signOut()
                    activity.invalidateOptionsMenu()
                    activity.drawer.updateDrawerUI()
                }
            }
    }
}

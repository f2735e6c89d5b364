// Stand-in for Firebase Authentication (a sign-in service, not rebuilt here): signs in the Google
// account whose ID token the Google Sign-In stand-in issued; any other token is refused.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task

open class AuthCredential internal constructor(val idToken: String?)

class AuthResult(val user: FirebaseUser)

object GoogleAuthProvider {
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken)
}

class FirebaseUser internal constructor(val uid: String, val displayName: String?, val email: String?, val photoUrl: Uri?) {
    fun delete(): Task<Void?> {
        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser !== this) return Task.forException(IllegalStateException("user is not signed in"))
        // Only signs out in this stub; the real delete also removes the account from Firebase.
        auth.signOut()
        return Task.forResult(null)
    }
}

class FirebaseAuth private constructor() {
    var currentUser: FirebaseUser? = null
        private set

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val account = GoogleSignIn.issuedTokens[credential.idToken]
            ?: return Task.forException(IllegalArgumentException("invalid ID token"))
        // The uid is the account's e-mail here, whereas real Firebase assigns its own user ID.
        val user = FirebaseUser(account.email!!, account.displayName, account.email, account.photoUrl)
        currentUser = user
        return Task.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance() = instance
    }
}

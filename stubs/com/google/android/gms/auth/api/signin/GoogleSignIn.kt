// Stand-in for Google Sign-In of Google Play services (a sign-in service, not rebuilt here). The
// sign-in intent's result carries the account the user chose as extras "email", "displayName" (and,
// optionally, "idToken"); a result without an e-mail fails as a cancelled sign-in would.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.util.UUID

class GoogleSignInAccount(val email: String?, val displayName: String?, val idToken: String?, val photoUrl: Uri? = null)

class GoogleSignInOptions private constructor(val requestsIdToken: Boolean) {
    class Builder(@Suppress("UNUSED_PARAMETER") options: GoogleSignInOptions) {
        private var idToken = false
        fun requestIdToken(clientId: String) = apply { idToken = clientId.isNotEmpty() }
        fun requestEmail() = this
        fun build() = GoogleSignInOptions(idToken)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false)
    }
}

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(SIGN_IN_ACTION).putExtra("idTokenRequested", options.requestsIdToken)

    fun signOut(): Task<Void?> = Task.forResult(null)

    fun revokeAccess(): Task<Void?> {
        GoogleSignIn.issuedTokens.clear()
        return Task.forResult(null)
    }

    companion object {
        const val SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    }
}

object GoogleSignIn {
    /** Tokens handed out by this stand-in, by token, for the Firebase auth stand-in to check. */
    val issuedTokens = HashMap<String, GoogleSignInAccount>()

    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val email = data?.getStringExtra("email") ?: return Task.forException(ApiException(12501))
        val token = data.getStringExtra("idToken") ?: UUID.randomUUID().toString()
        val account = GoogleSignInAccount(email, data.getStringExtra("displayName"), token)
        if (data.getStringExtra("idToken") == null) issuedTokens[token] = account
        return Task.forResult(account)
    }
}

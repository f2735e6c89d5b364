// Stand-in for Firebase Installations (not served here): one installation token per process.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import java.util.UUID

class InstallationTokenResult(val token: String)

class FirebaseInstallations private constructor() {
    private var token = UUID.randomUUID().toString()

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> {
        // A forced refresh here only draws a fresh random UUID at once, whereas real Firebase
        // Installations fetches a new auth token from its server.
        if (forceRefresh) token = UUID.randomUUID().toString()
        return Task.forResult(InstallationTokenResult(token))
    }

    companion object {
        private val instance = FirebaseInstallations()

        @JvmStatic
        fun getInstance() = instance
    }
}

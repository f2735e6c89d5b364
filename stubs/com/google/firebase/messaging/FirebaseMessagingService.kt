// Stand-in for Firebase Cloud Messaging's service and message (a push service, not rebuilt here):
// a plain Service that a test or the host hands RemoteMessages to.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

class RemoteMessage(val from: String?, val notification: Notification?, val data: Map<String, String>) {
    class Notification(val title: String?, val body: String?)
}

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}
    open fun onNewToken(token: String) {}
    /**
     * Null here, where Firebase's service returns a binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}

/*
 * Receives Firebase Cloud Messaging messages and copies the notification title and body, plus four
 * known data keys, into instance fields. It then posts one system notification built from those
 * fields, so onMessageReceived must fill the fields before sendNotification reads them. When the
 * message carried data, tapping the notification opens MainActivity with the four values as intent
 * extras.
 */
package `in`.co.obtato.feelcom.support.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCFirebaseMessagingService: FirebaseMessagingService() {
    private var messageSender: String? = ""
    private var messageTitle: String? = ""
    private var messageBody: String? = ""
    private var extraData = false
    private var messageData: Map<*, *>? = null
    /**
     * These fields live on the service instance, so each message with data clears them first: a
     * key missing from a later message is empty, not the value from an earlier one.
     */
    private var todOperation = ""
    private var todFilter = ""
    private var todTitle = ""
    private var todDetails = ""

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        messageSender = remoteMessage.from
        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            messageBody = remoteMessage.notification!!.body
            messageTitle = remoteMessage.notification!!.title
        }
        // Check if message contains a data payload.
        if (remoteMessage.data != null) {
            extraData = true
            messageData = remoteMessage.data
            todOperation = ""; todFilter = ""; todTitle = ""; todDetails = ""
            if (messageData!!.containsKey("operation")) {todOperation=messageData!!["operation"] as String}
            if (messageData!!.containsKey("filter")) {todFilter=messageData!!["filter"] as String}
            if (messageData!!.containsKey("title")) {todTitle=messageData!!["title"] as String}
            if (messageData!!.containsKey("details")) {todDetails=messageData!!["details"] as String}
        }
        sendNotification()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only logs that a token arrived; the token itself is neither logged nor sent anywhere
        // here.
        Log.e("NEW_TOKEN", "New token received")
    }

    private fun sendNotification() {
        // Assigned only when extraData is true and read only under the same test further down, so
        // it is never read unset.
        lateinit var pendingIntent: PendingIntent
        if (extraData) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.putExtra("operation",todOperation)
            intent.putExtra("filter",todFilter)
            intent.putExtra("title",todTitle)
            intent.putExtra("details",todDetails)
            // Together these flags reuse a running MainActivity, clearing activities above it, so
            // the extras arrive through onNewIntent rather than in a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent whose extras each
            // new message overwrites.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // The id also serves as the channel's visible name when the channel is created below.
        val channelId = "Process Pipe Thickness"
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // On Android 8.0 and later, the channel's importance decides sound and vibration, so these
        // defaults take effect only on older versions.
        val notificationBuilder = NotificationCompat.Builder(
            this, channelId
        )
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setColor(Color.parseColor("#AB5073"))
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setSound(defaultSoundUri)
        if (extraData) {
            notificationBuilder.setContentIntent(pendingIntent)
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating an existing channel again keeps a single
        // channel, so repeating this call for every message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The fixed id 0 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }
}

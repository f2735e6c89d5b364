/*
 * Loads server-controlled settings through Firebase Remote Config and applies them to the main
 * screen's message banner and update button. setupRemoteConfig must run first so the fetch
 * interval and XML defaults are in place. setRemoteConfiguration then fetches, copies the values
 * into the shared FCRemoteConfigData object and refreshes both views. The message view's click
 * handler later reads clickability from that same shared object.
 */
package `in`.co.obtato.feelcom.support.remoteconfig

import android.view.View
import android.widget.TextView

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.update.UpdateAppButtonClicker
import `in`.co.obtato.feelcom.support.version.FCVersionData

class FCRemoteConfig {

    val mFirebaseRemoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    fun setupRemoteConfig() {

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)

        // The getters return these XML defaults before any fetch succeeds, and also for keys the
        // server does not define.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remoteconfig)

    }


    fun setRemoteConfiguration(
        activity: MainActivity,
        remoteMessageView: TextView,
        updateView: TextView
    ) {

        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // fetch completes.
        // The task completes once fetched values are active (at most one fetch per hour, as set
        // above), so the reads below see them. On failure the previously activated or default
        // values are read, so the views are always refreshed.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                activity
            ) { _ ->
                FCRemoteConfigData.remoteMessage = mFirebaseRemoteConfig.getString("pptapp_message")
                FCRemoteConfigData.messagePaidViewable = mFirebaseRemoteConfig.getBoolean("pptapp_paid_viewable")
                FCRemoteConfigData.messageFreeViewable = mFirebaseRemoteConfig.getBoolean("pptapp_free_viewable")
                FCRemoteConfigData.messageClickable = mFirebaseRemoteConfig.getBoolean("pptapp_clickable")
                FCRemoteConfigData.messageLink = mFirebaseRemoteConfig.getString("pptapp_link")
                FCRemoteConfigData.remoteFestival = mFirebaseRemoteConfig.getString("pptapp_festival")
                FCRemoteConfigData.remoteLatestVersion = mFirebaseRemoteConfig.getString("pptapp_latest_version")

                setScrollingRemoteMessageView(remoteMessageView)
                // The listener is built after the fields are assigned, so it captures the message
                // and link just fetched.
                remoteMessageView.setOnClickListener(MessageButtonClicker(activity, FCRemoteConfigData.remoteMessage, FCRemoteConfigData.messageLink))
                setAppUpdateButton(activity, updateView)
            }
    }

    private fun setRemoteFestival(activity: MainActivity) {
    }

    private fun setAppUpdateButton(
        activity: MainActivity,
        updateView: TextView,
    ) {
        try {
            // Compares the two values as integers. For example, a current version of 12 against a
            // remote "13" shows the button, while a remote "12" hides it. A non-numeric remote
            // string makes parseInt throw, and the empty catch below then leaves the view as it
            // was.
            if (FCVersionData.currentVersion < Integer.parseInt(FCRemoteConfigData.remoteLatestVersion)) {
                updateView.visibility = View.VISIBLE

                updateView.setOnClickListener(UpdateAppButtonClicker(activity))
            } else {
                updateView.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Only ever makes the view visible and never hides it, so the view keeps its earlier
     * visibility when the matching flag is off. The free build shows the message only when the
     * free flag is set, and the pro build only when the paid flag is set.
     */
    private fun setScrollingRemoteMessageView(remoteMessage: TextView) {

        if (!FreePaid.proVersion && FCRemoteConfigData.messageFreeViewable) {
            remoteMessage.visibility = View.VISIBLE
            remoteMessage.text = FCRemoteConfigData.remoteMessage
        }
        if (FreePaid.proVersion && FCRemoteConfigData.messagePaidViewable) {
            remoteMessage.visibility = View.VISIBLE
            remoteMessage.text = FCRemoteConfigData.remoteMessage
        }
    }
}

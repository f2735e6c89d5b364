// Stand-in for Firebase Remote Config (its server can't be had): the values are the in-app defaults
// read from the XML resource; fetchAndActivate completes at once, with nothing new from a server.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

class FirebaseRemoteConfig private constructor() {
    private val defaults = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        // Kept but never read, so no fetch is ever throttled.
        this.settings = settings
        return Task.forResult(null)
    }

    /** Reads a defaults XML of entry/key/value elements. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val parser = application().resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value" && key != null) defaults[key] = parser.text
            }
        }
        return Task.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Task.forResult(false)
    fun getString(key: String): String = defaults[key] ?: ""
    /**
     * Firebase also takes "t" and "y" as true; this stub does not.
     */
    fun getBoolean(key: String): Boolean = defaults[key]?.trim()?.lowercase() in setOf("true", "1", "yes", "on")

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance

        /** The app's context, as Firebase's own start-up provider would hand it. */
        private fun application(): Context =
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}

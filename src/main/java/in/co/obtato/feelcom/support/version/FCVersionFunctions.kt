/*
 * Loads the stored version numbers from the default shared preferences into FCVersionData. It
 * writes the running version back whenever that version is newer than the stored one, so the next
 * launch sees it as the previous version.
 */
package `in`.co.obtato.feelcom.support.version

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCVersionFunctions(private val activity: MainActivity) {
    private fun saveCurrentVersion() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sharedPreferences.edit()
        editor.putInt("currentversion", FCVersionData.currentVersion)
        editor.apply()
    }

    fun setupAppVersion() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        // A missing latestversion key falls back to currentVersion, so a fresh install reads
        // latest as equal to current.
        FCVersionData.latestVersion =
            sharedPreferences.getInt("latestversion", FCVersionData.currentVersion)
        FCVersionData.previousVersion =
            sharedPreferences.getInt("currentversion", FCVersionData.currentVersion)

        // On first run the stored value defaults to currentVersion, so nothing is saved until an
        // older stored value is found.
        if (FCVersionData.currentVersion > FCVersionData.previousVersion) {
            saveCurrentVersion()
        }
    }
}

/*
 * Clears data after an app update. firstTimeOnUpdate deletes each database file named in the
 * databaseFiles array on the IO dispatcher. Only after that finishes does it store the current
 * version number in default shared preferences on the main thread.
 */
package `in`.co.obtato.feelcom.support.update

import androidx.preference.PreferenceManager

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.version.FCVersionData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FirstTimeOnUpdate internal constructor(internal var activity: MainActivity) {
    internal suspend fun firstTimeOnUpdate() {
        deleteDatabaseFiles()
        updateCurrentVersion()
    }

    private suspend fun deleteDatabaseFiles(): Boolean {
        withContext(Dispatchers.IO) {
            val databaseFiles =
                activity.resources.getStringArray(R.array.databaseFiles)
            for (i in databaseFiles.indices) {
                val tempFile = activity.getDatabasePath(databaseFiles[i])
                // Files that are not present are skipped.
                if (tempFile.exists()) tempFile.delete()
            }
        }
        return true
    }

    private suspend fun updateCurrentVersion() {
        withContext(Dispatchers.Main) {
            val settings = PreferenceManager.getDefaultSharedPreferences(activity).edit()
            settings.putInt("currentversion", FCVersionData.currentVersion)
            // apply updates the in-memory value at once and writes it to disk in the background.
            settings.apply()
        }
    }
}

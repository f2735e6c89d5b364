package `in`.co.obtato.feelcom.database

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase

import java.io.IOException

/**
 * Opens the app's own copy of a database bundled as assets/<name>, copying it into the databases
 * folder on first use. The version is the callers' label for the file; copies are replaced on an
 * app update (FirstTimeOnUpdate), so no version check is made here.
 */
class DatabaseHandler(private val context: Context, private val name: String, private val version: Int) {

    /**
     * Throws SQLException when the copy cannot be made or opened. Lookups that start together (the
     * drawer and a deep link) wait for one whole copy, so none opens a half-written file.
     */
    fun openDataBase(): SQLiteDatabase? {
        val file = context.getDatabasePath(name)
        // One class-wide lock, so two handlers never copy at once, even for different names.
        synchronized(DatabaseHandler::class.java) {
            if (!file.exists()) {
                try {
                    file.parentFile?.mkdirs()
                    context.assets.open(name).use { input -> file.outputStream().use { input.copyTo(it) } }
                } catch (e: IOException) {
                    // Removes a partial copy, so the next call copies again instead of opening a
                    // broken file.
                    file.delete()
                    throw SQLException("Could not copy database $name", e)
                }
            }
        }
        // Opened outside the lock; each call returns a new connection.
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READWRITE)
    }
}

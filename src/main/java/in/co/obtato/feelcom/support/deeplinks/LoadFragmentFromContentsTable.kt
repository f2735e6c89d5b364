/*
 * Resolves the current deep link against the contents table, then opens the matched fragment or,
 * with no match, a web page. The IO-thread lookup copies the matching row's type, subject, class,
 * title, filter and deep link into the shared FCMainData and FCDeepLinksData objects and sets
 * FCDBData.recordsFound. The main-thread step then branches on that flag. No pro status is read
 * here, so a match opens the fragment whatever build is running, and both branches record the same
 * calculator chooser fragment as parent.
 */
package `in`.co.obtato.feelcom.support.deeplinks

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.ParentClass
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFragmentFromContentsTable(private val activity: MainActivity) {

    internal suspend fun loadFragmentFromDeepLink() {
        // loadFragment branches only on the flag and fields this lookup sets, so the lookup has to
        // complete first.
        setDeepLinkData()
        loadFragment()
    }

    //region Fetch deep link data from PipingPlus database
    private suspend fun setDeepLinkData() {
        // A database error clears recordsFound, so the link falls back to the web page rather
        // than an earlier lookup's target.
        withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null
            try {
                db = DatabaseHandler(
                    activity,
                    "pptapp_common_ver_01.sqlite",
                    1
                ).openDataBase()
                // The projection order fixes the indices read below: 1 type, 2 subject, 3
                // javaclass, 4 title, 5 filter and 6 deep_link.
                cursor = db!!.query(
                    false,
                    "pptapp_contents",
                    arrayOf(
                        "_id",
                        "type",
                        "subject",
                        "javaclass",
                        "title",
                        "filter",
                        "deep_link"
                    ),
                    "deep_link=?",
                    arrayOf(FCDeepLinksData.currentDeepLink), null, null,
                    null, null, null
                )

            } catch (sqle: SQLException) {
                FCDBData.dbOperationSuccess = false
                FCDBData.recordsFound = false
                db?.close()
                Log.e(javaClass.toString(), "Error while connecting to database")
            }
            // After an exception the cursor is null, and the database was closed above.
            if (cursor != null) {
                FCDBData.dbOperationSuccess = true
                val nRowsAffected: Int = cursor.count
                if (nRowsAffected > 0) {
                    FCDBData.recordsFound = true
                    // When several rows carry the same deep link, only the first is used.
                    cursor.moveToFirst()

                    // The type column fills both currentType and currentMenu, so here the menu
                    // value is the row's type, not its title.
                    FCMainData.currentType = cursor.getString(1)
                    FCMainData.currentMenu = cursor.getString(1)
                    FCMainData.currentSubject = cursor.getString(2)
                    FCMainData.targetClass = cursor.getString(3)
                    FCMainData.currentTitle = cursor.getString(4)
                    FCMainData.currentFilter = cursor.getString(5)
                    // The query matched on deep_link, so this stores the row's own text for the
                    // same link.
                    FCDeepLinksData.currentDeepLink = cursor.getString(6)
                    FCMainData.entryPoint = ParentClass.DEEPLINK
                } else {
                    FCDBData.recordsFound = false
                }

                //Closing all the cursor references etc
                cursor.close()

                if (db != null)
                    db.close()
            }
        }
    }

    private suspend fun loadFragment() {
        withContext(Dispatchers.Main) {
            //If a record is found in the contents table
            if (FCDBData.recordsFound) {
                FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"

                val fragmentFunctions =
                    FCFragmentFunctions(activity)
                // targetClass is joined to the package root with no separator of its own, so a
                // stored "tools.ZFragment" loads "in.co.obtato.tools.ZFragment".
                fragmentFunctions.loadFragmentByName("in.co.obtato." + FCMainData.targetClass)

                //If no record is found just open the website
            } else {
                // The fallback appends the link with no trailing slash, so link "abc" gives the
                // site root followed by "abc".
                FCHtmlData.internetWebPage = "https://www.reference-site.example/" + FCDeepLinksData.currentDeepLink
                FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
                val htmlFunctions = FCHtmlFunctions(activity)
                htmlFunctions.openPageInBrowser(FCHtmlData.internetWebPage)
            }
        }
    }
    //endregion
}

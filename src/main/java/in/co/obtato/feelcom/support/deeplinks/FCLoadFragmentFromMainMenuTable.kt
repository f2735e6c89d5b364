/*
 * Resolves the current deep link against the main menu table, then opens either an in-app fragment
 * or a web page. An IO-thread lookup finds the row whose deep_link equals
 * FCDeepLinksData.currentDeepLink. It copies that row's title, type, class and pro flag into the
 * shared FCMainData and FCFreePaidData objects and sets FCDBData.recordsFound. A main-thread step
 * then reads those same shared fields to pick the destination. The two steps must run in that
 * order, because the second relies only on what the first stored.
 */
package `in`.co.obtato.feelcom.support.deeplinks

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.mainframe.ParentClass
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.string.FCStringFunctions
import `in`.co.obtato.feelcom.tools.freepaid.FCFreePaidData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FCLoadFragmentFromMainMenuTable(private val activity: MainActivity) {

    //region Fetch deep link data from PipingPlus database
    internal suspend fun loadFragmentFromDeepLink(){
        // The lookup finishes before loadFragment runs, so the branch sees this link's fields
        // rather than values left by an earlier navigation.
        setDeepLinkData()
        loadFragment()
    }

    private suspend fun setDeepLinkData(){ withContext(Dispatchers.IO) {
        var db: SQLiteDatabase? = null
        var cursor: Cursor? = null
        // Cleared up front so that a connection error or an empty result leads loadFragment to the
        // web-page fallback.
        FCDBData.recordsFound = false
        try {
            db = DatabaseHandler(
                activity,
                "pptapp_common_ver_01.sqlite",
                1
            ).openDataBase()
            // The projection order fixes the indices read below: 1 is title, 2 type, 3 javaclass
            // and 4 pro.
            cursor = db!!.query(
                false,
                "pptapp_main_menu",
                arrayOf(
                    "_id",
                    "title",
                    "type",
                    "javaclass",
                    "pro"
                ),
                "deep_link=?",
                arrayOf(FCDeepLinksData.currentDeepLink), null, null,
                null, null, null
            )
        } catch (sqle: SQLException) {
            // After this exception the cursor is still null, so the result block is skipped and
            // recordsFound stays false.
            FCDBData.dbOperationSuccess = false
            Log.e(javaClass.toString(), "Error while connecting to database" + sqle.message)
        }
        if (cursor != null) {
                FCDBData.dbOperationSuccess = true

            val nRowsAffected = cursor.count
            if (nRowsAffected > 0) {
                FCDBData.recordsFound = true
                // Only the first row is read when several rows share the deep link.
                cursor.moveToFirst()

                // The title column feeds menu, title and subject, but only menu and title have
                // newlines stripped; subject keeps the raw text that is later shown in the toast.
                FCMainData.currentMenu = FCStringFunctions.removeNewLine(cursor.getString(1))
                FCMainData.currentTitle = FCStringFunctions.removeNewLine(cursor.getString(1))
                FCMainData.currentSubject = cursor.getString(1)
                FCMainData.currentType = cursor.getString(2)
                FCMainData.targetClass = cursor.getString(3)

                FCFreePaidData.currentProStatus = cursor.getString(4)

                FCMainData.entryPoint = ParentClass.DEEPLINK
            }else{
                FCDBData.recordsFound = false
            }

            //Closing all the cursor references etc
            cursor.close()

            if (db != null)
                db.close()
        }

            cursor?.close()
            db?.close()
        }
    }

    private suspend fun loadFragment(){ withContext(Dispatchers.Main) {
        //If a record is found in the main menu table
        if (FCDBData.recordsFound) {

            // A free build meeting a row whose pro value is exactly "yes" is sent to the web page.
            // A paid build, or any other pro value such as "no", shows the subject and loads the
            // fragment.
            if (!FreePaid.proVersion && FCFreePaidData.currentProStatus == "yes") {
                FCHtmlData.internetWebPage = "https://www.reference-site.example/" + FCDeepLinksData.currentDeepLink + "/"
                // In this branch the current fragment is recorded as the parent.
                FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
                val htmlFunctions = FCHtmlFunctions(activity)
                htmlFunctions.openPageInBrowser(FCHtmlData.internetWebPage)
            } else {
                activity.fctoast(FCMainData.currentSubject)
                val fragmentFunctions = FCFragmentFunctions(activity)
                // targetClass is relative, so "x.YFragment" loads "in.co.obtato.x.YFragment".
                fragmentFunctions.loadFragmentByName("in.co.obtato.${FCMainData.targetClass}")
            }

            //If no record is found just open the website
        } else {
            // With no match, the URL is built from the link itself, so link "abc" gives the site
            // root followed by "abc/".
            FCHtmlData.internetWebPage = "https://www.reference-site.example/" + FCDeepLinksData.currentDeepLink + "/"
            // Here a fixed calculator chooser fragment becomes the parent, unlike the pro branch,
            // which keeps the current fragment.
            FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"

            val htmlFunctions = FCHtmlFunctions(activity)
            htmlFunctions.openPageInBrowser(FCHtmlData.internetWebPage)
        }
    }}
    //endregion
}

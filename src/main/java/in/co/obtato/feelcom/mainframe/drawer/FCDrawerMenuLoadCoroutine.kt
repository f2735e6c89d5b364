package `in`.co.obtato.feelcom.mainframe.drawer

import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.widget.ListView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

import `in`.co.obtato.application.DrawerAndFrontMenu
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.deeplinks.FCDeepLinksData
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.support.string.FCStringFunctions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FCDrawerMenuLoadCoroutine(private val activity:MainActivity, private val drawerLayout: DrawerLayout) {

    /**
     * Shared by getDrawerMenuList and onDrawerItemClicked, so a click position indexes the same
     * rows the adapter was built from; rows are appended on every load and never cleared.
     */
    private val drawerMenuList = ArrayList<FCMainMenuItem>()

    internal suspend fun showDrawerMenu(){
        // This local shadows the field but refers to the same list object, since getDrawerMenuList
        // returns the field.
        val drawerMenuList=getDrawerMenuList()
        loadDrawerMenuListView(drawerMenuList)
    }

    /**
     * The list is returned even when the query finds nothing; when the database can't be opened or
     * queried, null is returned, so loadDrawerMenuListView shows the error fragment.
     */
    private suspend fun getDrawerMenuList():ArrayList<FCMainMenuItem>?{
        // Database reads run on the IO dispatcher to keep them off the main thread.
        withContext(Dispatchers.IO){
            var db:SQLiteDatabase?=null
            var cursor: Cursor?=null
            try {
                // A SQLException here leaves cursor null, so the block after the catch adds
                // nothing and leaves dbOperationSuccess false.
                db = DatabaseHandler(activity, "pptapp_common_ver_01.sqlite", 1).openDataBase()
                if (FreePaid.proVersion) {
                    // EXECUTE QUERY TO GET DATA FROM DATABASE : PAID
                    cursor = db!!.rawQuery("SELECT title,drawer_icon,type,javaclass,deep_link FROM pptapp_main_menu WHERE location IN ('all','drawer','paid')", null)
                } else {
                    // EXECUTE QUERY TO GET DATA FROM DATABASE : FREE
                    cursor = db!!.rawQuery("SELECT title,drawer_icon,type,javaclass,deep_link FROM pptapp_main_menu WHERE location IN ('all','drawer','free')", null)
                }
            } catch (exe: SQLException) {
                // IF DATABASE OPERATION FAILS SET OPERATION SUCCESS FLAG TO FALSE
                FCDBData.dbOperationSuccess = false
                db?.close()
                Log.e(this.javaClass.toString(), "Error while connecting to database")
            }
            // A null cursor means the query never ran, so the success flag is only set true once a
            // cursor exists.
            if (cursor != null) {
                FCDBData.dbOperationSuccess = true
                val cursorCount = cursor.count
                // IF DATA IS FOUND IN DATABASE
                if (cursorCount > 0) {
                    // SET RECORD FOUND TRUE AS RECORDS ARE AVAILABLE
                    FCDBData.recordsFound = true
                    // MOVE AT FIRST OF CURSOR
                    cursor.moveToFirst()
                    // Iterates by count rather than by the moveToNext result; each row is read
                    // before the cursor advances.
                    for (i in 0 until cursorCount) {
                        // ADD DATA FROM DATABASE TO MAIN DATA MENU ARRAYLIST
                        val drawerMenuItem = FCMainMenuItem()
                        // Column indexes follow the SELECT order: title, drawer_icon, type,
                        // javaclass, deep_link.
                        drawerMenuItem.menuTitle = FCStringFunctions.removeNewLine(cursor.getString(0))
                        drawerMenuItem.menuIcon = cursor.getString(1)
                        drawerMenuItem.menuType = cursor.getString(2)
                        drawerMenuItem.menuClass = cursor.getString(3)
                        drawerMenuItem.menuDeepLink = cursor.getString(4)
                        // ADD MENU ITEM TO MENULIST ARRAYLIST
                        drawerMenuList.add(drawerMenuItem)
                        cursor.moveToNext()
                    }
                } else {
                    // IF NO RECORDS ARE FOUND SET RECORD FOUND TO FALSE
                    FCDBData.recordsFound = false
                }
                // CLOSE CURSOR AND DATABASE
                cursor.close()
                db?.close()
            }
        }
        return if (FCDBData.dbOperationSuccess) drawerMenuList else null
    }

    private suspend fun loadDrawerMenuListView(drawerMenuList: ArrayList<FCMainMenuItem>?){
        // The view and drawer setup must run on the main thread because it touches Android views.
        withContext(Dispatchers.Main){
            if (drawerMenuList != null) {
                // FIND LIST VIEW TO CONTAIN DRAWER MENUITEMS
                val drawerListView= activity.findViewById<ListView>(R.id.drawerlistView)
                drawerListView.adapter = FCDrawerListAdapter(activity,drawerMenuList)
                // ADD DRAWER ITEM CLICK LISTENER
                drawerListView.setOnItemClickListener { parent, view, position, id -> onDrawerItemClicked(position) }
                // NOTIFY ACTIVITY ABOUT DRAWER SYNCH STATE
                val actionBarDrawerToggle = ActionBarDrawerToggle(activity, drawerLayout, activity.toolbar, R.string.app_name, R.string.app_name)
                drawerLayout.addDrawerListener(actionBarDrawerToggle)
                // syncState aligns the toolbar toggle icon with the drawer's current open or
                // closed state.
                actionBarDrawerToggle.syncState()
            } else {
                FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.database.FCDBErrorFragment")
            }
        }
    }

    /**
     * The position must lie within drawerMenuList, otherwise the indexing below throws
     * IndexOutOfBoundsException.
     */
    internal fun onDrawerItemClicked(position: Int) {
        // CLOSE THE DRAWER
        drawerLayout.closeDrawers()
        // GET TYPE OF MENU ITEM CLICKED ON HERE EX. WEB,LINKS,ACTION ETC.
        FCMainData.currentType = drawerMenuList[position].menuType
        // GET MENU TITLE
        FCMainData.currentMenu = drawerMenuList[position].menuTitle
        // Title and subject are both set from the menu title, so all three values match after a
        // click.
        FCMainData.currentTitle = FCMainData.currentMenu
        FCMainData.currentSubject = drawerMenuList[position].menuTitle
        FCDeepLinksData.currentDeepLink = drawerMenuList[position].menuDeepLink
        FCMainData.gridAndDrawerItemClass = drawerMenuList[position].menuClass
        // RUN THE ACTION FOR SELECTED ITEM OF DRAWER MENU
        DrawerAndFrontMenu(activity).runFrontAndDrawerMenuItem()
    }
}

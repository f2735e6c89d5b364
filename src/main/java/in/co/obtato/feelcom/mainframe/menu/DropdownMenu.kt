/*
 * Routes a selected options-menu item to the matching login, logout or account-deletion call on
 * the activity's googleAuthFunctions.
 */
package `in`.co.obtato.feelcom.mainframe.menu

import android.view.MenuItem
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

class DropdownMenu(private val activity: MainActivity) {

    fun goMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_login -> {
                activity.googleAuthFunctions.login()
                return true
            }
            R.id.menu_item_logout -> {
                activity.googleAuthFunctions.logout()
                return true
            }
            R.id.menu_item_delete_account -> {
                activity.googleAuthFunctions.deleteUser()
                return true
            }
        }
        // Unmatched item ids also return true, so every selection is reported as handled.
        return true
    }
}

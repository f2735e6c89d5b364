/*
 * Sends the user to the store page of whichever flavour is running.
 */
package `in`.co.obtato.feelcom.tools.rate

import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCRateFunctions(private val activity: MainActivity) {
    /** Opens this flavour's store page. */
    fun rateThisApp() {
        // FreePaid.packageName picks the free or the pro package from proVersion, so the page
        // follows that flag.
        FCHtmlFunctions(activity).openPageInBrowser("https://play.google.com/store/apps/details?id=" + FreePaid.packageName)
    }
}

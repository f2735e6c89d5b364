package `in`.co.obtato.feelcom.tools.freepaid

import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCFreePaidFunctions(private val activity: MainActivity) {
    /** Opens the store page of the pro version; buying happens there. */
    fun buyPro() {
        // Always the pro package, whereas rating follows FreePaid.packageName.
        FCHtmlFunctions(activity).openPageInBrowser("https://play.google.com/store/apps/details?id=in.co.obtato.pipethicknessadfree")
    }
}

/*
 * Turns incoming links into fragment navigation. The two dynamic-link handlers read the pending
 * Firebase Dynamic Link from the activity's intent, while handleWeblink takes a URL string
 * directly. Each path strips the blog's base URL to get a slug, stores it in
 * FCDeepLinksData.currentDeepLink and sets FCMainData.currentType before a loader is started.
 * Loaders run in an IO coroutine, so both shared fields are written before the launch. The
 * main-menu handler opens the units converter directly for one slug.
 */
package `in`.co.obtato.feelcom.support.deeplinks

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FCDeepLinkFunctions(private val activity: MainActivity) {

    fun handleDynamicLinkFromContentsTable() {
        // The listeners are bound to the activity, so they are removed if it stops before the
        // lookup completes.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                pendingDynamicLinkData?.let {
                    FCMainData.currentType = "type"
                    FCDeepLinksData.currentDeepLink = pendingDynamicLinkData.link.toString()
                    FCDeepLinksData.currentDeepLink =
                        FCDeepLinksData.currentDeepLink.replace("https://www.techblog.example/", "")
                    CoroutineScope(Dispatchers.IO).launch {
                        LoadFragmentFromContentsTable(activity).loadFragmentFromDeepLink()
                    }
                }
            }
            .addOnFailureListener(activity) { }
    }

    fun handleDynamicLinkFromMainMenuTable() {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(activity.intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                pendingDynamicLinkData?.let {
                    FCMainData.currentType = "type"
                    FCDeepLinksData.currentDeepLink = pendingDynamicLinkData.link.toString()
                    FCDeepLinksData.currentDeepLink =
                        FCDeepLinksData.currentDeepLink.replace("https://www.techblog.example/", "")
                    // Only the exact slug units-converter skips the table lookup, and it loads the
                    // converter on the listener's thread.
                    if(FCDeepLinksData.currentDeepLink == "units-converter") {
                        FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.unitsconverter.FCUnitsConverter")
                    } else {
                        CoroutineScope(Dispatchers.IO).launch {
                            FCLoadFragmentFromMainMenuTable(activity).loadFragmentFromDeepLink()
                        }
                    }
                }
            }
            .addOnFailureListener(activity) { }
    }

    fun handleWeblink(webLink: String) {
        // Only the base URL without a trailing slash opens the blog. Any other string containing
        // it goes to the next branch, so the base URL with a slash gives an empty slug, and all
        // other strings are ignored.
        if(webLink == "https://www.techblog.example") {
            FCHtmlFunctions(activity).visitBlogInBrowser()
        }else if(webLink.contains("https://www.techblog.example")) {
            FCMainData.currentType = "type"
            FCDeepLinksData.currentDeepLink = webLink.replace("https://www.techblog.example/", "")
            CoroutineScope(Dispatchers.IO).launch {
                LoadFragmentFromContentsTable(activity).loadFragmentFromDeepLink()
            }
        }
    }
}

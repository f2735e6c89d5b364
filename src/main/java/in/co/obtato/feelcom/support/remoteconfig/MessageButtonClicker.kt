/*
 * Click handler for the remote message view. It first records a parent fragment class name in
 * FCMainData, then opens the configured link in a browser.
 */
package `in`.co.obtato.feelcom.support.remoteconfig

import android.view.View

import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class MessageButtonClicker(private val activity: MainActivity, private val title: String, private val url: String) : View.OnClickListener {
    override fun onClick(v: View) {
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        // The flag is read at click time rather than captured, so a later fetch can turn the link
        // on or off without rebinding this listener. The url, by contrast, is fixed when the
        // listener is built.
        if (FCRemoteConfigData.messageClickable) {
            FCHtmlFunctions(activity).openPageInBrowser(url)
        }
    }

}

/*
 * When a view is clicked, stores a page title and a local page in FCHtmlData, marks the current
 * fragment as the parent, and opens FCWebViewLocal by name.
 */
package `in`.co.obtato.feelcom.html

import android.view.View

import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

// Launch local web page from button clicks
class NotesButtonClicker(private val activity: MainActivity, private val pageTitle: String, private val localPage: String) : View.OnClickListener {

    override fun onClick(v: View) {

        FCHtmlData.webviewTitle = pageTitle
        FCHtmlData.localWebPage = this.localPage

        // Copied before the new fragment loads, while currentFragmentClass still names the screen
        // the click came from.
        FCMainData.parentFragmentClass = FCMainData.currentFragmentClass

        FCFragmentFunctions(this.activity).loadFragmentByName("in.co.obtato.feelcom.html.FCWebViewLocal")

    }
}

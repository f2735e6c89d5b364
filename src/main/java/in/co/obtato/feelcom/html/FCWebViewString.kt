/*
 * Fragment that renders the HTML held in FCHtmlData.HTMLString, wrapped in a page that links
 * style.css, with the toolbar showing FCMainData.currentTitle. It records itself as the current
 * fragment but leaves parentFragmentClass unchanged. It does not register its WebView with the
 * activity.
 */
package `in`.co.obtato.feelcom.html

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewString : Fragment() {
    lateinit var activity: MainActivity
    internal lateinit var fragmentView: View


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.webview_local_layout, container, false)
        activity = getActivity() as MainActivity

        FCMainData.apply {
            currentFragmentClass = this@FCWebViewString.javaClass.canonicalName!!
        }

        activity.toolbar.title = FCMainData.currentTitle
        val webView: WebView = fragmentView.findViewById(R.id.webview)

        val initialString = FCHtmlData.HTMLString
        val htmlData = "<html><head><link href='style.css' rel='stylesheet' type='text/css' /></head><body>$initialString</body></html>"
        // The asset base URL lets the relative style.css link resolve to the bundled html folder;
        // the content is decoded as UTF-8.
        webView.loadDataWithBaseURL("file:///android_asset/html/", htmlData, "text/html", "UTF-8", null)

        return fragmentView
    }
}

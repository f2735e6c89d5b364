/*
 * Fragment that shows a bundled HTML asset page, named by FCHtmlData.localWebPage, in a
 * transparent WebView with an empty toolbar title. While its view exists it registers the WebView
 * with MainActivity so that back navigation can use the page history. It clears that reference
 * when the view is destroyed.
 */
package `in`.co.obtato.feelcom.html

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewLocal : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.webview_local_layout, container, false)
        val mainActivity = activity as MainActivity

        // The previous current fragment becomes the parent before this class is recorded, so these
        // two assignments must stay in this order.
        FCMainData.apply {
            parentFragmentClass = currentFragmentClass
            currentFragmentClass = this@FCWebViewLocal.javaClass.canonicalName!!
        }

        mainActivity.toolbar.title = ""
        val webView: WebView = view.findViewById(R.id.webview)
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.webViewClient = WebViewClient()
        val localPage = "file:///android_asset/html/${FCHtmlData.localWebPage}"
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.loadUrl(localPage)
        // Back walks this page's history first (MainActivity.fcOnBackPressed)
        mainActivity.webview = webView

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as MainActivity).webview = null
    }
}

/*
 * Shows an HTML string from FCHtmlData in a WebView and lets the user print that page or email a
 * separate string. onCreateView inflates the layout, records this fragment in FCMainData, loads
 * the page and wires both buttons. Each button checks FreePaid.proVersion when clicked: if it is
 * set, the button calls createWebPrintJob or sendEmail; otherwise it shows a toast.
 * FCHtmlData.HTMLString is read once, at view creation. emailString and webviewTitle are read only
 * when Email is clicked.
 */
package `in`.co.obtato.feelcom.html

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCWebViewStringPrintEmail : Fragment() {

    lateinit var activity: MainActivity
    internal lateinit var fragmentView: View
    private lateinit var printButton: Button
    private lateinit var emailButton: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.webview_string_print_email, container, false)
        activity = getActivity() as MainActivity
        // Records this class name so that NotesButtonClicker can later copy it into
        // FCMainData.parentFragmentClass.
        FCMainData.currentFragmentClass = this.javaClass.canonicalName!!
        activity.toolbar.title = ""

        val webView = fragmentView.findViewById<WebView>(R.id.infowebview)

        // Transparent, so the layout's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT)

        // The base URL lets the relative w3.css link resolve inside the app's html assets.
        // HTMLString is wrapped in a full document so that the stylesheet applies to it.
        webView.loadDataWithBaseURL(
                "file:///android_asset/html/",
                "<html><head><link href='w3.css' rel='stylesheet' type='text/css' /></head><body>${FCHtmlData.HTMLString}</body></html>",
                "text/html",
                "UTF-8",
                null)

        printButton = fragmentView.findViewById(R.id.printButton)
        // Only pro users get this text. Free users keep the label set in the layout, but the click
        // is still checked.
        if (FreePaid.proVersion) {
            printButton.text = "Print"
        }

        printButton.setOnClickListener {
            if (FreePaid.proVersion) {
                createWebPrintJob(webView)
            } else {
                activity.fctoast("Please buy pro version.")
            }
        }


        emailButton = fragmentView.findViewById(R.id.emailButton)

        if (FreePaid.proVersion) {
            emailButton.text = "Email"
        }

        emailButton.setOnClickListener {
            if (FreePaid.proVersion) {
                sendEmail(FCHtmlData.emailString)
            } else {
                activity.fctoast("Please buy pro version.")
            }
        }

        return fragmentView
    }

    // Normal webview printing to printer.
    private fun createWebPrintJob(webView: WebView) {

        // The as? cast yields null rather than throwing, and a null manager means no print job is
        // started.
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as? PrintManager

        if (printManager != null) {
            // Get a print adapter instance
            val jobName = getString(R.string.app_name) + " Document"

            // The adapter renders whatever the WebView currently holds, which is the page loaded
            // in onCreateView.
            val printAdapter = webView.createPrintDocumentAdapter(jobName)

            // Create a print job with name and adapter instance
            printManager.print(
                    jobName,
                    printAdapter,
                    PrintAttributes.Builder().build())
        }
    }


    private fun sendEmail(htmlString: String) {

        // The subject comes from webviewTitle. The body is HTML turned into styled text that keeps
        // CSS colours, and the chooser lets the user pick the mail app.
        val emailIntent = Intent(android.content.Intent.ACTION_SEND, Uri.parse("mailto:"))
        emailIntent.type = "text/html"
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, FCHtmlData.webviewTitle)
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlString, Html.FROM_HTML_OPTION_USE_CSS_COLORS))
        startActivity(Intent.createChooser(emailIntent, "Email:"))

    }
}

/*
 * Browser, sharing, connectivity and HTML-rewriting helpers bound to a MainActivity, which starts
 * every intent built here. The two table converters are pure string transforms that rewrite one
 * fixed table markup into an ordered list or into paragraphs. The other methods hand intents to
 * the system or query ConnectivityManager. No state is kept between calls.
 */
package `in`.co.obtato.feelcom.html

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.share.FCShareData

import kotlin.text.Regex

class FCHtmlFunctions(private val activity: MainActivity) {
    fun visitBlogInBrowser() {
        // If building the flagged intent throws, the same view intent is started without
        // FLAG_ACTIVITY_NEW_TASK.
        val mainIntent:Intent = try {

            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.blog-home.example")).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.blog-home.example"))
        }

        activity.startActivity(mainIntent)
    }

    /**
     * webPage should be a full URI with a scheme; startActivity throws ActivityNotFoundException
     * when no installed app handles the intent.
     */
    fun openPageInBrowser(webPage: String) {
        val mainIntent:Intent = try {

            Intent(Intent.ACTION_VIEW, Uri.parse(webPage)).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse(webPage))
        }

        activity.startActivity(mainIntent)
    }

    fun shareWebViewLink() {
        // The link carries the running app's package name as the apn query parameter.
        val link = "https://share-links.example/?link=https://www.blog-home.example/&apn=${FCShareData.currentPackageName}"

        val shareString = "${activity.getString(R.string.checkthisonlinearticle)} Process Pipe Thickness Android App: $link"
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareString)
            type = "text/plain"
        }
        // The chooser makes the system list the apps that accept plain text on each share instead
        // of reusing a default app.
        val shareIntent = Intent.createChooser(sendIntent, activity.getString(R.string.sharethisarticle))
        activity.startActivity(shareIntent)
    }

    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // API 23 and later check the active network's transports; older releases fall back to the
        // NetworkInfo connected flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val activeNetwork =
                    connectivityManager.getNetworkCapabilities(network)
                            ?: return false
            // Only Wi-Fi, cellular, Ethernet and Bluetooth transports count; a network with none
            // of these returns false, as does a missing network or missing capabilities.
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        } else {
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }
    }

    /**
     * Only a table opened exactly as <table width='100%'> is matched, and other tables keep their
     * tags. For example, <table width='100%'><tr><td>A</td><td>1</td></tr></table> becomes
     * <ol><li/>A : 1</li></ol>.
     */
    fun htmlTableToList(htmlString: String): String {
        val regex1 = Regex("""<table width='100%'>""")
        val regex2 = Regex("""<tr><td>""")
        val regex3 = Regex("""</td><td>""")
        val regex4 = Regex("</td></tr>")
        val regex5 = Regex("</table>")
        var tempString = htmlString.replace(regex1, "<ol>")
        tempString = tempString.replace(regex2, "<li/>")
        tempString = tempString.replace(regex3, " : ")
        tempString = tempString.replace(regex4, "</li>")
        tempString = tempString.replace(regex5, "</ol>")
        return tempString
    }

    /**
     * Matches the same markup as htmlTableToList, but drops the table tags and turns each row into
     * a paragraph, so <tr><td>A</td><td>1</td></tr> becomes <p># A : 1</p>.
     */
    fun htmlTableToEmailText(htmlString: String): String {
        val regex1 = Regex("""<table width='100%'>""")
        val regex2 = Regex("""<tr><td>""")
        val regex3 = Regex("""</td><td>""")
        val regex4 = Regex("</td></tr>")
        val regex5 = Regex("</table>")
        var tempString = htmlString.replace(regex1, "")
        tempString = tempString.replace(regex2, "<p># ")
        tempString = tempString.replace(regex3, " : ")
        tempString = tempString.replace(regex4, "</p>")
        tempString = tempString.replace(regex5, "")
        return tempString
    }
}

/*
 * Builds plain-text ACTION_SEND intents and hands each one to the system chooser from the owning
 * activity. One method shares the store listing. A second wraps the current deep link with the
 * package name from FCShareData and titles it with the current menu and title from FCMainData. A
 * third sends caller-supplied text unchanged.
 */
package `in`.co.obtato.feelcom.tools.share

import android.content.Intent

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.deeplinks.FCDeepLinksData

class FCShareFunctions internal constructor(private val activity: MainActivity) {
    /**
     * Written only by shareCurrentDeepLink and overwritten on each call; the other shares leave it
     * untouched.
     */
    private var shareMessage: String = ""
    private var dynamicLinkString: String = ""
    internal fun shareThisApp() {
        val sendIntent: Intent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Download This " + activity.getString(R.string.app_name) + " App https://play.google.com/store/apps/details?id=" + FreePaid.packageName)
        sendIntent.setType("text/plain")
        activity.startActivity(Intent.createChooser(sendIntent, "Share This App"))
    }
    /**
     * Reads the current deep link, menu and title at call time, so they must already be set for
     * the screen being shown.
     */
    internal fun shareCurrentDeepLink() {
        // Wrap the current deep link in a dynamic link that opens this app package
        val basicLinkPart: String = "https://www.pipingsite.example/" + FCDeepLinksData.currentDeepLink
        dynamicLinkString = "https://APP_LINK_ID.app.goo.gl/?link=" + basicLinkPart + "&apn=" + FCShareData.currentPackageName
        // For menu "Tools" and title "Calculator" this gives "Tools : Calculator".
        val sharingTitle: String = FCMainData.currentMenu + " : " + FCMainData.currentTitle
        shareMessage = "Check this '" + sharingTitle + "' in Process Pipe Thickness Android App: " + dynamicLinkString
        val sendIntent: Intent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        sendIntent.setType("text/plain")
        activity.startActivity(Intent.createChooser(sendIntent, "Share This Info/Tool"))
    }
    internal fun shareSimpleText(text: String) {
        val sendIntent: Intent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.setType("text/plain")
        activity.startActivity(Intent.createChooser(sendIntent, "Share This"))
    }
}

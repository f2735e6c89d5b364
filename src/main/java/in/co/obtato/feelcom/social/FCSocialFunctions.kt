/*
 * Opens the app's social pages. Every public method passes one fixed address to open, which hands
 * it to FCHtmlFunctions.openPageInBrowser, so changing how pages open means changing only open.
 */
package `in`.co.obtato.feelcom.social

import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCSocialFunctions(private val activity: MainActivity) {
    /**
     * A new FCHtmlFunctions is made per call, and nothing is kept between calls.
     */
    private fun open(page: String) = FCHtmlFunctions(activity).openPageInBrowser(page)

    fun visitFacebookPage() = open("https://www.facebook.example/processpipethickness")
    fun visitFacebookGroup() = open("https://www.facebook.example/groups/pipingengineers")
    fun visitInstagramAccount() = open("https://www.instagram.example/processpipethickness")
    fun visitTwitterAccount() = open("https://www.twitter.example/pipethickness")
    fun openYoutubeChannel() = open("https://www.youtube.example/c/processpipethickness")
    fun visitLinkedinProfile() = open("https://www.linkedin.example/company/processpipethickness")
}

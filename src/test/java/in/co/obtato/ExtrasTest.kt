/*
 * Robolectric tests for the main screen's extras: the social bar links, the article of the day
 * fetched from the servers that StandInServers runs, the remote-config message and update button,
 * the buy-pro or watch-video screen, and the share, comment and notes bars. Opened pages are
 * checked through the data of the last started intent. The private article parser and the
 * update-button setter are reached by reflection so that odd input can be fed to them directly.
 */
package `in`.co.obtato

import android.content.Intent
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.ads.MobileAds
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.fcviews.FCArticleOfTheDayData
import `in`.co.obtato.feelcom.fcviews.FCArticleOfTheDayView
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.remoteconfig.FCRemoteConfig
import `in`.co.obtato.feelcom.support.remoteconfig.FCRemoteConfigData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import standin.StandInServers

class ExtrasTest : AppTest() {
    @Before
    fun noArticleYet() {
        // The flag lives on a shared data object, so a true value left by one test would carry
        // into the next.
        FCArticleOfTheDayData.articleOfTheDayFetched = false
    }

    /**
     * Null when no intent was started or the intent carries no data.
     */
    private fun browsed(): String? = startedIntent()?.dataString

    @Test
    fun socialBarOpensEachPage() {
        launch()
        val pages = mapOf(
            R.id.socialBarBlogButton to "https://www.blog-home.example",
            R.id.socialBarFacebookPageButton to "https://www.facebook.example/processpipethickness",
            R.id.socialBarFacebookGroupButton to "https://www.facebook.example/groups/pipingengineers",
            R.id.socialBarInstagramButton to "https://www.instagram.example/processpipethickness",
            R.id.socialBarTwitterButton to "https://www.twitter.example/pipethickness",
            R.id.socialBarYoutubeButton to "https://www.youtube.example/c/processpipethickness",
            R.id.socialBarLinkedinButton to "https://www.linkedin.example/company/processpipethickness")
        // Each click starts a new intent, so startedIntent() shows only the latest page.
        for ((button, page) in pages) {
            click(button)
            assertEquals(page, browsed())
        }
    }

    @Test
    fun articleOfTheDayShowsUnderlinedAndOpens() {
        // The servers must be running before launch, because the article is fetched when the
        // screen opens.
        StandInServers.start()
        launch()
        val title = view<TextView>(R.id.article_title)
        // The fetch completes off the main thread, so the test polls until the title is shown.
        waitFor("article") { title.visibility == View.VISIBLE }
        assertTrue(title.text.endsWith("-->> Read Now"))
        assertTrue((title.text as Spanned).getSpans(0, title.length(), UnderlineSpan::class.java).isNotEmpty())
        val header = view<android.widget.ImageView>(R.id.header_image_view)
        waitFor("front_header in place of the image that can't be fetched") {
            // The image URL cannot be fetched here, so the header must fall back to the
            // front_header drawable.
            header.drawable != null && org.robolectric.Shadows.shadowOf(header.drawable).createdFromResId == R.drawable.front_header
        }
        click(R.id.article_title)
        // The link is built from the slug stored when the article was parsed.
        assertEquals("https://www.articles.example/" + FCArticleOfTheDayData.articleOfTheDaySlug + "/", browsed())
    }

    @Test
    fun noArticleServerLeavesItHidden() {
        StandInServers.start()
        // Only the article host is stopped. The finally block restarts the servers for the tests
        // that follow.
        StandInServers.stop("www.articles.example")
        try {
            launch()
            // A fixed pause gives the failed fetch time to settle before the panel is checked.
            Thread.sleep(500); idle()
            assertEquals(View.GONE, view<View>(R.id.article_title).visibility)
            click(R.id.article_of_the_day_parent_view)
            // Tapping the hidden panel starts nothing.
            assertEquals(null, startedIntent())
        } finally {
            StandInServers.start()
        }
    }

    @Test
    fun articleJsonWithoutItemsOrWithAMissingKey() {
        launch()
        val articleView = view<FCArticleOfTheDayView>(R.id.article_of_the_day_parent_view)
        // getArticleOfTheDayData is private and takes the raw JSON string.
        val parse = FCArticleOfTheDayView::class.java.getDeclaredMethod("getArticleOfTheDayData", String::class.java).apply { isAccessible = true }
        FCArticleOfTheDayData.articleOfTheDayFetched = false
        parse.invoke(articleView, "[]")
        // An empty array leaves the flag false.
        assertFalse(FCArticleOfTheDayData.articleOfTheDayFetched)
        parse.invoke(articleView, """[{"category": "Valves", "title": "Gate valves"}]""")
        assertTrue(FCArticleOfTheDayData.articleOfTheDayFetched) // set before the keys are read
        assertEquals("Gate valves", FCArticleOfTheDayData.articleOfTheDayTitle)
    }

    @Test
    fun remoteMessageShowsOnFreeBuildOnly() {
        launch()
        waitFor("message") { view<View>(R.id.messageView).visibility == View.VISIBLE }
        assertEquals("Welcome!! Please provide your feedback/suggestions using feedback form.", view<TextView>(R.id.messageView).text)
        click(R.id.messageView)
        assertEquals(null, startedIntent()) // pptapp_clickable is false
        // The same view becomes clickable once the flag changes, so the click handler reads the
        // flag when tapped.
        FCRemoteConfigData.messageClickable = true
        click(R.id.messageView)
        assertEquals("https://www.techblog.example", browsed())
        assertEquals(View.GONE, view<View>(R.id.hiddenTextView).visibility) // latest version 5 is this one
        // The activity is destroyed before pro is set, so the relaunch builds the screen as the
        // pro build would.
        controller.pause().stop().destroy()
        FreePaid.proVersion = true
        launch()
        Thread.sleep(100); idle()
        assertEquals(View.GONE, view<View>(R.id.messageView).visibility)
        assertEquals(View.GONE, view<View>(R.id.bannerAdContainer).visibility)
    }

    @Test
    fun updateButtonFollowsTheLatestVersion() {
        launch()
        val update = view<TextView>(R.id.hiddenTextView)
        // setAppUpdateButton is private and takes the activity and the button view.
        val setButton = FCRemoteConfig::class.java.getDeclaredMethod("setAppUpdateButton", MainActivity::class.java, TextView::class.java)
            .apply { isAccessible = true }
        // Version "6" is above this app's version 5, so the button shows and opens the store page.
        FCRemoteConfigData.remoteLatestVersion = "6"
        setButton.invoke(activity.mFCRemoteConfig, activity, update)
        assertEquals(View.VISIBLE, update.visibility)
        update.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness", browsed())
        // A value that is not a number leaves the visibility as it was.
        FCRemoteConfigData.remoteLatestVersion = "soon"
        setButton.invoke(activity.mFCRemoteConfig, activity, update)
        assertEquals(View.VISIBLE, update.visibility) // left as it was
        // Version "4" is older than this app, so the button is hidden.
        FCRemoteConfigData.remoteLatestVersion = "4"
        setButton.invoke(activity.mFCRemoteConfig, activity, update)
        assertEquals(View.GONE, update.visibility)
    }

    private fun openBuyOrWatch() {
        launch()
        tapRow("Buy Pro or Watch Video")
        waitForScreen("FCBuyOrWatchFragment")
    }

    @Test
    fun buyOrWatchRewardsAWatchedVideo() {
        openBuyOrWatch()
        // Buy opens the store page of the ad-free listing.
        click(R.id.buyProButton)
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipethicknessadfree", browsed())
        click(R.id.watchVideoButton)
        waitForScreen("PipingChooseCalculatorFragment")
        val thanks = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Thank you for watching and supporting the app.", thanks.findViewById<TextView>(android.R.id.message)!!.text)
        // A watched video brings thanks but does not turn on pro.
        assertFalse(FreePaid.proVersion)
    }

    @Test
    fun failedVideoLoadOrShowShowsUnablePanel() {
        // With loadsFail set, watching shows the unable panel in place of the choice panel, and OK
        // returns to the chooser.
        MobileAds.loadsFail = true
        openBuyOrWatch()
        tapRow("Buy Pro or Watch Video") // over itself: the chooser stays its parent
        click(R.id.watchVideoButton)
        assertEquals(View.VISIBLE, view<View>(R.id.unableToShowView).visibility)
        assertEquals(View.GONE, view<View>(R.id.buyOrSeeView).visibility)
        click(R.id.okButton)
        waitForScreen("PipingChooseCalculatorFragment")

        MobileAds.loadsFail = false
        // A video that loads but fails to show lands on the same unable panel.
        MobileAds.showsFail = true
        tapRow("Buy Pro or Watch Video")
        waitForScreen("FCBuyOrWatchFragment")
        click(R.id.watchVideoButton)
        assertEquals(View.VISIBLE, view<View>(R.id.unableToShowView).visibility)
    }

    /**
     * Unwraps the chooser and returns the shared text. It throws if any part is missing.
     */
    private fun shared(): String = startedIntent()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    @Test
    fun shareCommentAndNotesBars() {
        launch()
        click(R.id.pipeThicknessButton)
        waitForScreen("PipeThicknessCalculator")
        // Only the four unit bars are filled, each with 1, and the other fields keep their
        // defaults.
        listOf(R.id.dp_view, R.id.dt_view, R.id.ca_view, R.id.depth_view).forEach { view<`in`.co.obtato.feelcom.fcviews.FCInputUnitsBar>(it).inputValue = "1" }
        click(R.id.calculate_button)
        waitForScreen("FCWebViewStringPrintEmail")
        // The bar is the second child of the web view's parent. Its first child holds share,
        // comment and notes in that order.
        val bar = (view<View>(R.id.infowebview).parent as LinearLayout).getChildAt(1) as LinearLayout
        val (share, comment, notes) = (0..2).map { (bar.getChildAt(0) as LinearLayout).getChildAt(it) as Button }
        share.performClick()
        assertTrue(shared().endsWith("Get More in Process Pipe Thickness App https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness"))
        comment.performClick()
        waitForScreen("FCFeedBackFragment")
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("FCWebViewStringPrintEmail")
        ((view<View>(R.id.infowebview).parent as LinearLayout).getChildAt(1) as LinearLayout).let { (it.getChildAt(0) as LinearLayout).getChildAt(2).performClick() }
        waitForScreen("FCWebViewLocal")

        // On the notes page, child 0 of the bar opens feedback and child 1 shares.
        val notesBar = ((view<View>(R.id.webview).parent as LinearLayout).getChildAt(1) as LinearLayout).getChildAt(0) as LinearLayout
        notesBar.getChildAt(1).performClick()
        val text = shared()
        assertTrue(text, text.contains("https://APP_LINK_ID.app.goo.gl/?link=https://www.pipingsite.example/"))
        notesBar.getChildAt(0).performClick()
        waitForScreen("FCFeedBackFragment")
    }
}

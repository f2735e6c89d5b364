/*
 * Robolectric tests of the main frame: drawer rows, back handling, deep and dynamic links, the
 * menu and tasks databases, and push notifications. Screens are opened by tapping drawer rows or
 * sending view intents, then checked by fragment name or by the last started intent. Database
 * tests put a folder where a file should be, or edit the menu copy before launch. They then check
 * the error screen, the fallback to the reference site and the refresh after a version change.
 */
package `in`.co.obtato

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.preference.PreferenceManager
import com.google.firebase.messaging.RemoteMessage
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.database.DatabaseHandler
import `in`.co.obtato.feelcom.database.FCDBData
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.support.notifications.FCFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FrameTest : AppTest() {
    /**
     * Only view intents count, so a share chooser started earlier does not pass as a browsed page.
     */
    private fun browsed(): String? = startedIntent()?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    /**
     * Null if no chooser was started or any nested extra is missing.
     */
    private fun sharedText(): String? = startedIntent()?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun everyDrawerRowDoesItsThing() {
        launch()
        val screens = mapOf(
            "Pipe Thickness Calculator" to "PipeThicknessCalculator", "Allowable Pressure Calculator" to "AllowablePressureCalculator",
            "Quick Chat" to "FCGoogleLoginFragment", "Task Manager" to "FCTasksFragment", "Feedback" to "FCFeedBackFragment",
            "Buy Pro or Watch Video" to "FCBuyOrWatchFragment")
        for ((row, screen) in screens) {
            tapRow(row)
            waitForScreen(screen)
        }
        // This row is checked by fragment tag rather than by screen name.
        tapRow("Pocket Calculator")
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("Calculator"))
        tapRow("Share This App")
        assertTrue(sharedText()!!.endsWith("https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness"))
        tapRow("Rate This App")
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness", browsed())
        tapRow("Piping Blog")
        assertEquals("https://www.techblog.example", browsed())
        tapRow("LinkedIn")
        assertEquals("https://www.linkedin.example/company/processpipethickness", browsed())
    }

    @Test
    fun separatorsAndIcons() {
        launch()
        val list = drawerRows()
        for (position in 0 until list.adapter.count) {
            val item = list.adapter.getItem(position) as FCMainMenuItem
            val row = list.adapter.getView(position, null, list)
            // Only these two titles are separators. They use view type 1 and a light grey
            // background, and every other row uses type 0 with no colour background.
            val separator = item.menuTitle == "Few More Things" || item.menuTitle == "Social Media"
            assertEquals(item.menuTitle, if (separator) 1 else 0, list.adapter.getItemViewType(position))
            assertEquals(if (separator) activity.getColor(R.color.colorLightGrey) else null,
                ((row as LinearLayout).background as? android.graphics.drawable.ColorDrawable)?.color)
            val icon = row.findViewById<ImageView>(R.id.drawer_item_icon).drawable
            // The row's icon must come from the drawable whose entry name matches menuIcon.
            assertEquals(item.menuIcon, activity.resources.getResourceEntryName(shadowOf(icon).createdFromResId))
        }
        // Tapping a separator neither changes the screen nor starts an intent.
        tapRow("Social Media")
        assertEquals("PipingChooseCalculatorFragment", screen())
        assertEquals(null, startedIntent())
    }

    @Test
    fun backWarnsOnceOnChooserThenCloses() {
        launch()
        waitForScreen("PipingChooseCalculatorFragment")
        // The first back on the chooser only warns. The second finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals("Press back again to exit.", lastToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backLoadsTheParentAndWalksWebViewHistoryFirst() {
        launch()
        tapRow("Task Manager")
        waitForScreen("FCTasksFragment")
        // Back from any other screen loads the chooser instead of closing the app.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("PipingChooseCalculatorFragment")
        assertFalse(activity.isFinishing)

        tapRow("Pipe Thickness Calculator")
        waitForScreen("PipeThicknessCalculator")
        // The notes clicker is called directly, with a bare View as the click source.
        `in`.co.obtato.feelcom.html.NotesButtonClicker(activity, "Notes", "pipe_thickness_notes.html").onClick(View(activity))
        waitForScreen("FCWebViewLocal")
        val page = view<WebView>(R.id.webview)
        assertEquals("file:///android_asset/html/pipe_thickness_notes.html", shadowOf(page).lastLoadedUrl)
        // With two history entries the web view can go back once. The first back steps through
        // that history and keeps the notes screen, and the next back leaves it.
        shadowOf(page).pushEntryToHistory("file:///android_asset/html/pipe_thickness_notes.html")
        shadowOf(page).pushEntryToHistory("file:///android_asset/html/other.html") // a link followed on the page
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals("FCWebViewLocal", screen())
        assertFalse(page.canGoBack())
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("PipeThicknessCalculator")
    }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun deepLinkAtStartOpensItsScreen() {
        // The slug in a launch link picks the screen, and back from it still reaches the chooser.
        launch(link("https://www.techblog.example/allowable-pressure-calculator"))
        waitForScreen("AllowablePressureCalculator")
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("PipingChooseCalculatorFragment")
    }

    @Test
    fun newIntentLinksUnknownSlugAndBlog() {
        launch()
        controller.newIntent(link("https://www.techblog.example/task-manager")); idle()
        waitForScreen("FCTasksFragment")
        // A slug with no matching screen opens the same slug on the reference site.
        controller.newIntent(link("https://www.techblog.example/flange-ratings")); idle()
        waitFor("reference page") { browsed() == "https://www.reference-site.example/flange-ratings" }
        // The bare blog address opens the blog's home page.
        controller.newIntent(link("https://www.techblog.example")); idle()
        assertEquals("https://www.blog-home.example", browsed())
    }

    @Test
    fun dynamicLinkAtStartOpensItsScreen() {
        // The target screen comes from the link parameter of the dynamic link.
        launch(Intent(Intent.ACTION_MAIN, Uri.parse("https://ppt.page.example/?link=https://www.techblog.example/feedback&apn=in.co.obtato.pipethickness")))
        waitForScreen("FCFeedBackFragment")
    }

    @Test
    fun unreadableMenuDatabaseShowsErrorScreenAndFallsBackToTheReferencePage() {
        corrupt("pptapp_common_ver_01.sqlite")
        // The found flag is shared state and is cleared so the broken file is read afresh.
        FCDBData.recordsFound = false
        launch()
        waitForScreen("FCDBErrorFragment")
        // Even with the menu database unreadable, a link still falls back to the reference page.
        controller.newIntent(link("https://www.techblog.example/pipe-thickness-calculator")); idle()
        waitFor("reference page") { browsed() == "https://www.reference-site.example/pipe-thickness-calculator" }
    }

    @Test
    fun updateReplacesTheOldMenuCopyAndKeepsTasks() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // A stored version of 4 is older than this app. The launch must delete the edited menu
        // copy while keeping the tasks file.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("currentversion", 4).commit()
        DatabaseHandler(app, "feelcom_tasks.sqlite", 0).openDataBase()!!.close()
        DatabaseHandler(app, "pptapp_common_ver_01.sqlite", 1).openDataBase()!!.use {
            it.execSQL("UPDATE pptapp_main_menu SET title = ? WHERE title = ?", arrayOf("Old Calculator", "Pipe Thickness Calculator"))
        }
        launch()
        waitFor("old menu copy removed") { !app.getDatabasePath("pptapp_common_ver_01.sqlite").exists() }
        assertTrue(app.getDatabasePath("feelcom_tasks.sqlite").exists())
        controller.pause().stop().destroy()
        launch()
        // After a second launch the menu is rebuilt with the original title.
        val titles = drawerTitles()
        assertTrue(titles.toString(), "Pipe Thickness Calculator" in titles && "Old Calculator" !in titles)
    }

    @Test
    fun lookupsOpeningTheMenuCopyTogetherAllReadIt() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val threads = java.util.concurrent.Executors.newFixedThreadPool(8)
        // Each of 30 rounds deletes the copy and then starts 8 opens at once. Every open must see
        // a non-empty menu table.
        repeat(30) {
            app.deleteDatabase("pptapp_common_ver_01.sqlite")
            val start = java.util.concurrent.CountDownLatch(1)
            val lookups = (1..8).map {
                threads.submit<Int> {
                    start.await()
                    DatabaseHandler(app, "pptapp_common_ver_01.sqlite", 1).openDataBase()!!.use { db ->
                        db.rawQuery("SELECT count(*) FROM pptapp_main_menu", null).use { it.moveToFirst(); it.getInt(0) }
                    }
                }
            }
            // Releases all eight waiting threads together.
            start.countDown()
            // get() rethrows any exception raised inside a lookup, so a failed open fails the
            // test.
            lookups.forEach { assertTrue(it.get() > 0) }
        }
        threads.shutdown()
    }

    private fun corrupt(name: String) {
        val file = org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath(name)
        file.mkdirs() // a folder where the file should be: it can't be opened
    }

    @Test
    fun messagePostsNotificationWhoseTapOpensTheApp() {
        // A message with operation "visit" must post one notification on the app's channel, with
        // the message's title and body.
        val service = Robolectric.setupService(FCFirebaseMessagingService::class.java)
        val data = mapOf("operation" to "visit", "filter" to "https://www.techblog.example/weekly-quiz", "title" to "Quiz", "details" to "New quiz")
        service.onMessageReceived(RemoteMessage("sender", RemoteMessage.Notification("Weekly quiz", "Ten new questions"), data))
        val manager = service.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Process Pipe Thickness", posted.channelId)
        assertNotNull(manager.getNotificationChannel("Process Pipe Thickness"))
        assertEquals("Weekly quiz", shadowOf(posted).contentTitle)
        assertEquals("Ten new questions", shadowOf(posted).contentText)

        // The notification's tap intent keeps the data fields. Launching it opens the chooser and
        // then browses the filter URL.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals("New quiz", tap.getStringExtra("details"))
        launch(tap)
        waitForScreen("PipingChooseCalculatorFragment")
        assertEquals("https://www.techblog.example/weekly-quiz", browsed())
    }

    @Test
    fun unreadableTasksFileShowsDatabaseErrorScreen() {
        launch()
        // The tasks file is broken after launch, so only the Task Manager fails.
        corrupt("feelcom_tasks.sqlite")
        tapRow("Task Manager")
        waitForScreen("FCDBErrorFragment")
        // The error screen's buttons lead to the store page, the feedback screen and closing the
        // app.
        click(R.id.locateAppButton)
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness", browsed())
        click(R.id.feedbackButton)
        waitForScreen("FCFeedBackFragment")
        tapRow("Task Manager")
        waitForScreen("FCDBErrorFragment")
        click(R.id.exitButton)
        assertTrue(activity.isFinishing)
    }
}

/*
 * The base for the Robolectric tests. It resets shared switches and sign-in before each test and
 * starts MainActivity through a launcher intent. Its helpers step the main looper until a
 * condition holds, find and click views, name the fragment in the container, read toasts and
 * started intents, and walk the drawer list and the view tree. click and tapRow end in idle, so
 * posted work settles before the next assertion.
 */
package `in`.co.obtato

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.auth.FirebaseAuth
import com.squareup.picasso.PicassoProvider
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.FCMainMenuItem
import `in`.co.obtato.feelcom.mainframe.MainActivity
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Starts the app as the launcher does and drives it as a user would. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Set by launch; reading activity before launch throws, since the lateinit is not yet set.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    @Before
    fun freshApp() {
        // Static switches persist across tests in one JVM, so each is reset here; proVersion false
        // makes FreePaid report the free package.
        FreePaid.proVersion = false
        MobileAds.loadsFail = false
        MobileAds.showsFail = false
        FirebaseAuth.getInstance().signOut()
        // Creates and starts Picasso's provider for the test app.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): MainActivity {
        // Targets MainActivity explicitly while keeping the launcher action and category.
        intent.setClassName("in.co.obtato.application", MainActivity::class.java.name)
        // setup() takes the activity through create, start and resume, so its views exist before
        // any helper runs.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /** Runs the main looper, with time for background work (the clock moving too), until the condition holds. */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        // This is a 10 s wall-clock limit; the looper's own clock moves separately.
        val end = System.currentTimeMillis() + 10000
        while (true) {
            // Each turn moves the looper clock 20 ms and runs whatever became due, so delayed
            // posts fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // A real sleep lets background threads make progress before the next turn.
            Thread.sleep(20)
        }
    }

    /**
     * idle takes exactly one 20 ms step, since the condition holds at once.
     */
    fun idle() = waitFor { true }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /**
     * Gives the simple class name of the fragment in the container, or an empty string when there
     * is none.
     */
    fun screen(): String = supportFragment()?.javaClass?.simpleName ?: ""

    fun supportFragment() = activity.supportFragmentManager.findFragmentById(`in`.co.obtato.application.R.id.container)

    fun waitForScreen(name: String) = waitFor("screen $name") { screen() == name }

    /**
     * Null when no toast has been shown in this test.
     */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** The drawer's list, once its rows are read from the menu database. */
    fun drawerRows(): ListView {
        val list = view<ListView>(`in`.co.obtato.application.R.id.drawerlistView)
        // The adapter is set only once the menu rows are read, so a missing adapter means the rows
        // are still loading.
        waitFor("drawer rows") { list.adapter != null }
        return list
    }

    /**
     * Each row's adapter item is an FCMainMenuItem.
     */
    fun drawerTitles(): List<String> = drawerRows().let { list -> (0 until list.adapter.count).map { (list.adapter.getItem(it) as FCMainMenuItem).menuTitle } }

    fun tapRow(title: String) {
        val position = drawerTitles().indexOf(title).also { if (it < 0) fail("no drawer row $title") }
        val list = view<ListView>(`in`.co.obtato.application.R.id.drawerlistView)
        // Builds a fresh row view for the click, so the row need not be on screen.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        idle()
    }

    /**
     * Robolectric hands out each started intent once; the next call gives the next intent, or
     * null.
     */
    fun startedIntent(): Intent? = shadowOf(activity).nextStartedActivity

    /** All texts shown in a view tree. */
    fun texts(root: View = activity.window.decorView): List<String> =
        if (root.visibility != View.VISIBLE) emptyList()
        else if (root is TextView) listOf(root.text.toString())
        else if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else emptyList()
}

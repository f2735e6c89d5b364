package `in`.co.obtato

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import `in`.co.obtato.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServers

class ToolsTest : AppTest() {
    @Before
    fun start() {
        launch()
        waitForScreen("PipingChooseCalculatorFragment")
    }

    private fun tasks() = view<ListView>(R.id.list_todo)
    /**
     * Reads the strings the adapter holds, not the rows on screen. With no adapter yet, the result
     * is an empty list.
     */
    private fun taskTexts() = (0 until (tasks().adapter?.count ?: 0)).map { tasks().adapter.getItem(it) as String }

    private fun addTask(text: String) {
        click(R.id.add_task_Button)
        // The add button must open an AlertDialog as the latest dialog, or this cast throws.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the dialog's view tree depth-first for its first EditText. It gives null when
        // there is none, which the !! below turns into a failure.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun tickTask(position: Int) {
        // Builds a fresh row for the position through the adapter and taps its checkbox, so the
        // row need not be on screen.
        tasks().adapter.getView(position, null, tasks()).findViewById<CheckBox>(R.id.task_delete).performClick()
        idle()
    }

    /** Ticks the row on screen that shows the task, as a finger would. */
    private fun tickShownTask(text: String) {
        val rows = (0 until tasks().childCount).map { tasks().getChildAt(it) }
        // Only rows laid out on screen count, and first throws if none shows the text. Unlike
        // tickTask, this does not idle afterwards.
        rows.first { it.findViewById<TextView>(R.id.task_title).text == text }.findViewById<CheckBox>(R.id.task_delete).performClick()
    }

    @Test
    fun tasksListAddAndDelete() {
        click(R.id.taskManagerButton)
        waitForScreen("FCTasksFragment")
        waitFor("tasks") { taskTexts() == listOf("Check the design temperature units") }
        // Held so the count below can show whether the reload touched this adapter.
        val shown = tasks().adapter
        addTask("Order 6 inch SCH 40 pipe")
        waitFor("added") { lastToast() == "Task Added" }
        waitFor("new task") { taskTexts() == listOf("Check the design temperature units", "Order 6 inch SCH 40 pipe") }
        assertEquals(1, shown.count) // the reload filled a new list, not the one on screen
        // An empty entry is refused with a toast and is not stored, as the later count of three
        // shows.
        addTask("")
        assertEquals("Empty Task..Not Added.", lastToast())
        addTask("Check the flange rating")
        waitFor("third task") { taskTexts().size == 3 }
        // two rows ticked one after the other, a frame apart, before the reload
        tickShownTask("Check the design temperature units")
        // Measures and lays out the list again at its present size, as the next frame would, so
        // the second tap finds rows laid out after the first tap.
        tasks().run { measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)); layout(left, top, right, bottom) }
        tickShownTask("Order 6 inch SCH 40 pipe")
        // Both ticks must take effect: of the three tasks, only the third is left.
        waitFor("deleted") { lastToast() == "Task Deleted" && taskTexts() == listOf("Check the flange rating") }
        // The empty picture stays hidden while one task remains, and shows once tickTask removes
        // the last.
        assertEquals(View.GONE, view<View>(R.id.zero_tasks_view).visibility)
        tickTask(0)
        waitFor("empty picture") { view<View>(R.id.zero_tasks_view).visibility == View.VISIBLE }
        waitFor("deleted") { lastToast() == "Task Deleted" }
    }

    @Test
    fun taskAddAndDeleteFailWhenTheFileCannotBeOpened() {
        click(R.id.taskManagerButton)
        // Waits for the list read from the intact file before the file is spoiled.
        waitFor("tasks") { taskTexts().size == 1 }
        val file = activity.getDatabasePath("feelcom_tasks.sqlite")
        // A directory now sits at the database's path, so opening it as a database fails for both
        // add and delete.
        file.delete(); file.mkdirs()
        addTask("Lost task")
        waitFor("add refused") { lastToast() == "Unable to Add Task" }
        tickTask(0)
        waitFor("delete refused") { lastToast() == "Unable to Delete" }
    }

    /**
     * Fills and sends the form but does not wait for the outcome; callers then wait for the alert
     * or check the errors.
     */
    private fun feedbackForm(name: String, email: String, text: String, openedAgain: Boolean = false) {
        click(R.id.feedbackButton)
        waitForScreen("FCFeedBackFragment")
        if (openedAgain) tapRow("Feedback") // over itself: the chooser stays the form's parent
        view<TextInputLayout>(R.id.name_entry_view).editText!!.setText(name)
        view<TextInputLayout>(R.id.email_entry_view).editText!!.setText(email)
        view<TextInputLayout>(R.id.feedback_entry_view).editText!!.setText(text)
        click(R.id.feedback_Send)
    }

    private fun alertText(): String? {
        // Null when no dialog has opened or the latest one is not an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    private fun online(on: Boolean) {
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        // Offline means an inactive default network and no active network info. Online gives the
        // active network Wi-Fi capabilities.
        if (!on) shadowOf(manager).setDefaultNetworkActive(false).also { shadowOf(manager).setActiveNetworkInfo(null) }
        else shadowOf(manager).setNetworkCapabilities(manager.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    @Test
    fun feedbackIsPostedAndThanked() {
        StandInServers.start()
        online(true)
        feedbackForm("Meera", "meera@plant.example", "Please add ASME B31.1.", openedAgain = true)
        waitFor("thank-you alert") { alertText() == "Thank you for your feedback." }
        waitForScreen("PipingChooseCalculatorFragment")
        // sent maps the posted field names to their values; the app name sent matches the toolbar
        // title.
        val sent = StandInServers.feedback.last()
        assertEquals("Please add ASME B31.1.", sent["feelcom_message"])
        assertEquals("Process Pipe Thickness", sent["feelcom_app_name"])
    }

    @Test
    fun feedbackChecksItsFields() {
        // None of these values passes, so each field shows its error and no alert opens, meaning
        // nothing was sent.
        feedbackForm("M", "not-an-email", "x")
        assertEquals("Invalid Name", view<TextInputLayout>(R.id.name_entry_view).error)
        assertEquals("Invalid Email ID", view<TextInputLayout>(R.id.email_entry_view).error)
        assertEquals("Invalid Feedback", view<TextInputLayout>(R.id.feedback_entry_view).error)
        assertNull(alertText())
    }

    @Test
    fun feedbackRefusedUnreachableOrOffline() {
        StandInServers.start()
        online(true)
        // The server refuses this name, so the form stays on screen behind the could-not-send
        // alert.
        feedbackForm("  ", "blank@plant.example", "A name of spaces passes here but not at the server")
        waitFor("could-not-send alert") { alertText() == "Sorry, your feedback could not be sent. Please try again later." }
        assertEquals("FCFeedBackFragment", screen())

        // Clears the latest dialog; otherwise the wait below would match the earlier alert at
        // once.
        ShadowDialog.reset()
        // With the feedback host stopped, the send fails the same way. The finally block restarts
        // the servers even if the wait fails.
        StandInServers.stop("feedback.example")
        try {
            click(R.id.feedback_Send)
            waitFor("could-not-send alert") { alertText() == "Sorry, your feedback could not be sent. Please try again later." }
        } finally {
            StandInServers.start()
        }
        online(false)
        // Offline, the alert is there right after the tap, with no wait.
        click(R.id.feedback_Send)
        assertEquals("Internet connection not available", alertText())
    }

    /**
     * The calculator is a DialogFragment tagged Calculator; this cast throws once it has closed.
     */
    private fun calculator() = activity.supportFragmentManager.findFragmentByTag("Calculator") as DialogFragment
    private fun keys(vararg ids: Int) = ids.forEach { calculator().requireView().findViewById<View>(it).performClick() }
    private fun shown() = calculator().requireView().findViewById<TextView>(R.id.resultView).text.toString()

    @Test
    fun pocketCalculatorComputes() {
        click(R.id.simpleCalculatorButton)
        keys(R.id.oneView, R.id.twoView, R.id.addView, R.id.threeView, R.id.zeroView, R.id.equalToView)
        assertEquals("42", shown())
        keys(R.id.clearView)
        assertEquals("0", shown())
        keys(R.id.twoView, R.id.addView, R.id.threeView, R.id.multiplyView, R.id.fourView, R.id.equalToView)
        assertEquals("20", shown()) // keys work in the order pressed, as on a pocket calculator
        // Divides the 20 shown by zero.
        keys(R.id.divideView, R.id.zeroView, R.id.equalToView)
        assertEquals("Cannot divide by zero", shown())
        // After the error a new number starts: 7.55, then backspace drops the last 5.
        keys(R.id.sevenView, R.id.dotView, R.id.fiveView, R.id.fiveView, R.id.backSpaceView)
        assertEquals("7.5", shown())
        // 7.5 − 1.5 = 6.0, shown without a decimal part.
        keys(R.id.subtractView, R.id.oneView, R.id.dotView, R.id.fiveView, R.id.equalToView)
        assertEquals("6", shown())
        keys(R.id.cancelView)
        // Lets the dismissal finish so the fragment is gone before the lookup.
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("Calculator"))
    }

    @Test
    fun shareRateAndBuyFromTheMenuBar() {
        click(R.id.shareButton)
        // The share goes through a chooser. Its EXTRA_INTENT holds the share, whose text ends with
        // the app's store page.
        val share = startedIntent()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness"))
        click(R.id.rateButton)
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipethickness", startedIntent()!!.dataString)
        click(R.id.buyButton)
        assertEquals("https://play.google.com/store/apps/details?id=in.co.obtato.pipethicknessadfree", startedIntent()!!.dataString)
    }
}

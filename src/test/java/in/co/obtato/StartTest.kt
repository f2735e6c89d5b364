/*
 * Launches the app as the launcher does, waits for the calculator chooser, and checks that the
 * activity now wears AppTheme, then the chooser's toolbar title, banner container, first button
 * text and drawer rows.
 */
package `in`.co.obtato

import android.view.View
import android.widget.TextView
import `in`.co.obtato.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun launcherShowsChooserToolbarDrawerAndBanner() {
        launch()
        // The message shows only if the activity still carries a theme other than AppTheme after
        // launch.
        assertEquals("splash theme swapped", R.style.AppTheme, activity.themeResId)
        waitForScreen("PipingChooseCalculatorFragment")
        assertEquals("Process Pipe Thickness", activity.toolbar.title)
        assertEquals(View.VISIBLE, view<View>(R.id.bannerAdContainer).visibility)
        assertEquals("Pipe Thickness Calculator", view<TextView>(R.id.pipeThicknessButton).text)
        assertTrue(drawerTitles().containsAll(listOf("Pipe Thickness Calculator", "Allowable Pressure Calculator", "Few More Things", "Social Media", "Buy Pro or Watch Video")))
    }

}

/*
 * Robolectric tests that fill the pipe thickness and allowable pressure forms through their
 * widgets and check the HTML report, the field errors and toasts, and the pro-version gate on
 * print and email. Each test starts on the calculator chooser with both saved form states cleared.
 * Helpers set values by view id and press calculate, and report() waits for the report screen and
 * returns the page last loaded into its web view. Later steps go back and change only one field,
 * because the form comes back as last calculated.
 */
package `in`.co.obtato

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.fcviews.FCInputTextView
import `in`.co.obtato.feelcom.fcviews.FCInputUnitsBar
import `in`.co.obtato.feelcom.fcviews.FCTitleSpinnerHorizontal
import `in`.co.obtato.feelcom.fcviews.FCTitleSpinnerVertical
import `in`.co.obtato.piping.calculators.PipingCalFormsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CalculatorsTest : AppTest() {
    // sizes and materials by their index in pressure_design_npd_List / pressure_design_moc_array
    private val npd6 = 11
    /**
     * Material index 0. The temperature test below treats it as the carbon steel whose stress
     * table stops at 1100 F.
     */
    private val a106 = 0
    /**
     * Material index 3, used where a non-carbon material changes E, W and Y in the report.
     */
    private val tp304 = 3

    @Before
    fun openApp() {
        // Both saved states are static, so clearing them before launch keeps one test's last
        // calculation from filling the next test's form.
        PipingCalFormsData.pwtcFormStatus = null
        PipingCalFormsData.adpcFormStatus = null
        launch()
        // The clicks below look buttons up by id, so the chooser must be showing first.
        waitForScreen("PipingChooseCalculatorFragment")
    }

    /**
     * Sets the text and the unit index of one units bar and returns the bar. Unit 0 is the bar's
     * first unit, which these tests read as MPa for pressure and Deg. F for temperature.
     */
    private fun units(id: Int, value: String, unit: Int = 0) = view<FCInputUnitsBar>(id).apply { inputValue = value; selectionIndex = unit }
    private fun select(id: Int, index: Int) {
        val v = view<View>(id)
        // The two spinner views share no common type here, so the cast picks one, and any other
        // view throws ClassCastException. idle() lets selection listeners run, such as the one
        // that fills the standard wall box.
        if (v is FCTitleSpinnerHorizontal) v.selectionIndex = index else (v as FCTitleSpinnerVertical).selectionIndex = index
        idle()
    }
    /**
     * Reads the error on the TextInputLayout nested inside the units bar. It is null when the form
     * set no error on that field.
     */
    private fun error(id: Int): CharSequence? = view<View>(id).findViewById<TextInputLayout>(R.id.input_value).error

    /**
     * The defaults are the base case traced in the first test: size index 11, material index 0,
     * construction 0, 2 MPa, 100 F and no allowances.
     */
    private fun thicknessForm(npd: Int = npd6, moc: Int = a106, construction: Int = 0, dp: String = "2", dt: String = "100",
                              dtUnit: Int = 0, dpUnit: Int = 0, ca: String = "0", depth: String = "0", mt: String = "0") {
        click(R.id.pipeThicknessButton)
        waitForScreen("PipeThicknessCalculator")
        select(R.id.npd_view, npd); select(R.id.moc_view, moc); select(R.id.construction_view, construction)
        units(R.id.dp_view, dp, dpUnit); units(R.id.dt_view, dt, dtUnit); units(R.id.ca_view, ca); units(R.id.depth_view, depth)
        view<FCInputTextView>(R.id.mt_view).inputValue = mt
        // Only presses calculate, so callers then either read report() or check errors on the form
        // that stayed open.
        click(R.id.calculate_button)
    }

    private fun report(): String {
        waitForScreen("FCWebViewStringPrintEmail")
        // The page comes from Robolectric's record of the last loadDataWithBaseURL call, so
        // assertions match raw HTML, td tags included.
        return shadowOf(view<WebView>(R.id.infowebview)).lastLoadDataWithBaseURL.data
    }

    @Test
    fun pipeThicknessGivesB313ThicknessAndSchedule() {
        // 2 MPa, OD 168.3 mm, 20 ksi = 137.8 MPa, E 1, W 1, Y 0.4: 336.6 / 277.2 = 1.21 mm
        thicknessForm()
        // The denominator is 2 × (137.8 × 1 × 1 + 2 × 0.4) = 277.2, and 336.6 / 277.2 = 1.214,
        // which prints as 1.21.
        val page = report()
        assertTrue(page, page.contains("Design thickness calculated = 1.21 mm"))
        assertTrue(page, page.contains("Suggested pipe thickness schedule = SCH 10 (3.4 mm)"))
    }

    @Test
    fun thicknessConvertsUnitsAndAddsAllowances() {
        // 20 bar = 2 MPa; 100 Deg.C = 212 F (still 20 ksi); CA 1.5 mm, tolerance 12.5 %
        thicknessForm(dp = "20", dpUnit = 1, dt = "100", dtUnit = 1, ca = "1.5", mt = "12.5")
        val page = report()
        assertTrue(page, page.contains("<td>Design temperature (Deg. F)</td><td>212.0</td>"))
        // Worked through: (1.5 + 1.2143) / 87.5 × 10000 = 310.2, which rounds to 310 and gives
        // 3.1. Double.toString drops the trailing zero, so the page must show "3.1 mm".
        assertTrue(page, page.contains("Thickness with allowances = " + Math.round((1.5 + 336.6 / 277.2) / 87.5 * 10000) / 100.0 + " mm"))
    }

    @Test
    fun emptyFieldsShowErrorsAndNoPage() {
        // Pressure and corrosion allowance are left blank while temperature keeps its value.
        thicknessForm(dp = "", ca = "")
        assertEquals("Pressure Field Empty", error(R.id.dp_view))
        assertEquals("Corrosion Allowance Field Empty", error(R.id.ca_view))
        assertNull(error(R.id.dt_view))
        assertEquals("PipeThicknessCalculator", screen())
        // The saved form state stays null, so state is stored only after a calculation that
        // succeeds.
        assertNull(PipingCalFormsData.pwtcFormStatus)
    }

    @Test
    fun weldedPipeAbove950FIsReducedAndAbove1500FRefused() {
        // Construction 1 with material index 3 at 1225 F gives a weld strength factor of 0.75 and
        // an E of 0.85. The same form at 1550 F is refused with a toast and stays on the form.
        thicknessForm(moc = tp304, construction = 1, dt = "1225")
        val page = report()
        assertTrue(page, page.contains("para.302.3.5(e)</td><td>0.75</td>"))
        assertTrue(page, page.contains("<td>E : Quality factor from table A-1A or A-1B</td><td>0.85</td>"))
        // Back from the report restores the form, so only the temperature is retyped before
        // recalculating.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        units(R.id.dt_view, "1550"); click(R.id.calculate_button)
        assertEquals("Invalid Design Temperature", lastToast())
        assertEquals("PipeThicknessCalculator", screen())
    }

    @Test
    fun temperaturePastStressTableIsRefused() {
        thicknessForm(dt = "1150") // carbon steel stops at 1100 F
        assertEquals("Invalid Design Temperature", lastToast())
        assertEquals("PipeThicknessCalculator", screen())
    }

    @Test
    fun yCoefficientFollowsMaterialType() {
        // Y depends on material and temperature. Index 0 gives 0.45 at 925 F and 0.6 at 975 F, and
        // index 3 gives 0.4 at 925 F and 0.6 at 1125 F.
        thicknessForm(moc = a106, dt = "925")
        assertTrue(report().contains("table 304.1.1</td><td>0.45</td>"))
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        units(R.id.dt_view, "975"); click(R.id.calculate_button)
        assertTrue(report().contains("table 304.1.1</td><td>0.6</td>"))
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        select(R.id.moc_view, tp304); units(R.id.dt_view, "925"); click(R.id.calculate_button)
        assertTrue(report().contains("table 304.1.1</td><td>0.4</td>"))
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        units(R.id.dt_view, "1125"); click(R.id.calculate_button)
        assertTrue(report().contains("table 304.1.1</td><td>0.6</td>"))
        // the same table in the allowable pressure calculator
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        // The first back leaves the report for the form and the second leaves the form for the
        // chooser.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        waitForScreen("PipingChooseCalculatorFragment")
        pressureForm(schedule = 5)
        // pressureForm does not press calculate, so the temperature can be raised to 975 F before
        // the first calculation.
        units(R.id.dt_view, "975"); click(R.id.calculate_button)
        assertTrue(report().contains("table 304.1.1</td><td>0.6</td>"))
    }

    @Test
    fun formComesBackAsLastCalculated() {
        thicknessForm(npd = 3, dp = "150", dpUnit = 2, ca = "0.125")
        report()
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("PipeThicknessCalculator")
        assertEquals(3, view<FCTitleSpinnerHorizontal>(R.id.npd_view).selectionIndex)
        assertEquals("150", view<FCInputUnitsBar>(R.id.dp_view).inputValue)
        assertEquals("PSI", view<FCInputUnitsBar>(R.id.dp_view).unit)
        assertEquals("0.125", view<FCInputUnitsBar>(R.id.ca_view).inputValue)
    }

    /**
     * Fills the allowable pressure form without calculating. A wall is typed only when given,
     * which the tests pair with schedule index 0.
     */
    private fun pressureForm(schedule: Int, thickness: String? = null, ca: String = "0") {
        click(R.id.allowablePressureButton)
        waitForScreen("AllowablePressureCalculator")
        select(R.id.npd_view, npd6); select(R.id.moc_view, a106)
        // idle() runs the schedule listener that writes the table wall into thickness_std_value.
        view<Spinner>(R.id.thickness_select).setSelection(schedule); idle()
        if (thickness != null) view<EditText>(R.id.thickness_value).setText(thickness)
        units(R.id.dt_view, "100"); units(R.id.ca_view, ca); units(R.id.ma_view, "0")
        view<FCInputTextView>(R.id.mt_view).inputValue = "0"
    }

    @Test
    fun allowablePressureOfAScheduleInFourUnits() {
        pressureForm(schedule = 5) // SCH 40 of 6": 7.11 mm
        assertEquals("7.11", view<TextView>(R.id.thickness_std_value).text.toString())
        click(R.id.calculate_button)
        // 2 t S E W / (D - 2 t Y) = 2 x 7.11 x 137.8 / (168.3 - 5.688) = 12.05 MPa
        val mpa = 2 * 7.11 * 137.8 / (168.3 - 2 * 7.11 * 0.4)
        val page = report()
        assertTrue(page, page.contains("Allowable Pressure (Mpa)= " + Math.round(mpa * 100) / 100.0))
        // Bar is MPa × 10, so rounding mpa × 1000 and dividing by 100 gives bar to two decimals,
        // about 120.5.
        assertTrue(page, page.contains("Allowable Pressure (Bar)= " + Math.round(mpa * 1000) / 100.0))
        // Only the PSI label is checked, not its value.
        assertTrue(page, page.contains("Allowable Pressure (PSI)= "))
        // a size picked after the schedule, with the wall in Inch, puts that size's table wall in the box in inches
        activity.onBackPressedDispatcher.onBackPressed()
        waitForScreen("AllowablePressureCalculator")
        // The schedule and the Inch unit are chosen before the size changes to index 12. The
        // report still gives that size's wall in mm as 8.18.
        view<Spinner>(R.id.thickness_select).setSelection(5); view<Spinner>(R.id.thickness_unit).setSelection(1); idle()
        select(R.id.npd_view, npd6 + 1)
        click(R.id.calculate_button)
        assertTrue(report().contains("Standard Pipe Thickness (MM)</td><td>8.18</td>"))
    }

    @Test
    fun typedThicknessInInchAndThicknessBelowAllowances() {
        // 0.28 in × 25.4 = 7.112 mm, which the report shows as 7.11.
        pressureForm(schedule = 0, thickness = "0.28")
        view<Spinner>(R.id.thickness_unit).setSelection(1); idle()
        click(R.id.calculate_button)
        assertTrue(report().contains("Standard Pipe Thickness (MM)</td><td>7.11</td>"))
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        // A 2 mm wall against a 3 mm corrosion allowance leaves no thickness for pressure, so the
        // report carries a warning instead.
        pressureFormAgain(thickness = "2", ca = "3")
        assertTrue(report().contains("Selected thickness is less than total of all allowances"))
    }

    private fun pressureFormAgain(thickness: String, ca: String) {
        waitForScreen("AllowablePressureCalculator")
        // Resets the wall unit to index 0 (MM) before typing, since the restored form kept Inch.
        view<Spinner>(R.id.thickness_unit).setSelection(0)
        view<EditText>(R.id.thickness_value).setText(thickness)
        units(R.id.ca_view, ca)
        click(R.id.calculate_button)
    }

    @Test
    fun scheduleWithoutWallShowsNaAndEmptyThicknessIsRefused() {
        click(R.id.allowablePressureButton)
        waitForScreen("AllowablePressureCalculator")
        select(R.id.npd_view, 0)
        view<Spinner>(R.id.thickness_select).setSelection(2); idle() // SCH 20 has no 1/2" wall
        assertEquals("NA", view<TextView>(R.id.thickness_std_value).text.toString())
        view<Spinner>(R.id.thickness_select).setSelection(0); idle()
        units(R.id.dt_view, "100"); units(R.id.ca_view, "0"); units(R.id.ma_view, "0")
        click(R.id.calculate_button)
        // A blank typed wall is refused with a toast, not a field error, and the form stays open.
        assertEquals("Thickness Field Empty", lastToast())
        assertEquals("AllowablePressureCalculator", screen())
    }

    @Test
    fun printAndEmailAreProFeatures() {
        thicknessForm()
        report()
        click(R.id.printButton)
        assertEquals("Please buy pro version.", lastToast())
        click(R.id.emailButton)
        assertEquals("Please buy pro version.", lastToast())
        // The free build opens nothing from either button.
        assertNull(startedIntent())

        FreePaid.proVersion = true
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        // Pro is switched on at run time, so the restored form is only recalculated and not
        // refilled.
        click(R.id.calculate_button)
        report()
        click(R.id.emailButton)
        val chooser = startedIntent()
        assertNotNull(chooser)
        // The chooser wraps the email intent in EXTRA_INTENT. Its text uses " : " where the page
        // uses " = ".
        val email = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Pipe Thickness Calculations", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Design thickness calculated : 1.21"))
        // Robolectric's WebView makes no print adapter, so only the gate is seen here: no toast
        val toasts = ShadowToast.shownToastCount()
        click(R.id.printButton)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}

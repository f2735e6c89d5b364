/*
 * Collects process-pipe design inputs, validates them, converts them to MPa, degrees F and
 * millimetres, and computes the required wall thickness and a suggested schedule. A click on the
 * calculate button drives the whole calculation: it reads the widgets, saves the form into the
 * shared PipingCalFormsData holder, converts units, and derives the W, Y and E factors from
 * temperature, material type and construction. The pressure-design thickness and the
 * allowance-adjusted thickness follow. Results go out through the static FCHtmlData and FCMainData
 * holders as one HTML report for display and one for email, and then an interstitial is requested.
 */
package `in`.co.obtato.piping.calculators

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.fcviews.FCInputTextView
import `in`.co.obtato.feelcom.fcviews.FCInputUnitsBar
import `in`.co.obtato.feelcom.fcviews.FCTitleSpinnerHorizontal
import `in`.co.obtato.feelcom.fcviews.FCTitleSpinnerVertical
import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.feedback.FCFeedBackData
import `in`.co.obtato.piping.data.PipeKSIData
import `in`.co.obtato.piping.data.PipeThicknessData
import `in`.co.obtato.feelcom.support.math.FCMath as PipingFunctions

class PipeThicknessCalculator : Fragment() {
    private lateinit var activity: MainActivity
    private lateinit var fragmentView: View

    /**
     * Allowable stress as returned by PipeKSIData in ksi, and the same value in MPa after
     * multiplying by 6.89.
     */
    private var saKSI = 0.0
    private var saMpa = 0.0
    /**
     * Pipe outside diameter looked up from the NPD spinner index; the report labels it in MM.
     */
    private var POD: Double = 0.0
    /**
     * E, Y and W factors live in fields rather than locals, so a branch that assigns nothing
     * leaves the value from the previous click (initially 0.0).
     */
    private var EValue: Double = 0.0
    private var YValue: Double = 0.0
    private var WValue: Double = 0.0
    /**
     * Raw text from the input widgets, checked for emptiness before being parsed into the matching
     * Double fields below.
     */
    private var dtInput: String = ""
    private var dpInput: String = ""
    private var caInput: String = ""
    private var depthInput: String = ""
    private var mtInput: String = ""
    private var dt: Double = 0.0
    private var dp: Double = 0.0
    private var ca: Double = 0.0
    private var mt: Double = 0.0
    private var depth: Double = 0.0
    private var MOC: String = ""
    private var NPD: String = ""
    private var construction: String = ""
    private var dtUnit: String = ""
    private var dpUnit: String = ""
    private var caUnit: String = ""
    private var depthUnit: String = ""
    /**
     * Overwritten on every calculation by PipeKSIData.getMaterialType; only "Ferritic" and
     * "Austenitic" select a Y formula.
     */
    private var materialType: String = "Ferritic"

    private lateinit var npdView: FCTitleSpinnerHorizontal
    private lateinit var mocView: FCTitleSpinnerVertical
    private lateinit var mtView: FCInputTextView
    private lateinit var dtView: FCInputUnitsBar
    private lateinit var dpView: FCInputUnitsBar
    private lateinit var caView: FCInputUnitsBar
    private lateinit var depthView: FCInputUnitsBar
    private lateinit var constructionView: FCTitleSpinnerHorizontal
    private lateinit var calculateButton: Button
    private lateinit var notesButton: Button

    /**
     * Built fresh on each successful calculation and handed to FCHtmlData; displayHTML carries w3
     * CSS classes, emailHTML uses bare tags.
     */
    private var displayHTML: String = ""
    private var emailHTML: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The views must be found before setFormStatus runs, because it writes straight into them.
        fragmentView = inflater.inflate(R.layout.calculator_pwtc_layout, container, false)

        // The hosting activity must be a MainActivity, or this cast throws.
        activity = getActivity() as MainActivity
        // Parent is the calculator chooser while the form is shown; the click handler later
        // replaces it with this fragment before moving to the result view.
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        FCMainData.currentMenu = "Piping Calculators"
        activity.toolbar.title = "Process Pipe Thickness"
        FCFeedBackData.commentSubject = "Piping Thickness"

        npdView = fragmentView.findViewById(R.id.npd_view)
        mocView = fragmentView.findViewById(R.id.moc_view)
        constructionView = fragmentView.findViewById(R.id.construction_view)
        mtView = fragmentView.findViewById(R.id.mt_view)
        dtView = fragmentView.findViewById(R.id.dt_view)
        dpView = fragmentView.findViewById(R.id.dp_view)
        caView = fragmentView.findViewById(R.id.ca_view)
        depthView = fragmentView.findViewById(R.id.depth_view)

        setFormStatus()

        calculateButton = fragmentView.findViewById(R.id.calculate_button)
        notesButton = fragmentView.findViewById(R.id.notes_button)

        calculateButton.setOnClickListener(CalculateButtonClicker())
        notesButton.setOnClickListener {
            FCHtmlData.internetWebPage = "https://www.piping-reference.example/pipe-thickness-calculator/"
            FCHtmlFunctions(activity).openPageInBrowser(FCHtmlData.internetWebPage)
        }
        return fragmentView
    }

    /**
     * Restores spinner indices and typed values from the process-wide PipingCalFormsData holder,
     * so the form reappears as last submitted; it does nothing before the first save. The depth
     * view reads the fields named ma.
     */
    private fun setFormStatus() {
        if (PipingCalFormsData.pwtcFormStatus != null) {
            mocView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.mocSSI
            npdView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.npdSSI
            constructionView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.constructionSSI
            dtView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.dtUnitSSI
            dpView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.dpUnitSSI
            caView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.caUnitSSI
            depthView.selectionIndex = PipingCalFormsData.pwtcFormStatus!!.maUnitSSI

            mtView.inputValue = PipingCalFormsData.pwtcFormStatus!!.mtValue
            dtView.inputValue = PipingCalFormsData.pwtcFormStatus!!.dtValue
            dpView.inputValue = PipingCalFormsData.pwtcFormStatus!!.dpValue
            caView.inputValue = PipingCalFormsData.pwtcFormStatus!!.caValue
            depthView.inputValue = PipingCalFormsData.pwtcFormStatus!!.maValue
        }
    }

    /**
     * Creates the holder on first use and then copies every selection index and raw input string
     * into it. It is only called after all five inputs pass the empty check.
     */
    private fun saveFormStatus() {
        if (PipingCalFormsData.pwtcFormStatus == null) { //if object empty
            PipingCalFormsData.pwtcFormStatus = PWTCFormStatus()
        }
        PipingCalFormsData.pwtcFormStatus!!.mocSSI = mocView.selectionIndex
        PipingCalFormsData.pwtcFormStatus!!.npdSSI = npdView.selectionIndex
        PipingCalFormsData.pwtcFormStatus!!.constructionSSI = constructionView.selectionIndex
        PipingCalFormsData.pwtcFormStatus!!.dtUnitSSI = dtView.selectionIndex
        PipingCalFormsData.pwtcFormStatus!!.dpUnitSSI = dpView.selectionIndex
        PipingCalFormsData.pwtcFormStatus!!.caUnitSSI = caView.selectionIndex
        PipingCalFormsData.pwtcFormStatus!!.maUnitSSI = depthView.selectionIndex

        PipingCalFormsData.pwtcFormStatus!!.mtValue = mtView.inputValue
        PipingCalFormsData.pwtcFormStatus!!.dtValue = dtView.inputValue
        PipingCalFormsData.pwtcFormStatus!!.dpValue = dpView.inputValue
        PipingCalFormsData.pwtcFormStatus!!.caValue = caView.inputValue
        PipingCalFormsData.pwtcFormStatus!!.maValue = depthView.inputValue
    }

    /**
     * Runs the whole calculation. Any failure (an empty field, a temperature outside the W range,
     * or a stress lookup returning "NA") returns early, before FCHtmlData is written or the
     * interstitial is shown.
     */
    inner class CalculateButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {
            MOC = mocView.selectionText
            NPD = npdView.selectionText
            dtUnit = dtView.unit
            dpUnit = dpView.unit
            caUnit = caView.unit
            depthUnit = depthView.unit

            construction = constructionView.selectionText
            dtInput = dtView.inputValue
            dpInput = dpView.inputValue
            caInput = caView.inputValue
            depthInput = depthView.inputValue
            mtInput = mtView.inputValue
            // Every check runs before returning, so each empty field gets its own error message in
            // a single click.
            var error = false
            if (dtInput.isEmpty()) {
                dtView.errorString = "Temperature Field Empty"
                error = true
            }
            if (dpInput.isEmpty()) {
                dpView.errorString = "Pressure Field Empty"
                error = true
            }
            if (caInput.isEmpty()) {
                caView.errorString = "Corrosion Allowance Field Empty"
                error = true
            }
            if (depthInput.isEmpty()) {
                depthView.errorString = "Depth Field Empty"
                error = true
            }
            if (mtInput.isEmpty()) {
                mtView.errorString = "Manufacturing Tolerance Field Empty"
                error = true
            }
            if (error) return

            // Store all form values
            saveFormStatus()

            // Units are still those chosen in the widgets here; the conversions below rescale in
            // place.
            dt = dtInput.toDouble()
            dp = dpInput.toDouble()
            ca = caInput.toDouble()
            mt = mtInput.toDouble()
            depth = depthInput.toDouble()

            // Convert inputs to MPa, Deg. F and MM
            if (dpUnit == "Kg/Sq.MM") {
                dp = dp * 9.80665
            }
            if (dpUnit == "PSI") {
                dp = dp * 0.00689
            }
            if (dpUnit == "bar") {
                dp = dp * 0.1
            }
            if (dtUnit == "Deg.C") {
                dt = dt * 1.8 + 32
            }
            if (caUnit == "Inch") {
                ca = ca * 25.4
            }
            if (depthUnit == "Inch") {
                depth = depth * 25.4
            }
            // Uses the NPD spinner index directly as the table index, so spinner order and
            // PipeThicknessData order must match.
            POD = PipeThicknessData.getPipeOD(npdView.selectionIndex).toDouble()

            // Seamless pipe always gets W = 1.0. Other constructions get 1.0 up to 950 F, then a
            // linear drop to 0.5 at 1500 F; for example, 1225 F gives 1 - 275/1100 = 0.75.
            // Non-seamless pipe above 1500 F stops with a toast.
            WValue = when {
                construction == "Seamless" -> 1.0
                dt <= 950 -> 1.0
                dt <= 1500 -> (1 - 0.0009090909090909091 * (dt - 950))
                else -> {
                    activity.fctoast("Invalid Design Temperature")
                    return
                }
            }

            materialType = PipeKSIData.getMaterialType(mocView.selectionIndex)

            // Y steps up from 0.4 to 0.7 as temperature rises, with thresholds 150 F higher for
            // austenitic material.
            if (materialType == "Ferritic") {
                YValue = when {
                    dt <= 900 -> 0.4
                    // For example, 950 gives 0.5, 975 gives 0.6 and 1000 gives 0.7. Above 1000 the
                    // value stays 0.7.
                    dt <= 950 -> (0.4 + 0.002 * (dt - 900))
                    dt <= 1000 -> (0.5 + 0.004 * (dt - 950))
                    else -> 0.7
                }
            }
            if (materialType == "Austenitic") {
                YValue = when {
                    // For example, 1100 gives 0.5 and 1125 gives 0.6. Above 1150 the value becomes 0.7.
                    dt <= 1050 -> 0.4
                    dt <= 1100 -> (0.4 + 0.002 * (dt - 1050))
                    dt <= 1150 -> (0.5 + 0.004 * (dt - 1100))
                    else -> 0.7
                }
            }
            // Any construction text other than these three leaves EValue unchanged from the
            // previous click.
            if (construction == "Seamless") EValue = 1.0
            if (construction == "ERW") EValue = 0.85
            if (construction == "FBW") EValue = 0.6

            // The lookup takes the converted Fahrenheit temperature and the MOC spinner index, and
            // returns text. "NA" marks a temperature the table does not cover, and any other value
            // is parsed as a number.
            val allowableStressKSI = PipeKSIData.getPipeSAValue(dt, mocView.selectionIndex)
            if (allowableStressKSI == "NA") {
                activity.fctoast("Invalid Design Temperature")
                return
            }
            saKSI = allowableStressKSI.toDouble()
            saMpa = saKSI * 6.89

            // t = P·D / (2(S·E·W + P·Y)) with P in MPa and D in mm, giving mm. For example, P = 2,
            // D = 168.3, S = 137.8, E = W = 1 and Y = 0.4 gives 336.6 / 277.2 ≈ 1.21 mm.
            val pipeDesignThickness: Double = (dp * POD) / (2 * ((saMpa * EValue * WValue) + (dp * YValue)))
            // Adds corrosion allowance and depth to the design thickness, then grosses it up for
            // the manufacturing tolerance, taken as a percentage. For example, (1.5 + 3 + 0) /
            // (100 - 12.5) × 100 ≈ 5.14 mm.
            val thickness = ((ca + pipeDesignThickness + depth) / (100 - mt)) * 100
            // The schedule is chosen from the allowance-adjusted thickness, not the bare design
            // thickness.
            val pipeThicknessSchedule = PipeThicknessData.getPipeSchedule(
                    thickness,
                    materialType,
                    npdView.selectionIndex
            )

            // Construct HTML Strings
            displayHTML = "<div class='w3-container w3-blue-grey'><h1>Pipe Thickness Calculations</h1></div>"

            displayHTML += "<div class='w3-container w3-margin-top'><h3 class='w3-text-blue'>INPUT VALUES</h3></div>" +
                    "<table  class='w3-table w3-bordered'>" +
                    "<tr>" +
                    "<td colspan='2'>" + "Pipe material of construction : " + MOC + "</td>" +
                    "</tr>" +
                    "<td>" + "Design pressure (Mpa)" + "</td>" +
                    "<td>" + PipingFunctions.round(dp, 2) + "</td>" +
                    "</tr>" +
                    "<td>" + "Design temperature (Deg. F)" + "</td>" +
                    "<td>" + dt.toString() + "</td>" +
                    "</tr>" +
                    "<td>" + "Pipe outside diameter (MM)" + "</td>" +
                    "<td>" + POD.toString() + "</td>" +
                    "</tr>" +
                    "<td>" + "Allowable stress from table A-1 (Ksi)" + "</td>" +
                    "<td>" + saKSI.toString() + "</td>" +
                    "</tr>" +
                    "<td>" + "Allowable stress (Mpa)" + "</td>" +
                    "<td>" + PipingFunctions.round(saMpa, 2) + "</td>" +
                    "</tr>" +
                    "<td>" + "E : Quality factor from table A-1A or A-1B" + "</td>" +
                    "<td>" + EValue.toString() + "</td>" +
                    "</tr>" +
                    "<td>" + "Y : Coefficient from table 304.1.1" + "</td>" +
                    "<td>" + YValue.toString() + "</td>" +
                    "</tr>" +
                    "<td>" + "W : Weld joint strength reduction factor per para.302.3.5(e)" + "</td>" +
                    "<td>" + PipingFunctions.round(WValue, 2) + "</td>" +
                    "</tr>" +
                    "</table>"

            displayHTML += "<div class='w3-container'><h3 class='w3-text-blue'>RESULT</h3></div>"
            displayHTML +=
                    "<div class='w3-panel w3-leftbar w3-light-blue w3-large w3-serif'>" +
                            "<p class='calculations_result_text'> Design thickness calculated = " +
                            PipingFunctions.round(pipeDesignThickness, 2) + " mm</p>" +
                            "<p class='calculations_result_text'> Thickness with allowances = " +
                            PipingFunctions.round(thickness, 2) + " mm</p>" +
                            "<p class='calculations_result_text'> Suggested pipe thickness schedule = " +
                            pipeThicknessSchedule + "</p>" +
                            "</div>"

            // Carries the same figures as the display report, with no styling classes and with
            // colon-separated labels.
            emailHTML = "<h1>Pipe Thickness Calculations</h1>"
            emailHTML += "<h3 >INPUT VALUES</h3>"
            emailHTML += "<p>" + "Pipe material of construction : " + MOC + "</p>"
            emailHTML += "<p>" + "Design pressure (Mpa) : " + PipingFunctions.round(dp, 2) + "</p>"
            emailHTML += "<p>" + "Design temperature (Deg. F) : " + dt.toString() + "</p>"
            emailHTML += "<p>" + "Pipe outside diameter (MM) : " + POD.toString() + "</p>"
            emailHTML += "<p>" + "Allowable stress from table A-1 (Ksi) : " + saKSI.toString() + "</p>"
            emailHTML += "<p>" + "Allowable stress (Mpa) : " + PipingFunctions.round(saMpa, 2) + "</p>"
            emailHTML += "<p>" + "E : Quality factor from table A-1A or A-1B : " + EValue.toString() + "</p>"
            emailHTML += "<p>" + "Y : Coefficient from table 304.1.1 : " + YValue.toString() + "</p>"
            emailHTML += "<p>" + "W : Weld joint strength reduction factor per para.302.3.5(e) : " + PipingFunctions.round(WValue, 2) + "</p>"
            // Result= Thickness
            emailHTML += "<h3>RESULT</h3>"
            emailHTML += "<p class='calculations_result_text'> Design thickness calculated : " +
                    PipingFunctions.round(pipeDesignThickness, 2) + "</p>"
            emailHTML += "<p class='calculations_result_text'> Thickness with allowances : " +
                    PipingFunctions.round(thickness, 2) + "</p>"
            emailHTML += "<p class='calculations_result_text'> Suggested pipe thickness schedule : " +
                    pipeThicknessSchedule + "</p>"

            // These static fields are the only way the results reach the next screen; they are set
            // before the interstitial is requested.
            FCHtmlData.HTMLString = displayHTML
            FCHtmlData.emailString = emailHTML
            FCHtmlData.webviewTitle = "Pipe Thickness Calculations"
            // Makes this calculator the back target from the result view, and names the
            // print/email HTML fragment in afterInterstitialFragment.
            FCMainData.parentFragmentClass = FCMainData.currentFragmentClass // Set parent fragment
            FCMainData.afterInterstitialFragment = "in.co.obtato.feelcom.html.FCWebViewStringPrintEmail"
            activity.admobFunctions.showInterstitial()
        }
    }

    inner class NotesButtonClicker : View.OnClickListener {
        override fun onClick(v: View) {

        }
    }
}

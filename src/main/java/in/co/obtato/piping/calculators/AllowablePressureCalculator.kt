/*
 * Works out the allowable internal pressure of a pipe from its size, material, wall thickness,
 * allowances, construction and design temperature, and builds a screen report and an email report
 * of the result. onCreateView finds the form views, restores earlier entries and adds a typing
 * listener to the thickness box. onStart adds the spinner listeners that keep the
 * standard-thickness label, the thickness box and standardThicknessUsed in step. Pressing
 * Calculate runs CalculateButtonClicker, which validates the form, saves it, converts inputs to °F
 * and millimetres, derives W, Y, E and the allowable stress, and applies the pressure formula. The
 * reports go to FCHtmlData's shared fields, and FCMainData names the next fragment before an
 * interstitial is requested.
 */
package `in`.co.obtato.piping.calculators

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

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
import `in`.co.obtato.feelcom.support.spinner.FCSpinnerFunctions
import `in`.co.obtato.feelcom.tools.feedback.FCFeedBackData
import `in`.co.obtato.piping.data.PipeKSIData
import `in`.co.obtato.piping.data.PipeThicknessData
import `in`.co.obtato.feelcom.support.math.FCMath as PipingFunctions

/**
 * Fragment whose public fields hold the last calculation's raw inputs, converted values, factors
 * and reports. Each press of Calculate overwrites them in order, so they are only meaningful after
 * a run that got past validation.
 */
class AllowablePressureCalculator : Fragment() {

    private lateinit var activity: MainActivity
    private lateinit var fragmentView: View
    private lateinit var npdView: FCTitleSpinnerHorizontal
    private lateinit var mocView: FCTitleSpinnerVertical
    private lateinit var thicknessUnitsSpinner: Spinner
    private lateinit var thicknessSelectSpinner: Spinner
    /**
     * Set by the thickness-box typing listener just before it moves the schedule spinner to
     * position 0. The spinner's position-0 handler then knows the move came from typing and keeps
     * the typed text instead of clearing it, and clears the flag again.
     */
    var stdThkSpinnerResetByEditText = false
    private lateinit var constructionView: FCTitleSpinnerHorizontal
    private lateinit var caView: FCInputUnitsBar
    private lateinit var maView: FCInputUnitsBar
    private lateinit var mtView: FCInputTextView
    private lateinit var thkValue: EditText
    private lateinit var stdthkValue: TextView
    private lateinit var dtView: FCInputUnitsBar
    private lateinit var calculateButton: Button
    private lateinit var notesButton: Button
    /**
     * True when the thickness comes from the schedule table shown in stdthkValue, which is already
     * in millimetres, and false when the typed value in thkValue is used. The Calculate handler
     * also forces it false when the label reads ^Manual or NA.
     */
    var standardThicknessUsed = true

    var dtInput = ""
    var thkInput = ""
    var stdthkInput = ""
    var caInput = ""
    var maInput = ""
    var mtInput = ""
    var MOC = ""
    var NPD = ""
    var construction = ""
    var dtUnit = ""
    var thkUnit = ""
    var stdthk = ""
    var caUnit = ""
    var maUnit = ""
    /**
     * Working values after unit conversion: thickness, ca, ma and POD in millimetres, dt in °F, mt
     * in percent, saKSI in ksi and saMpa in MPa.
     */
    var thickness = 0.0
    var saKSI = 0.0
    var saMpa = 0.0
    var ca = 0.0
    var ma = 0.0
    var mt = 0.0
    var dt = 0.0
    var EValue = 0.0
    var WValue = 0.0
    var YValue = 0.0
    var stdthickness = 0.0
    var POD = 0.0
    var dpthickness = 0.0
    /**
     * Allowable pressure in MPa, then the same value converted by fixed factors to bar, kg/cm² and
     * psi.
     */
    var ap_mpa = 0.0
    var ap_bar = 0.0
    var ap_kgpscm = 0.0
    var ap_psi = 0.0
    /**
     * Chooses which thickness list and which Y table are used. Before each use it is derived again
     * from the material spinner index through PipeKSIData.getMaterialType.
     */
    var materialType = "Ferritic"
    var displayHTML = ""
    var emailHTML = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentView = inflater.inflate(R.layout.calculator_adpc_layout, container, false)
        activity = getActivity() as MainActivity
        // Stores the menu, title, parent and current fragment names in the shared FCMainData
        // fields. The Calculate handler later copies currentFragmentClass into
        // parentFragmentClass.
        FCMainData.currentMenu = "Piping Calculators"
        FCMainData.currentTitle = "Allowable Pressure Calculator"
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        FCMainData.currentFragmentClass = javaClass.canonicalName
        activity.toolbar.title = "Allowable Pressure"

        FCFeedBackData.commentSubject = "Allowable Pressure Calculator"
        npdView = fragmentView.findViewById(R.id.npd_view)
        mocView = fragmentView.findViewById(R.id.moc_view)
        thicknessUnitsSpinner = fragmentView.findViewById(R.id.thickness_unit)
        thicknessSelectSpinner = fragmentView.findViewById(R.id.thickness_select)
        constructionView = fragmentView.findViewById(R.id.construction_view)
        caView = fragmentView.findViewById(R.id.ca_view)
        maView = fragmentView.findViewById(R.id.ma_view)
        mtView = fragmentView.findViewById(R.id.mt_view)
        thkValue = fragmentView.findViewById(R.id.thickness_value)
        stdthkValue = fragmentView.findViewById(R.id.thickness_std_value)
        dtView = fragmentView.findViewById(R.id.dt_view)
        calculateButton = fragmentView.findViewById(R.id.calculate_button)
        notesButton = fragmentView.findViewById(R.id.notes_button)


        // Must run after every findViewById above, because it writes saved selections and values
        // straight into those views.
        setFormStatus()
        calculateButton.setOnClickListener(CalculateButtonClicker())
        notesButton.setOnClickListener {
            FCHtmlData.internetWebPage = "https://www.pipingengineer.org/allowable-design-pressure-calculator/"
            FCHtmlFunctions(activity).openPageInBrowser(FCHtmlData.internetWebPage)
        }

        // Typing any non-empty text switches to manual thickness: the schedule spinner moves to
        // position 0 and the label shows ^Manual. Clearing the box does nothing here, so the
        // spinner keeps its position.
        thkValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence, startPosition: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence, startPosition: Int, before: Int, count: Int) {
                if (sequence.isNotEmpty()) {
                    // Set before setSelection so the position-0 handler sees it and does not wipe
                    // the text being typed.
                    stdThkSpinnerResetByEditText = true
                    thicknessSelectSpinner.setSelection(0)
                    stdthkValue.text = "^Manual"
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        return fragmentView
    }

    override fun onStart() {
        super.onStart()
        // Reload the standard thickness list for the selected material type
        mocView.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Only Ferritic and Austenitic reload the schedule list. Any other type that is
                // returned leaves the list as it was.
                materialType = PipeKSIData.getMaterialType(pos)
                if (materialType == "Ferritic") {
                    FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(thicknessSelectSpinner, "cs_thickness_list")
                }
                if (materialType == "Austenitic") {
                    FCSpinnerFunctions(activity).loadSpinnerFromResourceArray(thicknessSelectSpinner, "ss_thickness_list")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        thicknessSelectSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // Position 0 is manual entry: the label shows ^Manual, and the box is cleared
                // unless typing caused the selection.
                if (pos == 0) {
                    standardThicknessUsed = false
                    stdthkValue.text = "^Manual"
                    if (!stdThkSpinnerResetByEditText) {
                        thkValue.setText("")
                    }
                    stdThkSpinnerResetByEditText = false
                }

                // A schedule is selected, so the thickness is looked up from the pipe size index,
                // the schedule position and the material type, then shown in the label. The box is
                // cleared so that Calculate reads the label value; the empty-text check in the
                // typing listener leaves the spinner alone during that clear.
                if (pos > 0) {
                    standardThicknessUsed = true
                    materialType = PipeKSIData.getMaterialType(mocView.selectionIndex)
                    val npd = npdView.selectionIndex
                    val sch = thicknessSelectSpinner.selectedItemPosition
                    stdthkValue.text = PipeThicknessData.getPipeThickness(npd, sch, materialType)
                    thkValue.setText("")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Refresh the standard thickness when the pipe size changes
        npdView.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                val itemSelected = thicknessSelectSpinner.selectedItemPosition
                // With manual entry selected, a size change clears the typed thickness and shows
                // NA, so Calculate will ask for a thickness again.
                if (itemSelected == 0) {
                    stdthkValue.text = "NA"
                    thkValue.setText("")
                    standardThicknessUsed = false
                }
                if (itemSelected > 0) {
                    standardThicknessUsed = true
                    materialType = PipeKSIData.getMaterialType(mocView.selectionIndex)
                    val npd = npdView.selectionIndex
                    val sch = thicknessSelectSpinner.selectedItemPosition
                    val thick = PipeThicknessData.getPipeThickness(npd, sch, materialType)
                    stdthkValue.text = thick
                    // Unlike a schedule change, a size change copies the looked-up thickness into
                    // the text box, in the box's unit. That box edit in turn triggers the typing
                    // listener.
                    if (thick != "NA") thkValue.setText(if (thicknessUnitsSpinner.selectedItem.toString() == "Inch") (thick.toDouble() / 25.4).toString() else thick)
                    else thkValue.setText("")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Restores the form from PipingCalFormsData.adpcFormStatus when an earlier Calculate saved
     * one; otherwise the views keep their layout defaults. Neither the thickness box nor the
     * schedule spinner is restored, so the thickness must be entered or selected again.
     */
    private fun setFormStatus() {
        if (PipingCalFormsData.adpcFormStatus != null) {
            val status = PipingCalFormsData.adpcFormStatus!!
            standardThicknessUsed = status.standardThicknessUsed
            mocView.selectionIndex = status.mocSSI
            npdView.selectionIndex = status.npdSSI
            constructionView.selectionIndex = status.constructionSSI
            dtView.selectionIndex = status.dtUnitSSI
            dtView.inputValue = status.dtValue
            thicknessUnitsSpinner.setSelection(status.thicknessUnitSSI)
            caView.selectionIndex = status.caUnitSSI
            caView.inputValue = status.caValue
            maView.selectionIndex = status.maUnitSSI
            maView.inputValue = status.maValue
            mtView.inputValue = status.mtValue
        }
    }

    /**
     * Copies the current selections and input strings into the shared status object, creating it
     * on the first save. It stores the same fields that setFormStatus reads, so a field added to
     * one must also be added to the other.
     */
    private fun saveFormStatus() {
        if (PipingCalFormsData.adpcFormStatus == null) {
            PipingCalFormsData.adpcFormStatus = ADPCFormStatus()
        }
        val status = PipingCalFormsData.adpcFormStatus!!
        status.standardThicknessUsed = standardThicknessUsed
        status.mocSSI = mocView.selectionIndex
        status.npdSSI = npdView.selectionIndex
        status.constructionSSI = constructionView.selectionIndex
        status.dtUnitSSI = dtView.selectionIndex
        status.dtValue = dtView.inputValue
        status.thicknessUnitSSI = thicknessUnitsSpinner.selectedItemPosition
        status.caUnitSSI = caView.selectionIndex
        status.caValue = caView.inputValue
        status.maUnitSSI = maView.selectionIndex
        status.maValue = maView.inputValue
        status.mtValue = mtView.inputValue
    }

    /**
     * Handles Calculate: reads every input, stops if any required one is empty, then computes and
     * publishes the reports. Each early return leaves the fields from the previous run partly
     * overwritten.
     */
    private inner class CalculateButtonClicker : View.OnClickListener {
        override fun onClick(view: View) {

            // Units and selections are read as display text, so the comparisons below depend on
            // exact spinner strings such as Deg.C, Inch, Seamless, ERW and FBW.
            MOC = mocView.selectionText
            NPD = npdView.selectionText
            dtUnit = dtView.unit
            thkUnit = thicknessUnitsSpinner.selectedItem.toString()
            stdthk = thicknessSelectSpinner.selectedItem.toString()
            caUnit = caView.unit
            maUnit = maView.unit
            construction = constructionView.selectionText
            dtInput = dtView.inputValue
            thkInput = thkValue.text.toString()
            stdthkInput = stdthkValue.text.toString()
            caInput = caView.inputValue
            maInput = maView.inputValue
            mtInput = mtView.inputValue
            // Every empty field is flagged before returning, so the user sees all missing entries
            // at once rather than one per press.
            var errorFields = false
            if (dtInput == "") {
                dtView.errorString = "Temperature Field Empty"
                errorFields = true
            }
            // A typed thickness is required only when no table thickness is shown. The label text,
            // not standardThicknessUsed, decides this.
            if (thkInput.isEmpty() && (stdthkInput == "^Manual" || stdthkInput == "NA")) {
                activity.fctoast("Thickness Field Empty")
                errorFields = true
            }
            if (caInput == "") {
                caView.errorString = "Corrosion Allowance Field Empty"
                errorFields = true
            }
            if (maInput == "") {
                maView.errorString = "Depth Field Empty"
                errorFields = true
            }
            if (mtInput == "") {
                mtView.errorString = "Manufacturing Tolerance Field Empty"
                errorFields = true
            }
            if (errorFields) {
                return
            }
            // The same label test decides the source: ^Manual or NA means the typed box value is
            // read, otherwise the label's table value is used.
            if (stdthkInput == "^Manual" || stdthkInput == "NA") {
                standardThicknessUsed = false
            }
            // Saved before parsing and range checks, so the entries are kept even when a later
            // temperature check ends the run.
            saveFormStatus()
            dt = dtInput.toDouble()
            if (!standardThicknessUsed) {
                thickness = thkInput.toDouble()
            } else {
                thickness = stdthkInput.toDouble()
            }
            ca = caInput.toDouble()
            mt = mtInput.toDouble()
            ma = maInput.toDouble()
            //First we will correct the entries to standard units
            //Conversion to F for temperatures
            if (dtUnit == "Deg.C") {
                // Example: 400 Deg.C becomes 1.8 × 400 + 32 = 752 °F.
                dt = 1.8 * dt + 32
            }
            //conversion to MM for corrosion allowance
            if (caUnit == "Inch") {
                ca = ca * 25.4
            }
            //Conversion to MM for depth
            if (maUnit == "Inch") {
                ma = ma * 25.4
            }
            //Conversion to MM for thickness
            if (thkUnit == "Inch" && !standardThicknessUsed) {
                thickness = thickness * 25.4
            }
            // Outside diameter for the selected size index, parsed from the string the table
            // returns and used as millimetres.
            POD = PipeThicknessData.getPipeOD(npdView.selectionIndex).toDouble()
            //Fetch W Setting either at 1.0 or depending on temperature selected
            // This needs dt already converted to °F, so the unit conversion above must run first.
            if (construction == "Seamless" || dt <= 950) {
                WValue = 1.0
            } else {
                // W falls linearly from 1.0 at 950 °F and reaches 1 − 550 × 0.000909… = 0.5 at
                // 1500 °F. Welded pipe above 1500 °F is rejected with a toast before any report is
                // built.
                if (dt <= 1500) {
                    WValue = 1 - (dt - 950) * 0.0009090909090909091
                } else {
                    activity.fctoast("Invalid Design Temperature")
                    return
                }
            }

            //Fetch Y Settings based on design temperature per table 304.1.1
            materialType = PipeKSIData.getMaterialType(mocView.selectionIndex)
            // Ferritic example: 925 °F gives 0.4 + 25 × 0.002 = 0.45. Above 1000 °F, Y is fixed at
            // 0.7.
            if (materialType == "Ferritic") {
                YValue = if (dt <= 900) {
                    0.4
                } else if (dt <= 950) {
                    // Y rises from 0.4 at 900 °F to 0.5 at 950 °F, then by 0.004 per °F above 950.
                    // At 975 °F that gives 0.5 + 25 × 0.004 = 0.6.
                    0.4 + (dt - 900) * 0.002
                } else if (dt <= 1000) {
                    0.5 + (dt - 950) * 0.004
                } else
                    0.7
            }
            // The Austenitic breakpoints sit 150 °F higher: 1075 °F gives 0.45, and 1125 °F gives
            // 0.5 + 25 × 0.004 = 0.6.
            if (materialType == "Austenitic") {
                YValue = if (dt <= 1050) {
                    0.4
                } else if (dt <= 1100) {
                    0.4 + (dt - 1050) * 0.002
                } else if (dt <= 1150) {
                    0.5 + (dt - 1100) * 0.004
                } else
                    0.7
            }

            //Fetch E setting based on seamless, etc
            if (construction == "Seamless") {
                EValue = 1.0
            }
            if (construction == "ERW") {
                EValue = 0.85
            }
            if (construction == "FBW") {
                EValue = 0.6
            }
            //get corrected values from table
            val allowableStressKSI = PipeKSIData.getPipeSAValue(dt, mocView.selectionIndex)
            if (allowableStressKSI == "NA") {
                activity.fctoast("Invalid Design Temperature")
                return
            } else {
                saKSI = allowableStressKSI.toDouble()
                saMpa = saKSI * 6.89
            }


            //Now we will calculate allowable pressure
            dpthickness = (100 - mt) / 100 * (thickness) - ma - ca
            // P = 2·t·S·E·W / (D − 2·t·Y), in MPa because t and D are in mm and S is in MPa. With
            // t = 6.25, S = 137.8, E = W = 1, Y = 0.4 and D = 168.3, this gives 1722.5 / 163.3 ≈
            // 10.55 MPa, about 105.5 bar.
            ap_mpa = (2 * dpthickness * saMpa * EValue * WValue / (POD - 2 * dpthickness * YValue))
            ap_bar = ap_mpa * 10
            ap_kgpscm = ap_mpa * 10.1972
            ap_psi = ap_mpa * 145.038
            // Screen report built with w3 CSS classes. Most computed numbers are rounded to two
            // places through FCMath, while dt, POD, saKSI, EValue and YValue are printed as
            // stored.
            displayHTML = "<div class='w3-container w3-blue-grey'><h1>Allowable Design Pressure Calculations</h1></div>"
            displayHTML += "<div class='w3-container w3-margin-top'><h3>INPUT VALUES</h3></div><table class='w3-table w3-bordered'><tr>"
            displayHTML += "<td colspan='2'>Pipe material of construction : $MOC</td></tr>"
            displayHTML += "<td>Standard Pipe Thickness (MM)</td><td>${PipingFunctions.round(thickness, 2)}</td></tr>"
            displayHTML += "<td>Design temperature (Deg. F)</td><td>$dt</td></tr>"
            displayHTML += "<td>Pipe outside diameter (MM)</td><td>$POD</td></tr>"
            displayHTML += "<td>Allowable stress from table A-1 (Ksi)</td><td>$saKSI</td></tr>"
            displayHTML += "<td>Allowable stress (Mpa)</td><td>${PipingFunctions.round(saMpa, 2)}</td></tr>"
            displayHTML += "<td>E : Quality factor from table A-1A or A-1B</td><td>$EValue</td></tr>"
            displayHTML += "<td>Y : Coefficient from table 304.1.1</td><td>$YValue</td></tr>"
            displayHTML += "<td>W : Weld joint strength reduction factor per para.302.3.5(e)</td><td>${PipingFunctions.round(WValue, 2)}</td></tr></table>"
            displayHTML += "<div class='w3-container'><h3 class='w3-text-blue'>RESULTS</h2></div>"
            // A zero or negative remaining wall means the allowances use up the whole thickness.
            // The pressures are still computed above, but only this message is reported.
            if (dpthickness > 0) {
                displayHTML += "<div class='w3-panel w3-leftbar w3-light-blue w3-large w3-serif'><p class='calculations_result_text'> Design pressure thickness calculated = ${PipingFunctions.round(dpthickness, 2)}</p>"
                displayHTML += "<p class='calculations_result_text'> Allowable Pressure (Mpa)= ${PipingFunctions.round(ap_mpa, 2)}</p>"
                displayHTML += "<p class='calculations_result_text'> Allowable Pressure (Kg.Sq.CM)= ${PipingFunctions.round(ap_kgpscm, 2)}</p>"
                displayHTML += "<p class='calculations_result_text'> Allowable Pressure (PSI)= ${PipingFunctions.round(ap_psi, 2)}</p>"
                displayHTML += "<p class='calculations_result_text'> Allowable Pressure (Bar)= ${PipingFunctions.round(ap_bar, 2)}</p></div>"
            }
            else {
                displayHTML += "<div class='w3-panel w3-leftbar w3-light-blue w3-large w3-serif'><p class='calculations_result_text'> Selected thickness is less than total of all allowances. Please enter correct thickness.</p></div>"
            }
            // The email report repeats the same values and the same thickness branch as plain
            // paragraphs, without tables or w3 styling.
            emailHTML = "<h1>Allowable Design Pressure Calculations</h1>"
            emailHTML += "<h3>INPUT VALUES</h3>"
            emailHTML += "<p>Pipe material of construction : $MOC</p>"
            emailHTML += "<p>Standard Pipe Thickness (MM) : ${PipingFunctions.round(thickness, 2)}</p>"
            emailHTML += "<p>Design temperature (Deg. F) : $dt</p>"
            emailHTML += "<p>Pipe outside diameter (MM) : $POD</p>"
            emailHTML += "<p>Allowable stress from table A-1 (Ksi) : $saKSI</p>"
            emailHTML += "<p>Allowable stress (Mpa) : ${PipingFunctions.round(saMpa, 2)}</p>"
            emailHTML += "<p>E : Quality factor from table A-1A or A-1B : $EValue</p>"
            emailHTML += "<p>Y : Coefficient from table 304.1.1 : $YValue</p>"
            emailHTML += "<p>W : Weld joint strength reduction factor per para.302.3.5(e) : ${PipingFunctions.round(WValue, 2)}</p>"
            emailHTML += "<h3>RESULTS</h2>"
            if (dpthickness > 0) {
                emailHTML += "<p class='calculations_result_text'> Design pressure thickness calculated : ${PipingFunctions.round(dpthickness, 2)}</p>"
                emailHTML += "<p class='calculations_result_text'> Allowable Pressure (Mpa) : ${PipingFunctions.round(ap_mpa, 2)}</p>"
                emailHTML += "<p class='calculations_result_text'> Allowable Pressure (Kg.Sq.CM) : ${PipingFunctions.round(ap_kgpscm, 2)}</p>"
                emailHTML += "<p class='calculations_result_text'> Allowable Pressure (PSI) : ${PipingFunctions.round(ap_psi, 2)}</p>"
                emailHTML += "<p class='calculations_result_text'> Allowable Pressure (Bar) : ${PipingFunctions.round(ap_bar, 2)}</p>"
            }
            else {
                emailHTML += "<p class='calculations_result_text'> Selected thickness is less than total of all allowances. Please enter correct thickness.</p>"
            }
            // Hands both reports and the viewer title to FCHtmlData's shared fields. It stores
            // this fragment's class name as the parent and FCWebViewStringPrintEmail as
            // afterInterstitialFragment, then calls showInterstitial.
            FCHtmlData.HTMLString = displayHTML
            FCHtmlData.emailString = emailHTML
            FCHtmlData.webviewTitle = "Allowable Pressure"
            FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
            FCMainData.afterInterstitialFragment = "in.co.obtato.feelcom.html.FCWebViewStringPrintEmail"
            activity.admobFunctions.showInterstitial()
        }
    }
}

/*
 * Builds the start screen and records it in FCMainData as both the current and the parent screen,
 * so code that returns to parentFragmentClass (such as AppRewardsData) comes back here.
 * onCreateView inflates the layout, resets the title and back-press count, wires the two buttons
 * to load a calculator fragment by its full class name through FCFragmentFunctions, and hands two
 * text views to the activity's remote configuration.
 */
package `in`.co.obtato.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * Start screen: the two piping calculators, with the dark menu bar, article of the day, social bar,
 * remote message and update button.
 */
class PipingChooseCalculatorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.choose_piping_calculator_layout, container, false)
        // The cast throws if this fragment is hosted by any activity other than MainActivity.
        val activity = activity as MainActivity
        FCMainData.parentFragmentClass = javaClass.canonicalName!!
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        FCMainData.currentTitle = "Process Pipe Thickness"
        FCMainData.backpressCount = 0
        activity.toolbar.title = FCMainData.currentTitle

        view.findViewById<Button>(R.id.pipeThicknessButton).setOnClickListener {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.calculators.PipeThicknessCalculator")
        }
        view.findViewById<Button>(R.id.allowablePressureButton).setOnClickListener {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.piping.calculators.AllowablePressureCalculator")
        }
        // The message and hidden text views are passed in already found, so both ids must exist in
        // this layout.
        activity.mFCRemoteConfig.setRemoteConfiguration(activity, view.findViewById<TextView>(R.id.messageView), view.findViewById<TextView>(R.id.hiddenTextView))
        return view
    }
}

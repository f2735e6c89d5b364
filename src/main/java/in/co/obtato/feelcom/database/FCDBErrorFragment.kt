/*
 * Shows a database error screen inside MainActivity. On creation it records itself as the current
 * fragment in FCMainData, sets the toolbar title and starts the error animation. It then tags the
 * shared title, so anything reading FCMainData.currentTitle sees the error. Three buttons send the
 * user onward: one loads the FCFeedBackFragment class by name through FCFragmentFunctions, one
 * calls FCRateFunctions.rateThisApp, and one finishes the activity.
 */
package `in`.co.obtato.feelcom.database

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.Fragment

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.tools.rate.FCRateFunctions

class FCDBErrorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fc_database_error_layout, container, false)
        // Hard cast, so this fragment can only be hosted by MainActivity; any other host throws
        // ClassCastException here.
        val activity = activity as MainActivity
        FCMainData.parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
        // This is a named top-level class, so canonicalName is present and the !! does not throw.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!
        activity.toolbar.setTitle("Database Error")

        val feedbackHomeButton = v.findViewById<Button>(R.id.feedbackButton)
        val appLocateButton = v.findViewById<Button>(R.id.locateAppButton)
        val exitButton = v.findViewById<Button>(R.id.exitButton)
        val databaseErrorAnimationView = v.findViewById<ImageView>(R.id.databaseErrorAnimationView)
        // Start the error animation
        val databaseErrorVectorDrawable = databaseErrorAnimationView.background as AnimatedVectorDrawable
        databaseErrorVectorDrawable.start()

        // Prefixes the existing title once, however often this fragment is created.
        FCMainData.currentTitle = "DB Error:"+ FCMainData.currentTitle.removePrefix("DB Error:")
        // A new FCFragmentFunctions is built on each tap from the captured activity.
        feedbackHomeButton.setOnClickListener {
            val fc = FCFragmentFunctions(activity)
            fc.loadFragmentByName("in.co.obtato.feelcom.tools.feedback.FCFeedBackFragment")
        }


        appLocateButton.setOnClickListener {
            val fcRateFunctions = FCRateFunctions(activity)
            fcRateFunctions.rateThisApp()
        }

        // Ends the whole hosting activity, not just this fragment.
        exitButton.setOnClickListener {
            activity.finish()
        }

        return v
    }
}

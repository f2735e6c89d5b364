/*
 * Handles a back press using the shared state in FCMainData. On the top-level calculator chooser
 * it needs two presses to finish the activity, and elsewhere it loads the parent fragment by its
 * class name.
 */
package `in`.co.obtato.feelcom.support.backbutton

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class FCBackButtonFunctions(private val activity: MainActivity) {

    fun goBack() {
        // On the top-level fragment a second press closes the app
        if (FCMainData.currentFragmentClass == "in.co.obtato.application.PipingChooseCalculatorFragment") {
            // With the count at 0, the first press shows the toast and raises it to 1, so the next
            // press finishes.
            if (FCMainData.backpressCount == 1) {
                activity.finish()
            } else {
                activity.fcToastResourceString(R.string.again_press_back_button)
                FCMainData.backpressCount = FCMainData.backpressCount + 1
            }
        } else {
            // This path relies on parentFragmentClass naming the current fragment's parent, and it
            // leaves backpressCount unchanged.
            FCFragmentFunctions(activity).loadFragmentByName(FCMainData.parentFragmentClass)
        }
    }
}

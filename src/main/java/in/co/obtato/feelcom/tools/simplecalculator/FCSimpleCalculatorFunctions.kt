/*
 * Opens the calculator fragment through the activity's support fragment manager with the tag
 * "Calculator", creating a new instance on each call.
 */
package `in`.co.obtato.feelcom.tools.simplecalculator

import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCSimpleCalculatorFunctions internal constructor(private val activity: MainActivity) {
    fun showSimpleCalculator() {
        FCSimpleCalculator().show(activity.supportFragmentManager, "Calculator")
    }
}

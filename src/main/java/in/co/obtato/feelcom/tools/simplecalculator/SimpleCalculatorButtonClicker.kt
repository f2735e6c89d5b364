/*
 * Click listener that opens the calculator by creating a new FCSimpleCalculatorFunctions for the
 * activity on every click.
 */
package `in`.co.obtato.feelcom.tools.simplecalculator

import android.view.View

import `in`.co.obtato.feelcom.mainframe.MainActivity

class SimpleCalculatorButtonClicker internal constructor(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCSimpleCalculatorFunctions(activity).showSimpleCalculator()
    }
}

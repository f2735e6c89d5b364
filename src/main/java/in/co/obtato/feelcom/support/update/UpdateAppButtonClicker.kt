/*
 * Launches the app's rating flow whenever the listened view is clicked, using a fresh
 * FCRateFunctions each time.
 */
package `in`.co.obtato.feelcom.support.update

import android.view.View

import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.tools.rate.FCRateFunctions

class UpdateAppButtonClicker(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        FCRateFunctions(activity).rateThisApp()
    }
}

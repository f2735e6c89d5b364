/*
 * On click, appends a separator and a store link to FCShareData.textToShare and shares the result
 * through a fresh FCShareFunctions.
 */
package `in`.co.obtato.feelcom.tools.share

import android.view.View

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.MainActivity

class ShareTextButtonClicker internal constructor(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val addContent: String = "\n--------------------------" +
                "\nGet More in " + activity.getString(R.string.app_name) + " App https://play.google.com/store/apps/details?id=" + FreePaid.packageName
        // Read at click time, so textToShare must be set before the press.
        FCShareFunctions(activity).shareSimpleText(FCShareData.textToShare + addContent)
    }
}

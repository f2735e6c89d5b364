/*
 * Click listener that runs the activity's login flow, which opens the login screen unless someone
 * is already signed in.
 */
package `in`.co.obtato.feelcom.tools.googlelogin

import android.view.View

import `in`.co.obtato.feelcom.mainframe.MainActivity

internal class LoginButtonClicker(private val activity: MainActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.googleAuthFunctions.login()
    }
}

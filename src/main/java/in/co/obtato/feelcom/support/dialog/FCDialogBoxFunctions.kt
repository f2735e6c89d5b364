/*
 * Shows modal dialogs for a MainActivity, each styled with the app's dialog theme and window
 * animation. Plain alerts and error complaints are built fresh on every call and closed by a
 * neutral OK button. The complaint methods also write the text to the error log before showing it.
 * The please-wait dialog is stored in the activity's pleaseWaitAlertDialog field so
 * dismissPleaseWaitAlert can close it later. A new show call overwrites that field, so each show
 * should be paired with a dismiss first.
 */
package `in`.co.obtato.feelcom.support.dialog

import android.content.DialogInterface
import android.util.Log
import androidx.appcompat.app.AlertDialog
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCDialogBoxFunctions(private val activity: MainActivity) {

    fun alert(message: String) {
        val alertDialog = AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create()
        alertDialog.setTitle("Message")
        alertDialog.setMessage(message)
        // The listener is empty because tapping OK already closes the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK") { dialog, which ->
        }
        val win = alertDialog.window
        // The animation style is set before show() so that it applies to how the dialog enters and
        // leaves; the !! throws if the dialog has no window.
        win!!.attributes.windowAnimations = R.style.AlertDialogAnimationStyle
        alertDialog.show()
    }
    internal fun showPleaseWaitAlert(title:String, message:String, drawableIcon:Int) {
        activity.pleaseWaitAlertDialog = AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create()
        activity.pleaseWaitAlertDialog?.setTitle(title)
        activity.pleaseWaitAlertDialog?.setMessage(message)
        // drawableIcon is a drawable resource id. The dialog has no button, so only
        // dismissPleaseWaitAlert or the user cancelling it will close it.
        activity.pleaseWaitAlertDialog?.setIcon(drawableIcon)
        val win = activity.pleaseWaitAlertDialog?.window
        win!!.attributes.windowAnimations = R.style.AlertDialogAnimationStyle
        activity.pleaseWaitAlertDialog?.show()
    }

    internal fun dismissPleaseWaitAlert() {
        activity.pleaseWaitAlertDialog?.dismiss()
    }

    fun alertStringResource(stringResource: Int) {
        val alertDialog = AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create()
        alertDialog.setTitle("Message")
        alertDialog.setMessage(activity.resources.getString(stringResource))
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK") { dialog, which ->
        }
        val win = alertDialog.window
        win!!.attributes.windowAnimations = R.style.AlertDialogAnimationStyle
        alertDialog.show()
    }

    fun complain(message: String) {
        Log.e("ERROR : ", message)
        alert("Error: $message")
    }

    fun complainStringResource(stringResource: Int) {
        // The resource is resolved twice: once for the log and once for the dialog text, which
        // gets the "Error: " prefix.
        Log.e("ERROR : ", activity.resources.getString(stringResource))
        alert("Error: ${activity.resources.getString(stringResource)}")
    }
}

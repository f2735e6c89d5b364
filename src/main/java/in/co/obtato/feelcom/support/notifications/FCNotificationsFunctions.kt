/*
 * Acts only on the "visit" operation. It records a fragment class and a title in FCMainData and
 * takes the URL from FCFirebaseData.filter into FCHtmlData, then opens that URL in a browser
 * through FCHtmlFunctions.
 */
package `in`.co.obtato.feelcom.support.notifications

import `in`.co.obtato.feelcom.html.FCHtmlData
import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity

class FCNotificationsFunctions(private val activity: MainActivity) {

    fun handleFirebaseNotification(){
        if (FCFirebaseData.operation=="visit"){
            FCMainData.parentFragmentClass="in.co.obtato.application.PipingChooseCalculatorFragment"
            // filter must be non-null here, otherwise the !! throws NullPointerException.
            FCHtmlData.internetWebPage=FCFirebaseData.filter!!
            FCMainData.currentTitle="Process Pipe Thickness"
            FCHtmlFunctions(activity).openPageInBrowser(FCHtmlData.internetWebPage)
        }
    }
}

/*
 * Routes the chat entry points. It opens the quick-chat fragment directly when a Firebase user is
 * signed in; otherwise it opens the login screen after storing the chat as
 * FCMainData.afterLoginFragment.
 */
package `in`.co.obtato.feelcom.tools.chat

import com.google.firebase.auth.FirebaseAuth

import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class FCChatFunctions(private val activity: MainActivity) {
    /**
     * Signed in: the chat. Signed out: the login screen, after which the chat opens.
     */
    fun showQuickChat() {
        if (FirebaseAuth.getInstance().currentUser != null) {
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.chat.FCQuickChatFragment")
        } else {
            // This is set before the login screen loads, so the chat's class name is already
            // waiting when sign-in finishes.
            FCMainData.afterLoginFragment = "in.co.obtato.feelcom.tools.chat.FCQuickChatFragment"
            FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.googlelogin.FCGoogleLoginFragment")
        }
    }
}

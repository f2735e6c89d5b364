/*
 * Holds app-wide navigation and UI state as mutable singleton fields shared by the activity and
 * the fragments. Fragments are stored as fully qualified class-name strings, which callers pass to
 * loadFragmentByName.
 */
package `in`.co.obtato.feelcom.mainframe

import java.util.Locale

object FCMainData {

    /**
     * Read once, when the object is first used. Later changes to the device locale are not seen
     * unless this field is reassigned.
     */
    internal var langCode = Locale.getDefault().language

    @JvmField
    var currentTitle = "Process Pipe Thickness"
    internal var currentType = ""
    internal var targetClass = ""
    internal var currentSubject = ""
    internal var currentCategory = ""
    @JvmField
    var currentMenu = ""
    internal var gridAndDrawerItemClass = ""
    @JvmField
    var parentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
    /**
     * Each fragment overwrites this in onCreateView, as FCWebViewStringPrintEmail does.
     */
    @JvmField
    var currentFragmentClass = "in.co.obtato.application.PipingChooseCalculatorFragment"
    internal var afterLoginFragment = "in.co.obtato.feelcom.tools.chat.FCQuickChatFragment"
    internal var currentFilter = ""
    internal var afterInterstitialFragment = "in.co.obtato.feelcom.html.FCWebViewStringPrintEmail"
    internal var backpressCount: Int = 0
    internal var entryPoint: Int = 0
    internal var startedFromNotification: Boolean = false
    internal var backPressLocked: Boolean = false
    internal var progressBarVisible: Boolean = false

    // Use this tag for logging
    const val TAG = "MainActivity"
}

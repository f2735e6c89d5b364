package `in`.co.obtato.application

import `in`.co.obtato.feelcom.html.FCHtmlFunctions
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.deeplinks.FCDeepLinksData
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.tools.chat.FCChatFunctions
import `in`.co.obtato.feelcom.tools.feedback.FCFeedbackFunctions
import `in`.co.obtato.feelcom.tools.freepaid.FCFreePaidFunctions
import `in`.co.obtato.feelcom.tools.rate.FCRateFunctions
import `in`.co.obtato.feelcom.tools.share.FCShareFunctions
import `in`.co.obtato.feelcom.tools.simplecalculator.FCSimpleCalculatorFunctions
import `in`.co.obtato.feelcom.tools.tasks.FCTasksFunctions

/**
 * Runs the menu row last clicked, by the row type of the pptapp_main_menu table: "fragment" rows
 * load their class, "link" rows open their deep link in the browser, "action" rows run the action
 * they name; "separator" rows do nothing.
 */
class DrawerAndFrontMenu(private val activity: MainActivity) {

    /**
     * Reads the row stored last in FCMainData, so a click must set currentType,
     * gridAndDrawerItemClass and, for links, the deep link before calling this.
     */
    fun runFrontAndDrawerMenuItem() {
        // Fragment classes are stored relative to in.co.obtato:
        // "application.PipingChooseCalculatorFragment" loads
        // in.co.obtato.application.PipingChooseCalculatorFragment. Separators, unknown types and
        // unknown action names do nothing.
        when (FCMainData.currentType) {
            "fragment" -> FCFragmentFunctions(activity).loadFragmentByName("in.co.obtato." + FCMainData.gridAndDrawerItemClass)
            "link" -> FCHtmlFunctions(activity).openPageInBrowser(FCDeepLinksData.currentDeepLink)
            "action" -> when (FCMainData.gridAndDrawerItemClass) {
                "chat" -> FCChatFunctions(activity).showQuickChat()
                "tasks" -> FCTasksFunctions(activity).showTasks()
                "calculator" -> FCSimpleCalculatorFunctions(activity).showSimpleCalculator()
                "feedback" -> FCFeedbackFunctions(activity).showFeedBack()
                "share" -> FCShareFunctions(activity).shareThisApp()
                "rate" -> FCRateFunctions(activity).rateThisApp()
                "buy" -> FCFreePaidFunctions(activity).buyPro()
            }
        }
    }
}

package `in`.co.obtato.application

import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

/**
 * What a watched rewarded video gives: thanks, and the screen the user came from. It unlocks no pro
 * feature.
 */
class AppRewardsData(private val activity: MainActivity) {
    fun giveRewards() {
        activity.dialogBoxFunctions.alert("Thank you for watching and supporting the app.")
        // Goes to FCMainData.parentFragmentClass, the last screen that set itself as parent, not
        // the screen that showed the video.
        FCFragmentFunctions(activity).loadFragmentByName(FCMainData.parentFragmentClass)
    }
}

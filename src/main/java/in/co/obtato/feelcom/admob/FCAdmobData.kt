/*
 * Holds shared mutable state: a click counter starting at zero and a fragment name defaulting to
 * "none".
 */
package `in`.co.obtato.feelcom.admob

object FCAdmobData {

    internal var preInterstitialFragmentClickCounter = 0
    internal var afterInterstitialFragment: String = "none"

}

/*
 * Shows a screen that offers to buy the pro version or to watch a rewarded video, and returns to
 * the fragment it was opened from. onCreateView records the fragment chain in FCMainData, binds
 * the views and wires the buttons. Watching hides the choice and error panels, shows the progress
 * panel and calls requestRewardedAd. A successful load stores the ad on the activity's
 * FCAdmobFunctions and calls showRewardedAd, and a failed load shows the unable-to-show panel. The
 * choice, progress and unable-to-show panels are switched by visibility to match each step. The
 * reward is granted from the show call's earned-reward listener.
 */
package `in`.co.obtato.feelcom.admob

import android.content.ContentValues.TAG
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import `in`.co.obtato.application.AppRewardsData
import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions
import `in`.co.obtato.feelcom.tools.freepaid.FCFreePaidFunctions

class FCBuyOrWatchFragment : Fragment() {

    /**
     * Set in onCreateView; the button listeners and ad callbacks reach the shared admob state
     * through it.
     */
    internal lateinit var activity: MainActivity
    private lateinit var fragmentView: View
    private lateinit var buyProButton: Button
    private lateinit var watchVideoButton: Button
    private lateinit var cancelButton: Button
    private lateinit var okButton: Button
    private lateinit var buyOrSeeView: LinearLayout
    private lateinit var progressView: LinearLayout
    private lateinit var unableToShowView: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fc_buy_or_watch_layout, container, false)

        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        activity = getActivity() as MainActivity
        // Record the previous fragment before overwriting the current one, so cancel and ok can
        // return to it. Opened again over itself, it keeps the parent it has.
        if (FCMainData.currentFragmentClass != javaClass.canonicalName) FCMainData.parentFragmentClass = FCMainData.currentFragmentClass
        // The class is a named top-level class, so canonicalName is not null and the !! does not
        // throw.
        FCMainData.currentFragmentClass = javaClass.canonicalName!!

        activity.toolbar.title = "Buy or Watch"

        buyProButton = fragmentView.findViewById(R.id.buyProButton)
        watchVideoButton = fragmentView.findViewById(R.id.watchVideoButton)
        cancelButton = fragmentView.findViewById(R.id.cancelButton)
        okButton = fragmentView.findViewById(R.id.okButton)
        buyOrSeeView = fragmentView.findViewById(R.id.buyOrSeeView)
        progressView = fragmentView.findViewById(R.id.progressView)
        unableToShowView = fragmentView.findViewById(R.id.unableToShowView)

        // Only the progress panel stays visible while the load runs; the load callbacks decide
        // which panel comes next.
        watchVideoButton.setOnClickListener {
            buyOrSeeView.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            unableToShowView.visibility = View.GONE
            requestRewardedAd()
        }

        // Purchase handling is left to FCFreePaidFunctions; this screen changes no panels for it.
        buyProButton.setOnClickListener { FCFreePaidFunctions(activity).buyPro() }

        // Cancel and ok do the same thing: they load the fragment recorded as parent in
        // onCreateView.
        cancelButton.setOnClickListener {
            FCFragmentFunctions(activity).loadFragmentByName(
                FCMainData.parentFragmentClass
            )
        }

        okButton.setOnClickListener {
            FCFragmentFunctions(activity).loadFragmentByName(
                FCMainData.parentFragmentClass
            )
        }

        return fragmentView
    }

    /**
     * A new ad is loaded on each tap, because a shown ad is cleared when it closes or fails.
     */
    private fun requestRewardedAd() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            activity.getString(R.string.admob_rewarded_ad_id),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, adError.toString())
                    // With no ad stored, the progress panel gives way to the unable-to-show panel.
                    activity.admobFunctions.mRewardedAd = null
                    progressView.visibility = View.GONE
                    unableToShowView.visibility = View.VISIBLE
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    Log.d(TAG, "Ad was loaded.")
                    activity.admobFunctions.mRewardedAd = rewardedAd
                    progressView.visibility = View.GONE
                    // All panels are now hidden, so nothing is shown under the ad; closing or
                    // failing to show it brings a panel back.
                    showRewardedAd()
                }
            })
    }

    /**
     * When no ad is stored it only logs, so a call before a load completes leaves the panels as
     * they are.
     */
    fun showRewardedAd() {
        if (activity.admobFunctions.mRewardedAd != null) {
            activity.admobFunctions.mRewardedAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdClicked() {
                        Log.d(TAG, "Ad was clicked.")
                    }

                    override fun onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed fullscreen content.")
                        // Rewarded ads are single use. Clearing the ad means the next tap triggers
                        // a fresh load. The choice panel comes back, for a video closed early.
                        activity.admobFunctions.mRewardedAd = null
                        buyOrSeeView.visibility = View.VISIBLE
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e(TAG, "Ad failed to show fullscreen content.")
                        // A failed show leaves only the unable-to-show panel visible, since the
                        // progress and choice panels were already hidden.
                        activity.admobFunctions.mRewardedAd = null
                        unableToShowView.visibility = View.VISIBLE
                    }

                    override fun onAdImpression() {
                        Log.d(TAG, "Ad recorded an impression.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                    }
                }
            // The lambda is the earned-reward listener, so giveRewards runs only when the user
            // earns the reward and not just when the ad is closed.
            activity.admobFunctions.mRewardedAd?.show(
                activity
            ) { AppRewardsData(activity).giveRewards() }
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }
    }
}

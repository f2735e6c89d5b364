/*
 * Loads and shows Google Mobile Ads interstitials for the free build, then moves on to a fragment.
 * setupGoogleAd must run first: it initializes the SDK and starts the first load, whose callback
 * fills mInterstitialAd. showInterstitial displays that ad if one is present. Dismissal, a failure
 * to show, or having no ad all lead to the fragment named by FCMainData.afterInterstitialFragment,
 * and dismissal also requests the next ad. mRewardedAd is only held here; the buy-or-watch
 * fragment fills and clears it.
 */
package `in`.co.obtato.feelcom.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd

import android.content.ContentValues.TAG
import android.util.Log

import `in`.co.obtato.application.R
import `in`.co.obtato.feelcom.FreePaid
import `in`.co.obtato.feelcom.mainframe.FCMainData
import `in`.co.obtato.feelcom.mainframe.MainActivity
import `in`.co.obtato.feelcom.support.fragment.FCFragmentFunctions

class FCAdmobFunctions(private val activity: MainActivity) {

    /**
     * Null until a load succeeds and again after each show ends; showInterstitial treats null as
     * no ad ready.
     */
    internal var mInterstitialAd: InterstitialAd? = null
    internal var mRewardedAd: RewardedAd? = null

    fun setupGoogleAd() {
        // In the pro version neither the SDK nor an interstitial is set up, so mInterstitialAd
        // stays null and showInterstitial goes straight to the next fragment.
        if (!FreePaid.proVersion) {
            MobileAds.initialize(activity) {}
            requestInterstitial()
        }
    }

    private fun requestInterstitial() {
        val adRequest = AdRequest.Builder().build()

        // Loading is asynchronous, so the ad becomes usable only once onAdLoaded has run.
        InterstitialAd.load(
            activity,
            activity.getString(R.string.admob_interstitial_ad_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d(TAG, "Add Error" + adError.message)
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d(TAG, "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                }
            })
    }

    fun showInterstitial() {
        if (mInterstitialAd != null) {
            // The callback is attached before show so that both closing and failing route the user
            // on to the next fragment.
            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        mInterstitialAd = null
                        // An interstitial can be shown once, so a fresh one is requested for the
                        // next call.
                        requestInterstitial()
                        FCFragmentFunctions(activity).loadFragmentByName(
                            FCMainData.afterInterstitialFragment
                        )
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d(TAG, "Ad failed to showed fullscreen content.")
                        mInterstitialAd = null
                        FCFragmentFunctions(activity).loadFragmentByName(
                            FCMainData.afterInterstitialFragment
                        )
                    }

                    // The next fragment is loaded once, on dismissal or failure, not here.
                    override fun onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad showed fullscreen content.")
                    }
                }
            mInterstitialAd?.show(activity)
        } else FCFragmentFunctions(activity).loadFragmentByName(
            FCMainData.afterInterstitialFragment
        )
    }
}

// Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt here).
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = MobileAds.show(activity, fullScreenContentCallback)

    companion object {
        // Ignores the context, ad unit ID and request, unlike the real SDK, which loads an ad for
        // that unit.
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            MobileAds.load({ InterstitialAd() }, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}

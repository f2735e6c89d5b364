// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): requests "load" at once
// on the main looper and full-screen ads report shown then dismissed. A test may set
// MobileAds.loadsFail to make every load fail, or MobileAds.showsFail to make every show fail.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError($code, $message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: Any)
}

object MobileAds {
    @JvmField
    var loadsFail = false

    @JvmField
    var showsFail = false

    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // The real listener receives an InitializationStatus; this one gets a plain string.
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete("ready") }
    }

    /** Delivers a load result on the main looper: the ad, or a "no fill" error while loadsFail is set. */
    internal fun <A> load(ad: () -> A, loaded: (A) -> Unit, failed: (LoadAdError) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            if (loadsFail) failed(LoadAdError(3, "No fill.")) else loaded(ad())
        }
    }

    /** Shows a full-screen ad: reports shown and then dismissed on the main looper, or a failure while showsFail is set. */
    internal fun show(activity: Activity, callback: FullScreenContentCallback?, afterDismiss: () -> Unit = {}) {
        Handler(Looper.getMainLooper()).post {
            if (showsFail) {
                callback?.onAdFailedToShowFullScreenContent(AdError(0, "Show failed."))
            } else {
                callback?.onAdShowedFullScreenContent()
                callback?.onAdImpression()
                callback?.onAdDismissedFullScreenContent()
                afterDismiss()
            }
        }
    }
}

/** Banner stand-in: an empty labelled strip. */
class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        // Only sets a label here; no ad is requested.
        text = "Ad"
    }
}

// Stand-in for Google Play services' sign-in button (not served here): a plain button with a word on it.
package com.google.android.gms.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class SignInButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {
    init {
        text = "Sign in with Google"
    }

    fun setSize(size: Int) {
        // Only the minimum width changes here.
        minWidth = if (size == SIZE_WIDE) 320 else 0
    }

    companion object {
        const val SIZE_STANDARD = 0
        const val SIZE_WIDE = 1
    }
}

// Stand-in for Firebase Dynamic Links (not served here): a dynamic link's deep link is its "link"
// query parameter; an intent without one holds no dynamic link.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task

class PendingDynamicLinkData(val link: Uri?)

class FirebaseDynamicLinks private constructor() {
    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> {
        // Short links are never resolved here, unlike the real service.
        val link = intent?.data?.takeIf { it.isHierarchical }?.getQueryParameter("link")
        return Task.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it)) })
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance() = instance
    }
}

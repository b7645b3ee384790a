/*
 * Stand-in for Facebook's deferred app links, an ad-attribution service that can't answer here:
 * the deferred link is the one that the system property facebook.deferred.link names, or none.
 */
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {

    interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, completionHandler: CompletionHandler) {
            val link = System.getProperty("facebook.deferred.link")
            completionHandler.onDeferredAppLinkDataFetched(link?.let { AppLinkData(Uri.parse(it)) })
        }
    }
}

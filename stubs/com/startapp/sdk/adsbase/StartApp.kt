// Stand-in for the StartApp ad SDK, which no registry serves: it takes MainActivity's calls and shows no ad.
package com.startapp.sdk.adsbase

import android.content.Context

object StartAppSDK {
    fun init(context: Context, appId: String, returnAds: Boolean) {}
}

object StartAppAd {
    fun showAd(context: Context) {}

    fun onBackPressed(context: Context) {}
}

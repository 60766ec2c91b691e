/*
 * Shows a full-screen web view for a URL handed over by homeActivity, after starting the StartApp
 * SDK and showing an ad. Of the intent extras "ads", "url_app" and "ads2", only "url_app" is used,
 * as the page to load. A back press goes to the ad SDK first, then to the web view, which decides
 * whether the activity may close.
 */
package com.quaronix.Vex4

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import im.delight.android.webview.AdvancedWebView

class MainActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )



        setContentView(R.layout.activity_main)

        var run_ads = intent.getStringExtra("ads")
        var url_app= intent.getStringExtra("url_app")
        var ads2= intent.getStringExtra("ads2")


        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true)
        StartAppAd.showAd(this)
        StartAppAd.onBackPressed(this)

        if ( ads2 == "1"){
        }else{
        }

        if (  run_ads == "1"){
        }else{
        }




        // These settings are applied before loadUrl, so the first page already runs with
        // JavaScript enabled.
        findViewById<AdvancedWebView>(R.id.webview).settings.allowFileAccess= true;
        findViewById<AdvancedWebView>(R.id.webview).settings.javaScriptEnabled= true;
        if (isWebUrl(url_app)) {
            findViewById<AdvancedWebView>(R.id.webview).loadUrl(url_app);
        }
        findViewById<AdvancedWebView>(R.id.webview).setCookiesEnabled(true);



    }

    private fun isWebUrl(url: String?): Boolean {
        if (url == null) return false
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    override fun onBackPressed() {
        StartAppAd.onBackPressed(this)

        if (findViewById<AdvancedWebView>(R.id.webview).onBackPressed()) super.onBackPressed()

    }



}

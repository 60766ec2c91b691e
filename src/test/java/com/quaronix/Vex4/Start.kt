package com.quaronix.Vex4

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Button
import im.delight.android.webview.AdvancedWebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app's start here, with Robolectric as the phone: `mvn -B test -Dtest=Start -Dscrbt=URL`. It points
 * Settings.scrbt at URL, launches homeActivity, prints what pley shows, taps it and prints what the tap gave.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        Settings.scrbt = System.getProperty("scrbt", "http://127.0.0.1:8000/usera.json")
        val home = launchHome()
        val pley = home.findViewById<Button>(R.id.pley)
        println("pley shows: " + pley.text)
        pley.performClick()
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val intent = shadowOf(home).nextStartedActivity ?: return
        if (intent.component == null) {
            println("link opened: " + intent.dataString)
        } else {
            println("web screen loaded: " + shadowOf(webScreen(intent)).lastLoadedUrl)
        }
    }
}

/** Launches homeActivity and runs the main looper until pley changes or the request's 10 s have passed. */
fun launchHome(): homeActivity {
    val home = buildActivity(homeActivity::class.java).setup().get()
    val pley = home.findViewById<Button>(R.id.pley)
    val word = LayoutInflater.from(home).inflate(R.layout.activity_home, null).findViewById<Button>(R.id.pley).text.toString()
    val end = System.currentTimeMillis() + 10500
    while (pley.text.toString() == word && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return home
}

/** Launches MainActivity with the intent, as a tap on pley does, and gives its WebView. */
fun webScreen(intent: Intent): AdvancedWebView =
    buildActivity(MainActivity::class.java, intent).setup().get().findViewById<AdvancedWebView>(R.id.webview)

/*
 * Tests homeActivity and MainActivity under Robolectric. Each test serves a JSON body from a local
 * HttpServer and points Settings.scrbt at it, then launches homeActivity through launchHome, which
 * waits until pley's text changes. The tests then tap pley and check the intent, toast or WebView
 * that results. The home helper stops any earlier server before starting a new one, and stop runs
 * after every test.
 */
package com.quaronix.Vex4

import android.content.Intent
import android.webkit.CookieManager
import android.widget.Button
import com.sun.net.httpserver.HttpServer
import im.delight.android.webview.AdvancedWebView
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class homeActivityTest {

    /**
     * Holds the server from the latest home call; it is null before the first call, and stop shuts
     * it down without clearing the field.
     */
    private var server: HttpServer? = null

    /** Serves the rows, or the body, at Settings.scrbt on this machine and launches homeActivity. */
    private fun home(vararg rows: String, json: String = """{"usera": [${rows.joinToString()}]}"""): homeActivity {
        val body = json.toByteArray()
        // Stops the previous server, so a test that calls home twice does not leave the first one
        // running.
        stop()
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every path gets the same body with status 200, so the path and query set in
            // Settings.scrbt make no difference here.
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            start()
        }
        Settings.scrbt = "http://127.0.0.1:${server!!.address.port}/exec?action=user"
        return launchHome()
    }

    private fun tap(home: homeActivity): Intent? {
        home.findViewById<Button>(R.id.pley).performClick()
        // This is null when the tap started no activity.
        return shadowOf(home).nextStartedActivity
    }

    private fun web(url: String) =
            webScreen(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("url_app", url))

    @After
    fun stop() {
        server?.stop(0)
    }

    @Test
    fun pleyShowsTheLastRowsMessage() {
        val home = home("""{"message": "first"}""", """{"message": "second"}""")
        assertEquals("second", home.findViewById<Button>(R.id.pley).text.toString())
    }

    @Test
    fun runHome1StartsTheWebScreenWithTheRowsValues() {
        // The test expects run_home "1" to start MainActivity, carrying run_ads as "ads", link_app
        // as "url_app" and ads2 unchanged.
        val intent = tap(home("""{"run_home": "1", "run_ads": "1", "link_app": "https://example.com/app", "ads2": "0", "message": "go"}"""))!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra("ads"))
        assertEquals("https://example.com/app", intent.getStringExtra("url_app"))
        assertEquals("0", intent.getStringExtra("ads2"))
        assertEquals("https://example.com/app", shadowOf(webScreen(intent)).lastLoadedUrl)
    }

    @Test
    fun runHome2OpensTheRowsLink() {
        val intent = tap(home("""{"run_home": "2", "run_link": "1", "link": "https://example.com/link", "message": "go"}"""))!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.com/link", intent.dataString)
    }

    @Test
    fun noOrOtherRunHomeShowsTheToast() {
        // A row with no run_home and a row with run_home "0" are both expected to start nothing
        // and show the same toast.
        for (row in listOf("""{"message": "go"}""", """{"run_home": "0", "message": "go"}""")) {
            assertNull(tap(home(row)))
            assertEquals("عفوا هناك مشكله حول في وقت لاحق ", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun webScreenLoadsOnlyWebUrlsWithJavaScriptFilesAndCookies() {
        // Cookies are turned off first, so the later check proves that opening the web screen
        // turned them on.
        CookieManager.getInstance().setAcceptCookie(false)
        val view = web("http://example.com/app")
        assertEquals("http://example.com/app", shadowOf(view).lastLoadedUrl)
        assertTrue(view.settings.javaScriptEnabled && view.settings.allowFileAccess)
        assertTrue(CookieManager.getInstance().acceptCookie())
        // A file URL is expected to load nothing.
        assertNull(shadowOf(web("file:///sdcard/app.html")).lastLoadedUrl)
    }

    @Test
    fun backGoesBackInTheWebHistory() {
        val view = web("https://example.com/a")
        // Pushing two entries gives the WebView a history it can go back in. The first back
        // returns to a, and the second, with nothing left behind it, finishes the screen.
        shadowOf(view).pushEntryToHistory("https://example.com/a")
        shadowOf(view).pushEntryToHistory("https://example.com/b")
        val screen = view.context as MainActivity
        screen.onBackPressed()
        assertEquals("https://example.com/a", view.url)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withNothingListeningOrNoArrayPleyKeepsTheLayoutsWord() {
        // The free port is released at once, so nothing listens there and the request fails.
        Settings.scrbt = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/exec"
        assertEquals("Play", launchHome().findViewById<Button>(R.id.pley).text.toString())
        // The body "{}" has no usera array, so pley keeps its layout text.
        assertEquals("Play", home(json = "{}").findViewById<Button>(R.id.pley).text.toString())
    }
}

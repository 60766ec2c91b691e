// Stand-in for the AdvancedWebView library, which no registry serves: a WebView with the members MainActivity calls.
package im.delight.android.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebView

class AdvancedWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    fun setCookiesEnabled(enabled: Boolean) {
        CookieManager.getInstance().setAcceptCookie(enabled)
    }

    /** Goes back in the history where it can; true when it could not. */
    fun onBackPressed(): Boolean {
        if (!canGoBack()) return true
        goBack()
        return false
    }
}

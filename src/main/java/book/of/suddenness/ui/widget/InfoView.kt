package book.of.suddenness.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The splash's web page: JavaScript on, and links open inside the view.
 */
class InfoView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        webViewClient = WebViewClient()
    }
}

/*
 * Passes page-load completion on to a callback, and opens web links in another app rather than in
 * the WebView. Both overloads of shouldOverrideUrlLoading apply the same rule for different
 * platform levels.
 */
package ru.evlarix.android.flow.ui.webview

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class FinishedWebViewClient constructor(
    private val onFinished: () -> Unit,
    private val context: Context
) : WebViewClient() {
    /**
     * Calls onFinished after the base handler runs, each time a page finishes loading.
     */
    override fun onPageFinished(webView: WebView, url: String) {
        super.onPageFinished(webView, url)
        onFinished()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // For http and https URLs this fires ACTION_VIEW and returns true, so the WebView does not
        // navigate itself. Any other scheme falls through to the default handling.
        if (request.url.scheme == "http" || request.url.scheme == "https") {
            context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * This is the String overload for older platforms. It tests a prefix of the raw URL instead of
     * the parsed scheme, and then parses the URL for the intent.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (url.startsWith("http") || url.startsWith("https")) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}

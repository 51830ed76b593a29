/*
 * Applies one shared WebView setup: JavaScript on, cache bypassed and scroll bars hidden.
 * setClientAndSettings also installs a FinishedWebViewClient, and getWebViewTimer builds a
 * countdown that ends in a callback.
 */
package ru.evlarix.android.flow.ui.webview

import android.content.Context
import android.os.CountDownTimer
import android.webkit.WebSettings.LOAD_NO_CACHE
import android.webkit.WebView
import android.webkit.WebViewClient

fun WebView.setClientAndSettings(context: Context, onFinished: () -> Unit) {
    settings.javaScriptEnabled = true
    settings.cacheMode = LOAD_NO_CACHE
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    webViewClient = getWebViewClient(context, onFinished)
}

fun WebView.setSettings() {
    settings.javaScriptEnabled = true
    settings.cacheMode = LOAD_NO_CACHE
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
}

fun getWebViewClient(context: Context, onFinished: () -> Unit): WebViewClient = FinishedWebViewClient(onFinished, context)

/**
 * The length and the tick interval are both 3000 ms, so onTick has no work and onFinished runs
 * once, 3 s after start() is called.
 */
fun getWebViewTimer(onFinished: () -> Unit): CountDownTimer = object : CountDownTimer(3000, 3000) {
    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        onFinished()
    }
}

package com.hello.sandbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tracker.ReportBridge
import com.hello.sandbox.jsbridge.JsCaller
import com.hello.sandbox.ui.base.BaseAct

/**
 * Shows a web page of the app's site in the app, its title in the action bar. The page reaches the
 * report state through the bridge "ReportBridge"; once it has loaded, the app calls its
 * app_call_js_report_sdk().
 */
class WebviewAct : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(ReportBridge(webView), "ReportBridge")
        val jsCaller = JsCaller(this, webView)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) = jsCaller.callJs("app_call_js_report_sdk")
        }
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url") ?: return)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebviewAct::class.java).putExtra("url", url).putExtra("title", title)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

/*
 * Keeps navigation inside the WebView: links with http, https or file schemes load in the same
 * view, all other links are dropped, and pages with certificate errors are cancelled.
 */
package com.zalvoria;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebClient extends WebViewClient {
    public final void onPageFinished(WebView view, String url) {}

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {}

    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) { handler.cancel(); }

    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) { return super.shouldInterceptRequest(view, url); }

    /**
     * Returning true in every case stops WebView's own handling. The prefix "http" also matches
     * https, while schemes such as mailto or intent load nothing.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http") || url.startsWith("file")) {
            view.loadUrl(url);
        }

        return true;
    }
}

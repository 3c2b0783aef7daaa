/*
 * Builds a WebView as the root group, overlays a 3dp horizontal progress bar at its top, and hands
 * link loading, chrome events and downloads to WebClient, ChromeClient and DownloadHandler. The
 * static upload callback is shared with BaseActivity, which delivers the picked file and then
 * clears it.
 */
package com.zalvoria;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a horizontal progress bar, holding the state ChromeClient keeps while a
 * full-screen view or a file upload is pending.
 */
public class WebPage extends GroupViewWrapper {
    /**
     * Static so BaseActivity.onActivityResult can reach it without a WebPage reference;
     * BaseActivity sets it back to null after each delivery.
     */
    public static ValueCallback<Uri[]> fileUploadCallback;
    public Context activity;
    public View customView;
    public int systemUiVisibility;
    public int requestedOrientation;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ProgressBar progressBar;

    public WebPage(Context context) {
        super(context);
        this.activity = context;
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        WebView webView = this.getRootGroup();
        // The four-argument WebView.LayoutParams are width, height, x and y, so the bar spans the
        // full width at 0,0 above the page content.
        webView.addView(this.progressBar, new WebView.LayoutParams(WebView.LayoutParams.MATCH_PARENT, this.dpToPx(3), 0, 0));
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(context));
    }

    @Override
    public View buildView() {
        return new WebView(this.context);
    }

    /**
     * The cast holds because buildView returns a WebView.
     */
    @Override
    public WebView getRootGroup() {
        return (WebView)super.getRootGroup();
    }
}

/*
 * Drives browser UI for a WebPage: it shows and hides the page's progress bar as loading advances,
 * swaps the page for a full-screen custom view such as video and back, and launches a file chooser
 * for upload fields. Entering full screen saves the decor view's system UI flags and requested
 * orientation on the WebPage, and leaving full screen restores them from there. File uploads keep
 * their callback in a static WebPage field until the activity result arrives.
 */
package com.zalvoria;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

final class ChromeClient extends WebChromeClient {
    /**
     * Passed to startActivityForResult; the activity result that carries the chosen files is
     * identified by this value.
     */
    static final int FILE_CHOOSER_REQUEST_CODE = 5174;
    private WebPage page;
    ChromeClient(WebPage page) { this.page = page; }

    @Override
    public final View getVideoLoadingProgressView() { return super.getVideoLoadingProgressView(); }

    @Override
    public final void onHideCustomView() {
        // Acts only while a custom view is showing. The saved state is restored only when the
        // page's activity is an Activity, but the page root becomes visible in either case.
        if (this.page.customView != null) {
            // hide view
            WebPage pg = this.page;

            if (pg.activity instanceof Activity) {
                Activity act = (Activity)pg.activity;

                FrameLayout decorView = (FrameLayout)act.getWindow().getDecorView();
                decorView.removeView(pg.customView);
                pg.customView = null;
                // Puts back the flags and orientation captured in onShowCustomView, then tells
                // WebView that the custom view is gone.
                decorView.setSystemUiVisibility(pg.systemUiVisibility);

                act.setRequestedOrientation(pg.requestedOrientation);

                pg.customViewCallback.onCustomViewHidden();
                pg.customViewCallback = null;
            }

            // show page
            this.page.getRootGroup().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {
        // Any value below 100 shows the bar again.
        if (newProgress == 100) {
            this.page.progressBar.setVisibility(View.GONE);
        } else {
            if (this.page.progressBar.getVisibility() == View.GONE) {
                this.page.progressBar.setVisibility(View.VISIBLE);
            }
            this.page.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // A second show request while a custom view is active hides the current view instead of
        // replacing it.
        if (this.page.customView != null) {
            // hide anyway
            this.onHideCustomView();
        } else {
            // show custom view full screen
            WebPage _this = this.page;

            if (_this.activity instanceof Activity) {
                Activity _act = (Activity)_this.activity;
                _this.customView = view;
                // Saves the current state before changing it; onHideCustomView restores these
                // values.
                _this.systemUiVisibility = _act.getWindow().getDecorView().getSystemUiVisibility();
                _this.requestedOrientation = _act.getRequestedOrientation();
                _this.customViewCallback = customViewCallback;
                FrameLayout dv = (FrameLayout)_act.getWindow().getDecorView();
                dv.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // These immersive flags hide the status and navigation bars and let the view draw
                // underneath them.
                _act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                // landscape
                _act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    @TargetApi(21)
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Activity act;

        if (this.page.activity instanceof Activity) {
            act = (Activity)this.page.activity;
        } else {
            return false;
        }

        // Only one upload can be pending. An older callback gets null so its request ends before
        // the new callback is stored.
        if (WebPage.fileUploadCallback != null) {
            WebPage.fileUploadCallback.onReceiveValue(null);
            WebPage.fileUploadCallback = null;
        }

        WebPage.fileUploadCallback = filePathCallback;
        Intent fileChosenIntent = fileChooserParams.createIntent();

        try {
            act.startActivityForResult(fileChosenIntent, FILE_CHOOSER_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException en) {
            // Clears the stored callback when no app can handle the chooser intent; returning
            // false tells WebView the chooser was not shown.
            WebPage.fileUploadCallback = null;
            return false;
        }
    }
}

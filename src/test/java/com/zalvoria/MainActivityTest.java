/*
 * Robolectric tests that launch MainActivity before each case, find its WebView by id 1, and then
 * call the clients WebPage installed on it directly through Robolectric shadows. They check the
 * launch layout and first load, link routing and SSL handling, the progress bar, full-screen
 * views, the file upload round trip through BaseActivity, download file names, and the listeners a
 * ViewWrapper attaches.
 */
package com.zalvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.findViewById(1);
    }

    @Test
    public void launchLoadsThePageInTheOffsetRoot() {
        // The URL the page first loads and the toast text shown at launch, both checked right
        // after setup.
        assertEquals("https://short.example/kk5QwJ", shadowOf(webView).getLastLoadedUrl());
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertTrue(webView.getParent() instanceof AbsoluteLayout);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)webView.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The x offset is the screen width times -0.0044, cut toward zero by the int cast; for a
        // width of 1000 it is (int)(-4.4) = -4.
        assertEquals((int)(width * (-0.0044)), params.x);
        // Only the sign of the y offset is checked, not its exact value.
        assertTrue(params.y < 0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void linkRulesKeepWebLinksInThePageAndSslErrorsCancel() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // All four calls return true, so the client handles each URL itself: http and file URLs
        // are loaded into the same WebView, while tel: and mailto: are not, which leaves the asset
        // page as the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://a.example/next"));
        assertEquals("http://a.example/next", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "file:///android_asset/b.html"));
        assertEquals("file:///android_asset/b.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:a@b.example"));
        assertEquals("file:///android_asset/b.html", shadowOf(webView).getLastLoadedUrl());

        // A one-element array lets the anonymous handler set a flag that the test can read
        // afterwards, since local variables captured by the class must be effectively final.
        boolean[] cancelled = {false};
        // The SslError argument is null, so the client has to cancel without reading the error.
        client.onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void cancel() { cancelled[0] = true; }
        }, null);
        assertTrue(cancelled[0]);
    }

    @Test
    public void progressShowsTheBarUntilTheLoadEnds() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ProgressBar bar = (ProgressBar)webView.getChildAt(0);
        // Sending 100 first and then 40 shows that the bar is hidden when loading finishes and
        // shown again when a new load starts.
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
    }

    @Test
    public void fullScreenVideoShowsOnTheDecorAndHidesBack() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        FrameLayout decor = (FrameLayout)activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int orientation = activity.getRequestedOrientation();
        // Counts how many times the custom-view callback is called.
        int[] hidden = {0};
        View video = new View(activity);

        // CustomViewCallback has a single method, so a lambda can stand in for it.
        chrome.onShowCustomView(video, () -> hidden[0]++);
        assertSame(decor, video.getParent());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        // The system UI flag value ChromeClient is expected to set on the decor while the view is
        // full screen.
        assertEquals(3846, decor.getSystemUiVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        chrome.onHideCustomView();
        // The second hide must do nothing: the callback count stays at 1, and the flags and
        // orientation are not restored a second time.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(flags, decor.getSystemUiVisibility());
        assertEquals(orientation, activity.getRequestedOrientation());
        assertEquals(1, hidden[0]);
    }

    @Test
    public void fileUploadHandsThePickBackToThePage() {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        ShadowActivity shadow = shadowOf(activity);
        List<Uri[]> received = new ArrayList<>();
        ValueCallback<Uri[]> callback = received::add;

        assertTrue(chrome.onShowFileChooser(webView, callback, new Params()));
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // This must equal ChromeClient.FILE_CHOOSER_REQUEST_CODE, since BaseActivity passes a
        // result on only when the request codes match.
        assertEquals(5174, started.requestCode);
        Uri picked = Uri.parse("content://files.example/doc/7");
        // receiveResult goes through BaseActivity.onActivityResult; with RESULT_OK and a data Uri,
        // the callback gets a one-element array holding that Uri.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received.size());
        assertEquals(picked, received.get(0)[0]);

        // Second round with the same callback: a cancelled pick with null data must give the page
        // null and clear the static callback.
        assertTrue(chrome.onShowFileChooser(webView, callback, new Params()));
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, received.size());
        assertNull(received.get(1));
        assertNull(WebPage.fileUploadCallback);
    }

    @Test
    public void downloadsAreQueuedUnderTheirFileName() {
        DownloadListener listener = shadowOf(webView).getDownloadListener();
        // The three calls take the file name from different sources: the Content-Disposition
        // filename, the last URL path segment when the disposition is null, and that segment again
        // when the disposition names an empty file.
        listener.onDownloadStart("https://files.example/get/1", "agent", "attachment; filename=\"a.pdf\"", "application/pdf", 9);
        listener.onDownloadStart("https://files.example/doc/b.txt", "agent", null, "text/plain", 9);
        listener.onDownloadStart("https://files.example/doc/c.zip", "agent", "attachment; filename=\"\"", "application/zip", 9);

        Map<String, String> saved = new HashMap<>();
        DownloadManager manager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // A query with no filter returns every queued download; each row is keyed by its source
        // URI.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                saved.put(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)),
                        cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            }
        }
        // Each file is expected in the public Downloads directory, named by its file name alone.
        String downloads = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/";
        assertEquals(3, saved.size());
        assertEquals(downloads + "a.pdf", saved.get("https://files.example/get/1"));
        assertEquals(downloads + "b.txt", saved.get("https://files.example/doc/b.txt"));
        assertEquals(downloads + "c.zip", saved.get("https://files.example/doc/c.zip"));
    }

    @Test
    public void buttonWrapperGetsItsInputListeners() {
        // An anonymous ViewWrapper that builds a Button; getView is expected to tag the view with
        // its wrapper and attach input listeners.
        ViewWrapper wrapper = new ViewWrapper(activity) {
            @Override
            public View buildView() { return new Button(this.context); }
        };
        Button button = (Button)wrapper.getView();
        assertSame(wrapper, button.getTag());
        // performClick returns true only when a click listener is set, so this shows that getView
        // attached one.
        assertTrue(button.performClick());
        assertTrue(button.performLongClick());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // The touch listener returns false for ACTION_DOWN, so the event is not consumed and still
        // reaches the button's own handling.
        assertFalse(shadowOf(button).getOnTouchListener().onTouch(button, down));
        assertTrue(button.getOnFocusChangeListener() instanceof FocusListener);
    }

    /**
     * FileChooserParams is abstract, so this gives the minimum needed to open a single file of any
     * type through ACTION_GET_CONTENT.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[] {"*/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
    }
}

/*
 * Builds the activity's content: an absolutely positioned root layout that holds one WebPage,
 * which is moved slightly up and to the left and then pointed at a start URL. The offsets scale
 * with the screen size. To get the height used for the vertical offset, the code compares real and
 * usable display heights to decide whether a navigation bar is present.
 */
package com.zalvoria;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

public class MainActivity extends BaseActivity {
    private WebPage page;

    @Override
    public final void showWelcome() {
        super.showWelcome();
        // Shows a short greeting toast after the base welcome has run.
        Toast.makeText(this, "你好", 1500).show();
    }

    @Override
    public final ViewWrapper createContent() {
        RootLayout rootLayout = new RootLayout(this);
        // -1 is MATCH_PARENT, so the root spans the screen width, and fillHeight makes it match
        // the parent's height too.
        rootLayout.setWidth(-1);
        rootLayout.fillHeight();

        this.page = new WebPage(this);
        WebPage mainPage = this.page;
        if (mainPage instanceof ViewWrapper) {
            ViewWrapper page = mainPage;
            rootLayout.getLayout().addView(page.getView());
            page.view.bringToFront();

            // Switches visibility to the other state and back, so it ends where it started but has
            // changed twice.
            if (page.view.getVisibility() == View.VISIBLE) {
                page.view.setVisibility(View.INVISIBLE);
                page.view.setVisibility(View.VISIBLE);
            } else {
                page.view.setVisibility(View.VISIBLE);
                page.view.setVisibility(View.INVISIBLE);
            }

            // These are the params the AbsoluteLayout assigned during addView, so the later x, y
            // and size changes edit this same object.
            page.layoutParams = page.view.getLayoutParams();
            rootLayout.items.add(page);
        }

        WindowManager windowManager = (WindowManager)this.page.context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int normalizedWidth = displayMetrics.widthPixels;
        // Shifts the page left by 0.44% of the real width, truncated toward zero: 1080 px gives
        // -4.752, stored as -4.
        int xIndent = (int)(normalizedWidth * (-0.0044));
        if (this.page.layoutParams instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams)this.page.layoutParams).x = xIndent;
            this.page.view.setLayoutParams(this.page.layoutParams);
        }

        // align top indent
        Context hostContext = this.page.context;
        // a navigation bar is shown when the real height exceeds the usable height plus the status bar
        boolean hasNavigationBar;
        // Example: a real height of 2400, a usable height of 2200 and a 66 px status bar leave 134
        // > 0, so a bar is counted. Detection is skipped below API 17, and also when the
        // manufacturer matches the named one and its force_fsg_nav_bar global setting is nonzero.
        if (Build.VERSION.SDK_INT >= 17 && (!Build.MANUFACTURER.equals("Xiaomi")
                || Settings.Global.getInt(hostContext.getContentResolver(), "force_fsg_nav_bar", 0) == 0)) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            WindowManager hostWindowManager = (WindowManager)hostContext.getSystemService("window");
            hostWindowManager.getDefaultDisplay().getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            hostWindowManager.getDefaultDisplay().getMetrics(realMetrics);
            hasNavigationBar = realHeight - realMetrics.heightPixels - BaseView.getStatusBarHeight(hostContext) > 0;
        } else {
            hasNavigationBar = false;
        }

        int normalizedHeight;
        if (!hasNavigationBar) {
            normalizedHeight = BaseView.getScreenHeight(hostContext);
        } else {
            DisplayMetrics visibleMetrics = new DisplayMetrics();
            ((WindowManager)hostContext.getSystemService("window")).getDefaultDisplay().getMetrics(visibleMetrics);
            normalizedHeight = visibleMetrics.heightPixels;
            if (Build.MANUFACTURER.equals("Xiaomi")
                    && Settings.Global.getInt(hostContext.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
                normalizedHeight += BaseView.getNavigationBarHeight(hostContext);
            }
            // Adds the status bar height back when the usable height plus the navigation bar still
            // falls short of the real height: 2200 + 126 < 2400, so the height becomes 2266.
            if (BaseView.getNavigationBarHeight(hostContext) + normalizedHeight < BaseView.getScreenHeight(hostContext)) {
                normalizedHeight += BaseView.getStatusBarHeight(hostContext);
            }
        }

        // The top offset is 0.71% of the height below the status bar: (2266 - 66) × -0.0071 =
        // -15.62, truncated to -15.
        int yIndent = (int)((-0.0071) * (normalizedHeight - BaseView.getStatusBarHeight(hostContext)));
        if (this.page.layoutParams instanceof AbsoluteLayout.LayoutParams) {
            ((AbsoluteLayout.LayoutParams)this.page.layoutParams).y = yIndent;
            this.page.view.setLayoutParams(this.page.layoutParams);
        }

        // web
        this.page.getRootGroup().setId(1);
        // WebPage's root group is the WebView; it receives a fixed view id and the start URL.
        this.page.getRootGroup().loadUrl("https://short.example/kk5QwJ");
        // -2 is WRAP_CONTENT. Because the params already exist, only the width and height change,
        // and the x and y offsets set above are kept.
        this.page.setWidth(-2);
        this.page.fillHeight();

        return rootLayout;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}

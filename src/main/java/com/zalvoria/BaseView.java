/*
 * Gives view wrappers a context plus helpers for measuring the screen. The instance methods serve
 * subclasses: getView yields a hidden placeholder, setWidth and fillHeight do nothing until
 * overridden, and dpToPx converts density-independent units to pixels. The static helpers read the
 * real screen height and the status and navigation bar heights from system resources, and the
 * layout code uses them to compute offsets.
 */
package com.zalvoria;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class BaseView {
    public Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    /**
     * A new GONE view takes no layout space; with a null context the result is null.
     */
    public View getView() {
        View view = null;
        if (this.context != null) {
            view = new View(this.context);
            view.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px. Needs a non-null context.
     */
    public final int dpToPx(int dp) {
        return (int)(dp * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setWidth(int width) {}
    public void fillHeight() {}

    /**
     * Real metrics include the area under the system bars, so this is the full physical height,
     * not the height usable by the app.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int sbh;
        // Below API 29 the internal dimen class is read by reflection, and the field's value is
        // the resource id. Any failure is logged and yields 0.
        if (Build.VERSION.SDK_INT < 29) {
            try {
                Class<?> rClass = Class.forName("com.android.internal.R$dimen");
                Field statusBarHeight = rClass.getField("status_bar_height");
                Object rObject = rClass.newInstance();
                int statusBarHeightId = Integer.parseInt(statusBarHeight.get(rObject).toString());
                sbh = context.getResources().getDimensionPixelSize(statusBarHeightId);
            } catch (Exception e) {
                e.printStackTrace();
                sbh = 0;
            }
        } else {
            Resources resources = context.getResources();
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
            sbh = resources.getDimensionPixelSize(statusBarHeightId);
        }
        return sbh;
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 below API 17; otherwise it returns the navigation_bar_height dimension whether
        // or not a bar is actually shown.
        if (Build.VERSION.SDK_INT < 17) {
            return 0;
        }
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }
}

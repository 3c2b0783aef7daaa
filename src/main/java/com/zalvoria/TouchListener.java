/*
 * Passes each touch to the owner's gesture detector and returns false so the view still handles
 * the event normally.
 */
package com.zalvoria;

import android.view.MotionEvent;
import android.view.View;

final class TouchListener implements View.OnTouchListener {
    private ViewWrapper owner;

    TouchListener(ViewWrapper viewWrapper) {
        this.owner = viewWrapper;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.owner.gestureDetector.onTouchEvent(event);
        return false;
    }
}

/*
 * Each gesture callback does nothing except report the gesture as handled. TouchListener ignores
 * the detector's result, so this never blocks touches.
 */
package com.zalvoria;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final boolean onDoubleTap(MotionEvent e) { return true; }

    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    public final boolean onSingleTapConfirmed(MotionEvent e) { return true; }
}

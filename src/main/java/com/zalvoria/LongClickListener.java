/*
 * Long-click listener for Button views; returning true consumes the long press without taking any
 * action.
 */
package com.zalvoria;

import android.view.View;

final class LongClickListener implements View.OnLongClickListener {
    public final boolean onLongClick(View view) { return true; }
}

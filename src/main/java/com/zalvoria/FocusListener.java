/*
 * Focus listener that ViewWrapper attaches to Button views; focus changes are ignored.
 */
package com.zalvoria;

import android.view.View;

final class FocusListener implements View.OnFocusChangeListener {
    public final void onFocusChange(View view, boolean focused) {}
}

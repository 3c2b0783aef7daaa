/*
 * Click listener that ViewWrapper attaches to Button views; clicks do nothing.
 */
package com.zalvoria;

import android.view.View;

final class ClickListener implements View.OnClickListener {
    public final void onClick(View view) {}
}

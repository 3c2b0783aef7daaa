/*
 * Top-level container for the activity. buildView supplies an AbsoluteLayout, which ViewWrapper
 * stores during construction, and getLayout returns it typed so that children can be placed by x
 * and y.
 */
package com.zalvoria;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

public final class RootLayout extends GroupViewWrapper {
    public RootLayout(Context context) {
        super(context);
    }

    @Override
    public final View buildView() {
        return new AbsoluteLayout(this.context);
    }

    @Override
    public final View getView() {
        return super.getRootGroup();
    }

    public final AbsoluteLayout getLayout() {
        return (AbsoluteLayout)super.getRootGroup();
    }

}

/*
 * Wraps one Android view together with the layout params that size it. Subclasses create the view
 * by overriding buildView, which runs inside this constructor after the context is set. The
 * wrapper tags the view with itself, and only for Buttons it attaches the click, long-click, touch
 * and focus listeners. setWidth and fillHeight edit one shared layoutParams object, so once it
 * exists each keeps the other's dimension.
 */
package com.zalvoria;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;

public class ViewWrapper extends BaseView {
    public View view;
    public ViewGroup.LayoutParams layoutParams;
    GestureDetector gestureDetector;

    public ViewWrapper(Context context) {
        super(context);

        View builtView;
        if ((builtView = this.buildView()) != null) {
            this.view = builtView;
        }

        builtView = this.view;
        builtView.setTag(this);
        this.gestureDetector = new GestureDetector(new GestureListener());

        if (builtView instanceof Button) {
            builtView.setOnClickListener(new ClickListener());
            builtView.setOnLongClickListener(new LongClickListener());
            builtView.setOnTouchListener(new TouchListener(this));
            builtView.setOnFocusChangeListener(new FocusListener());
        }
    }

    public View buildView() { return null; }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public final void fillHeight() {
        // New params get a WRAP_CONTENT width; existing params keep their width and any
        // AbsoluteLayout position.
        if (this.layoutParams == null) {
            this.layoutParams = new ViewGroup.LayoutParams(-2, -1);
        } else {
            this.layoutParams.height = -1;
        }

        this.view.setLayoutParams(this.layoutParams);
    }

    @Override
    public final void setWidth(int width) {
        // -1 and -2 mean MATCH_PARENT and WRAP_CONTENT. Any other value is treated as dp: 100 at
        // density 3 becomes 300 px for new or plain params, while AbsoluteLayout params take the
        // number unconverted. New params get a WRAP_CONTENT height.
        if (width == -1) {
            if (this.layoutParams == null) {
                this.layoutParams = new ViewGroup.LayoutParams(-1, -2);
            } else {
                this.layoutParams.width = -1;
            }
        } else if (width == -2) {
            if (this.layoutParams == null) {
                this.layoutParams = new ViewGroup.LayoutParams(-2, -2);
            } else {
                this.layoutParams.width = -2;
            }
        } else {
            if (this.layoutParams == null) {
                this.layoutParams = new ViewGroup.LayoutParams(this.dpToPx(width), -2);
            } else if (this.layoutParams instanceof AbsoluteLayout.LayoutParams) {
                this.layoutParams.width = width;
            } else {
                int widthPx = this.dpToPx(width);
                this.layoutParams.width = widthPx;
            }
        }

        this.view.setLayoutParams(this.layoutParams);
    }
}

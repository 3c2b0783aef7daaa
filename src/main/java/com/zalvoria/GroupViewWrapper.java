/*
 * ViewWrapper whose view is a ViewGroup. getView and getRootGroup both return it cast, which
 * throws ClassCastException if buildView made something else. The items list records child
 * wrappers.
 */
package com.zalvoria;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupViewWrapper extends ViewWrapper {
    public List items = new ArrayList();

    public GroupViewWrapper(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this.getRootGroup();
    }

    public ViewGroup getRootGroup() {
        return (ViewGroup)super.getView();
    }
}

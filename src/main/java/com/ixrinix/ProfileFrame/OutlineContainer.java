/*
 * Adds nothing to FrameLayout; with only the one-argument constructor, it can be built in code but
 * not inflated from XML.
 */
package com.ixrinix.ProfileFrame;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that a JazzyViewPager page may be wrapped in; the page is its first child.
 */
public class OutlineContainer extends FrameLayout {

    public OutlineContainer(Context context) {
        super(context);
    }
}

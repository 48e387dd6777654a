/*
 * The adapter calls setObjectForPosition as it builds each page. onPageScrolled then maps the two
 * visible positions back to their views through findViewFromObject and, for FlipHorizontal, turns
 * them in place. With no effect set, scrolling is plain ViewPager paging.
 */
package com.ixrinix.ProfileFrame;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * A ViewPager that turns the two pages on screen while it scrolls, by the effect set. The adapter
 * registers each page's object by position so the pager can find the page's view.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        FlipHorizontal
    }

    private final HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();
    private TransitionEffect mEffect;

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    public View findViewFromObject(int position) {
        Object obj = mObjs.get(position);
        // A position that was never registered, or whose page is not a current child, gives null,
        // which flip ignores.
        for (int i = 0; obj != null && i < getChildCount(); i++) {
            if (getAdapter().isViewFromObject(getChildAt(i), obj)) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (mEffect == TransitionEffect.FlipHorizontal) {
            // Both pages stay in place and turn about their vertical axis: the left one shows for
            // the first half of the turn, the right one for the second.
            flip(findViewFromObject(position), 180 * offset, offsetPixels, offset < 0.5f);
            // Example at offset 0.25: the left page turns 45 degrees and shows, and the right one
            // turns -135 and hides. Its offset minus one page width and margin moves it from the
            // next slot onto the current one.
            flip(findViewFromObject(position + 1), -180 * (1 - offset),
                    offsetPixels - getWidth() - getPageMargin(), offset >= 0.5f);
        }
    }

    private void flip(View page, float rotation, int translation, boolean shown) {
        if (page != null) {
            page.setVisibility(shown ? VISIBLE : INVISIBLE);
            page.setRotationY(rotation);
            page.setTranslationX(translation);
        }
    }
}

/*
 * Builds a radial menu: onLayout stacks every sub button on the main button's centre, and each
 * main-button click toggles them between that rest and a half-circle fan, with mOpen shared with
 * the sub buttons' clicks. setMainBtn and the listener must both be set before the first layout or
 * click, since onLayout and the click handlers use them without null checks.
 */
package com.ixrinix.ProfileFrame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A layout holding a main button and sub buttons hidden behind it. The main button fans the sub
 * buttons out over a half circle centred on the direction set, and draws them back.
 */
public class AnimationMenu extends RelativeLayout {

    private static final int DURATION = 300;
    private final ArrayList<ImageButton> mSubBtns = new ArrayList<ImageButton>();
    private AnimationMenuOnClickListener mListener;
    private ImageButton mMainBtn;
    private int mDirection;
    private boolean mOpen;

    public AnimationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationMenuOnClickListener(AnimationMenuOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Degrees counter-clockwise from the right, taken mod 360, toward which the menu opens.
     */
    public void setDirection(int degrees) {
        // Java's remainder keeps the sign: 509 gives 149, but -90 stays -90, which cos and sin
        // still place correctly.
        mDirection = degrees % 360;
    }

    public void setMainBtn(ImageButton mainBtn) {
        mMainBtn = mainBtn;
        mMainBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                toggle();
                mListener.onMainBtnClick(AnimationMenu.this);
            }
        });
    }

    /**
     * Adds a hidden sub button of the given size in px; its index is the number added before it.
     */
    public void addSubBtn(int drawable, int width, int height) {
        // Read before the add, so the first sub button gets 0.
        final int index = mSubBtns.size();
        ImageButton btn = new ImageButton(getContext());
        btn.setBackgroundResource(drawable);
        btn.setVisibility(INVISIBLE);
        btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mOpen) {
                    toggle();
                }
                mListener.onSubBtnClick(AnimationMenu.this, index);
            }
        });
        mSubBtns.add(btn);
        addView(btn, new LayoutParams(width, height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Sub buttons rest centred on the main button; the fan only translates them.
        int x = (mMainBtn.getLeft() + mMainBtn.getRight()) / 2;
        int y = (mMainBtn.getTop() + mMainBtn.getBottom()) / 2;
        for (View btn : mSubBtns) {
            int w = btn.getMeasuredWidth(), h = btn.getMeasuredHeight();
            // Example: a main button from 100 to 200 gives x 150, so a sub button 60 px wide spans
            // 120 to 180.
            btn.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
        }
    }

    private void toggle() {
        mOpen = !mOpen;
        int count = mSubBtns.size();
        for (int i = 0; i < count; i++) {
            final ImageButton btn = mSubBtns.get(i);
            if (mOpen) {
                // Five buttons with direction 149 land at 59, 104, 149, 194 and 239; a single
                // button goes straight along the direction, which also avoids dividing by count -
                // 1 = 0.
                double angle = Math.toRadians(count == 1 ? mDirection
                        : mDirection - 90 + 180.0 * i / (count - 1));
                // Twice the larger layout size, e.g. 120 px for a 60 by 40 button.
                int radius = 2 * Math.max(btn.getLayoutParams().width, btn.getLayoutParams().height);
                btn.setVisibility(VISIBLE);
                // Y is negated because screen y grows downward. The listener is cleared because
                // the animator keeps it, so a close's hide-on-end listener would otherwise hide
                // the button once it has opened.
                btn.animate().translationX((float) (radius * Math.cos(angle)))
                        .translationY((float) (-radius * Math.sin(angle)))
                        .setDuration(DURATION).setListener(null);
            } else {
                btn.animate().translationX(0).translationY(0).setDuration(DURATION)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                btn.setVisibility(INVISIBLE);
                            }
                        });
            }
        }
    }
}

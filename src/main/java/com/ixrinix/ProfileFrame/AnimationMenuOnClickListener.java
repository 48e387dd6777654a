/*
 * Called after the menu acts: main clicks follow the toggle, and sub clicks follow closing an open
 * menu.
 */
package com.ixrinix.ProfileFrame;

/**
 * Receives the clicks of an AnimationMenu's main button and of its sub buttons.
 */
public interface AnimationMenuOnClickListener {

    void onMainBtnClick(AnimationMenu animationMenu);

    // index is the order in which the sub button was added, from 0.
    void onSubBtnClick(AnimationMenu animationMenu, int index);
}

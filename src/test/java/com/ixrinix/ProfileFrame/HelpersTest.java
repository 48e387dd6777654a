/*
 * Checks two helpers under Robolectric: Sound plays a sound by the name it was registered under,
 * and Util.dpToPx drops the fraction.
 */
package com.ixrinix.ProfileFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void soundPlaysWhatWasRegisteredUnderItsName() {
        Sound sound = new Sound();
        // Any resource id serves: the host's SoundPool only records what is loaded and played.
        sound.setSoundFile(RuntimeEnvironment.getApplication(), R.drawable.btn_share, "share");
        sound.setSoundFile(RuntimeEnvironment.getApplication(), R.drawable.btn_menu, "menu");
        sound.playSound("menu", 0.5f);
        sound.playSound("share");
        // soundPool is read through the class, so it is static and holds what both calls loaded.
        ShadowSoundPool pool = shadowOf(Sound.soundPool);
        // share was played with no volume and comes out at 1.
        assertEquals(1f, pool.getResourcePlaybacks(R.drawable.btn_share).get(0).leftVolume, 0f);
        assertEquals(0.5f, pool.getResourcePlaybacks(R.drawable.btn_menu).get(0).rightVolume, 0f);
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dpToPxTruncates() {
        // hdpi is density 1.5, so 15 dp is 22.5 px, truncated to 22 where rounding would give 23.
        assertEquals(22, Util.dpToPx(RuntimeEnvironment.getApplication().getResources(), 15));
    }
}

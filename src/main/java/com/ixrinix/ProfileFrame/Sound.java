/*
 * Wraps a SoundPool so short audio resources can be loaded under a name and later played by that
 * name at a chosen or full volume. Both fields are static, so each new Sound replaces the pool and
 * map that all instances share. setSoundFile must run for a name before playSound uses it;
 * otherwise unboxing the missing id throws.
 */
package com.ixrinix.ProfileFrame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sound {

    static SoundPool soundPool;
    static HashMap<String, Integer> soundList;

    public Sound() {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundList = new HashMap<String, Integer>();
    }

    public Sound(int numberSound) {
        soundPool = new SoundPool(numberSound, AudioManager.STREAM_MUSIC, 0);
        soundList = new HashMap<String, Integer>();
    }

    public void setSoundFile(Context context, int file, String soundName) {
        soundList.put(soundName, soundPool.load(context, file, 0));
    }


    public void playSound(String soundName) {
        soundPool.play(soundList.get(soundName), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public void playSound(String soundName, float volume) {
        soundPool.play(soundList.get(soundName), volume, volume, 0, 0, 1.0f);
    }

}

package com.garritro;

import android.media.SoundPool;

/**
 * A preloaded sound on its pool. Posting it plays it with the settings of its last request; pan
 * runs from -1 (left) to 1 (right).
 */
final class SoundEffect
        implements Runnable
{
    final SoundSystem soundSystem;
    SoundPool soundPool;
    int soundId;
    float rate = 1.0F;
    float pan;
    float volume = 1.0F;
    Boolean looping = Boolean.FALSE;

    SoundEffect(SoundSystem soundSystem)
    {
        this.soundSystem = soundSystem;
    }

    @Override
    public final void run()
    {
        float left = volume * Math.min(1.0F, 1.0F - pan);
        float right = volume * Math.min(1.0F, 1.0F + pan);
        soundPool.play(soundId, left, right, 1, looping.booleanValue() ? -1 : 0, rate);
    }
}

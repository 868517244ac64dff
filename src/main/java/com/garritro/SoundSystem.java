/*
 * Plays game audio from the app's assets: one MediaPlayer for music, and eight SoundPools of four
 * streams each for effects. Effects are loaded once, cached by asset path and spread over the
 * pools by the path's hash. Playing an effect looks it up under the path with everything from its
 * last "caf" onward replaced by "ogg", so only effects preloaded under ogg names can play. The
 * chosen effect gets its playback values and is posted to a Handler tied to the constructing
 * thread.
 */
package com.garritro;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

final class SoundSystem
{
  private static String TAG = "ExampleStudio_SoundSystem";
  /**
   * Eight pools of four streams each allow up to 32 effect streams at once.
   */
  private final int poolCount = 8;
  private final int maxStreams = 4;
  private float effectVolume = 1.0F;
  private float musicVolume = 1.0F;
  private MediaPlayer musicPlayer;
  private ArrayList<SoundPool> soundPools;
  private HashMap<String, SoundEffect> effectCache;
  private Handler handler;

  public SoundSystem()
  {
    this.musicPlayer = new MediaPlayer();
    this.soundPools = new ArrayList<SoundPool>(this.poolCount);
    for (int i = 0; i < this.poolCount; i++)
      this.soundPools.add(new SoundPool(this.maxStreams, AudioManager.STREAM_MUSIC, 0));
    this.effectCache = new HashMap<String, SoundEffect>();
    // The no-argument Handler binds to the Looper of the constructing thread, so this object must
    // be built on a thread that has one.
    this.handler = new Handler();
  }

  public static void initialize()
  {
  }

  /**
   * Returns the effect only when it is loaded for the first time. An empty path, an already cached
   * path or any asset or pool error gives null, and errors are logged. Example: a path whose hash
   * is 13 goes to pool 13 % 8 = 5, and it always lands there.
   */
  private SoundEffect loadEffect(String path)
  {
    try
    {
      if (path.length() == 0)
      {
        Log.e("LoadEffect", "Cannot load sound because there is no path.");
        return null;
      }
      if (!this.effectCache.containsKey(path))
      {
        AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(path);
        int poolIndex = Math.abs(path.hashCode()) % this.poolCount;
        SoundPool localSoundPool = this.soundPools.get(poolIndex);
        SoundEffect localSoundEffect = new SoundEffect(this);
        localSoundEffect.soundPool = localSoundPool;
        localSoundEffect.soundId = localSoundPool.load(localAssetFileDescriptor, 0);
        localAssetFileDescriptor.close();
        this.effectCache.put(path, localSoundEffect);
        return localSoundEffect;
      }
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
    }
    return null;
  }

  /**
   * Example: Sounds/hit.caf becomes Sounds/hit.ogg. For a path without "caf", lastIndexOf returns
   * -1 and replace throws, so the catch returns an empty string.
   */
  private static String convertToOggPath(String path)
  {
    String oggPath;
    try
    {
      if (path.length() == 0)
      {
        Log.e("ConvertSoundPath", "Cannot find sound because there is no path.");
        oggPath = "";
      }
      else
      {
        StringBuilder localStringBuilder = new StringBuilder(path);
        int cafIndex = path.lastIndexOf("caf");
        localStringBuilder.replace(cafIndex, path.length(), "ogg");
        oggPath = localStringBuilder.toString();
        if (oggPath.length() == 0)
          oggPath = "";
      }
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
      oggPath = "";
    }
    return oggPath;
  }

  /**
   * Returns null for an empty or failed conversion or for a path not yet cached; it never loads
   * anything itself.
   */
  private SoundEffect findEffect(String path)
  {
    SoundEffect localSoundEffect;
    try
    {
      String oggPath = convertToOggPath(path);
      if (oggPath.length() == 0)
      {
        Log.e("LoadEffect", "Cannot find sound because there is no path.");
        localSoundEffect = null;
      }
      else
      {
        localSoundEffect = this.effectCache.get(oggPath);
      }
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
      localSoundEffect = null;
    }
    return localSoundEffect;
  }

  public final void stopMusic()
  {
    try
    {
      if (this.musicPlayer != null)
      {
        // The idle replacement made below is what prepareMusic and playLoopingMusic expect, since
        // they set a data source on the current player.
        this.musicPlayer.stop();
        this.musicPlayer.release();
        // A new idle player with the music volume takes the released one's place.
        this.musicPlayer = new MediaPlayer();
        this.musicPlayer.setVolume(this.musicVolume, this.musicVolume);
      }
      return;
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
    }
  }

  /**
   * Loads a track into the current player without starting it. setDataSource needs an idle player,
   * so after earlier playback stopMusic must run first; otherwise the exception is printed and
   * nothing is prepared.
   */
  public final void prepareMusic(String path)
  {
    try
    {
      AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(path);
      this.musicPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
      localAssetFileDescriptor.close();
      this.musicPlayer.prepare();
      return;
    }
    catch (Exception localException)
    {
      System.out.println(localException.getMessage() + localException.toString());
    }
  }

  /**
   * Nothing plays for an effect that was not preloaded. The values go onto the shared cached
   * SoundEffect, so a second call for the same path before the first post runs overwrites them.
   */
  public final void playEffect(String path, float rate, float pan, float volume, Boolean looping)
  {
    try
    {
      SoundEffect localSoundEffect = findEffect(path);
      if (localSoundEffect != null)
      {
        localSoundEffect.rate = rate;
        localSoundEffect.pan = pan;
        localSoundEffect.volume = volume;
        localSoundEffect.looping = looping;
        this.handler.postDelayed(localSoundEffect, 0L);
      }
      return;
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
    }
  }

  public final void pauseMusic()
  {
    try
    {
      if (this.musicPlayer != null)
        this.musicPlayer.pause();
      return;
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
    }
  }

  /**
   * Unlike playLoopingMusic, this discards the old player first, so the track starts on a fresh
   * idle player that loops at musicVolume.
   */
  public final void playMusic(String path)
  {
    try
    {
      if (isMusicPlaying())
        this.musicPlayer.stop();
      this.musicPlayer.release();
      this.musicPlayer = new MediaPlayer();
      AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(path);
      this.musicPlayer.setVolume(this.musicVolume, this.musicVolume);
      this.musicPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
      localAssetFileDescriptor.close();
      this.musicPlayer.prepare();
      this.musicPlayer.setLooping(true);
      this.musicPlayer.start();
      return;
    }
    catch (Exception localException)
    {
      System.out.println(localException.getMessage() + localException.toString());
    }
  }

  public final void resumeMusic()
  {
    try
    {
      if (this.musicPlayer != null)
        this.musicPlayer.start();
      return;
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
    }
  }

  /**
   * Reuses the current player, which must be idle, and does not reapply musicVolume.
   */
  public final void playLoopingMusic(String path)
  {
    try
    {
      AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(path);
      this.musicPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
      localAssetFileDescriptor.close();
      this.musicPlayer.prepare();
      this.musicPlayer.setLooping(true);
      this.musicPlayer.start();
      return;
    }
    catch (Exception localException)
    {
      System.out.println(localException.getMessage() + localException.toString());
    }
  }

  public final Boolean isMusicPlaying()
  {
    if (this.musicPlayer != null)
      return this.musicPlayer.isPlaying();
    return false;
  }

  /**
   * Example: "0.25" sets the player and musicVolume to 0.25. A value that fails to parse sets the
   * current player to 0.6 but leaves musicVolume as it was, so the next new player gets the
   * earlier level.
   */
  public final void setMusicVolume(String value)
  {
    try
    {
      float volume = Float.parseFloat(value);
      this.musicPlayer.setVolume(volume, volume);
      this.musicVolume = volume;
      return;
    }
    catch (Exception localException)
    {
      this.musicPlayer.setVolume(0.6F, 0.6F);
    }
  }

  /**
   * Loads every file in the given folder, then every file in the voices folder. A listing failure
   * ends the method, so a failure on the first folder also skips the voices.
   */
  public final void preloadSounds(String directory)
  {
    try
    {
      AssetManager localAssetManager = BaseApplication.getInstance().getAssets();
      String[] names = localAssetManager.list(directory);
      if (names != null)
        for (int j = 0; j < names.length; j++)
          loadEffect(directory + File.separator + names[j]);
      String[] voices = localAssetManager.list("BaseDir/Sounds/Voices");
      if (voices != null)
        for (int i = 0; i < voices.length; i++)
          loadEffect("BaseDir/Sounds/Voices/" + voices[i]);
    }
    catch (IOException localIOException)
    {
      Log.e("List error:", "can't list" + directory);
    }
  }

  /**
   * An unparsable value resets the effect volume to full; the volume applies to later
   * playEffectOnce and playEffectLooped calls.
   */
  public final void setEffectVolume(String value)
  {
    try
    {
      this.effectVolume = Float.parseFloat(value);
      return;
    }
    catch (Exception localException)
    {
      this.effectVolume = 1.0F;
    }
  }

  /**
   * Plays once with rate 1, pan 0 and the current effect volume; playEffectLooped differs only in
   * looping.
   */
  public final void playEffectOnce(String path)
  {
    playEffect(path, 1.0F, 0.0F, this.effectVolume, false);
  }

  public final void playEffectLooped(String path)
  {
    playEffect(path, 1.0F, 0.0F, this.effectVolume, true);
  }
}

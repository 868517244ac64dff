package com.garritro;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Music plays on one MediaPlayer. Effects are spread over 8 SoundPools of 4 streams each and
 * cached by asset path.
 */
final class SoundSystem
{
  private static String TAG = "ExampleStudio_SoundSystem";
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
    this.soundPools = new ArrayList(8);
    for (int i = 0; i < 8; i++)
      this.soundPools.add(new SoundPool(4, 3, 0));
    this.effectCache = new HashMap();
    // Handler binds to the looper of the constructing thread, so effects are played on that
    // thread.
    this.handler = new Handler();
  }

  public static void initialize()
  {
  }

  private SoundEffect loadEffect(String paramString)
  {
    try
    {
      if (paramString.length() == 0)
      {
        Log.e("LoadEffect", "Cannot load sound because there is no path.");
        return null;
      }
      // Each path is loaded only once. Callers ignore the result, and a path already cached
      // returns null.
      if (!this.effectCache.containsKey(paramString))
      {
        AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(paramString);
        // The same path always maps to the same pool.
        int i = Math.abs(paramString.hashCode()) % 8;
        SoundPool localSoundPool = (SoundPool)this.soundPools.get(i);
        SoundEffect localSoundEffect = new SoundEffect(this);
        localSoundEffect.soundPool = localSoundPool;
        // load returns an id at once while decoding continues, so a very early play may be silent.
        localSoundEffect.soundId = localSoundPool.load(localAssetFileDescriptor, 0);
        localAssetFileDescriptor.close();
        this.effectCache.put(paramString, localSoundEffect);
        return localSoundEffect;
      }
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
    }
    return null;
  }

  private static String convertToOggPath(String paramString)
  {
    String str;
    try
    {
      if (paramString.length() == 0)
      {
        Log.e("ConvertSoundPath", "Cannot find sound because there is no path.");
        str = "";
      }
      else
      {
        StringBuilder localStringBuilder = new StringBuilder(paramString);
        // Replaces everything from the last "caf" to the end. "Sounds/hit.caf" becomes
        // "Sounds/hit.ogg", and "a/cafe.caf" becomes "a/cafe.ogg". Without "caf", the index is -1,
        // replace throws, and the result is "".
        int j = paramString.lastIndexOf("caf");
        int k = paramString.length();
        localStringBuilder.replace(j, k, "ogg");
        str = localStringBuilder.toString();
        if (str.length() == 0)
          str = "";
      }
    }
    catch (Exception localException)
    {
      Log.e(localException.getMessage(), localException.toString());
      str = "";
    }
    return str;
  }

  /**
   * Looks up the .ogg form of the path in the cache and never loads. Effects must have been
   * preloaded under their .ogg names.
   */
  private SoundEffect findEffect(String paramString)
  {
    SoundEffect localSoundEffect;
    try
    {
      String str = convertToOggPath(paramString);
      if (str.length() == 0)
      {
        Log.e("LoadEffect", "Cannot find sound because there is no path.");
        localSoundEffect = null;
      }
      else
      {
        localSoundEffect = (SoundEffect)this.effectCache.get(str);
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
   * Reuses the existing player, which must be idle for setDataSource. Errors are printed and
   * nothing is prepared.
   */
  public final void prepareMusic(String paramString)
  {
    try
    {
      AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(paramString);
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

  public final void playEffect(String paramString, float paramFloat1, float paramFloat2, float paramFloat3, Boolean paramBoolean)
  {
    try
    {
      SoundEffect localSoundEffect = findEffect(paramString);
      if (localSoundEffect != null)
      {
        localSoundEffect.rate = paramFloat1;
        localSoundEffect.pan = paramFloat2;
        localSoundEffect.volume = paramFloat3;
        localSoundEffect.looping = paramBoolean;
        // Zero delay still defers playback to the handler's next turn.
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

  public final void playMusic(String paramString)
  {
    try
    {
      if (isMusicPlaying().booleanValue())
        this.musicPlayer.stop();
      this.musicPlayer.release();
      // A new player is created on each call, so musicVolume is reapplied before playback starts.
      this.musicPlayer = new MediaPlayer();
      AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(paramString);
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
   * Reuses the existing player, like prepareMusic, so it must be idle.
   */
  public final void playLoopingMusic(String paramString)
  {
    try
    {
      AssetFileDescriptor localAssetFileDescriptor = BaseApplication.getInstance().getAssets().openFd(paramString);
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
      return Boolean.valueOf(this.musicPlayer.isPlaying());
    return Boolean.valueOf(false);
  }

  public final void setMusicVolume(String paramString)
  {
    try
    {
      // Example: "0.5" sets both channels to half volume. Unparseable text sets the player to 0.6
      // but leaves musicVolume unchanged.
      float f = Float.parseFloat(paramString);
      this.musicPlayer.setVolume(f, f);
      this.musicVolume = f;
      return;
    }
    catch (Exception localException)
    {
      this.musicPlayer.setVolume(0.6F, 0.6F);
    }
  }

  public final void preloadSounds(String paramString)
  {
    try
    {
      AssetManager localAssetManager = BaseApplication.getInstance().getAssets();
      // Lists only direct entries, with no recursion. An IOException from either listing stops the
      // rest of the preloading.
      String[] arrayOfString = localAssetManager.list(paramString);
      if (arrayOfString != null)
        for (int j = 0; j < arrayOfString.length; j++)
          loadEffect(paramString + File.separator + arrayOfString[j]);
      String[] arrayOfString2 = localAssetManager.list("BaseDir/Sounds/Voices");
      if (arrayOfString2 != null)
        for (int i = 0; i < arrayOfString2.length; i++)
          loadEffect("BaseDir/Sounds/Voices/" + arrayOfString2[i]);
    }
    catch (IOException localIOException)
    {
      Log.e("List error:", "can't list" + paramString);
    }
  }

  public final void setEffectVolume(String paramString)
  {
    try
    {
      // Affects only later playEffectOnce and playEffectLooped calls. Unparseable text resets it
      // to 1.0.
      this.effectVolume = Float.parseFloat(paramString);
      return;
    }
    catch (Exception localException)
    {
      this.effectVolume = 1.0F;
    }
  }

  public final void playEffectOnce(String paramString)
  {
    // Normal rate, centre pan, current effect volume.
    playEffect(paramString, 1.0F, 0.0F, this.effectVolume, Boolean.valueOf(false));
  }

  public final void playEffectLooped(String paramString)
  {
    playEffect(paramString, 1.0F, 0.0F, this.effectVolume, Boolean.valueOf(true));
  }
}

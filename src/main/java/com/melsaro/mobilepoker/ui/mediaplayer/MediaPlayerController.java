/*
 * Plays short game sounds through one reusable MediaPlayer, either from a file path or from a raw
 * resource. A raw sound requested while another raw sound plays, while sound is muted or after the
 * player is released is added to a queue, each id at most once. When a raw sound completes, the
 * head of the queue is taken and played. Only the raw path sets isPlaying. pause, continuePlaying
 * and setVolume act on the shared player, and release drops it, so later raw requests are only
 * queued.
 */
package com.melsaro.mobilepoker.ui.mediaplayer;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.PokerLog;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaPlayerController extends StockViewController<Void> {

  public static final String YOUR_TURN = "yourturn.wav";
  public static final String WON_72_RING = "won_72_ring.wav";
  public static final String CHIPS_72_WON = "chips_72_won.wav";
  public static final String CHIPS_72_LOST = "chips_72_lost.wav";
  public static final String TOGGLE_SOUND = "toggle.wav";
  public static final String TABLE_OPEN_SOUND = "tableopen.wav";
  public static final String SLIDER_CHIP_PROGRESS_10 = "slider_chip_progress_10.wav";
  public static final String SLIDER_CHIP_PROGRESS_20 = "slider_chip_progress_20.wav";
  public static final String SLIDER_CHIP_PROGRESS_30 = "slider_chip_progress_30.wav";
  public static final String SLIDER_CHIP_PROGRESS_40 = "slider_chip_progress_40.wav";
  public static final String SLIDER_CHIP_PROGRESS_50 = "slider_chip_progress_50.wav";
  public static final String SLIDER_CHIP_PROGRESS_60 = "slider_chip_progress_60.wav";
  public static final String SLIDER_CHIP_PROGRESS_70 = "slider_chip_progress_70.wav";
  public static final String SLIDER_CHIP_PROGRESS_80 = "slider_chip_progress_80.wav";
  public static final String SLIDER_CHIP_PROGRESS_90 = "slider_chip_progress_90.wav";
  public static final String SLIDER_CHIP_ALL_IN = "slider_chip_all_in.wav";
  public static final String POT_WIN = "when_you_win_pot.wav";
  public static final String HAND_END_SOUND = "handend.mp3";
  public static final String LOBBY_SOUND = "lobby.mp3";
  public static final String CLICK_SOUND = "click.wav";
  public static final String BET_SOUND = "bet.wav";
  public static final String RAISE_SOUND = "raise.wav";
  public static final String FOLD_SOUND = "fold.wav";
  public static final String CHECK = "check.wav";
  public static final String CALL_SOUND = "call.wav";
  public static final String ALL_IN_SOUND= "allin.wav";
  public static final String PRE_BET_SOUND= "pre_bet.wav";
  public static final String BONUS_UNLOCK_SOUND= "bonusunlock.wav";
  public static final String OPEN_CLOSE_DRAWER= "menu_open_close.wav";

  /**
   * Raw resource ids waiting to play, in request order, each held at most once.
   */
  private final CopyOnWriteArrayList<Integer> soundsList = new CopyOnWriteArrayList<>();
  private static final String TAG = "MediaPlayerController";

  private MediaPlayer mediaPlayer;
  /**
   * Both flags are kept by this class and are not read from the player, so they reflect only the
   * calls made here.
   */
  private boolean isPaused = false;
  private boolean isPlaying = false;

  private float volume = 1.0f;

  @Override
  protected void initView() {
    mediaPlayer = new MediaPlayer();
  }

  public void pause() {
    if (null != mediaPlayer) {
      mediaPlayer.pause();
      isPaused = true;
    }
  }

  public boolean isPlaying() {
    return null != mediaPlayer && isPlaying;
  }

  public boolean isPaused() {
    return null != mediaPlayer && isPaused;
  }

  public boolean isCreated() {
    return null != mediaPlayer;
  }

  public void continuePlaying() {
    if (isPaused && null != mediaPlayer) {
      mediaPlayer.start();
      isPaused = false;
    }
  }

  public void setVolume(int volume) {
    // For example, 30 gives 0.3. The value is applied at once to an existing player and kept for
    // the next sound.
    this.volume = volume == 0 ? 0.0f : volume / 100f;
    if (isCreated()) {
      mediaPlayer.setVolume(this.volume, this.volume);
    }
  }


  public boolean playSoundFromPath(String pathLocation, boolean isLooping) {
    // A path sound is ignored, not queued, while a raw sound is playing, a sound is paused or
    // sound is unavailable. The method still returns true in those cases, so false means only that
    // the data source could not be set.
    if (!isPlaying() && !isPaused() && isAbleToPlaySound()) {
      mediaPlayer.reset();
      try {
        mediaPlayer.setDataSource(pathLocation);
        mediaPlayer.setLooping(isLooping);
        mediaPlayer.setVolume(volume, volume);
        // Playback starts in the prepared listener because prepareAsync returns before the player
        // is ready.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.prepareAsync();
      } catch (IOException e) {
        PokerLog.e(TAG, "Error while playing sound from path: ", e);
        return false;
      }
    }
    return true;
  }

  public void setSongFromRaw(int rawSongId) {
    setSongFromRaw(rawSongId, false, false);
  }

  public void setSongFromRaw(final int rawSongId, boolean isLooping, boolean force) {
    // && binds tighter than ||, so this reads as not-able or (playing and not forced). Force
    // overrides only a sound that is already playing; it never overrides mute or a released
    // player.
    if (!isAbleToPlaySound() || isPlaying() && !force) {
      if (!soundsList.contains(rawSongId)) {
        soundsList.add(rawSongId);
      }
    } else {
      // The flag is set before preparing, so requests that arrive in the meantime queue instead of
      // resetting this player.
      isPlaying = true;
      mediaPlayer.reset();
      try {
        AssetFileDescriptor descriptor = resources.openRawResourceFd(rawSongId);
        if (descriptor == null) {
          isPlaying = false;
          return;
        }
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(),
            descriptor.getStartOffset(), descriptor.getLength());
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setLooping(isLooping);
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        mediaPlayer.setOnCompletionListener(mp -> {
          isPlaying = false;
          // Zero stands for an empty queue, since Android never assigns 0 as a resource id.
          final int soundId = !soundsList.isEmpty() ? soundsList.get(0) : 0;
          if (soundId != 0) {
            soundsList.remove(0);
            // A queued id equal to the sound that just finished is dropped, not replayed. A queued
            // sound plays without looping and without force.
            if (soundId != rawSongId) {
              setSongFromRaw(soundId);
            }
          }
        });
        // setDataSource has already taken what it needs from the descriptor, so the descriptor is
        // closed before preparing.
        descriptor.close();
        mediaPlayer.prepareAsync();
      } catch (Exception e) {
        // Nothing plays, so nothing completes: the next sound is not to wait for it
        isPlaying = false;
        PokerLog.d(TAG, "create failed:", e);
      }
    }
  }

  protected boolean isAbleToPlaySound() {
    // Mute comes from the table settings storage, so while muted, raw sounds are queued and path
    // sounds are skipped.
    return null != mediaPlayer && !tableSettingsPreferenceStorage.getMuteStatus();
  }

  public void release() {
    if (null != mediaPlayer) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }
}

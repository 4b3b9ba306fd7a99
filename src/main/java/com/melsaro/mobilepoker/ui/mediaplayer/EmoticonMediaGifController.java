/*
 * Plays a chat emoticon's sound together with its image and starts the sound only once both are
 * ready. playEmoticon takes a lock, prepares the sound asynchronously and, for a GIF, loads the
 * image in parallel. Each side sets its ready flag and calls synchronizedPlay, which starts
 * playback and fires onPlay only when both flags are set. A still image counts as ready as soon as
 * the sound is prepared. reset releases the player and clears the lock and both flags; it runs on
 * errors and when a GIF's single loop ends.
 */
package com.melsaro.mobilepoker.ui.mediaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.core.controlers.EmoticonCallback;
import com.melsaro.mobilepoker.theme.FileManager;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.ImageUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.io.File;
import java.io.IOException;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class EmoticonMediaGifController extends StockViewController<Void> {
  private static final String TAG = "EmoticonMediaGifController";

  private MediaPlayer mediaPlayer;
  private float volume = 1.0f;

  private volatile boolean isMusicReady = false;
  private volatile boolean isImageReady = false;
  private volatile boolean locked = false;

  @Override
  protected void initView() {
    mediaPlayer = new MediaPlayer();
  }

  public void setVolume(int volume) {
    // The percentage is divided by 100, so 50 gives 0.5. The value is not clamped, and it takes
    // effect only when the next sound is prepared.
    this.volume = volume == 0 ? 0.0f : volume / 100f;
  }

  private void prepareSound(final String emoteMusicUrl, boolean isMute, final PreparedCallback callback) {
    // The last path segment names the cached file, so "a/b/laugh.mp3" gives "laugh.mp3".
    String[] splitted = emoteMusicUrl.split("/");
    String imageName = splitted[splitted.length - 1];
    final String localImageName = resources.getEmoticonSoundPath(imageName);

    FileManager fileManager = new FileManager();
    boolean isFileExistLocally = fileManager.fileExists(localImageName);
    // A missing file is downloaded on a background thread for later plays, while this play streams
    // from the URL. Download failures are silently ignored.
    if (!isFileExistLocally) {
      new Thread(() -> {
        try {
          fileManager.downloadFile(emoteMusicUrl, new File(localImageName));
        } catch (Exception ignored) {

        }
      }).start();
    }

    // Any earlier player is released and a new one is created, because setDataSource needs a
    // player in its idle state.
    release();
    mediaPlayer = new MediaPlayer();

    // Mute plays at zero volume instead of skipping the sound, so preparation and onPrepared still
    // drive the sync with the image.
    final float currentVolume = isMute ? 0 : volume;
    try {
      if (isFileExistLocally)
        mediaPlayer.setDataSource(localImageName);
      else
        mediaPlayer.setDataSource(emoteMusicUrl);

      mediaPlayer.setVolume(currentVolume, currentVolume);
      mediaPlayer.setOnPreparedListener(mp -> callback.onPrepared());
      mediaPlayer.setOnErrorListener((mp, what, extra) -> {
        logError(what, extra);
        callback.onError();
        return false;
      });

      mediaPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
      // When the data source cannot be set, the lock and flags are cleared, but neither
      // PreparedCallback method runs, so the caller's callback hears nothing.
      reset();
    }
  }

  private void reset() {
    release();
    locked = false;
    isMusicReady = false;
    isImageReady = false;
  }

  public void release() {
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  /**
   * Synchronized so the sound path and the image path cannot both see both flags set and start
   * playback twice. The flags are cleared after playing, so a later call does nothing.
   */
  private synchronized void synchronizedPlay(Callback callback) {
    if (isImageReady && isMusicReady) {
      play();
      callback.onPlay();

      isMusicReady = false;
      isImageReady = false;
    }
  }
  private void play() {
    if (mediaPlayer != null){
      mediaPlayer.start();
    }
  }


  public void playEmoticon(Context context,
                           ImageView image,
                           ChatData data,
                           boolean isMute,
                           Callback callback,
                           boolean isGif) {
    // While a play is in progress, new requests are dropped rather than queued.
    if (locked) {
      return;
    }
    reset();
    locked = true;

    prepareSound(data.getEmoticonInfo().getSoundUrl(), isMute, new PreparedCallback() {
      @Override
      public void onPrepared() {
        isMusicReady = true;
        if (!isGif) {
          isImageReady = true;
        }
        // For a GIF whose image has not started yet, this call only records that the sound is
        // ready; playback waits for the image side.
        synchronizedPlay(callback);
        // A GIF keeps the lock until its animation ends and resets.
        if (!isGif) {
          locked = false;
        }
      }

      @Override
      public void onError() {
        // call play to notify event that audio failed to load.
        callback.onPlay();
        EmoticonMediaGifController.this.reset();
      }
    });


    if (isGif) {
      String imageUrl = data.getEmoticonInfo().getImageUrl();
      if (context == null || TextUtils.isEmpty(imageUrl)) {
        reset();
        return;
      }

      // Safety timer: if the GIF neither starts nor fails within 10000 ms, the lock is released so
      // later emoticons can play. It is cancelled as soon as either result arrives.
      CountDownTimer timer = new CountDownTimer(10000, 10000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
          locked = false;
        }
      }.start();
      ImageUtil.setGifImage(image, context, imageUrl, new EmoticonCallback() {
        @Override
        public void onEmoticonGifLoadFailed() {
          timer.cancel();
          callback.onStop();
          EmoticonMediaGifController.this.reset();
        }

        @Override
        public void onEmoticonGifStarted(GifDrawable gifDrawable) {
          timer.cancel();
          gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
              super.onAnimationEnd(drawable);
              callback.onStop();
              EmoticonMediaGifController.this.reset();
            }
          });

          // A loop count of one makes onAnimationEnd fire after a single pass, which triggers
          // onStop and reset.
          gifDrawable.setLoopCount(1);
          isImageReady = true;
          synchronizedPlay(callback);
        }
      });
    }
  }

  /**
   * Maps a MediaPlayer extra code to a name and description for the log. Any code not listed, 0
   * included, maps to UNKNOWN_ERROR.
   */
  private enum MediaPlayerError {
    MEDIA_ERROR_IO(-1004, "I/O error - file missing or network issue"),
    MEDIA_ERROR_MALFORMED(-1007, "Malformed media - corrupt or invalid format"),
    MEDIA_ERROR_UNSUPPORTED(-1010, "Unsupported media format"),
    MEDIA_ERROR_TIMED_OUT(-110, "Media operation timed out"),
    MEDIA_ERROR_DRM(-1015, "DRM error - protected content not supported"),
    MEDIA_ERROR_SYSTEM(Integer.MIN_VALUE, "System-level error"),
    UNKNOWN_ERROR(-1, "Unknown or undocumented error");

    private final int code;
    private final String description;

    MediaPlayerError(int code, String description) {
      this.code = code;
      this.description = description;
    }

    public static MediaPlayerError fromCode(int code) {
      // The seven codes are all distinct, so the first match is the only match.
      for (MediaPlayerError error : values()) {
        if (error.code == code) {
          return error;
        }
      }
      return UNKNOWN_ERROR;
    }

    public String getDescription() {
      return description;
    }

    public int getCode() {
      return code;
    }
  }

  private interface PreparedCallback {
    void onPrepared();

    void onError();
  }

  public interface Callback {
    void onPlay();

    void onStop();
  }

  /**
   * Only the unknown and server-died what codes are named; every other value is logged as
   * WHAT_UNKNOWN.
   */
  private void logError(int what, int extra){
    String whatString;
    switch (what) {
      case MediaPlayer.MEDIA_ERROR_UNKNOWN:
        whatString = "MEDIA_ERROR_UNKNOWN";
        break;
      case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
        whatString = "MEDIA_ERROR_SERVER_DIED";
        break;
      default:
        whatString = "WHAT_UNKNOWN";
    }
    MediaPlayerError error = MediaPlayerError.fromCode(extra);

    String errorMessage = "Error occurred:\n"
        + " what: " + whatString + "\n"
        + " extra: " + error.name() + " (" + error.getCode() + ")\n"
        + " description: " + error.getDescription();

    PokerLog.e(TAG, errorMessage);
  }
}

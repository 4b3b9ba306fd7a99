package com.melsaro.mobilepoker.ui.stockUI;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.util.PokerLog;

/**
 * Plays a screen's sounds and background music. A sound is looked up by file name in the current
 * theme's files first, then as a raw resource. Mute and both volumes are read from
 * TableSettingsPreferenceStorage at every play.
 */
public class PokerMediaPlayer {
    private static final String TAG = "PokerMediaPlayer";

    private final Context context;
    private final TableSettingsPreferenceStorage tableSettingsPreferenceStorage;

    /**
     * The last forced sound; a new forced sound stops it.
     */
    private MediaPlayer forcedSoundPlayer;
    private MediaPlayer musicPlayer;
    private String musicFileName;

    public PokerMediaPlayer(Context context, TableSettingsPreferenceStorage tableSettingsPreferenceStorage) {
        this.context = context;
        this.tableSettingsPreferenceStorage = tableSettingsPreferenceStorage;
    }

    /**
     * The raw resource is the one named like the file ("fold.wav" → R.raw.fold).
     */
    public void playSound(String fileName) {
        playSound(fileName, getThemeManager().getRawId(fileName), false);
    }

    public void playSound(String fileName, int rawRes) {
        playSound(fileName, rawRes, false);
    }

    /**
     * @param fileName the theme's file for the sound; null plays rawRes
     * @param rawRes fallback raw resource; 0 for none
     * @param force stops the previous forced sound, for sounds that follow each other quickly
     */
    public void playSound(String fileName, int rawRes, boolean force) {
        if (tableSettingsPreferenceStorage.getMuteStatus()) {
            return;
        }
        if (force && forcedSoundPlayer != null) {
            forcedSoundPlayer.release();
            forcedSoundPlayer = null;
        }
        MediaPlayer player = create(fileName, rawRes, false, tableSettingsPreferenceStorage.getSoundsVolume());
        if (player == null) {
            return;
        }
        if (force) {
            forcedSoundPlayer = player;
        }
        player.setOnCompletionListener(mp -> {
            if (mp == forcedSoundPlayer) {
                forcedSoundPlayer = null;
            }
            mp.release();
        });
    }

    /**
     * Loops the music; the same music already loaded resumes instead of restarting.
     */
    public void playBackgroundMusic(String fileName, int rawRes) {
        if (musicPlayer != null && fileName != null && fileName.equals(musicFileName)) {
            int volume = tableSettingsPreferenceStorage.getBackgroundMusicVolume();
            musicPlayer.setVolume(volume / 100f, volume / 100f);
            if (!musicPlayer.isPlaying()) {
                musicPlayer.start();
            }
            return;
        }
        stopBackgroundMusic();
        musicPlayer = create(fileName, rawRes, true, tableSettingsPreferenceStorage.getBackgroundMusicVolume());
        musicFileName = musicPlayer != null ? fileName : null;
    }

    public void pause() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }

    public void release() {
        stopBackgroundMusic();
        if (forcedSoundPlayer != null) {
            forcedSoundPlayer.release();
            forcedSoundPlayer = null;
        }
    }

    private void stopBackgroundMusic() {
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
            musicFileName = null;
        }
    }

    /**
     * Starts playing as soon as prepared; null when there is nothing to play or it cannot be read.
     */
    private MediaPlayer create(String fileName, int rawRes, boolean looping, int volumePercent) {
        String themePath = fileName != null ? getThemeManager().getThemeFilePath(fileName) : null;
        if (themePath == null && rawRes == 0) {
            return null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            if (themePath != null) {
                player.setDataSource(themePath);
            } else {
                try (AssetFileDescriptor descriptor = context.getResources().openRawResourceFd(rawRes)) {
                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                }
            }
            player.setLooping(looping);
            player.setVolume(volumePercent / 100f, volumePercent / 100f);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            return player;
        } catch (Exception e) {
            PokerLog.e(TAG, "Cannot play " + (themePath != null ? themePath : fileName), e);
            player.release();
            return null;
        }
    }

    private ThemeManager getThemeManager() {
        return (ThemeManager) context.getResources();
    }
}

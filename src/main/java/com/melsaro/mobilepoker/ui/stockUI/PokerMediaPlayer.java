package com.melsaro.mobilepoker.ui.stockUI;

import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.mediaplayer.MediaPlayerController;

/**
 * Plays a screen's sounds and background music through two MediaPlayerControllers, one for the sounds and one for
 * the music, with their rules: a sound asked for while another plays waits in the queue, and so does one asked for
 * while muted. A sound is looked up by file name in the current theme's files first, then as a raw resource. Both
 * volumes are read from TableSettingsPreferenceStorage at every play.
 */
public class PokerMediaPlayer {

    private final StockActivity activity;
    private final TableSettingsPreferenceStorage tableSettingsPreferenceStorage;

    private MediaPlayerController soundPlayer;
    private MediaPlayerController musicPlayer;
    private String musicFileName;
    /**
     * The music was started (not asked for while muted), so it can be paused and resumed.
     */
    private boolean musicStarted;

    public PokerMediaPlayer(StockActivity activity, TableSettingsPreferenceStorage tableSettingsPreferenceStorage) {
        this.activity = activity;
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
     * @param force replaces the sound playing instead of waiting, for sounds that follow each other quickly
     */
    public void playSound(String fileName, int rawRes, boolean force) {
        if (soundPlayer == null) {
            soundPlayer = StockViewController.Factory.create(new MediaPlayerController(), activity);
        }
        soundPlayer.setVolume(tableSettingsPreferenceStorage.getSoundsVolume());
        play(soundPlayer, fileName, rawRes, false, force);
    }

    /**
     * Loops the music; the same music already started resumes instead of restarting.
     */
    public void playBackgroundMusic(String fileName, int rawRes) {
        if (musicPlayer == null) {
            musicPlayer = StockViewController.Factory.create(new MediaPlayerController(), activity);
        }
        musicPlayer.setVolume(tableSettingsPreferenceStorage.getBackgroundMusicVolume());
        if (musicStarted && fileName != null && fileName.equals(musicFileName)) {
            musicPlayer.continuePlaying();
            return;
        }
        musicFileName = fileName;
        musicStarted = play(musicPlayer, fileName, rawRes, true, true) && !tableSettingsPreferenceStorage.getMuteStatus();
    }

    public void pause() {
        if (musicStarted) {
            musicPlayer.pause();
        }
    }

    public void release() {
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
        musicFileName = null;
        musicStarted = false;
    }

    /**
     * False when there is nothing to play.
     */
    private boolean play(MediaPlayerController player, String fileName, int rawRes, boolean looping, boolean force) {
        String themePath = fileName != null ? getThemeManager().getThemeFilePath(fileName) : null;
        if (themePath != null) {
            return player.playSoundFromPath(themePath, looping);
        }
        if (rawRes == 0) {
            return false;
        }
        player.setSongFromRaw(rawRes, looping, force);
        return true;
    }

    private ThemeManager getThemeManager() {
        return activity.getResources();
    }
}

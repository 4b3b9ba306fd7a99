/*
 * Shows two volume sliders that start at the values in the dialog's arguments and write every move
 * to the table settings storage. makeBundle builds those arguments, and onDialogViewCreated reads
 * them without a null check, so the dialog needs them.
 */
package com.melsaro.mobilepoker.ui.mediaplayer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Two sliders, 0 to 100, for the sounds' volume and the background music's; each change is saved
 * at once, and the media player reads it at the next play.
 */
public class MediaVolumeControlDialog extends StockDialogFragment {

    private static final String SOUNDS_VOLUME_KEY = "MediaVolumeControlDialog_sounds";
    private static final String MUSIC_VOLUME_KEY = "MediaVolumeControlDialog_music";
    /**
     * Both sliders run from 0 to MAX_VOLUME, so every stored volume falls in that range.
     */
    private static final int MAX_VOLUME = 100;

    /**
     * The values are stored as given; SeekBar clamps anything outside 0 to its max when the
     * progress is set.
     */
    public static Bundle makeBundle(int soundsVolume, int backgroundMusicVolume) {
        Bundle args = new Bundle();
        args.putInt(SOUNDS_VOLUME_KEY, soundsVolume);
        args.putInt(MUSIC_VOLUME_KEY, backgroundMusicVolume);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        TableSettingsPreferenceStorage storage = getStockActivity().getTableSettingsStorage();
        SeekBar soundsSeekBar = view.findViewById(R.id.media_volume_sounds_seek_bar);
        SeekBar musicSeekBar = view.findViewById(R.id.media_volume_music_seek_bar);
        soundsSeekBar.setMax(MAX_VOLUME);
        musicSeekBar.setMax(MAX_VOLUME);
        // A missing key reads as 0.
        soundsSeekBar.setProgress(getArguments().getInt(SOUNDS_VOLUME_KEY));
        musicSeekBar.setProgress(getArguments().getInt(MUSIC_VOLUME_KEY));
        // The listeners are attached after the initial setProgress calls, so setting the start
        // values does not write them back to storage.
        soundsSeekBar.setOnSeekBarChangeListener(new VolumeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so every progress change is saved, and each step of a
                // drag is written separately.
                storage.putSoundsVolume(progress);
            }
        });
        musicSeekBar.setOnSeekBarChangeListener(new VolumeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                storage.putBackgroundMusicVolume(progress);
            }
        });
        return builder.create();
    }

    @Override
    protected int getDialogTitle() {
        return R.string.media_volume_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_media_volume_control_layout;
    }

    /**
     * Empty touch callbacks let each slider override only onProgressChanged.
     */
    private abstract static class VolumeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}

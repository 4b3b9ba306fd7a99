/*
 * Opens MediaVolumeControlDialog on an AboutActivity after a login, seeding its bundle with the
 * sounds and music volumes read from TableSettingsPreferenceStorage. The dialog is found by its
 * simple class name as its tag, and its seek bars are reached through the dialog's own window. The
 * test then moves both bars and reads the storage straight back.
 */
package com.melsaro.mobilepoker.ui.mediaplayer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SeekBar;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.about.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The music volume dialog the drawer opens with the stored volumes; moving a bar stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaVolumeControlDialogTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        // The returned intent is not used; only the host's logged-in state is needed.
        HostLogin.logIn(host, "volume", "secret");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void showsTheStoredVolumesAndStoresAMove() throws Exception {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TableSettingsPreferenceStorage storage = screen.getTableSettingsStorage();
        // The dialog fragment is registered under its simple class name, which UiSteps.dialog
        // looks up.
        String tag = MediaVolumeControlDialog.class.getSimpleName();
        screen.showPokerDialog(MediaVolumeControlDialog.class,
                MediaVolumeControlDialog.makeBundle(storage.getSoundsVolume(), storage.getBackgroundMusicVolume()));
        // Both the fragment and its Dialog must exist before the window can be read.
        host.waitFor("the dialog", () -> UiSteps.dialog(screen, tag) != null && UiSteps.dialog(screen, tag).getDialog() != null);
        // The seek bars belong to the dialog's window, not the activity's view tree.
        View view = UiSteps.dialog(screen, tag).requireDialog().getWindow().getDecorView();
        SeekBar sounds = view.findViewById(R.id.media_volume_sounds_seek_bar);
        SeekBar music = view.findViewById(R.id.media_volume_music_seek_bar);
        // The bars start at the stored values that were passed in through makeBundle.
        assertEquals(storage.getSoundsVolume(), sounds.getProgress());
        assertEquals(storage.getBackgroundMusicVolume(), music.getProgress());

        sounds.setProgress(13);
        music.setProgress(87);
        // No wait comes before these reads, so the test expects each move to be stored during
        // setProgress.
        assertEquals(13, storage.getSoundsVolume());
        assertEquals(87, storage.getBackgroundMusicVolume());
    }
}

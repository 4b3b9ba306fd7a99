/*
 * Checks the table's sounds through Robolectric's ShadowMediaPlayer. setUp makes every sound one
 * minute long, records each media player created, and names a raw resource's data source by its
 * offset, so source() can rebuild the same DataSource from a resource id. One test sees the
 * opening sound still playing when the user's turn comes, then advances the main looper past its
 * minute and finds that same player switched to the turn sound and started. The other test stores
 * mute first and checks that no recorded player is started at the user's turn.
 */
package com.melsaro.mobilepoker.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.storage.TableSettingsPreferenceStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The table's sounds play through the screen's MediaPlayerController: one sound at a time, the next one asked for
 * waiting until it ends; none while the sounds are muted.
 */
@RunWith(RobolectricTestRunner.class)
public class TableSoundsTest {

    private final TableTestHost host = new TableTestHost();
    /**
     * Filled by the create listener, with every media player made from setUp on.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The phone's audio: every sound lasts a minute; a raw sound is told by its place in the app's resources.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A raw resource's file descriptor becomes the source "raw@" plus its offset; source()
        // below builds the same key.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        // Starts only after the shadows are set, so players created from login on are recorded.
        host.start("sofia");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void theTurnsSoundWaitsForTheTableOpeningsSoundToEnd() throws Exception {
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.waitFor("the opening sound", () -> playing(R.raw.tableopen) != null);
        ShadowMediaPlayer sounds = playing(R.raw.tableopen);
        host.buyIn(screen, "100");
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        // The turn has come, yet the player still holds the opening sound.
        assertEquals(source(R.raw.tableopen), sounds.getDataSource());

        // 61 s of looper time passes the end of the 60 s opening sound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(source(R.raw.yourturn), sounds.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.getState());
    }

    @Test
    public void aMutedTablePlaysNoSound() throws Exception {
        // Mute is stored before the table opens, so the screen starts muted.
        new TableSettingsPreferenceStorage(RuntimeEnvironment.getApplication()).putMuteStatus(true);
        ActivityController<PokerTableActivity> screen = host.openTable(TableTestHost.HOLDEM);
        host.buyIn(screen, "100");
        View controls = host.page(screen).findViewById(R.id.player_active_controls);
        host.waitFor("my turn", () -> controls.getVisibility() == View.VISIBLE);
        // Every recorded player must be anything but STARTED; an empty list passes as well.
        for (ShadowMediaPlayer player : players) {
            assertTrue(player.getState() != ShadowMediaPlayer.State.STARTED);
        }
    }

    /** The player playing that raw sound, or null. */
    private ShadowMediaPlayer playing(int rawRes) {
        // A player counts only if it has that source and is playing now.
        for (ShadowMediaPlayer player : players) {
            if (source(rawRes).equals(player.getDataSource()) && player.getState() == ShadowMediaPlayer.State.STARTED) {
                return player;
            }
        }
        return null;
    }

    private static DataSource source(int rawRes) {
        // Opens the resource's descriptor for its start offset, the same number the transform in
        // setUp puts after "raw@".
        AssetFileDescriptor descriptor = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(rawRes);
        return DataSource.toDataSource("raw@" + descriptor.getStartOffset());
    }
}

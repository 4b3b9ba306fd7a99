package com.melsaro.mobilepoker.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.receiver.TournamentStartingReceiver;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void turnNotificationOnlyWhileTheAppIsInTheBackground() {
        NotificationController.getInstance().setIsApplicationInBackground(false);
        NotificationController.getInstance().createPlayerTurnChangeNotification(101, 1, "Alice", false);
        assertNull(shadowOf(notifications).getNotification(9001));

        // What the process lifecycle listener reports when the last screen stops.
        NotificationController.getInstance().setIsApplicationInBackground(true);
        NotificationController.getInstance().createPlayerTurnChangeNotification(101, 1, "Alice", false);

        Notification turn = shadowOf(notifications).getNotification(9001);
        assertNotNull(turn);
        assertEquals(app.getString(R.string.player_turn_notification_text, "Alice"), shadowOf(turn).getContentText().toString());
        Intent open = shadowOf(turn.contentIntent).getSavedIntent();
        assertEquals(LobbyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra(NotificationController.NOTIFICATION_TABLE_ID, 0));
    }

    @Test
    public void tournamentReminderAlarmLeadsToItsNotification() {
        // The phone's user allowed exact alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Date start = new Date(System.currentTimeMillis() + 10 * 60_000L);
        NotificationController.getInstance().scheduleTournamentNotification(7, "Sunday", start, false);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(start.getTime() - 60_000L, alarm.triggerAtTime);
        ShadowPendingIntent fired = shadowOf(alarm.operation);
        assertTrue(fired.isBroadcastIntent());

        // The alarm goes off: the receiver shows the reminder, one per tournament.
        new TournamentStartingReceiver().onReceive(app, fired.getSavedIntent());
        Notification reminder = shadowOf(notifications).getNotification(NotificationController.TOURNAMENT_STARTING_NOTIFICATION_ID + 7);
        assertNotNull(reminder);
        assertEquals(app.getString(R.string.tournament_starting_notification_text, "Sunday"), shadowOf(reminder).getContentText().toString());

        // A start within the minute is not scheduled; a cancelled one is gone.
        NotificationController.getInstance().cancelScheduledTournamentNotification(7, "Sunday", false);
        assertNull(alarms.getNextScheduledAlarm());
        NotificationController.getInstance().scheduleTournamentNotification(8, "Soon", new Date(System.currentTimeMillis() + 30_000L), false);
        assertNull(alarms.getNextScheduledAlarm());
        // A broadcast without the tournament's name shows nothing.
        Intent noName = new Intent(NotificationController.PokerAlarmManager.TOURNAMENT_STARTING_ACTION).putExtra(NotificationController.TOURNAMENT_ID, 9);
        new TournamentStartingReceiver().onReceive(app, noName);
        assertNull(shadowOf(notifications).getNotification(NotificationController.TOURNAMENT_STARTING_NOTIFICATION_ID + 9));
    }

    @Test
    public void foregroundNotificationKillActionStopsTheService() throws Exception {
        StandInHost host = new StandInHost();
        host.start();
        try {
            Robolectric.buildActivity(LauncherActivity.class).setup();
            host.waitFor("the app's data", () -> host.getService().getPokerData().isAppReadyToLaunch());
            Notification foreground = shadowOf(host.getService()).getLastForegroundNotification();
            assertNotNull(foreground);
            assertEquals(app.getString(R.string.foreground_notification_text, "PrivatePokerClub"),
                    shadowOf(foreground).getContentText().toString());
            assertEquals(1, foreground.actions.length);
            assertEquals(app.getString(R.string.foreground_notification_action_kill), foreground.actions[0].title.toString());

            Intent kill = shadowOf(foreground.actions[0].actionIntent).getSavedIntent();
            assertEquals(FlavorGameService.class.getName(), kill.getComponent().getClassName());
            assertEquals(GameService.LOCAL_KILL_APP_NOTIFICATION, kill.getAction());
            host.getService().onStartCommand(kill, 0, 1);
            host.waitFor("the service to stop", () -> shadowOf(host.getService()).isStoppedBySelf());
        } finally {
            host.stop();
        }
    }
}

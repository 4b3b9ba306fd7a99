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
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.GameService;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.receiver.TournamentStartingReceiver;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.FoldDialog;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.time.Duration;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The user plays at a table, then leaves the app: each screen stops, as a phone stops them. The user's turn then
     * comes as a notification, and its tap brings the lobby, which opens that table.
     */
    @Test
    public void theTurnWhileTheAppIsInTheBackgroundIsNotifiedAndItsTapOpensTheTable() throws Exception {
        StandInHost host = new StandInHost();
        StandInGameServer server = host.start();
        server.setTileLobbyEnabled(false);
        server.setHandPauseMillis(2000);
        try {
            ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
            host.waitFor("the login screen", () -> shadowOf(launcher.get()).peekNextStartedActivity() != null);
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                    shadowOf(launcher.get()).getNextStartedActivity()).setup();
            ((PokerEditText) login.get().findViewById(R.id.login_activity_input_user_name)).setText("nora");
            ((PokerEditText) login.get().findViewById(R.id.login_activity_input_password)).setText("secret");
            login.get().findViewById(R.id.login_activity_btn_login).performClick();
            host.waitFor("the lobby", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
            ActivityController<LobbyActivity> lobby = Robolectric.buildActivity(LobbyActivity.class,
                    shadowOf(login.get()).getNextStartedActivity()).setup();
            RecyclerView rows = lobby.get().findViewById(R.id.ring_table_list_recycler_view);
            host.waitFor("the cash tables", () -> UiSteps.find(rows, "Stand-in Hold'em 1/2") != null);
            UiSteps.tap(rows, "Stand-in Hold'em 1/2");
            ActivityController<PokerTableActivity> table = Robolectric.buildActivity(PokerTableActivity.class,
                    shadowOf(lobby.get()).getNextStartedActivity()).setup();
            host.waitFor("the buy-in", () -> UiSteps.dialog(table.get(), BuyChipsDialog.class.getSimpleName()) != null);
            View buyIn = UiSteps.dialog(table.get(), BuyChipsDialog.class.getSimpleName()).requireDialog().findViewById(android.R.id.content);
            ((TextInputLayout) buyIn.findViewById(R.id.buy_chips_dialog_chips_amount)).getEditText().setText("100");
            buyIn.findViewById(R.id.buy_chips_dialog_buy).performClick();
            TableData holdem = host.getService().getPokerData().getTableData(101);
            host.waitFor("the turn at the table", () -> holdem.getPlayerTurnChangeData() != null && holdem.getPlayerTurnChangeData().isMyTurn());
            assertNull("no notification while the table shows", shadowOf(notifications).getNotification(9001));

            // The user folds and leaves the app before the next hand.
            boolean checkIsFree = holdem.getPlayerTurnChangeData().getMinimumBet() == 0;
            table.get().findViewById(R.id.game_commands_fold).performClick();
            if (checkIsFree) {
                host.waitFor("the fold question", () -> UiSteps.dialog(table.get(), FoldDialog.class.getSimpleName()) != null);
                UiSteps.dialog(table.get(), FoldDialog.class.getSimpleName()).requireDialog().findViewById(R.id.fold_dialog_fold_button).performClick();
            }
            for (ActivityController<?> screen : List.of(table, lobby, login, launcher)) {
                screen.pause().stop();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.waitFor("the turn notification", () -> shadowOf(notifications).getNotification(9001) != null);
            Notification turn = shadowOf(notifications).getNotification(9001);
            assertEquals(app.getString(R.string.player_turn_notification_text, "nora"), shadowOf(turn).getContentText().toString());

            // The tap: the phone brings the lobby with the notification's intent.
            Intent open = shadowOf(turn.contentIntent).getSavedIntent();
            assertEquals(LobbyActivity.class.getName(), open.getComponent().getClassName());
            lobby.restart().start().newIntent(open).resume();
            host.waitFor("the table screen", () -> shadowOf(lobby.get()).peekNextStartedActivity() != null);
            assertEquals(PokerTableActivity.class.getName(), shadowOf(lobby.get()).getNextStartedActivity().getComponent().getClassName());
            assertEquals(101, host.getService().getPokerData().getActiveTableId());
        } finally {
            host.stop();
        }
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

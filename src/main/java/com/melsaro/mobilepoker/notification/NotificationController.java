/*
 * Builds and posts the app's notifications and schedules tournament-start alarms. A single
 * process-wide instance is made by createInstance, which also initialises the notification
 * channels through ChannelManager; getInstance returns null until then. The player-turn
 * notification is suppressed unless setIsApplicationInBackground(true) was the last call, while
 * tournament notifications are posted by TournamentStartingReceiver when an alarm set by the
 * nested PokerAlarmManager fires. That receiver reads the tournament id, name and tile-lobby flag
 * back from the extras named by the constants here.
 */
package com.melsaro.mobilepoker.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.receiver.TournamentStartingReceiver;
import com.melsaro.mobilepoker.service.FlavorGameService;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.util.DateUtil;
import com.melsaro.mobilepoker.util.PokerLog;

import java.util.Date;

public class NotificationController {

    /**
     * Static singleton; each createInstance call replaces it rather than reusing it.
     */
    private static NotificationController notificationController;

    private final Context appContext;

    /**
     * Starts false, so until the app reports going to the background no player-turn notification
     * is shown.
     */
    private boolean isApplicationInBackground = false;

    private static final int PLAYER_TURN_CHANGE_NOTIFICATION_ID = 9001;
    public static final int TOURNAMENT_STARTING_NOTIFICATION_ID = 9999;
    public static final int FOREGROUND_NOTIFICATION_ID = 9002;
    public static final int KILL_ME_NOTIFICATION_ID = 9003;

    public static final String TOURNAMENT_NAME = "tournament_name";
    public static final String TOURNAMENT_ID = "tournament_id";

    public static final String TILE_LOBBY_ENABLED = "tile_lobby_enabled";
    public static final String NOTIFICATION_TABLE_ID = "notification_table_id";
    public static final String NOTIFICATION_TABLE_TYPE = "notification_table_type";


    private NotificationController(Context context) {
        this.appContext = context;

        // initialize the notification channels
        ChannelManager.getInstance().applicationInit(appContext);
    }

    /**
     * Must run before getInstance is used; calling it again also repeats ChannelManager's
     * initialisation.
     */
    public static void createInstance(Context appContext) {
        NotificationController.notificationController = new NotificationController(appContext);
    }

    public static NotificationController getInstance() {
        return notificationController;
    }

    private NotificationManager getNotificationManger() {
        return (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    public void setIsApplicationInBackground(boolean isApplicationInBackground) {
        this.isApplicationInBackground = isApplicationInBackground;
    }

    public void handleLanguageChange() {
        ChannelManager.getInstance().languageChanged(appContext);
    }

    public void cancelScheduledTournamentNotification(int tournamentID, String tournamentName, boolean isTileLobby) {
        PokerAlarmManager pokerAlarmManager = new PokerAlarmManager(appContext);
        pokerAlarmManager.cancelAlarm(tournamentID, tournamentName, isTileLobby);
    }

    public void scheduleTournamentNotification(int tournamentID, String tournamentName, Date tournamentDate, boolean isTileLobby) {
        PokerAlarmManager pokerAlarmManager = new PokerAlarmManager(appContext);
        pokerAlarmManager.scheduleAlarm(tournamentID, tournamentName, tournamentDate, isTileLobby);
    }

    public void createPlayerTurnChangeNotification(int tableID, int tableTypeInt, String playerName, boolean isTileLobby) {
        // don't show the notification if the user is currently playing in the app
        if (!isApplicationInBackground) {
            return;
        }

        String CHANNEL_ID = ChannelManager.getInstance().getChannelIdForPlayerTurnNotification();

        // attach the text content which will be shown in the notification
        String notificationText = appContext.getResources().getString(R.string.player_turn_notification_text, playerName);

        // Tapping the notification opens whichever lobby the user is on, carrying the table id and
        // type as extras for that activity to read.
        Intent intent;
        if (isTileLobby) {
            intent = PokerActivityCreator.getIntent(appContext, TileLobbyActivity.class);
        } else {
            intent = PokerActivityCreator.getIntent(appContext, LobbyActivity.class);
        }

        intent.putExtra(NOTIFICATION_TABLE_ID, tableID);
        intent.putExtra(NOTIFICATION_TABLE_TYPE, tableTypeInt);

        // A fixed request code plus FLAG_UPDATE_CURRENT means a newer turn notification overwrites
        // the extras of the earlier pending intent rather than creating a second one.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, PLAYER_TURN_CHANGE_NOTIFICATION_ID, intent, getFlags());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle("PrivatePokerClub")
                .setContentText(notificationText);

        // Posting under the fixed id replaces any turn notification still shown, so at most one is
        // visible at a time.
        getNotificationManger().notify(PLAYER_TURN_CHANGE_NOTIFICATION_ID, builder.build());
    }

    public void createTournamentStartingNotification(String tournamentName, int tournamentID, boolean isTileLobby) {
        Intent intent;
        String CHANNEL_ID = ChannelManager.getInstance().getChannelIdForTournamentStartingNotification();

        if (isTileLobby) {
            intent = PokerActivityCreator.getIntent(appContext, TileLobbyActivity.class);
        } else {
            intent = PokerActivityCreator.getIntent(appContext, LobbyActivity.class);
        }

        // Every tournament uses this same request code, so with FLAG_UPDATE_CURRENT they resolve
        // to one pending intent; the lobby intent carries no tournament extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, TOURNAMENT_STARTING_NOTIFICATION_ID, intent, getFlags());

        // attach the text content which will be shown in the notification
        String notificationText = appContext.getResources().getString(R.string.tournament_starting_notification_text, tournamentName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle("PrivatePokerClub")
                .setContentText(notificationText);

        // Adding the tournament id gives each tournament its own notification id, so two
        // tournaments starting together show two notifications; for example tournament 42 posts
        // under 9999 + 42 = 10041.
        getNotificationManger().notify(TOURNAMENT_STARTING_NOTIFICATION_ID + tournamentID, builder.build());
    }

    /**
     * Not limited to any id, so player-turn and tournament notifications are removed alike.
     */
    public void clearAllNotifications() {
        getNotificationManger().cancelAll();
    }

    /**
     * This notification is showed when the foreground service is created.
     * It simply has a button to close/kill the service and a little text content.
     * The user can click on this button to kill the service.
     */
    public Notification getForegroundNotification() {
        String CHANNEL_ID = ChannelManager.getInstance().getChannelIdForForegroundNotification();

        Resources resources = appContext.getResources();

        String notificationText = resources.getString(R.string.foreground_notification_text, "PrivatePokerClub");

        Intent intent = new Intent(appContext, LauncherActivity.class);
        // The kill action targets FlavorGameService directly with the LOCAL_KILL_APP_NOTIFICATION
        // action, so tapping the button delivers that action to the service without opening any
        // activity.
        Intent intentKillService = new Intent(appContext, FlavorGameService.class);
        intentKillService.setAction(FlavorGameService.LOCAL_KILL_APP_NOTIFICATION);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, FOREGROUND_NOTIFICATION_ID, intent, getFlags());
        PendingIntent killIntent = PendingIntent.getService(appContext, KILL_ME_NOTIFICATION_ID, intentKillService, getFlags());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID);
        builder.setOngoing(true)
                .setSmallIcon(R.mipmap.notification_icon)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle("PrivatePokerClub")
                .setContentText(notificationText)
                .addAction(0, resources.getString(R.string.foreground_notification_action_kill), killIntent);

        return builder.build();
    }

    /**
     * Android 12 (S) and later require every pending intent to state its mutability, so
     * FLAG_IMMUTABLE is added there; older versions get only FLAG_UPDATE_CURRENT, which replaces
     * the extras of an existing matching pending intent.
     */
    private int getFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Wraps the system AlarmManager to schedule and cancel one exact alarm per tournament, each
     * addressed by its tournament id as the pending intent's request code.
     */
    public static class PokerAlarmManager {

        private static final String TAG = PokerAlarmManager.class.getSimpleName();

        private final Context context;
        private final AlarmManager alarmManager;
        private static final long MINUTE_IN_MILLIS = 60 * 1000;
        /**
         * Action checked by TournamentStartingReceiver; a broadcast carrying any other action is
         * ignored there.
         */
        public static final String TOURNAMENT_STARTING_ACTION = "com.melsaro.privatepoker" + ":TournamentStarting";

        public PokerAlarmManager(Context context) {
            this.context = context;
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        /**
         * Before Android 12 exact alarms need no special access, so the result stays true; from S
         * on it reflects whether exact-alarm scheduling has been granted.
         */
        public boolean isAllowedScheduling() {
            boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                result = alarmManager.canScheduleExactAlarms();
            }

            PokerLog.d(TAG, "isAllowedScheduling: " + result);

            return result;
        }

        private Intent getTournamentStartingIntent(int tournamentID, String tournamentName, boolean isTileLobby) {
            Intent intent = new Intent(context, TournamentStartingReceiver.class);
            intent.setAction(TOURNAMENT_STARTING_ACTION);
            intent.putExtra(TOURNAMENT_ID, tournamentID);
            intent.putExtra(TOURNAMENT_NAME, tournamentName);
            intent.putExtra(TILE_LOBBY_ENABLED, isTileLobby);
            return intent;
        }

        /**
         * The tournament id is the request code, so cancelAlarm rebuilds an equal intent and code
         * to address the same pending intent scheduleAlarm created. From Android 12 a mutability
         * flag must be given, so FLAG_MUTABLE is set there.
         */
        private PendingIntent getTournamentStartingPendingIntent(Intent intent, int requestCode) {
            int mutabilityFlags = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                mutabilityFlags = PendingIntent.FLAG_MUTABLE;
            }

            return PendingIntent.getBroadcast(context, requestCode, intent, mutabilityFlags);
        }

        /**
         * Cancel the alarm scheduled for the given tournament.
         */
        public void cancelAlarm(int tournamentID, String tournamentName, boolean isTileLobby) {
            Intent intent = getTournamentStartingIntent(tournamentID, tournamentName, isTileLobby);
            PendingIntent pendingIntent = getTournamentStartingPendingIntent(intent, tournamentID);
            if (pendingIntent != null) {
                pendingIntent.cancel();
                alarmManager.cancel(pendingIntent);
                PokerLog.i(TAG, "Alarm canceled.");
            }
        }

        /**
         * Does nothing when exact alarms are not allowed, the date is null, or the trigger time
         * has passed. Example: a tournament time of 1,000,000 ms gives a trigger at 940,000 ms;
         * called when the clock reads 950,000 ms, nothing is scheduled.
         */
        public void scheduleAlarm(int tournamentID, String tournamentName, Date date, boolean isTileLobby) {
            if (!isAllowedScheduling()) {
                return;
            }
            if (date == null) {
                return;
            }

            long time = date.getTime();
            // fire the alarm one minute before the tournament starts
            long triggerTime = time - MINUTE_IN_MILLIS;

            // The check is inclusive, so a trigger time equal to the current time is still
            // scheduled.
            if (System.currentTimeMillis() <= triggerTime) {
                PokerLog.i(TAG, "Scheduling alarm at: " + DateUtil.millisToDateTime(triggerTime));

                Intent intent = getTournamentStartingIntent(tournamentID, tournamentName, isTileLobby);
                PendingIntent pendingIntent = getTournamentStartingPendingIntent(intent, tournamentID);

                // setAlarmClock fires at the exact time even while the device is idle; the same
                // broadcast pending intent is passed both as the alarm's show intent and as the
                // operation to run.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime, pendingIntent), pendingIntent);
            }
        }


    }
}

/*
 * Receives the tournament-start alarm broadcast scheduled by PokerAlarmManager and asks the
 * NotificationController singleton to post the tournament notification. Broadcasts with another
 * action, a null intent or a null context are ignored.
 */
package com.melsaro.mobilepoker.receiver;

import static com.melsaro.mobilepoker.notification.NotificationController.TILE_LOBBY_ENABLED;
import static com.melsaro.mobilepoker.notification.NotificationController.TOURNAMENT_ID;
import static com.melsaro.mobilepoker.notification.NotificationController.TOURNAMENT_NAME;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.notification.NotificationController.PokerAlarmManager;

public class TournamentStartingReceiver extends BroadcastReceiver {
    /**
     * This class simply received the alarm signal and informs the notification controller to show the notification
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any failure, including the missing-extra checks below and a null controller if
        // createInstance has not run in this process, is recorded to Crashlytics instead of
        // crashing the receiver.
        try {
            if (context != null) {
                if (intent != null && PokerAlarmManager.TOURNAMENT_STARTING_ACTION.equals(intent.getAction())) {
                    if (intent.getStringExtra(TOURNAMENT_NAME) == null) {
                        throw new IllegalStateException("Please provide tournament name!");
                    }

                    // -1 is the fallback when the extra is absent, so a tournament whose id really
                    // is -1 is rejected the same way.
                    if (intent.getIntExtra(TOURNAMENT_ID, -1) == -1) {
                        throw new IllegalStateException("Please provide tournament id!");
                    }

                    String tournamentName = intent.getStringExtra(TOURNAMENT_NAME);
                    int tournamentID = intent.getIntExtra(TOURNAMENT_ID, -1);
                    // Falls back to the standard lobby when the flag is absent.
                    boolean isTileLobby = intent.getBooleanExtra(TILE_LOBBY_ENABLED, false);

                    NotificationController.getInstance().createTournamentStartingNotification(tournamentName, tournamentID, isTileLobby);
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}

/*
 * Keeps the app's channel ids in one place and builds the channels from string resources.
 * applicationInit and languageChanged both run createChannels, which does nothing before Android
 * 8. Callers take the ids from the getters when they post a notification; the ids never change, so
 * running createChannels again updates the existing channels instead of adding new ones.
 */
package com.melsaro.mobilepoker.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.melsaro.mobilepoker.R;

/**
 * The app's three notification channels (Android 8 and later): player turn, tournament starting,
 * and the game service's ongoing notification. Their names follow the app's language.
 */
public class ChannelManager {

    /**
     * Android keeps a channel under its id; a new id would make a new channel and leave the old
     * one in the system settings.
     */
    private static final String PLAYER_TURN_CHANNEL_ID = "player_turn";
    private static final String TOURNAMENT_STARTING_CHANNEL_ID = "tournament_starting";
    private static final String FOREGROUND_CHANNEL_ID = "game_service";

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one object.
     */
    private static ChannelManager instance;

    private ChannelManager() {
    }

    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
        }
        return instance;
    }

    public void applicationInit(Context context) {
        createChannels(context);
    }

    /**
     * Creating a channel that exists only renames it, so the channels take the new language's names.
     */
    public void languageChanged(Context context) {
        createChannels(context);
    }

    public String getChannelIdForPlayerTurnNotification() {
        return PLAYER_TURN_CHANNEL_ID;
    }

    public String getChannelIdForTournamentStartingNotification() {
        return TOURNAMENT_STARTING_CHANNEL_ID;
    }

    public String getChannelIdForForegroundNotification() {
        return FOREGROUND_CHANNEL_ID;
    }

    private void createChannels(Context context) {
        // Channels and the NotificationChannel class exist only from Android 8, so older versions
        // return before touching them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Resources resources = context.getResources();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both game alerts use high importance so they can sound and pop up over other apps.
        notificationManager.createNotificationChannel(createChannel(PLAYER_TURN_CHANNEL_ID,
                resources.getString(R.string.notification_channel_player_turn),
                resources.getString(R.string.notification_channel_player_turn_description),
                NotificationManager.IMPORTANCE_HIGH));
        notificationManager.createNotificationChannel(createChannel(TOURNAMENT_STARTING_CHANNEL_ID,
                resources.getString(R.string.notification_channel_tournament_starting),
                resources.getString(R.string.notification_channel_tournament_starting_description),
                NotificationManager.IMPORTANCE_HIGH));
        // Low: the ongoing notification makes no sound
        notificationManager.createNotificationChannel(createChannel(FOREGROUND_CHANNEL_ID,
                resources.getString(R.string.notification_channel_game_service),
                resources.getString(R.string.notification_channel_game_service_description),
                NotificationManager.IMPORTANCE_LOW));
    }

    /**
     * Only the name, description and importance are set; everything else keeps the system
     * defaults.
     */
    private static NotificationChannel createChannel(String id, String name, String description, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        return channel;
    }
}

package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.notification.NotificationController;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TourneyStatus;
import com.melsaro.mobilepoker.util.DateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The tournaments the user is registered to, after every tournament summary (a registration or
 * unregistration comes back as the tournament's new summary); the start reminder of each.
 */
public class TournamentRegistrationController extends DefaultController<TournamentRegistrationCallback> {

    private final PokerData pokerData;
    /**
     * The start each reminder is set for, by tournament id.
     */
    private final Map<Integer, String> reminders = new HashMap<>();

    public TournamentRegistrationController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType == ResponseType.TOURNAMENT_SUMMARY && data != null) {
            remind((TournamentSummaries) data);
            dispatchData(callback -> callback.onTournamentRegisterUnregister(pokerData.getMyRegisteredTournamentSummaries()));
        }
    }

    /**
     * A scheduled tournament the user registered to, and that has not started, gets its start
     * reminder (again when its start moved); unregistering cancels it.
     */
    private void remind(TournamentSummaries tournament) {
        boolean tileLobby = pokerData.getSettings() != null && pokerData.getSettings().isTileLobbyEnabled();
        if (tournament.getImRegistered() && !tournament.isSitNGoOrSpinNGoTournament()
                && tournament.getStatus2() <= TourneyStatus.REGISTRATION_OPEN.getValue()) {
            if (!Objects.equals(reminders.put(tournament.getId(), tournament.getDateStarting()), tournament.getDateStarting())) {
                NotificationController.getInstance().scheduleTournamentNotification(tournament.getId(), tournament.getName(),
                        DateUtil.parseDate(tournament.getDateStarting()), tileLobby);
            }
        } else if (!tournament.getImRegistered() && reminders.remove(tournament.getId()) != null) {
            NotificationController.getInstance().cancelScheduledTournamentNotification(tournament.getId(), tournament.getName(), tileLobby);
        }
    }
}

package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * The settings' popup about one tournament, shown once when that tournament's summary arrives
 * while the lobby listens (it fetches the tournament lists for it; the login's summaries come before
 * it) and the popup is on and not expired.
 */
public class TournamentRegistrationPopupController extends DefaultController<TournamentRegistrationPopupCallback> {

    private final PokerData pokerData;

    public TournamentRegistrationPopupController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (responseType != ResponseType.TOURNAMENT_SUMMARY || data == null) {
            return;
        }
        SettingsData settings = pokerData.getSettings();
        if (settings != null && settings.isShowPopup() && hasCallbacks()
                && settings.getPopupIdTournament() == ((TournamentSummaries) data).getId()
                && settings.getPopupExpiration() > System.currentTimeMillis()) {
            // Cleared like the lobby does for its own popup, so it shows once.
            settings.setShowPopup(false);
            dispatchData(callback -> callback.showTournamentRegistrationPopup(settings));
        }
    }
}

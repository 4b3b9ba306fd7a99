package com.melsaro.mobilepoker.core.maincontrolers;

import android.content.Context;
import android.content.Intent;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenTableDetailsData;
import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.core.controlers.ActionController;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;

/**
 * Opens a tournament's details screen (LocalOpenTableDetailsRequest: the lobby's tournament logo or
 * banner, the table's tournament info, play-again) from the service, so it opens even when the
 * sending screen has just finished.
 */
public class OpenTableDetailsController implements ActionController {

    private final Context context;

    public OpenTableDetailsController(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        // No server message opens the details
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        if (request.getLocalRequestType() == LocalRequestType.LOCAL_OPEN_TABLE_DETAILS_MESSAGE) {
            LocalOpenTableDetailsData data = (LocalOpenTableDetailsData) request.getData();
            Intent intent = PokerActivityCreator.create(context, TournamentDetailsActivity.class,
                    TournamentDetailsActivity.makeBundle(data.getTableType(), data.getId())).getIntent();
            // Started from the service, outside any screen's task
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void close() {
        // Holds nothing
    }
}

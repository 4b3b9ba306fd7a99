package com.melsaro.mobilepoker.ui.joinclub;

import android.os.Bundle;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.data.ClubData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.Collections;

/**
 * The host of the club dialogs on a screen: the join dialog for a member in no club, the description of the
 * member's club to edit; a name typed goes to the server (JOIN_CLUB), whose answer congratulates or offers another
 * try; a description saved goes to the server (EDIT_CLUB_INFO). Dialogs shown again after a recreation get it back
 * as their callback when it is made.
 */
public class ClubViewController extends StockViewController<Void> implements ClubDialogCallback {

    private static final String KEY_CLUB_NAME = "bundle_key_club_name";

    @Override
    protected void initView() {
        JoinClubDialog.setDialogCallback(fragmentManager, this);
        JoinClubNoResultsDialog.setDialogCallback(fragmentManager, this);
        JoinClubCongratsDialog.setDialogCallback(fragmentManager, this);
        EditClubInfoDialog.setDialogCallback(fragmentManager, this);
    }

    public void open(ClubData club) {
        if (club == null) {
            JoinClubDialog.show(fragmentManager, this);
        } else {
            EditClubInfoDialog.show(fragmentManager, this, club.getDescription());
        }
    }

    /**
     * The server's answer to a join.
     */
    public void onJoinClub(String clubName, boolean joined) {
        Bundle bundle = new Bundle(1);
        bundle.putString(KEY_CLUB_NAME, clubName);
        if (joined) {
            JoinClubCongratsDialog.show(fragmentManager, this, bundle);
        } else {
            JoinClubNoResultsDialog.show(fragmentManager, this, bundle);
        }
    }

    @Override
    public void setResult(int requestValue, Bundle data) {
        if (requestValue == State.JOIN.getValue()) {
            uiMessageSender.sendMessage(new MessageRequest(RequestType.JOIN_CLUB,
                    Collections.singletonMap("clubName", data.getString(KEY_CLUB_NAME))));
        } else if (requestValue == State.SAVE_INFO.getValue()) {
            uiMessageSender.sendMessage(new MessageRequest(RequestType.EDIT_CLUB_INFO,
                    Collections.singletonMap("description", data.getString("bundle_key_club_description"))));
        }
    }

    @Override
    public void onDismiss(State state, ClubDialog dialog) {
        dialog.dismiss();
        if (state == State.TRY_AGAIN) {
            JoinClubDialog.show(fragmentManager, this);
        }
    }
}

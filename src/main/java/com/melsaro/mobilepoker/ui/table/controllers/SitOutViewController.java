package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChangePlayerStatusRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerCallTimeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.customViews.ImBackFlashingAnimationDrawable;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.leavetable.LeaveTableDialog;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class SitOutViewController extends StockViewController<Void> {

    private AppCompatTextView tableSeatOutIAmBack;

    @Override
    protected void initView() {
        tableSeatOutIAmBack = rootView.findViewById(R.id.table_seat_out_i_am_back);
        tableSeatOutIAmBack.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.drawable.leave_table_sitout_iam_back, theme));
        // The animated drawable replaces the background set just above and is started here, so the
        // button flashes whenever it is visible.
        ImBackFlashingAnimationDrawable imBackFlashingAnimationDrawable = new ImBackFlashingAnimationDrawable(resources);
        tableSeatOutIAmBack.setBackgroundDrawable(imBackFlashingAnimationDrawable);
        imBackFlashingAnimationDrawable.start();
    }

    public void updateState(TableData tableData, PlayerData heroPlayer, boolean isCantoByte) {

        tableSeatOutIAmBack.setOnClickListener(view -> {
            // Clicks are ignored when there was no hero player at the last update.
            if(heroPlayer == null) {
                return;
            }
            boolean isHandReplay = tableData.isHandReplay();
            boolean isPlayerReady = heroPlayer.getStatus() == PlayerStatus.READY.getValue();

            // A READY request is sent during hand replay, when the hero is not yet READY, or when
            // no leave dialog is due. Only a READY hero outside replay whose leaving is restricted
            // reaches the dialog.
            if(isHandReplay || !isPlayerReady || !shouldShowLeaveDialog(tableData, heroPlayer)) {
                ChangePlayerStatusRequest request = ChangePlayerStatusRequest.create(tableData.getTableInformation().getId(),PlayerStatus.READY.getValue());
                uiMessageSender.sendMessage(request);
            } else {
                Bundle args = LeaveTableDialog.makeBundle(resources.isCantobyte(isCantoByte));
                showPokerDialog(LeaveTableDialog.class, args);
            }
        });

        if(!tableData.isHandReplay() && heroPlayer != null) {
            boolean isPlayerReady = heroPlayer.getStatus() == PlayerStatus.READY.getValue();
            boolean isPlayerLeaveSeat = heroPlayer.getStatus() == PlayerStatus.LEAVE_SEAT.getValue();
            // The button is hidden once the hero is READY or leaving the seat, and also during
            // replay or when there is no hero. Every other status shows it.
            if (isPlayerReady || isPlayerLeaveSeat) {
                tableSeatOutIAmBack.setVisibility(View.GONE);
            } else {
                tableSeatOutIAmBack.setVisibility(View.VISIBLE);
            }
        } else {
            tableSeatOutIAmBack.setVisibility(View.GONE);
        }
    }

    private boolean shouldShowLeaveDialog(TableData tableData, PlayerData heroPlayer) {
        // Tournaments never show the dialog, and with no call-time data it is always shown.
        // Otherwise it is shown only when the call time belongs to this table and does not allow
        // leaving. For example, call-time data for table 7 while seated at table 5 returns false.
        if(tableData.isAnyTournament()) {
            return false;
        }

        PlayerCallTimeData playerCallTime = heroPlayer.getPlayerCallTimeData();
        if (playerCallTime == null) {
            return true;
        }

        long tableId = tableData.getTableSummariesData().getId();
        long playerCallTimeTableId = playerCallTime.getTableId();

        return tableId == playerCallTimeTableId && !playerCallTime.isCanLeaveTable();
    }
}

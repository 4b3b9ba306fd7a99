/*
 * Shows or hides the table chat button, which opens the table-history drawer; initView must run
 * before setVisibility.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.PlayerStatus;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class ChatTableController extends StockViewController<Void> {

    private View tableHistoryButton;

    @Override
    protected void initView() {
        tableHistoryButton = rootView.findViewById(R.id.tableChat);
        tableHistoryButton.setOnClickListener(view -> drawerHandler.openDrawer(DrawerActor.TABLE_HISTORY));
    }

    /**
     * The rules are applied in priority order. Hand replays always hide the button. Observer chat
     * shows it to everyone, including viewers without a seat. Sit-out chat shows it to any seated
     * player. Otherwise only a player in READY status sees it. INVISIBLE keeps the button's layout
     * space.
     */
    public void setVisibility(TableData data, PlayerData myPlayerData, SettingsData settingsData) {
        if (data.isHandReplay()) {
            tableHistoryButton.setVisibility(View.INVISIBLE);
        } else if (settingsData.isObserverChatEnabled()) {
            tableHistoryButton.setVisibility(View.VISIBLE);
        } else if (settingsData.isSitoutPlayerChatEnabled() && myPlayerData != null) {
            tableHistoryButton.setVisibility(View.VISIBLE);
        } else if (myPlayerData != null && myPlayerData.getStatus() == PlayerStatus.READY.getValue()) {
            tableHistoryButton.setVisibility(View.VISIBLE);
        } else {
            tableHistoryButton.setVisibility(View.INVISIBLE);
        }
    }

}

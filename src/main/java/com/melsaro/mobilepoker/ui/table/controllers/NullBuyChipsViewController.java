/*
 * No-op BuyChipsViewController: each override has an empty body and calls no super method, so
 * buy-chips, rebuy, add-on, pause, button and seat events passed to it change no view and have no
 * effect.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class NullBuyChipsViewController extends BuyChipsViewController {


    /**
     * Looks up no views, so nothing here depends on rootView.
     */
    @Override
    protected void initView() {

    }

    @Override
    public void setVisibility(TableData tableData) {

    }

    @Override
    public void gamePause(FragmentManager fragmentManager, long leftBreakTime) {

    }

    @Override
    public void showButtons() {

    }

    @Override
    public void setButtonListener(int tableId) {

    }

    @Override
    protected void setBuyChipsText(String formatCurrency) {

    }

    /**
     * Ignores both the table data and the balance, so no buy-in is shown or requested.
     */
    @Override
    public void buyChips(TableData mTableData, PlayerBalanceData playerBalanceData) {

    }

    @Override
    public void hideButtons() {

    }

    @Override
    public void handleAddOn(TableData tableData) {

    }

    @Override
    public void askPlayerReBuy(TableData tableData, PlayerBalanceData playerBalance) {

    }

    /**
     * Seat take and leave events are dropped; the seat index argument is not read.
     */
    @Override
    public void onPlayerTakeSeat(TableData mTableData, PlayerData player, PlayerBalanceData balance, int mMySeatIndex) {

    }

    @Override
    public void onPlayerLeave(TableData tableData, PlayerData player, int mMySeatIndex) {

    }
}

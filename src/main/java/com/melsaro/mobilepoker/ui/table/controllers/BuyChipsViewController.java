/*
 * Decides when the local player's buy-chips or rebuy button is shown and which purchase dialog to
 * open, branching on whether the table is a ring/play-now game or a tournament. buyChips,
 * askPlayerReBuy and onPlayerTakeSeat compare the player's account balance with a table-derived
 * threshold. They then route through shared private helpers to a ring buy-in dialog, a deposit
 * dialog or a tournament rebuy dialog. When the user's auto settings allow it, a tournament rebuy
 * or add-on is sent straight to the server and a local request marks the offer as handled.
 * Subclasses supply the actual button through the abstract show, hide, listener and text hooks,
 * which setVisibility drives.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAddOnConsumedRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalResetPlayerRebuyDataRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.dialogs.AddOnDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.BuyChipsDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.DepositNowDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.ReBuyDialog;
import com.melsaro.mobilepoker.util.TournamentUtil;

public abstract class BuyChipsViewController extends StockViewController<Void> {

    /**
     * Handles a buy request made from the button. It returns silently when the local player has no
     * seat record or the balance is unknown. It passes -1 as the pause duration, which
     * showTournamentDialog treats as "display immediately".
     */
    public void buyChips(TableData tableData, PlayerBalanceData playerBalanceData) {
        PlayerData playerData = tableData.getPlayer(tableData.getMyPlayerId());

        if (playerData == null || playerBalanceData == null) {
            return;
        }

        long playerBalance = playerBalanceData.getValue();

        if (tableData.isRingOrPlayNow()) {
            // A player who still has chips at the table may top up with any positive balance, even
            // one below the sit minimum. For example, with a minimum of 800 and a balance of 500,
            // a player holding 300 chips gets the ring dialog, while a player holding 0 chips gets
            // the deposit dialog.
            boolean playerInGame = tableData.getMyData().getMoney() > 0;

            if ((playerBalance >= getMinToSitOnRing(tableData) || (playerInGame && playerBalance > 0))) {
                showRingDialog(tableData, playerBalance, playerData.getMoney(), -1);
            } else {
                showDepositDialog(tableData);
            }
        } else if (tableData.isAnyTournament()) {
            // On a tournament table, a balance below the rebuy fee does nothing: no dialog and no
            // deposit offer.
            if (playerBalance >= ((TournamentSummaries) tableData.getTableSummariesData()).getRebuyFee()) {
                showTournamentDialog(tableData, playerBalanceData, -1);
            }
        }
    }

    @Override
    protected abstract void initView();

    public abstract void showButtons();

    public abstract void hideButtons();

    public abstract void setButtonListener(int tableId);

    protected abstract void setBuyChipsText(String buyText);

    /**
     * The button is hidden first, so every early return leaves it hidden. Hand replays, AoF tables
     * and viewers without a seat never see it.
     */
    public void setVisibility(TableData tableData) {
        hideButtons();
        PlayerData playerData = tableData.getPlayer(tableData.getMyPlayerId());

        if (tableData.isHandReplay() ||
                tableData.getTableSummariesData().isEnabledAoF() ||
                playerData == null) {
            return;
        }

        if (tableData.isRingOrPlayNow()) {
            RingSummariesData summariesData = (RingSummariesData) tableData.getTableSummariesData();
            // Ring tables show the button while the stack is under the table maximum of
            // takeSeatMax big blinds. For example, with takeSeatMax 100 and a big blind of 20, the
            // button shows below 2000 chips.
            if (playerData.getMoney() < summariesData.getTakeSeatMax() * summariesData.calculateBigBlind()) {
                showButtons();
                setBuyChipsText(context.getString(R.string.buy_chips_text));
            }
        } else if (tableData.isAnyTournament()) {
            TournamentSummaries summariesData = (TournamentSummaries) tableData.getTableSummariesData();
            // Tournament eligibility is left entirely to TournamentUtil.canRebuy, and the label
            // switches to the rebuy text.
            if (TournamentUtil.canRebuy(summariesData, playerData.getMoney(), tableData.getMyData())) {
                showButtons();
                setBuyChipsText(context.getString(R.string.rebuy));
            }
        }
    }

    /**
     * Acts only on tournament tables; on any other table the call does nothing.
     */
    public void handleAddOn(TableData tableData) {
        if (tableData.isAnyTournament()) {
            TournamentSummaries summariesData = (TournamentSummaries) tableData.getTableSummariesData();
            // The user's auto add-on setting takes the offer as the dialog's add-on button does.
            if (lobbySettingsPreferenceStorage.getAutoAddOnTournament()) {
                // The add-on is bought by sending a rebuy request for this tournament and table.
                // The local consumed request then records that the offer has been taken.
                uiMessageSender.sendMessage(BuyChipsRequest.rebuy(summariesData.getId(), tableData.getTableInformation().getId()));
                uiMessageSender.sendLocalMessage(LocalAddOnConsumedRequest.create(tableData.getTableInformation().getId()));
                return;
            }
            showPokerDialog(
                    AddOnDialog.class,
                    AddOnDialog.makeBundle(
                            summariesData,
                            tableData.getTableInformation().getId(),
                            tableData.getCurrencyData()),
                    false);
        }
    }

    /**
     * Reacts to a pending rebuy offer held in tableData. It does nothing when there is no offer,
     * when the local player is not seated, or when the balance is unknown. Unlike buyChips, the
     * ring branch requires a busted stack (zero or less) and the full sit minimum, with no top-up
     * allowance.
     */
    public void askPlayerReBuy(TableData tableData, PlayerBalanceData playerBalanceData) {
        PlayerData playerData = tableData.getPlayer(tableData.getMyPlayerId());

        if (tableData.getPlayerRebuyData() == null || playerData == null || playerBalanceData == null) {
            return;
        }

        if (tableData.isRingOrPlayNow() && playerData.getMoney() <= 0) {
            long pauseDuration = tableData.getPlayerRebuyData().getPauseDuration();
            long playerBalance = playerBalanceData.getValue();
            if (playerBalance >= getMinToSitOnRing(tableData)) {
                showRingDialog(tableData, playerBalance, playerData.getMoney(), pauseDuration);
            } else {
                showDepositDialog(tableData);
            }
        } else if (tableData.isAnyTournament()) {
            long pauseDuration = tableData.getPlayerRebuyData().getPauseDuration();
            long playerBalance = playerBalanceData.getValue();
            TournamentSummaries summaries = (TournamentSummaries) tableData.getTableSummariesData();

            if (!TournamentUtil.canRebuy(summaries, playerData.getMoney(), playerData)) {
                return;
            }

            // A balance below the rebuy fee ends the call with nothing shown.
            if (playerBalance >= summaries.getRebuyFee()) {
                // The user's auto rebuy settings take the offer as the dialog's rebuy (or double rebuy) button does.
                boolean doubleRebuy = lobbySettingsPreferenceStorage.getAutoDoubleReBuyTournament()
                        && TournamentUtil.isAbleToTakeDoubleReBuy(summaries, playerBalance, playerData.getMoney());
                // A double rebuy needs both the user setting and TournamentUtil's approval for
                // this balance and stack. It is carried out by sending the same rebuy request
                // twice. After any automatic rebuy, the local reset request clears the pending
                // rebuy data.
                if (doubleRebuy || lobbySettingsPreferenceStorage.getAutoReBuyTournament()) {
                    uiMessageSender.sendMessage(BuyChipsRequest.rebuy(summaries.getId(), tableData.getTableInformation().getId()));
                    if (doubleRebuy) {
                        uiMessageSender.sendMessage(BuyChipsRequest.rebuy(summaries.getId(), tableData.getTableInformation().getId()));
                    }
                    uiMessageSender.sendLocalMessage(LocalResetPlayerRebuyDataRequest.create());
                } else {
                    showTournamentDialog(tableData, playerBalanceData, pauseDuration);
                }
            }
        }
    }

    /**
     * Forwards a pause to the add-on and rebuy dialogs, whichever are currently attached to the
     * fragment manager; a dialog that is not found by its tag is skipped.
     */
    public void gamePause(FragmentManager fragmentManager, long pauseDuration) {
        AddOnDialog addOnDialog = (AddOnDialog) fragmentManager.findFragmentByTag(AddOnDialog.TAG);
        ReBuyDialog reBuyDialog = (ReBuyDialog) fragmentManager.findFragmentByTag(ReBuyDialog.TAG);
        if (addOnDialog != null) {
            addOnDialog.gamePause(pauseDuration);
        }

        if (reBuyDialog != null) {
            reBuyDialog.gamePause(pauseDuration);
        }
    }

    /**
     * Visibility is refreshed for any departure. The ring buy-in dialog is dismissed only when
     * leavingPlayerId matches playerLeaving's id; a null playerLeaving leaves any open dialog in
     * place.
     */
    public void onPlayerLeave(TableData tableData, PlayerData playerLeaving, int leavingPlayerId) {
        setVisibility(tableData);

        if (playerLeaving == null || leavingPlayerId != playerLeaving.getId()) {
            return;
        }
        dismissPokerDialog(BuyChipsDialog.class);
    }

    /**
     * Rebinds the button listener to the current table id before refreshing visibility. It offers
     * a ring buy-in automatically only when the local player sits down with no chips on a ring
     * table and the balance is known. playerTakingSeat is dereferenced without a null check.
     */
    public void onPlayerTakeSeat(TableData tableData, PlayerData playerTakingSeat, PlayerBalanceData playerBalanceData, int pauseDuration) {
        setButtonListener(tableData.getTableInformation().getId());
        setVisibility(tableData);
        boolean itsMe = tableData.getMyPlayerId() == playerTakingSeat.getId();
        boolean noMoney = playerTakingSeat.getMoney() <= 0;
        if (!itsMe || !noMoney || !tableData.isRingOrPlayNow() || playerBalanceData == null) {
            return;
        }

        long playerBalance = playerBalanceData.getValue();
        if (playerBalance >= getMinToSitOnRing(tableData)) {
            showRingDialog(tableData, playerBalance, playerTakingSeat.getMoney(), pauseDuration);
        } else {
            showDepositDialog(tableData);
        }
    }

    /**
     * The sit minimum is takeSeatMin big blinds, with the big blind taken as twice getBlind. For
     * example, takeSeatMin 40 with a blind of 10 gives 800. Each caller reaches this only on ring
     * or play-now tables, where the summaries cast holds.
     */
    private long getMinToSitOnRing(TableData tableData) {
        RingSummariesData summariesData = (RingSummariesData) tableData.getTableSummariesData();
        return summariesData.getTakeSeatMin() * summariesData.getBlind() * 2L;
    }

    private void showDepositDialog(TableData tableData) {
        // The deposit dialog receives the sit minimum converted by the table's currency data into
        // a display value.
        showPokerDialog(DepositNowDialog.class, DepositNowDialog.makeBundle(tableData.getCurrencyData().getUserFriendlyValue(getMinToSitOnRing(tableData)), tableData.getTableInformation().getId()));
    }

    private void showRingDialog(TableData tableData, long playerBalance, long playerRealBalance, long pauseDuration) {
        showPokerDialog(BuyChipsDialog.class, BuyChipsDialog.makeBundle(tableData, playerBalance, playerRealBalance, pauseDuration), false);
    }

    private void showTournamentDialog(TableData tableData, PlayerBalanceData playerBalanceData, long pauseDuration) {
        PlayerData playerData = tableData.getMyData();
        TournamentSummaries summariesData = (TournamentSummaries) tableData.getTableSummariesData();
        long playerBalance = playerBalanceData.getValue();

        Bundle data = ReBuyDialog.makeBundle(summariesData.getId(),
                tableData.getTableInformation().getId(),
                TournamentUtil.isAbleToTakeDoubleReBuy(summariesData, playerBalance, playerData.getMoney()),
                summariesData.getBreakEndTimestamp(),
                pauseDuration);
        // The dialog displays immediately only for the -1 used by an explicit button press; a real
        // pause duration from askPlayerReBuy passes false.
        boolean displayImmediately = pauseDuration == -1;
        showPokerDialog(ReBuyDialog.class, data, displayImmediately);
    }

}

/*
 * Picks which set of table action controls to show for the user's seat and turns the user's
 * clicks, held buttons, slider moves and typed amounts into bid, show/hide-card, big-blind and
 * local discard or hand-replay messages. setupControls is the entry point: it resets every
 * control, then takes exactly one branch, which is hand replay, the call-any all-in dialog,
 * muck/show, the active turn controls (or an automatic pre-action), passive pre-action checkboxes,
 * or the pay-big-blind prompt. Subclasses own the views through the abstract show, setup and on
 * hooks, while this class computes amounts and enabled states. Chosen amounts are stored in the
 * shared TableData as the raise bet and the check/call bet, and the request methods read them back
 * when sending. After each bid the turn data's player id is set to -1 and the controls are reset.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalDiscardCardsRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOnHandReplayPlayPauseRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOnHandReplaySkipNextRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOnHandReplayStopRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.requests.BidRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.PayBBOnNextHandRequest;
import com.melsaro.mobilepoker.communication.server.messages.requests.ShowCardsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.callbacks.AllInConfirmationDialogCallback;
import com.melsaro.mobilepoker.ui.table.callbacks.FoldDialogCallback;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableSummariesData;
import com.melsaro.mobilepoker.ui.table.dialogs.AllInConfirmationDialog;
import com.melsaro.mobilepoker.ui.table.dialogs.FoldDialog;
import com.melsaro.mobilepoker.util.FormattingUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

public abstract class GameControlsController extends StockViewController<Void> {
    /**
     * Delay in milliseconds before a held button starts repeating its click, passed to
     * View.postDelayed by performClickOnView.
     */
    private static final long initialRepeatDelay = 500L;
    /**
     * Gap in milliseconds between repeated clicks while a button stays held; with the 500 ms
     * start, holding for one second gives about eleven extra clicks.
     */
    private static final long repeatIntervalInMilliseconds = 50L;
    /**
     * Settings from the latest setupControls call; null until the first call, and
     * onCallAnyCanceled relies on it to rebuild the controls after the call-any dialog is
     * dismissed.
     */
    private CustomizedSettingsData csd = null;

    protected abstract void setupAllInUI(Context context, String allInText);

    protected abstract void setupOnlyAllInUI(Context context, long balance, String allInText);

    protected abstract void setupCheckCallUI(Context context, boolean isCheck, boolean bringIn, String checkCallText);

    protected abstract void enableBetSeekBar(boolean enable);

    /**
     * setupPassiveControls passes "the player can only go all in" as allInChecked, and the ticked
     * raise-any/all-in state as raiseAnyChecked.
     */
    protected abstract void handlePassiveUi(Context context, boolean showCurrentBet, boolean isDoubleBet,
                                            String betText, boolean callAnyChecked, boolean checkFoldChecked, boolean checkCallChecked,
                                            boolean hasDoubleBet, boolean raiseAnyChecked, boolean allInChecked);

    /**
     * doubleBetValue is the seven-stud double bet in chips; value is the raise in chips, and the
     * two strings are the same amounts already formatted for display.
     */
    protected abstract void setupBetRaise(Context context, boolean isCheck, double doubleBetValue, long value,
                                          String betRaiseText, String doubleBetText);

    protected abstract void onShowPreFlopCommand1(boolean enabled, CustomizedPassiveButton button);

    protected abstract void onShowPreFlopCommand2(boolean enabled, CustomizedPassiveButton button);

    protected abstract void onShowPreFlopCommand3(boolean enabled, CustomizedPassiveButton button);

    protected abstract void onShowPostFlopCommand1(boolean enabled, CustomizedPassiveButton button);

    protected abstract void onShowPostFlopCommand2(boolean enabled, CustomizedPassiveButton button);

    protected abstract void onShowPostFlopCommand3(boolean enabled, CustomizedPassiveButton button);

    protected abstract void onProgressChanged(Context context, boolean isCheck, String checkCallText);

    /**
     * Callers pass the maximum raise first, then the minimum raise, then the table blind
     * multiplied by two.
     */
    protected abstract void setCommandSeekBarLimitValues(long max, long min, long bb);

    /**
     * isMinusClick is true for both the plus and the minus step buttons and false for the three
     * preset amount buttons.
     */
    protected abstract void onCommandPotChanged(long pot, boolean isMinusClick);

    protected abstract void showMackCommands();

    protected abstract void setupMackCommandsListener(GameCommandsClickListener clickListener);


    protected abstract void setupActiveCommandsListener(GameCommandsClickListener clickListener,
                                                        GameCommandsSeekBarListener seekBarListener);

    protected abstract void showBigBlindCommands();

    protected abstract void setupBigBlindCommandsListener(GameCommandsClickListener clickListener);

    protected abstract void setupPassiveCommandsListener(GameCommandsClickListener clickListener);

    protected abstract void showPassiveCommands(boolean isFixed);

    protected abstract void showActiveCommands();

    protected abstract void showCardReplaceCommands(TableData tableData, GameStatus gameStatus);

    /**
     * Called only with a count above zero; a count of zero goes to disableCardReplaceCommand
     * instead.
     */
    protected abstract void enableCardReplaceCommand(int count);

    protected abstract void disableCardReplaceCommand();

    protected abstract void setupHandReplayCommandsListener(GameCommandsClickListener clickListener);

    protected abstract void showHandReplayCommands();

    protected abstract void resetPreDrawStandPatDiscardCommand();

    /**
     * Receives View.VISIBLE or View.GONE from this class.
     */
    protected abstract void showOrHidePreDrawStandPatDiscardCommand(int visibility);

    protected abstract void resetPassiveCommandsUI();

    protected abstract void resetAllControls();

    protected abstract void preDiscardCountCardChanged(int count);

    protected abstract void onHideCardsClicked();

    protected abstract void onBigBlindClicked();

    protected abstract void onShowCardsClicked();

    protected abstract void onCheckFoldPreActionChecked(boolean isChecked);

    protected abstract void onCallAnyPreActionChecked(boolean isChecked);

    protected abstract void onCheckCallPreActionChecked(boolean isChecked);

    protected abstract void onHandReplayNext();

    protected abstract void onHandReplayPlayPause(boolean playing);

    protected abstract void onHandReplayStopped();

    protected abstract void onRaiseAnyAllInPreActionChecked(boolean isChecked);

    protected abstract void onManualRaiseTextInputChangeApplyTextColor(int textColor);

    protected abstract void onPlayerCantRaise();

    public abstract void init(SettingsData settingsData);

    @Override
    protected abstract void initView();

    /**
     * Order matters: every control is reset first so that only the group chosen below is left
     * visible. Hand replay is tested before the seat checks, so a replay gets its controls even
     * when the user has no seat data. The stored settings are kept in a field so that a cancelled
     * call-any dialog can call this method again.
     */
    public void setupControls(TableData tableData, CustomizedSettingsData csd, boolean callAnyAllInKeepDialogShowed) {
        this.csd = csd;

        resetAllControls();

        if (shouldSetupHandReplay(tableData)) {
            setupHandReplayCommands(tableData, csd);

            return;
        }

        // On a fast exit the controls stay in the reset state from the top of the method.
        if (shouldFastExitFromCommandsSetup(tableData)) {
            return;
        }

        // Dialogs that are already on screen get fresh callbacks bound to this tableData, so their
        // buttons act on the current hand's data.
        setupDialogCallbacks(tableData);

        // The fast-exit check has already returned on a null status, so gameStatus is not null
        // here.
        GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());

        // Draw and card-replace rounds update the pre-draw stand-pat/discard command before any
        // branch below is chosen.
        if (gameStatus.isDrawRound() || gameStatus.isCardReplacing()) {
            handlePreStandPatAndDiscard(gameStatus, tableData);
        }

        // A call-any all-in dialog that must stay open takes priority over every other branch.
        if (callAnyAllInKeepDialogShowed) {
            showAllInConfirmationDialog(tableData, AllInConfirmationDialog.Action.CALL_ANY_ALL_IN);
        } else if (isShowCard(tableData)) {
            setupMackControls(tableData, csd);
        } else if (isMyTurn(tableData)) {
            // A pre-action the user ticked earlier is carried out at once; the active controls are
            // built only when actOnPreAction returns false.
            if (!actOnPreAction(tableData)) {
                setupActiveControls(tableData, csd);
            }
        } else if (shouldShowPassiveCommands(tableData) && !playerCanOnlyAllIn(tableData)) {
            setupPassiveControls(tableData, csd);
        } else if (shouldShowBigBlind(tableData)) {
            // With auto-post on, the big-blind request is sent straight away and no prompt is
            // shown.
            if (tableSettingsPreferenceStorage.getAutoPostBigBlind()) {
                requestBigBlind(tableData);
            } else {
                setupPayBigBlindControls(tableData, csd);
            }
        } else {
            // Nothing applies, so the controls end up empty, as after the reset at the top.
            resetAllControls();
        }
    }

    /**
     * Does nothing unless both the summaries and the turn data exist. The dialog's bundle carries
     * the action and the maximum raise, and the listener is attached after the dialog is shown by
     * looking it up by its class, so its raise, check and call-any answers act on this tableData.
     */
    private void showAllInConfirmationDialog(TableData tableData, AllInConfirmationDialog.Action action) {
        if (tableData == null) {
            return;
        }

        TableSummariesData tableSummariesData = tableData.getTableSummariesData();
        PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();

        if (tableSummariesData == null || playerTurnChangeData == null) {
            return;
        }

        showPokerDialog(AllInConfirmationDialog.class,
                AllInConfirmationDialog.makeBundle(action, playerTurnChangeData.getMaximumRaise()));

        AllInConfirmationDialog allInConfirmationDialog = findFragmentByTag(AllInConfirmationDialog.class, null);
        allInConfirmationDialog.setListener(createAllInConfirmationCallback(tableData));
    }

    /**
     * A WAITING_PLAYERS status means the replay has ended, so the stopped state is shown;
     * otherwise the play/pause control mirrors whether the replay is running.
     */
    private void setupHandReplayCommands(TableData tableData, CustomizedSettingsData csd) {
        GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());
        if (gameStatus == GameStatus.WAITING_PLAYERS) {
            onHandReplayStopped();
        } else {
            onHandReplayPlayPause(tableData.isHandReplayPlaying());
        }

        showHandReplayCommands();
        setupHandReplayCommandsListener(new GameCommandsClickListener(tableData, csd));
    }

    /**
     * Each dialog is looked up by class and only gets a callback if it is currently present.
     */
    private void setupDialogCallbacks(TableData tableData) {
        FoldDialog foldDialog = findFragmentByTag(FoldDialog.class, null);

        if (foldDialog != null) {
            foldDialog.setFoldDialogCallback(createFoldDialogCallback(tableData));
        }

        AllInConfirmationDialog allInDialog = findFragmentByTag(AllInConfirmationDialog.class, null);

        if (allInDialog != null) {
            allInDialog.setListener(createAllInConfirmationCallback(tableData));
        }
    }

    private boolean shouldSetupHandReplay(TableData tableData) {
        return tableData != null && tableData.isHandReplay();
    }

    /**
     * True when there is no table, no own seat data or no known status, when the user sits out, or
     * at showdown when no show-card choice is pending. For example, SHOWDOWN with isShowCard true
     * returns false, so setupControls goes on to the muck/show branch.
     */
    private boolean shouldFastExitFromCommandsSetup(TableData tableData) {
        if (tableData == null) {
            return true;
        }

        PlayerData myData = tableData.getMyData();
        if (myData == null) {
            return true;
        }

        GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());
        if (gameStatus == null) {
            return true;
        }

        return myData.isSitOut() || (gameStatus == GameStatus.SHOWDOWN && !isShowCard(tableData));
    }

    /**
     * Reads the turn data without a null check; every caller first passes through the null checks
     * of shouldFastExitFromCommandsSetup.
     */
    private boolean isShowCard(TableData tableData) {
        return tableData.getPlayerTurnChangeData().isShowCard();
    }

    private boolean isMyTurn(TableData tableData) {
        return tableData.getPlayerTurnChangeData().isMyTurn();
    }

    /**
     * Every condition must hold: seat data present, playing, not folded, cards dealt and not all
     * in.
     */
    private boolean shouldShowPassiveCommands(TableData tableData) {
        PlayerData myData = tableData.getMyData();

        return (myData != null)
                && myData.isPlaying()
                && !myData.isHasFold()
                && (myData.getCardDatas() != null)
                && !myData.isAllIn();
    }

    /**
     * Stays true until requestBigBlind marks the table data, after which the prompt is not offered
     * again.
     */
    private boolean shouldShowBigBlind(TableData tableData) {
        return !tableData.didUserPressBigBlind();
    }

    private void setupMackControls(TableData tableData, CustomizedSettingsData csd) {
        showMackCommands();
        setupMackCommandsListener(new GameCommandsClickListener(tableData, csd));
    }

    private void setupPayBigBlindControls(TableData tableData, CustomizedSettingsData csd) {
        showBigBlindCommands();
        setupBigBlindCommandsListener(new GameCommandsClickListener(tableData, csd));
    }

    /**
     * The passive group is shown first with the fixed-limit flag, cleared, and then filled from
     * the turn data's current pre-action. Each pre-action status lights one checkbox: FOLD and
     * CHECK_FOLD light check/fold, CALL and CHECK light check/call, and RAISE_ANY and ALL_IN light
     * raise-any/all-in.
     */
    private void setupPassiveControls(TableData tableData, CustomizedSettingsData csd) {
        showPassiveCommands(PokerUtil.isLimitFixed(tableData.getTableSummariesData().getLimit()));

        resetPassiveCommandsUI();

        long bet = tableData.getPlayerTurnChangeData().getTheHighestBet();
        PlayerData myData = tableData.getMyData();
        PlayerTurnChangeData.PreActionStatus checkedPassiveCommand = tableData.getPlayerTurnChangeData().getPreActionStatus();

        // The owed amount is displayed only when the highest bet is above what the user has
        // already put in.
        boolean showCurrentBet = bet > myData.getMoneyBid();
        boolean isCallAny = checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.CALL_ANY;
        boolean isCheckFold = checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.FOLD
                || checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.CHECK_FOLD;
        boolean isCheckCall = checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.CALL
                || checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.CHECK;
        boolean isRaiseAllIn = checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.RAISE_ANY
                || checkedPassiveCommand == PlayerTurnChangeData.PreActionStatus.ALL_IN;

        boolean shouldAllIn = playerHasNoEnoughMoneyForHand(tableData) || playerCanOnlyAllIn(tableData);

        // Amount still owed, capped at the user's stack: highest bet 400 with 100 already bid and
        // 200 left gives 300, capped to 200.
        long bet2 = bet - myData.getMoneyBid();
        bet2 = bet2 > myData.getMoney() ? myData.getMoney() : bet2;
        String betUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(bet2);

        boolean isDoubleBet = myData.hasAlreadyPlayedInThisRound();
        // True when the user's bid equals the blind times two.
        boolean hasDoubleBet = myData.getMoneyBid() == (tableData.getTableSummariesData().getBlind() * 2L);

        handlePassiveUi(context, showCurrentBet, isDoubleBet, betUS, isCallAny, isCheckFold, isCheckCall,
                hasDoubleBet, isRaiseAllIn, shouldAllIn);

        // The listener keeps this tableData and these settings, so its clicks change this hand's
        // pre-action state.
        setupPassiveCommandsListener(new GameCommandsClickListener(tableData, csd));
    }

    /**
     * A check is possible when there is nothing to put in or when the user has already matched the
     * minimum bet; minimum 200 with 200 already bet gives true.
     */
    protected boolean playerCanCheck(PlayerTurnChangeData p) {
        long minimumBet = p.getMinimumBet();

        return minimumBet == 0L || minimumBet == p.getPlayerAlreadyBet();
    }

    /**
     * The listeners are attached before any view is filled. In a card-replace round only the
     * replace commands appear and no amounts are computed. Otherwise the slider limits and preset
     * buttons are set up, and the raise and check/call amounts are chosen by the stack case: can't
     * cover the call, can't raise, only all in, or a normal raise.
     */
    private void setupActiveControls(TableData tableData, CustomizedSettingsData csd) {
        setupActiveCommandsListener(new GameCommandsClickListener(tableData, csd),
                new GameCommandsSeekBarListener(tableData));

        GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());

        if (gameStatus.isCardReplacing()) {
            showCardReplaceCommands(tableData, gameStatus);
        } else {
            showActiveCommands();

            // Blind times two, used as the slider step and for the preset button values.
            long bigBlind = tableData.getTableSummariesData().getBlind() * 2L;
            PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();

            setCommandSeekBarLimitValues(playerTurnChangeData.getMaximumRaise(), playerTurnChangeData.getMinimumRaise(), bigBlind);
            handlePreBetButtons(tableData, bigBlind, csd);

            // A negative minimum bet means the stack cannot cover the call, so both stored amounts
            // become the maximum raise and the single all-in control is shown.
            if (playerHasNoEnoughMoneyForHand(tableData)) {
                onCheckCallChanged(tableData, playerTurnChangeData.getMaximumRaise());
                onRaiseChanged(tableData, playerTurnChangeData.getMaximumRaise());

                String allInUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                        playerTurnChangeData.getPlayerBalance(),
                        tableData.getTableSummariesData().getBlind(),
                        context);

                setupAllInUI(context, allInUS);
            } else {
                long minimumBet = playerTurnChangeData.getMinimumBet();

                long alreadyBet = playerTurnChangeData.getPlayerAlreadyBet();

                onCheckCallChanged(tableData, minimumBet);
                // Same rule as playerCanCheck, computed from the same minimum and already-bet
                // values.
                boolean isCheck = (minimumBet == 0L) || (minimumBet == alreadyBet);

                // Both raise limits at zero means no raise is possible at all.
                if (playerCantRaise(tableData)) {
                    onPlayerCantRaise();
                } else if (playerCanOnlyAllIn(tableData)) {
                    onRaiseChanged(tableData, playerTurnChangeData.getMaximumRaise());

                    String allInUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                            playerTurnChangeData.getPlayerBalance(),
                            tableData.getTableSummariesData().getBlind(),
                            context);

                    setupOnlyAllInUI(context, playerTurnChangeData.getMaximumRaise(), allInUS);
                } else {
                    long minRaise = playerTurnChangeData.getMinimumRaise();
                    // A raise amount already stored in the table data is kept; a stored 0 falls
                    // back to the minimum raise, e.g. minimum 400 gives a starting raise of 400.
                    long baseRaiseValue = tableData.getRaiseBet();
                    baseRaiseValue = baseRaiseValue == 0L ? minRaise : baseRaiseValue;

                    onRaiseChanged(tableData, baseRaiseValue);
                    String betRaiseUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(baseRaiseValue,
                            tableData.getTableSummariesData().getBlind(),
                            context);
                    String doubleBetUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                            playerTurnChangeData.getSevenStudDoubleBet(),
                            tableData.getTableSummariesData().getBlind(),
                            context);

                    // Fixed-limit tables keep a set raise size, so the slider is disabled while
                    // the raise button stays usable.
                    if (PokerUtil.isLimitFixed(tableData.getTableSummariesData().getLimit())) {
                        enableBetSeekBar(false);
                    }

                    setupBetRaise(context, isCheck, playerTurnChangeData.getSevenStudDoubleBet(), baseRaiseValue, betRaiseUS, doubleBetUS);
                }

                // With the always-bring-in setting, a bring-in turn sends the check/call amount
                // through the all-in check without waiting for the user.
                if (playerTurnChangeData.isBringIn() && tableSettingsPreferenceStorage.getAlwaysBringIn()) {
                    handleAllInConfirmation(tableData, AllInConfirmationDialog.Action.CHECK);
                } else {
                    // The call text shows the amount still owed, e.g. a minimum bet of 300 with
                    // 100 already in shows 200.
                    setupCheckCallUI(
                            context,
                            isCheck,
                            playerTurnChangeData.isBringIn(),
                            tableData.getCurrencyData()
                                    .getUserFriendlyValueWitRespectToTournament(minimumBet - alreadyBet,
                                            tableData.getTableSummariesData().getBlind(),
                                            context));
                }
            }
        }
    }

    /**
     * Both dialog answers go through the same senders as the buttons, so the bid is sent and the
     * controls are reset.
     */
    private FoldDialogCallback createFoldDialogCallback(TableData tableData) {
        return new FoldDialogCallback() {
            @Override
            public void check() {
                onBidCheck(tableData);
            }

            @Override
            public void fold() {
                onBidFold(tableData);
            }
        };
    }

    /**
     * Confirmed raise and check amounts are written into the table data before sending, because
     * the request methods read them from there. A cancelled call-any rebuilds the controls with
     * the dialog flag false so the dialog does not come back; this is skipped while no settings
     * have been stored.
     */
    private AllInConfirmationDialogCallback createAllInConfirmationCallback(TableData tableData) {
        return new AllInConfirmationDialogCallback() {
            @Override
            public void onRaise(long value) {
                tableData.setRaiseBet(value);
                onBidRaise(tableData);
            }

            @Override
            public void onCheck(long value) {
                tableData.setCheckCallBet(value);
                onBidCheck(tableData);
            }

            @Override
            public void onCallAnyAllIn() {
                handleCallAnyAllInAction(tableData);
                resetAllControls();
            }

            @Override
            public void onCallAnyCanceled() {
                if (GameControlsController.this.csd != null) {
                    setupControls(tableData, GameControlsController.this.csd, false);
                }
            }
        };
    }

    /**
     * If the stack plus the chips already bet reaches the highest bet, the call is sent as the
     * minimum bet; otherwise the maximum raise is sent as the all-in. For example, balance 500,
     * already 100 and highest 400 gives 600 ≥ 400 and sends the minimum bet, while balance 200
     * with the same numbers gives 300 and sends the maximum raise. The pre-action state is cleared
     * afterwards.
     */
    private void handleCallAnyAllInAction(TableData tableData) {
        PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();
        playerTurnChangeData.setPreActionMoneyBalance(playerTurnChangeData.getTheHighestBet());

        long callAnyAllInBet =
                (playerTurnChangeData.getPlayerBalance() + playerTurnChangeData.getPlayerAlreadyBet()) >= playerTurnChangeData.getTheHighestBet() ?
                        playerTurnChangeData.getMinimumBet() : playerTurnChangeData.getMaximumRaise();

        uiMessageSender.sendMessage(BidRequest.createBid(
                tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber(),
                callAnyAllInBet));

        playerTurnChangeData.setIdPlayer(-1);
        playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.NOT_SET);
        playerTurnChangeData.setPreActionMoneyBalance(0L);
    }

    /**
     * At the user's turn, the pre-action he ticked before it, used up either way: check/fold checks
     * when nothing is owed and folds otherwise, check only checks, call only calls the bet it was
     * ticked at, call any calls whatever is owed, raise any raises the minimum and all-in the stack.
     * False when none applies, so the controls are shown.
     */
    private boolean actOnPreAction(TableData tableData) {
        PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();
        PlayerTurnChangeData.PreActionStatus preAction = playerTurnChangeData.getPreActionStatus();
        // True when the highest bet is the same as when the pre-action was ticked, since the tick
        // recorded the highest bet at that moment.
        boolean betUnchanged = playerTurnChangeData.getPreActionMoneyBalance() == playerTurnChangeData.getTheHighestBet();
        boolean canCheck = playerCanCheck(playerTurnChangeData);
        // The pre-action is cleared before acting, so it is consumed even when none of the
        // branches below applies.
        playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.NOT_SET);
        playerTurnChangeData.setPreActionMoneyBalance(0L);
        if (preAction == PlayerTurnChangeData.PreActionStatus.CALL_ANY) {
            handleCallAnyAllInAction(tableData);
            resetAllControls();
        } else if ((preAction == PlayerTurnChangeData.PreActionStatus.FOLD
                || preAction == PlayerTurnChangeData.PreActionStatus.CHECK_FOLD) && !canCheck) {
            onBidFold(tableData);
        } else if (preAction == PlayerTurnChangeData.PreActionStatus.FOLD
                || preAction == PlayerTurnChangeData.PreActionStatus.CHECK_FOLD
                || (preAction == PlayerTurnChangeData.PreActionStatus.CHECK && canCheck)
                || (preAction == PlayerTurnChangeData.PreActionStatus.CALL && betUnchanged)) {
            // The check/call amount is set to the current minimum bet, and onBidCheck then sends
            // it.
            onCheckCallChanged(tableData, playerTurnChangeData.getMinimumBet());
            onBidCheck(tableData);
        } else if (preAction == PlayerTurnChangeData.PreActionStatus.RAISE_ANY
                || preAction == PlayerTurnChangeData.PreActionStatus.ALL_IN) {
            onRaiseChanged(tableData, preAction == PlayerTurnChangeData.PreActionStatus.ALL_IN
                    ? playerTurnChangeData.getMaximumRaise() : playerTurnChangeData.getMinimumRaise());
            onBidRaise(tableData);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A negative minimum bet is how the turn data signals that the stack cannot cover the amount
     * owed.
     */
    private boolean playerHasNoEnoughMoneyForHand(TableData tableData) {
        return tableData.getPlayerTurnChangeData().getMinimumBet() < 0L;
    }

    private boolean playerCantRaise(TableData tableData) {
        PlayerTurnChangeData ptcd = tableData.getPlayerTurnChangeData();
        return ptcd.getMinimumRaise() == 0L && ptcd.getMaximumRaise() == 0L;
    }

    /**
     * True when no minimum raise is offered, or at pot-limit Omaha or Omaha 5 when the minimum
     * raise equals the whole balance.
     */
    private boolean playerCanOnlyAllIn(TableData tableData) {
        PlayerTurnChangeData ptcd = tableData.getPlayerTurnChangeData();
        boolean isPotLimit = PokerUtil.isLimitPot(tableData.getTableSummariesData().getLimit());
        boolean isOmaha = PokerUtil.isOmahaOrOmaha5(tableData.getVariant());

        return ptcd.getMinimumRaise() == 0L ||
                (isOmaha && isPotLimit && ptcd.getMinimumRaise() == ptcd.getPlayerBalance());
    }

    /**
     * Clamps a wanted amount into the raise range. With maximum 1000 and minimum 200, 50 becomes
     * 200 and 1500 becomes 1000; if the minimum were above the maximum, the minimum wins because
     * it is applied last.
     */
    private long getValidPot(long potValue, long playerMaxRaiseValue, long playerMinRaiseValue) {
        long wantedPot = potValue > playerMaxRaiseValue ? playerMaxRaiseValue : potValue;
        wantedPot = wantedPot < playerMinRaiseValue ? playerMinRaiseValue : wantedPot;

        return wantedPot;
    }

    /**
     * The pre-flop presets are used only in PRE_FLOP while the minimum bet is at most twice the
     * blind-times-two value. With a blind of 50 that limit is 200, so a minimum bet of 250
     * switches to the post-flop presets.
     */
    private void handlePreBetButtons(TableData tableData, long bigBlind,
                                     CustomizedSettingsData csd) {
        PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();

        GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());

        boolean isPreFlop = gameStatus == GameStatus.PRE_FLOP;
        boolean isHigherThanTwoBbs = playerTurnChangeData.getMinimumBet() > (2 * bigBlind);

        // Converted to double so that fractional button multipliers can be applied.
        double balance = playerTurnChangeData.getPlayerBalance();
        double maximumRaise = playerTurnChangeData.getMaximumRaise();
        double minimumRaise = playerTurnChangeData.getMinimumRaise();
        double pot = playerTurnChangeData.getPot();

        if (isPreFlop && !isHigherThanTwoBbs) {
            showPreFlopCommands(tableData, csd, balance, maximumRaise, minimumRaise, bigBlind, pot);
        } else {
            showPostFlopCommands(tableData, csd, balance, maximumRaise, minimumRaise, pot);
        }
    }

    /**
     * No-limit tables use their own set of three buttons. Each value is its multiplier times the
     * pot and needs the balance to cover it. If the largest value cannot be covered, that one
     * button becomes an all-in button; slots are tried from 3 down to 1, so at most one is swapped
     * and a tie goes to the higher slot. For example, with pot 100, multipliers 0.5, 1 and 2, and
     * balance 150, slot 3 (200) becomes all-in.
     */
    private void showPostFlopCommands(TableData tableData, CustomizedSettingsData csd, double balance, double maximumRaise, double minimumRaise, double pot) {
        boolean enabledPostFlop1;
        boolean enabledPostFlop2;
        boolean enabledPostFlop3;
        CustomizedPassiveButton postFlopButton1 = null;
        CustomizedPassiveButton postFlopButton2 = null;
        CustomizedPassiveButton postFlopButton3 = null;

        if (PokerUtil.isLimitNoLimit(tableData.getTableSummariesData().getLimit())) {
            postFlopButton1 = csd.getPostFlopNlButton1();
            postFlopButton2 = csd.getPostFlopNlButton2();
            postFlopButton3 = csd.getPostFlopNlButton3();
        } else {
            postFlopButton1 = csd.getPostFlopButton1();
            postFlopButton2 = csd.getPostFlopButton2();
            postFlopButton3 = csd.getPostFlopButton3();
        }

        // post flop is always a multiple of pot
        double postFlopVal1 = postFlopButton1.getMultiplier() * pot;
        double postFlopVal2 = postFlopButton2.getMultiplier() * pot;
        double postFlopVal3 = postFlopButton3.getMultiplier() * pot;

        enabledPostFlop1 = balance >= postFlopVal1;
        enabledPostFlop2 = balance >= postFlopVal2;
        enabledPostFlop3 = balance >= postFlopVal3;

        boolean replacedWithAllIn = false;

        // check replace any button with all-in button
        if ((postFlopVal3 >= postFlopVal1 && postFlopVal3 >= postFlopVal2) &&
                !enabledPostFlop3) {
            replacedWithAllIn = true;
            enabledPostFlop3 = true;
            postFlopButton3 = CustomizedPassiveButton.getPostFlopAllIn();
        }

        if ((postFlopVal2 >= postFlopVal1 && postFlopVal2 >= postFlopVal3) &&
                !enabledPostFlop2 && !replacedWithAllIn) {
            enabledPostFlop2 = true;
            replacedWithAllIn = true;
            postFlopButton2 = CustomizedPassiveButton.getPostFlopAllIn();
        }

        if ((postFlopVal1 >= postFlopVal2 && postFlopVal1 >= postFlopVal3) &&
                !enabledPostFlop1 && !replacedWithAllIn) {
            enabledPostFlop1 = true;
            replacedWithAllIn = true;
            postFlopButton1 = CustomizedPassiveButton.getPostFlopAllIn();
        }

        // After a swap, the range test is skipped for all three buttons. Without a swap, a button
        // must also lie inside the raise range or have a negative value, which calculateWantedPot
        // turns into the maximum raise.
        if (!replacedWithAllIn) {
            enabledPostFlop1 = enabledPostFlop1 &&
                    (((postFlopVal1 <= maximumRaise) && (postFlopVal1 >= minimumRaise)) ||
                            postFlopVal1 < 0);
            enabledPostFlop2 = enabledPostFlop2 &&
                    (((postFlopVal2 <= maximumRaise) && (postFlopVal2 >= minimumRaise)) ||
                            postFlopVal2 < 0);
            enabledPostFlop3 = enabledPostFlop3 &&
                    (((postFlopVal3 <= maximumRaise) && (postFlopVal3 >= minimumRaise)) ||
                            postFlopVal3 < 0);
        }

        onShowPostFlopCommand1(enabledPostFlop1, postFlopButton1);
        onShowPostFlopCommand2(enabledPostFlop2, postFlopButton2);
        onShowPostFlopCommand3(enabledPostFlop3, postFlopButton3);
    }

    /**
     * Unlike the post-flop presets, no button is swapped for all-in here. A button whose id is of
     * the pre-flop kind is a multiple of the pot; any other button is a multiple of twice the
     * blind-times-two value. For example, with a blind of 50 and a multiplier of 3, that gives 2 ×
     * 100 × 3 = 600.
     */
    private void showPreFlopCommands(TableData tableData, CustomizedSettingsData csd,
                                     double balance, double maximumRaise, double minimumRaise,
                                     long bigBlind, double pot) {
        boolean enabledPreFlop1;
        boolean enabledPreFlop2;
        boolean enabledPreFlop3;
        CustomizedPassiveButton preFlopButton1 = null;
        CustomizedPassiveButton preFlopButton2 = null;
        CustomizedPassiveButton preFlopButton3 = null;

        if (PokerUtil.isLimitNoLimit(tableData.getTableSummariesData().getLimit())) {
            preFlopButton1 = csd.getPreFlopNlButton1();
            preFlopButton2 = csd.getPreFlopNlButton2();
            preFlopButton3 = csd.getPreFlopNlButton3();
        } else {
            preFlopButton1 = csd.getPreFlopButton1();
            preFlopButton2 = csd.getPreFlopButton2();
            preFlopButton3 = csd.getPreFlopButton3();
        }
        double preFlopValue1 = CustomizedPassiveButton.isPreFlopButton(preFlopButton1.getId()) ?
                preFlopButton1.getMultiplier() * pot :
                (2L * bigBlind) * preFlopButton1.getMultiplier();
        double preFlopValue2 = CustomizedPassiveButton.isPreFlopButton(preFlopButton2.getId()) ?
                preFlopButton2.getMultiplier() * pot :
                (2L * bigBlind) * preFlopButton2.getMultiplier();
        double preFlopValue3 = CustomizedPassiveButton.isPreFlopButton(preFlopButton3.getId()) ?
                preFlopButton3.getMultiplier() * pot :
                (2L * bigBlind) * preFlopButton3.getMultiplier();

        enabledPreFlop1 = isButtonEnabled(balance, preFlopValue1, maximumRaise, minimumRaise);
        enabledPreFlop2 = isButtonEnabled(balance, preFlopValue2, maximumRaise, minimumRaise);
        enabledPreFlop3 = isButtonEnabled(balance, preFlopValue3, maximumRaise, minimumRaise);

        onShowPreFlopCommand1(enabledPreFlop1, preFlopButton1);
        onShowPreFlopCommand2(enabledPreFlop2, preFlopButton2);
        onShowPreFlopCommand3(enabledPreFlop3, preFlopButton3);
    }

    /**
     * Same test as the post-flop range check: covered by the balance and inside the raise range,
     * or a negative value, which is always enabled.
     */
    private boolean isButtonEnabled(double balance, double wantedPotValue, double maximumRaise,
                                    double minimumRaise) {
        return ((balance >= wantedPotValue) && ((wantedPotValue <= maximumRaise) &&
                (wantedPotValue >= minimumRaise))) || wantedPotValue < 0;
    }

    /**
     * Decides between the all-in confirmation and sending at once. For a check/call, the stack
     * counts as committed when the minimum bet is negative; for a raise, when the player can only
     * go all in. The dialog needs confirmations on and a table that is neither fixed nor pot
     * limit. A committed stack outside card replacing shows the dialog for the given action, and a
     * raise whose stored amount reaches the balance shows the RAISE dialog. For example, balance
     * 1000 with a raise of 1000 at no limit asks first; otherwise the bid is sent.
     */
    private void handleAllInConfirmation(TableData tableData, AllInConfirmationDialog.Action action) {
        long wantedBetValue = tableData.getRaiseBet();
        GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());
        long balance = tableData.getPlayerTurnChangeData().getPlayerBalance();

        boolean isAllInValue = wantedBetValue >= balance;
        boolean playerLostIt;

        if (action == AllInConfirmationDialog.Action.CHECK) {
            playerLostIt = playerHasNoEnoughMoneyForHand(tableData);
        } else {
            playerLostIt = playerCanOnlyAllIn(tableData);
        }

        boolean aboveLimit = shouldShowAllInDialog(tableData.getTableSummariesData());

        if (playerLostIt && !gameStatus.isCardReplacing() && aboveLimit) {
            showAllInConfirmationDialog(tableData, action);
        } else if (action == AllInConfirmationDialog.Action.RAISE &&
                aboveLimit && isAllInValue) {
            showAllInConfirmationDialog(tableData, AllInConfirmationDialog.Action.RAISE);
        } else if (action == AllInConfirmationDialog.Action.CHECK) {
            onBidCheck(tableData);
        } else {
            onBidRaise(tableData);
        }
    }

    /**
     * Reads the user's all-in confirmation preference and excludes fixed-limit and pot-limit
     * tables.
     */
    private boolean shouldShowAllInDialog(TableSummariesData<?> tsd) {
        int limit = tsd.getLimit();
        return tableSettingsPreferenceStorage.getAllInConfirmation() &&
                !Filters.isFixedLimit(limit) &&
                !Filters.isPotLimit(limit);
    }

    /**
     * The check/call amount comes from the table data; the turn is then marked with player id -1
     * and every control is hidden.
     */
    private void onBidCheck(TableData tableData) {
        requestCheck(tableData);
        tableData.getPlayerTurnChangeData().setIdPlayer(-1);
        resetAllControls();
    }

    /**
     * Folding also resets the pre-draw stand-pat/discard command, in addition to what the check
     * and raise paths do.
     */
    private void onBidFold(TableData tableData) {
        requestFold(tableData);
        resetPreDrawStandPatDiscardCommand();
        tableData.getPlayerTurnChangeData().setIdPlayer(-1);
        resetAllControls();
    }

    private void onBidRaise(TableData tableData) {
        requestRaise(tableData);
        tableData.getPlayerTurnChangeData().setIdPlayer(-1);
        resetAllControls();
    }

    /**
     * Sends the seven-stud double bet directly, with no all-in confirmation step.
     */
    private void onBidDoubleRaise(TableData tableData) {
        uiMessageSender.sendMessage(BidRequest.createBid(
                tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber(),
                tableData.getPlayerTurnChangeData().getSevenStudDoubleBet()));

        tableData.getPlayerTurnChangeData().setIdPlayer(-1);
        resetAllControls();
    }

    /**
     * requestCheck sends this stored amount.
     */
    private void onCheckCallChanged(TableData tableData, long newValue) {
        tableData.setCheckCallBet(newValue);
    }

    /**
     * requestRaise sends this stored amount; the slider, the keyboard and the preset paths all
     * write it here.
     */
    private void onRaiseChanged(TableData tableData, long newValue) {
        tableData.setRaiseBet(newValue);
    }

    /**
     * The flag false asks to replace the cards the user selected; replace-none sends true.
     */
    protected void onReplaceSelectedCards(TableData tableData) {
        uiMessageSender.sendLocalMessage(LocalDiscardCardsRequest.create(tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber(), false));
    }

    protected void onReplaceNoCards(TableData tableData) {
        uiMessageSender.sendLocalMessage(LocalDiscardCardsRequest.create(tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber(), true));
    }

    /**
     * Ticking records the highest bet at that moment and picks FOLD when the user owes chips,
     * otherwise CHECK_FOLD. For example, highest bet 200 with 100 bid gives FOLD. Unticking clears
     * both fields. Only one status is held, so ticking another checkbox overwrites this one.
     */
    private void onCheckFoldPreAction(boolean isChecked, PlayerTurnChangeData playerTurnChangeData, PlayerData myData) {
        if (isChecked) {
            playerTurnChangeData.setPreActionMoneyBalance(playerTurnChangeData.getTheHighestBet());

            if (playerTurnChangeData.getTheHighestBet() > myData.getMoneyBid()) {
                playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.FOLD);
            } else {
                playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.CHECK_FOLD);
            }
        } else {
            playerTurnChangeData.setPreActionMoneyBalance(0L);
            playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.NOT_SET);
        }
    }

    /**
     * CALL is chosen when chips are owed at tick time and CHECK otherwise; actOnPreAction later
     * calls only if the highest bet still equals the recorded one.
     */
    private void onCheckCallPreAction(boolean isChecked, PlayerTurnChangeData playerTurnChangeData, PlayerData myData) {
        if (isChecked) {
            playerTurnChangeData.setPreActionMoneyBalance(playerTurnChangeData.getTheHighestBet());

            if (playerTurnChangeData.getTheHighestBet() > myData.getMoneyBid()) {
                playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.CALL);
            } else {
                playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.CHECK);
            }
        } else {
            playerTurnChangeData.setPreActionMoneyBalance(0L);
            playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.NOT_SET);
        }
    }

    private void onCallAnyPreAction(boolean isChecked, PlayerTurnChangeData playerTurnChangeData) {
        if (isChecked) {
            playerTurnChangeData.setPreActionMoneyBalance(playerTurnChangeData.getTheHighestBet());
            playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.CALL_ANY);
        } else {
            playerTurnChangeData.setPreActionMoneyBalance(0L);
            playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.NOT_SET);
        }
    }

    /**
     * Unlike the other pre-actions, ticking does not record the highest bet. ALL_IN is chosen when
     * the stack cannot cover the call or can only go all in, and RAISE_ANY otherwise.
     */
    private void onRaiseAnyAllInPreAction(boolean isChecked, TableData tableData, PlayerTurnChangeData playerTurnChangeData) {
        if (isChecked) {
            if (playerHasNoEnoughMoneyForHand(tableData) || playerCanOnlyAllIn(tableData)) {
                playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.ALL_IN);
            } else {
                playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.RAISE_ANY);
            }
        } else {
            playerTurnChangeData.setPreActionStatus(PlayerTurnChangeData.PreActionStatus.NOT_SET);
            playerTurnChangeData.setPreActionMoneyBalance(0L);
        }
    }

    /**
     * The hook always sees the new count first; the replace command is enabled for any count above
     * zero and disabled at zero.
     */
    public void discardCardCountChanged(int count) {
        preDiscardCountCardChanged(count);

        if (count > 0) {
            enableCardReplaceCommand(count);
        } else {
            disableCardReplaceCommand();
        }
    }

    private void requestShowCards(TableData tableData) {
        uiMessageSender.sendMessage(
                ShowCardsRequest.showCards(
                        tableData.getTableInformation().getId(),
                        tableData.getTableInformation().getHandNumber()));
    }

    private void requestHideCards(TableData tableData) {
        uiMessageSender.sendMessage(
                ShowCardsRequest.hideCards(
                        tableData.getTableInformation().getId(),
                        tableData.getTableInformation().getHandNumber()));
    }

    /**
     * Only the table id is sent; the request concerns the next hand, so no hand number is needed.
     */
    private void requestBigBlindNextHand(TableData tableData) {
        uiMessageSender.sendMessage(PayBBOnNextHandRequest.create(tableData.getTableInformation().getId()));
    }

    /**
     * Takes the table id from the turn data, while the other requests take it from the table
     * information.
     */
    private void requestFold(TableData tableData) {
        PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();

        uiMessageSender.sendMessage(BidRequest.createFold(
                playerTurnChangeData.getIdTable(),
                tableData.getTableInformation().getHandNumber()));
    }

    private void requestCheck(TableData tableData) {
        uiMessageSender.sendMessage(BidRequest.createBid(
                tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber(),
                tableData.getCheckCallBet()));
    }

    private void requestRaise(TableData tableData) {
        uiMessageSender.sendMessage(BidRequest.createBid(
                tableData.getTableInformation().getId(),
                tableData.getTableInformation().getHandNumber(),
                tableData.getRaiseBet()));
    }

    /**
     * Marks the big blind as pressed, so that shouldShowBigBlind returns false on the next setup.
     */
    private void requestBigBlind(TableData tableData) {
        requestBigBlindNextHand(tableData);
        tableData.userPressedBigBlind();
    }

    /**
     * Holds the table data and button settings captured when the controls were built. Clicks run
     * the matching action, and touches turn a held button into repeated clicks.
     */
    protected class GameCommandsClickListener implements View.OnClickListener, View.OnTouchListener {
        private final TableData tableData;
        private final CustomizedSettingsData customizedSettingsData;

        GameCommandsClickListener(TableData tableData, CustomizedSettingsData customizedSettingsData) {
            this.tableData = tableData;
            this.customizedSettingsData = customizedSettingsData;
        }

        @Override
        public void onClick(View v) {
            // Limits and pot are read again on every click, so they follow the current turn data.
            PlayerTurnChangeData playerTurnChangeData = tableData.getPlayerTurnChangeData();
            int tableId = tableData.getTableInformation().getId();
            long bigBlind = tableData.getTableSummariesData().getBlind() * 2L;
            long playerMaxRaiseValue = playerTurnChangeData.getMaximumRaise();
            long playerMinRaiseValue = playerTurnChangeData.getMinimumRaise();
            long potValue = playerTurnChangeData.getPot();

            GameStatus gameStatus = GameStatus.getByValue(tableData.getTableInformation().getStatus());
            boolean isPreFlop = gameStatus == GameStatus.PRE_FLOP;
            boolean isHigherThanTwoBbs = playerTurnChangeData.getMinimumBet() > (2 * bigBlind);
            // Same pre-flop rule as handlePreBetButtons, so the preset a click computes matches
            // the button that was shown.
            boolean isPreFlopButton = isPreFlop && !isHigherThanTwoBbs;

            CustomizedPassiveButton preFlopButton1 = null;
            CustomizedPassiveButton preFlopButton2 = null;
            CustomizedPassiveButton preFlopButton3 = null;
            CustomizedPassiveButton postFlopButton1 = null;
            CustomizedPassiveButton postFlopButton2 = null;
            CustomizedPassiveButton postFlopButton3 = null;

            // Must pick the same button set as showPreFlopCommands and showPostFlopCommands, or a
            // click would use a different multiplier from the one displayed.
            if (PokerUtil.isLimitNoLimit(tableData.getTableSummariesData().getLimit())) {
                preFlopButton1 = customizedSettingsData.getPreFlopNlButton1();
                preFlopButton2 = customizedSettingsData.getPreFlopNlButton2();
                preFlopButton3 = customizedSettingsData.getPreFlopNlButton3();
                postFlopButton1 = customizedSettingsData.getPostFlopNlButton1();
                postFlopButton2 = customizedSettingsData.getPostFlopNlButton2();
                postFlopButton3 = customizedSettingsData.getPostFlopNlButton3();
            } else {
                preFlopButton1 = customizedSettingsData.getPreFlopButton1();
                preFlopButton2 = customizedSettingsData.getPreFlopButton2();
                preFlopButton3 = customizedSettingsData.getPreFlopButton3();
                postFlopButton1 = customizedSettingsData.getPostFlopButton1();
                postFlopButton2 = customizedSettingsData.getPostFlopButton2();
                postFlopButton3 = customizedSettingsData.getPostFlopButton3();
            }

            // The checkbox state after the click toggled it; any view that is not a CheckBox
            // counts as unticked.
            boolean isPassiveButtonChecked = (v instanceof CheckBox) && ((CheckBox) v).isChecked();

            switch (v.getId()) {
                case R.id.game_commands_double_raise:
                    onBidDoubleRaise(tableData);
                    break;
                case R.id.game_commands_minus:
                    // Rounds the raise down to a multiple of the blind times two and, if it
                    // already was one, steps one multiple lower. With a step of 100, a raise of
                    // 350 becomes 300 and 300 becomes 200.
                    long wantedPotValue = tableData.getRaiseBet();
                    wantedPotValue = (wantedPotValue / bigBlind) * bigBlind;

                    if (wantedPotValue == tableData.getRaiseBet()) {
                        wantedPotValue -= bigBlind;
                    }

                    long steppedPotValue = wantedPotValue;
                    wantedPotValue = getValidPot(wantedPotValue, playerMaxRaiseValue, playerMinRaiseValue);

                    // If clamping pushed the value back up, the step went below the minimum raise;
                    // the check/call display is refreshed and the raise amount is left unchanged.
                    if (wantedPotValue > steppedPotValue) {
                        long minimumBet = playerTurnChangeData.getMinimumBet();
                        long alreadyBet = playerTurnChangeData.getPlayerAlreadyBet();
                        boolean isCheck = (minimumBet == 0L) || minimumBet == alreadyBet;
                        Context context = v.getContext();
                        String betUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                                minimumBet - alreadyBet,
                                tableData.getTableSummariesData().getBlind(), GameControlsController.this.context);

                        setupCheckCallUI(
                                context,
                                isCheck,
                                playerTurnChangeData.isBringIn(),
                                betUS);
                    } else {
                        onCommandPotChanged(wantedPotValue, true);
                    }
                    break;
                case R.id.game_commands_plus:
                    // Rounds down and adds one step, so with a step of 100 both 350 and 300 become
                    // 400; the result is then capped at the maximum raise.
                    wantedPotValue = (tableData.getRaiseBet() / bigBlind) * bigBlind;
                    wantedPotValue += bigBlind;
                    wantedPotValue = getValidPot(wantedPotValue, playerMaxRaiseValue, playerMinRaiseValue);
                    onCommandPotChanged(wantedPotValue, true);
                    break;
                case R.id.game_commands_1: {
                    // The preset amount is clamped to the raise range, a chip sound plays, and the
                    // slider moves to it; nothing is sent until bet/raise is pressed.
                    wantedPotValue = calculateWantedPot(isPreFlopButton,
                            preFlopButton1,
                            postFlopButton1,
                            playerMaxRaiseValue,
                            bigBlind,
                            potValue);
                    wantedPotValue = getValidPot(wantedPotValue, playerMaxRaiseValue, playerMinRaiseValue);
                    pokerMediaPlayer.playSound(
                            "pre_bet.wav",
                            R.raw.pre_bet,
                            true);
                    onCommandPotChanged(wantedPotValue, false);
                    break;
                }
                case R.id.game_commands_2: {
                    wantedPotValue = calculateWantedPot(isPreFlopButton,
                            preFlopButton2,
                            postFlopButton2,
                            playerMaxRaiseValue,
                            bigBlind,
                            potValue);
                    wantedPotValue = getValidPot(wantedPotValue, playerMaxRaiseValue, playerMinRaiseValue);
                    pokerMediaPlayer.playSound(
                            "pre_bet.wav",
                            R.raw.pre_bet,
                            true);
                    onCommandPotChanged(wantedPotValue, false);
                    break;
                }
                case R.id.game_commands_3: {
                    wantedPotValue = calculateWantedPot(isPreFlopButton,
                            preFlopButton3,
                            postFlopButton3,
                            playerMaxRaiseValue,
                            bigBlind,
                            potValue);
                    wantedPotValue = getValidPot(wantedPotValue, playerMaxRaiseValue, playerMinRaiseValue);
                    pokerMediaPlayer.playSound(
                            "pre_bet.wav",
                            R.raw.pre_bet,
                            true);
                    onCommandPotChanged(wantedPotValue, false);
                    break;
                }
                // Bet/raise and check/call both go through the all-in confirmation check before a
                // bid is sent.
                case R.id.game_commands_bet_raise:
                    handleAllInConfirmation(tableData, AllInConfirmationDialog.Action.RAISE);
                    break;
                case R.id.game_commands_check_call:
                    handleAllInConfirmation(tableData, AllInConfirmationDialog.Action.CHECK);
                    break;
                case R.id.game_commands_show_cards:
                    onShowCardsClicked();
                    requestShowCards(tableData);
                    break;
                case R.id.game_commands_hide_cards:
                    onHideCardsClicked();
                    requestHideCards(tableData);
                    break;
                case R.id.game_commands_pay_big_blind:
                    onBigBlindClicked();
                    requestBigBlind(tableData);
                    break;
                // Each pre-action first updates its checkbox view through the hook, then records
                // the new status in the turn data.
                case R.id.game_commands_passive_check_fold:
                    onCheckFoldPreActionChecked(isPassiveButtonChecked);
                    onCheckFoldPreAction(isPassiveButtonChecked, playerTurnChangeData, tableData.getMyData());
                    break;
                case R.id.game_commands_passive_call_any:
                    onCallAnyPreActionChecked(isPassiveButtonChecked);
                    onCallAnyPreAction(isPassiveButtonChecked, playerTurnChangeData);
                    break;
                case R.id.game_commands_passive_call_check:
                    onCheckCallPreActionChecked(isPassiveButtonChecked);
                    onCheckCallPreAction(isPassiveButtonChecked, playerTurnChangeData, tableData.getMyData());
                    break;
                case R.id.game_commands_passive_raise_any_allin:
                    onRaiseAnyAllInPreActionChecked(isPassiveButtonChecked);
                    onRaiseAnyAllInPreAction(isPassiveButtonChecked, tableData, playerTurnChangeData);
                    break;
                // After the discard request, the pre-draw command is shown again and reset for the
                // next draw.
                case R.id.game_commands_replace_selected:
                    onReplaceSelectedCards(tableData);
                    showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
                    resetPreDrawStandPatDiscardCommand();
                    break;
                case R.id.game_commands_replace_none:
                    onReplaceNoCards(tableData);
                    showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
                    resetPreDrawStandPatDiscardCommand();
                    break;
                // Hand-replay buttons update the local view, then post local requests for this
                // table id.
                case R.id.game_commands_hand_replay_skip_next:
                    onHandReplayNext();
                    uiMessageSender.sendLocalMessage(LocalOnHandReplaySkipNextRequest.create(tableId));
                    break;
                case R.id.game_commands_hand_replay_play_pause:
                    // The play/pause view is flipped from the replay's current playing flag before
                    // the toggle request is sent.
                    onHandReplayPlayPause(!tableData.isHandReplayPlaying());
                    uiMessageSender.sendLocalMessage(LocalOnHandReplayPlayPauseRequest.create(tableId));
                    break;
                case R.id.game_commands_hand_replay_stop:
                    onHandReplayStopped();
                    uiMessageSender.sendLocalMessage(LocalOnHandReplayStopRequest.create(tableId));
                    break;
                case R.id.game_commands_fold: {
                    // When a free check is available and the user wants the warning, fold asks
                    // through a dialog that also offers check. Otherwise it folds at once.
                    if (playerCanCheck(playerTurnChangeData) && tableSettingsPreferenceStorage.getWarnFoldStatus()) {
                        showPokerDialog(FoldDialog.class);

                        findFragmentByTag(FoldDialog.class, null).setFoldDialogCallback(createFoldDialogCallback(tableData));
                    } else {
                        onBidFold(tableData);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pressing clears callbacks pending on the view's handler, clicks once and schedules
            // the repeats; releasing or cancelling clears them and stops the repeats. Returning
            // true consumes every touch event, so clicks come only from performClick.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getHandler().removeCallbacksAndMessages(null);
                    v.performClick();
                    performClickOnView(v);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.getHandler().removeCallbacksAndMessages(null);
                    break;
                default:
                    break;
            }

            return true;
        }

    }

    /**
     * The first repeat runs 500 ms after the press; each run clicks and reposts itself 50 ms
     * later, and this continues until onTouch removes the callbacks.
     */
    private void performClickOnView(final View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.performClick();
                v.postDelayed(this, repeatIntervalInMilliseconds);
            }
        }, initialRepeatDelay);
    }

    /**
     * Passed to the subclass with the active controls, turning slider and keyboard input into a
     * stored raise amount and updated button labels.
     */
    public class GameCommandsSeekBarListener {
        private final TableData tableData;

        GameCommandsSeekBarListener(TableData tableData) {
            this.tableData = tableData;
        }

        /**
         * The slider value is clamped into the raise range and stored as the raise bet. isCheck
         * holds only when a check is possible and the clamped value equals the blind times two. If
         * clamping raised the value, the slider was below the minimum raise, so the check/call
         * label is refreshed with the amount owed. The formatted clamped amount then goes to the
         * bet/raise and progress hooks.
         */
        public void onCustomSliderProgressChanged(Context context, long progress) {
            long minimumBet = tableData.getPlayerTurnChangeData().getMinimumBet();
            long alreadyBet = tableData.getPlayerTurnChangeData().getPlayerAlreadyBet();
            long doubleBb = tableData.getTableSummariesData().getBlind() * 2L;
            long playerMaxRaiseValue = tableData.getPlayerTurnChangeData().getMaximumRaise();
            long playerMinRaiseValue = tableData.getPlayerTurnChangeData().getMinimumRaise();
            long wantedPotValueToDisplay = getValidPot(progress, playerMaxRaiseValue, playerMinRaiseValue);
            boolean isCheck = ((minimumBet == 0L) || minimumBet == alreadyBet) && (wantedPotValueToDisplay == doubleBb);
            onRaiseChanged(tableData, wantedPotValueToDisplay);

            if (wantedPotValueToDisplay > progress) {
                String betUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                        minimumBet - alreadyBet,
                        tableData.getTableSummariesData().getBlind(),
                        context);

                setupCheckCallUI(
                        context,
                        isCheck,
                        tableData.getPlayerTurnChangeData().isBringIn(),
                        betUS);
            }

            String betUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                    wantedPotValueToDisplay, tableData.getTableSummariesData().getBlind(), context);

            String doubleBetUS = tableData.getCurrencyData().getUserFriendlyValueWitRespectToTournament(
                    tableData.getPlayerTurnChangeData().getSevenStudDoubleBet(),
                    tableData.getTableSummariesData().getBlind(),
                    context);

            setupBetRaise(context, isCheck,
                    tableData.getPlayerTurnChangeData().getSevenStudDoubleBet(), wantedPotValueToDisplay, betUS, doubleBetUS);

            onProgressChanged(context, isCheck, betUS);
        }

        public void onKeyboardTextChanged(Context context, String text) {
            boolean isBBS;
            // Tournament and ring tables each have their own setting for entering amounts in big
            // blinds.
            if (tableData.isAnyTournament()) {
                isBBS = tableSettingsPreferenceStorage.getBBsTournamentStatus();
            } else {
                isBBS = tableSettingsPreferenceStorage.getBBsRingStatus();
            }

            long playerMinRaiseValue = tableData.getPlayerTurnChangeData().getMinimumRaise();
            long playerMaxRaiseValue = tableData.getPlayerTurnChangeData().getMaximumRaise();

            long valueToSet;

            if (isBBS) {
                // In big-blind mode the typed number is multiplied by the blind times two; with a
                // blind of 50, typing 2.5 gives 250.
                valueToSet = (long) (FormattingUtil.getValueFromString(text).doubleValue() *
                        tableData.getTableSummariesData().getBlind() * 2L);
            } else {
                valueToSet = tableData.getCurrencyData().getValueFromUserFriendly(FormattingUtil.getValueFromString(text));
            }

            // The slider gets at least the minimum raise and clamps the maximum itself; the text
            // colour still reflects the unclamped value, red when it is outside the raise range.
            onCustomSliderProgressChanged(context, Math.max(valueToSet, playerMinRaiseValue));
            boolean isAValidBet = valueToSet >= playerMinRaiseValue && valueToSet <= playerMaxRaiseValue;
            int textColor = isAValidBet ? R.color.activeText : R.color.red;

            onManualRaiseTextInputChangeApplyTextColor(textColor);
        }

        public void playChipProgressSound(double progress) {
            // Each band of ten, compared with a strict greater-than, plays its own file; progress
            // of zero or less plays nothing.
            if (progress > 90) // all in
                pokerMediaPlayer.playSound(
                        "slider_chip_all_in.wav",
                        R.raw.slider_chip_all_in,
                        true);
            else if (progress > 80) // 90%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_90.wav",
                        resolveSound("slider_chip_progress_90.wav"),
                        true);
            else if (progress > 70) // 80%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_80.wav",
                        resolveSound("slider_chip_progress_80.wav"),
                        true);
            else if (progress > 60) // 70%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_70.wav",
                        resolveSound("slider_chip_progress_70.wav"),
                        true);
            else if (progress > 50) // 60%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_60.wav",
                        resolveSound("slider_chip_progress_60.wav"),
                        true);
            else if (progress > 40) // 50%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_50.wav",
                        resolveSound("slider_chip_progress_50.wav"),
                        true);
            else if (progress > 30) // 40%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_40.wav",
                        resolveSound("slider_chip_progress_40.wav"),
                        true);
            else if (progress > 20) // 30%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_30.wav",
                        resolveSound("slider_chip_progress_30.wav"),
                        true);
            else if (progress > 10) // 20%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_20.wav",
                        resolveSound("slider_chip_progress_20.wav"),
                        true);
            else if (progress > 0) // 10%
                pokerMediaPlayer.playSound(
                        "slider_chip_progress_10.wav",
                        resolveSound("slider_chip_progress_10.wav"),
                        true);
        }

        private int resolveSound(String fileName) {
            // A lookup result of 0 means no raw resource has that name, and the 10% sound is used
            // instead.
            int soundIdentifier = resources.getRawId(fileName);

            if (soundIdentifier == 0) {
                return R.raw.slider_chip_progress_10;
            }

            return soundIdentifier;
        }
    }

    /**
     * A negative multiplier means all in and yields the maximum raise. Otherwise, a pre-flop click
     * on a button that is not of the pre-flop kind multiplies twice the blind-times-two value;
     * every other case multiplies the pot. The result is truncated to whole chips, so pot 300 with
     * 0.75 gives 225.
     */
    private long calculateWantedPot(boolean isPreFlopButton,
                                    CustomizedPassiveButton preFlopButton,
                                    CustomizedPassiveButton postFlopButton,
                                    long playerMaxRaiseValue,
                                    long bigBlind,
                                    long potValue) {
        double preFlopWantedPotValue = isPreFlopButton ? preFlopButton.getMultiplier() :
                postFlopButton.getMultiplier();

        if (preFlopWantedPotValue < 0) {
            preFlopWantedPotValue = playerMaxRaiseValue;
        } else {
            preFlopWantedPotValue = (isPreFlopButton && !CustomizedPassiveButton.isPreFlopButton(preFlopButton.getId()) ?
                    2L * bigBlind : potValue) * preFlopWantedPotValue;
        }

        return (long) preFlopWantedPotValue;
    }

    /**
     * Triple-draw rounds 1 and 3 and every replace-cards status show the pre-draw command. Round 2
     * hides and resets it for variants with a single draw, and round 4 always hides and resets it.
     * Any other status leaves the command as it was.
     */
    private void handlePreStandPatAndDiscard(GameStatus gameStatus, TableData tableData) {
        if (gameStatus == GameStatus.TRIPLE_DRAW_BETTING_ROUND_1) {
            showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
        } else if (gameStatus == GameStatus.TRIPLE_DRAW_BETTING_ROUND_2) {
            showOrHidePreDrawStandPatDiscardCommand(PokerUtil.isDrawVariantWithOnly1Draw(tableData) ? View.GONE : View.VISIBLE);

            if (PokerUtil.isDrawVariantWithOnly1Draw(tableData)) {
                resetPreDrawStandPatDiscardCommand();
            }
        } else if (gameStatus == GameStatus.TRIPLE_DRAW_BETTING_ROUND_3) {
            showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
        } else if (gameStatus == GameStatus.TRIPLE_DRAW_BETTING_ROUND_4) {
            showOrHidePreDrawStandPatDiscardCommand(View.GONE);
            resetPreDrawStandPatDiscardCommand();
        } else if (gameStatus == GameStatus.REPLACE_CARDS_1 || gameStatus == GameStatus.REPLACE_CARDS_2 || gameStatus == GameStatus.REPLACE_CARDS_3) {
            showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
        }
    }
}

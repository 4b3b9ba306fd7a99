/*
 * No-op GameControlsController: every override shown does nothing, except playerCanCheck, which
 * always returns false. Setup calls such as init and setupControls are accepted and dropped
 * without touching any view. The same holds for the listener setup methods, the check, call, bet,
 * raise and all-in UI hooks, the pre-action checks, and the hand replay, big blind and card
 * replacement hooks. None of them calls the superclass, so whatever the base methods do is skipped
 * as well.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;

import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerTurnChangeData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class NullGameControlsController extends GameControlsController {

    /**
     * Finds no views, so the later hooks have nothing to update.
     */
    @Override
    protected void initView() {

    }

    /**
     * The max, min and big blind limits are discarded; no seek bar range is set.
     */
    @Override
    protected void setCommandSeekBarLimitValues(long max, long min, long bb) {

    }

    @Override
    protected void enableBetSeekBar(boolean enable) {

    }

    @Override
    protected void showMackCommands() {

    }

    @Override
    protected void setupHandReplayCommandsListener(GameCommandsClickListener gameCommandsClickListener) {

    }

    /**
     * The click and seek bar listeners are neither stored nor attached, so no command tap or
     * slider move from this controller reaches them.
     */
    @Override
    protected void setupActiveCommandsListener(GameCommandsClickListener gameCommandsClickListener, GameCommandsSeekBarListener gameCommandsSeekBarListener) {

    }

    @Override
    protected void setupPassiveCommandsListener(GameCommandsClickListener gameCommandsClickListener) {

    }

    @Override
    protected void setupBigBlindCommandsListener(GameCommandsClickListener commandClickListener) {

    }

    @Override
    protected void setupMackCommandsListener(GameCommandsClickListener gameCommandsClickListener) {

    }

    /**
     * The pre-flop and post-flop command hooks ignore both the flag and the button passed in; the
     * button's state is left as the caller set it.
     */
    @Override
    protected void onShowPreFlopCommand1(boolean isPreFlop, CustomizedPassiveButton customizedPassiveButton) {

    }

    @Override
    protected void onShowPreFlopCommand2(boolean isPreFlop, CustomizedPassiveButton customizedPassiveButton) {

    }

    @Override
    protected void onShowPreFlopCommand3(boolean isPreFlop, CustomizedPassiveButton customizedPassiveButton) {

    }

    @Override
    protected void onShowPostFlopCommand1(boolean isPostFlop, CustomizedPassiveButton customizedPassiveButton) {

    }

    @Override
    protected void onShowPostFlopCommand2(boolean isPostFlop, CustomizedPassiveButton customizedPassiveButton) {

    }

    @Override
    protected void onShowPostFlopCommand3(boolean isPostFlop, CustomizedPassiveButton customizedPassiveButton) {

    }

    /**
     * Table data, customized settings and the multi-bet flag are all ignored.
     */
    @Override
    public void setupControls(TableData tableData, CustomizedSettingsData customizedSettingsData, boolean isMultiBetMode) {

    }

    @Override
    protected void showHandReplayCommands() {

    }

    @Override
    protected void showPassiveCommands(boolean isSitOut) {

    }

    @Override
    protected void onHandReplayNext() {

    }

    @Override
    protected void onHandReplayPlayPause(boolean isPlay) {

    }

    @Override
    protected void onHandReplayStopped() {

    }

    @Override
    protected void resetAllControls() {

    }

    /**
     * The SettingsData is neither read nor kept.
     */
    @Override
    public void init(SettingsData settingsData) {

    }

    /**
     * Pre-action check changes are dropped, so no pre-selected action is recorded here.
     */
    @Override
    protected void onCheckCallPreActionChecked(boolean isChecked) {

    }

    @Override
    protected void onCheckFoldPreActionChecked(boolean isChecked) {

    }

    @Override
    protected void onCallAnyPreActionChecked(boolean isChecked) {

    }

    @Override
    protected void onRaiseAnyAllInPreActionChecked(boolean isChecked) {

    }

    @Override
    protected void setupAllInUI(Context context, String formatCurrency) {

    }

    /**
     * Text, pot values and active flags passed to these UI hooks are not applied to any view.
     */
    @Override
    protected void setupCheckCallUI(Context context, boolean isCheckActive, boolean isCallActive, String callRatioText) {

    }

    @Override
    protected void setupBetRaise(Context context, boolean isActive, double pot, long minPot, String callRatioText, String betRaise) {

    }

    @Override
    protected void resetPassiveCommandsUI() {

    }

    @Override
    protected void handlePassiveUi(Context context, boolean isCheckFoldActive, boolean isAnyAmountActive, String anyAmountText, boolean isCheckActive, boolean isCallActive, boolean isFoldActive, boolean isCallAnyActive, boolean isRaiseAnyActive, boolean isAnyToAllowed) {

    }

    @Override
    protected void setupOnlyAllInUI(Context context, long allInRatio, String formatCurrency) {

    }

    @Override
    protected void onManualRaiseTextInputChangeApplyTextColor(int color) {

    }

    @Override
    protected void onCommandPotChanged(long playerPot, boolean isFloating) {

    }

    @Override
    protected void showCardReplaceCommands(TableData tableData, GameStatus mGameStatus) {

    }

    /**
     * Always false, whatever the turn data, so a caller that branches on it takes the cannot-check
     * path.
     */
    @Override
    protected boolean playerCanCheck(PlayerTurnChangeData mPlayerTurnChange) {
        return false;
    }

    @Override
    protected void preDiscardCountCardChanged(int discardCount) {

    }

    @Override
    protected void enableCardReplaceCommand(int cardsLeft) {

    }

    /**
     * Public discard-count updates are dropped; no card-replace control is enabled or disabled.
     */
    @Override
    public void discardCardCountChanged(int discardCount) {

    }

    @Override
    protected void onReplaceNoCards(TableData tableData) {

    }

    @Override
    protected void disableCardReplaceCommand() {

    }

    @Override
    protected void onReplaceSelectedCards(TableData tableData) {

    }

    @Override
    protected void showOrHidePreDrawStandPatDiscardCommand(int discardCount) {

    }

    @Override
    protected void resetPreDrawStandPatDiscardCommand() {

    }

    @Override
    protected void onPlayerCantRaise() {

    }

    @Override
    protected void onShowCardsClicked() {

    }

    @Override
    protected void onHideCardsClicked() {

    }

    @Override
    protected void showBigBlindCommands() {

    }

    @Override
    protected void onBigBlindClicked() {

    }

    @Override
    protected void showActiveCommands() {

    }

    /**
     * Progress text and big blind mode are ignored.
     */
    @Override
    protected void onProgressChanged(Context context, boolean mBigBlindMode, String text) {

    }
}

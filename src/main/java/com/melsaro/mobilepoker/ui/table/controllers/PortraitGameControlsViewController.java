/*
 * Drives the portrait table's game command widgets: the active betting buttons, raise slider and
 * keyboard field, pre-action checkboxes, draw-game discard controls, muck show/hide buttons and
 * hand replay buttons. It looks these up once, then shows, hides, relabels and checks them as the
 * base controller calls its template methods. initView must run first, because every other method
 * reads the fields it fills; init then applies settings, and the setup*Listener methods send
 * clicks to the shared listeners passed in. resetAllControls returns everything to a hidden
 * default state before a specific set of commands is shown again. Whenever the pre-draw checkbox
 * or the card-replace container is shown or hidden, a local request is sent so that card
 * replacement stays in step with the UI.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAllowPlayerReplaceCardsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.table.customViews.slider.PokerTableSlider;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.keyboard.CustomKeyboardEditText;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.widget.PokerCheckBox;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

/**
 * UI controller for the game command views in the portrait table layout.
 */
public class PortraitGameControlsViewController extends GameControlsController {
    /**
     * Container for the pre-action checkboxes below; the onXxxPreActionChecked handlers keep them
     * exclusive by unchecking the other three when one is checked.
     */
    private View passiveCommandsContainer;
    private PokerCheckBox passiveCommandFoldCheck;
    private PokerCheckBox passiveCommandCheckCall;
    private PokerCheckBox passiveCommandCallAny;
    private PokerCheckBox passiveCommandRaiseAnyAllIn;

    /**
     * Three quick-bet buttons whose labels default to half, pot and all in in resetAllControls,
     * and are replaced by customized pre-flop or post-flop commands through the onShow*Command
     * methods.
     */
    private PokerTextView activeCommand1;
    private PokerTextView activeCommand2;
    private PokerTextView activeCommand3;

    /**
     * The expanded slider controls; toggleRaiseLayout swaps its visibility with openSliderImage,
     * so at most one of the two is visible after a toggle.
     */
    private ViewGroup sliderContainer;
    /**
     * Raise amount field; it shows the bid without its big blind suffix, while the bet/raise
     * button shows the full value.
     */
    private CustomKeyboardEditText raiseValueTextView;
    private ImageView openSliderImage;
    private ImageView openCloseRaiseLayout;
    private PokerButton commandPayBigBlind;
    private ImageButton handReplayCommandPlayPause;
    private ImageButton handReplayCommandStop;
    private ImageButton handReplayCommandNext;
    private View activeCommandsContainer;
    private View handReplayCommandsContainer;
    private View cardReplaceCommandsContainer;
    private PokerButton activeCommandFold;
    private PokerButton activeCommandCheckCall;
    private PokerButton activeCommandBetRaise;
    private PokerButton activeCommandDoubleRaise;
    private PokerButton activeCommandCardReplaceSelected;
    private PokerButton activeCommandCardReplaceNone;
    private PokerTableSlider activeCommandSeekBar;
    /**
     * Pre-draw stand pat / discard checkbox; its tag holds the number of cards the player has
     * pre-selected, and showCardReplaceCommands reads that tag when the draw starts.
     */
    private PokerCheckBox passiveStandpatDiscard;
    private View activeCommandMinus;
    private View activeCommandPlus;
    private View mackCommandsContainer;
    private PokerButton mackCommandShowCard;
    private PokerButton mackCommandHideCard;

    @Override
    protected void initView() {
        // Containers are looked up first so that most child views can be searched inside their own
        // container rather than the whole root view.
        activeCommandsContainer = rootView.findViewById(R.id.player_active_controls);
        handReplayCommandsContainer = rootView.findViewById(R.id.hand_replay_controls);
        passiveCommandsContainer = rootView.findViewById(R.id.game_passive_controls);
        mackCommandsContainer = rootView.findViewById(R.id.mack_controls);
        cardReplaceCommandsContainer = rootView.findViewById(R.id.card_replace_controls);

        ViewGroup spellContainer = rootView.findViewById(R.id.hand_id_r2t_spell_container);
        // The stand pat / discard checkbox lives in a separate container from the other passive
        // controls, so it is found through that container.
        passiveStandpatDiscard = spellContainer.findViewById(R.id.passive_standpat_discard);

        passiveCommandFoldCheck = passiveCommandsContainer.findViewById(R.id.game_commands_passive_check_fold);

        passiveCommandCheckCall = passiveCommandsContainer.findViewById(R.id.game_commands_passive_call_check);

        passiveCommandCallAny = passiveCommandsContainer.findViewById(R.id.game_commands_passive_call_any);

        // Found from the root view rather than the passive container, so this checkbox is not
        // limited to that container's subtree.
        passiveCommandRaiseAnyAllIn = rootView.findViewById(R.id.game_commands_passive_raise_any_allin);

        activeCommandMinus = activeCommandsContainer.findViewById(R.id.game_commands_minus);
        activeCommandPlus = activeCommandsContainer.findViewById(R.id.game_commands_plus);

        activeCommand3 = activeCommandsContainer.findViewById(R.id.game_commands_3);
        activeCommand2 = activeCommandsContainer.findViewById(R.id.game_commands_2);
        activeCommand1 = activeCommandsContainer.findViewById(R.id.game_commands_1);
        activeCommandDoubleRaise = activeCommandsContainer.findViewById(R.id.game_commands_double_raise);
        activeCommandCardReplaceSelected = cardReplaceCommandsContainer.findViewById(R.id.game_commands_replace_selected);
        activeCommandCardReplaceNone = cardReplaceCommandsContainer.findViewById(R.id.game_commands_replace_none);
        mackCommandShowCard = mackCommandsContainer.findViewById(R.id.game_commands_show_cards);
        mackCommandHideCard = mackCommandsContainer.findViewById(R.id.game_commands_hide_cards);

        commandPayBigBlind = rootView.findViewById(R.id.game_commands_pay_big_blind);
        handReplayCommandPlayPause = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_play_pause);
        handReplayCommandStop = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_stop);
        handReplayCommandNext = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_skip_next);
        activeCommandSeekBar = activeCommandsContainer.findViewById(R.id.game_commands_seek_bar);

        // The slider background is null-checked, so a layout without this view is tolerated; the
        // plus and minus views below are not checked and must exist.
        final View sliderBackground = rootView.findViewById(R.id.sliderBackground);
        if (sliderBackground != null) {
            sliderBackground.setBackground(resources.getDrawable(R.drawable.vertical_slider_panel));
        }

        // Portrait layouts use the vertical slider drawables for the plus and minus controls.
        activeCommandPlus.setBackground(resources.getDrawable(R.drawable.vertical_slider_plus));
        activeCommandMinus.setBackground(resources.getDrawable(R.drawable.vertical_slider_minus));

        activeCommandFold = activeCommandsContainer.findViewById(R.id.game_commands_fold);
        activeCommandCheckCall = activeCommandsContainer.findViewById(R.id.game_commands_check_call);
        activeCommandBetRaise = activeCommandsContainer.findViewById(R.id.game_commands_bet_raise);
        activeCommandDoubleRaise = activeCommandsContainer.findViewById(R.id.game_commands_double_raise);
        sliderContainer = activeCommandsContainer.findViewById(R.id.slider_commands_container);
        raiseValueTextView = activeCommandsContainer.findViewById(R.id.raiseValueTextView);

        openSliderImage = activeCommandsContainer.findViewById(R.id.open_slider_image);
        // Both the collapsed slider image and the open/close control toggle the same raise layout,
        // so either one can expand or collapse it.
        openSliderImage.setOnClickListener(view -> {
            toggleRaiseLayout();
        });

        openCloseRaiseLayout = activeCommandsContainer.findViewById(R.id.openCloseRaiseLayout);
        openCloseRaiseLayout.setOnClickListener(view -> {
            toggleRaiseLayout();
        });
    }

    @Override
    public void init(SettingsData settingsData) {
        raiseValueTextView.enableKeyboard(settingsData.isBidKeyboardEnabled());
        // Chip mode on the seek bar follows isChipSliderEnabled, which may read a stored table
        // preference.
        activeCommandSeekBar.setUseChipMode(isChipSliderEnabled(settingsData));
        // Swaps drawables and colours only when the login flag from settings is set; otherwise the
        // default styling is kept.
        modifyBettingButtonsIfNeeded(settingsData.isCantobyteLogin());
    }

    /**
     * Maps the chip slider mode to on or off: ON gives true, ASK defers to the player's stored
     * table preference, and any other mode gives false.
     */
    private boolean isChipSliderEnabled(SettingsData settingsData) {
        switch (settingsData.getChipSliderMode()) {
            case ON:
                return true;
            case ASK:
                return tableSettingsPreferenceStorage.isChipSliderEnabled();
            default:
                return false;
        }
    }

    @Override
    protected void setupOnlyAllInUI(Context context, long amountToCall, String currentAmount) {
        String allInString = currentAmount;
        String allInText = context.getString(R.string.all_in_with_amount_no_brackets, allInString);
        activeCommandBetRaise.setText(allInText);

        // The seek bar pot is set to the amount to call, with the second flag passed as true.
        activeCommandSeekBar.setCurrentPot(amountToCall, true);
        changeViewStatus(activeCommandBetRaise, true);
        enableBetSeekBar(false);
    }

    @Override
    protected void onPlayerCantRaise() {
        changeViewStatus(activeCommandBetRaise, false);
        enableBetSeekBar(false);
    }

    @Override
    protected void setupCheckCallUI(Context context, boolean isCheck, boolean isBringIn, String amountToCall) {
        if (isBringIn) {
            changeViewStatus(activeCommandFold, false);
            String bringInText = context.getString(R.string.bring_in_with_amount, amountToCall);
            activeCommandCheckCall.setText(bringInText);
        } else {
            String callString = context.getString(R.string.call_with_amount_no_brackets, amountToCall);

            String callText;
            if (isCheck) {
                callText = context.getString(R.string.check);
            } else {
                callText = callString;
            }
            activeCommandCheckCall.setText(callText);
        }
    }

    @Override
    protected void setupAllInUI(Context context, String amountToCall) {
        String call;
        call = context.getString(R.string.all_in_with_amount_no_brackets, amountToCall);

        activeCommandCheckCall.setText(call);
        changeViewStatus(activeCommandBetRaise, false);
        enableBetSeekBar(false);
    }

    @Override
    protected void setCommandSeekBarLimitValues(long maxAvailableBidValue, long minAvailableBidValue, long segmentSize) {
        activeCommandSeekBar.setMax(maxAvailableBidValue);
        activeCommandSeekBar.setMin(minAvailableBidValue);
        activeCommandSeekBar.setSegmentValue(segmentSize);
    }

    @Override
    protected void onBigBlindClicked() {
        // Once the big blind has been paid, its button is hidden so it cannot be pressed twice in
        // the same state.
        commandPayBigBlind.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressChanged(Context context, boolean sliderOnTheBet, String raiseValue) {
        onBidChanged(context, sliderOnTheBet, raiseValue);
    }

    /**
     * Writes the amount into the raise field without its big blind suffix and relabels the
     * bet/raise button as "bet" or "raise" by sliderOnTheBet, using the full string.
     */
    protected void onBidChanged(Context context, boolean sliderOnTheBet, String raiseValue) {
        raiseValueTextView.setTextSafely(CurrencyData.removeBigBlindSymbolFromEnd(raiseValue));

        String betOrRaiseText = getBetRaiseText(context, raiseValue, sliderOnTheBet);
        activeCommandBetRaise.setText(betOrRaiseText);
    }

    @Override
    protected void setupBetRaise(Context context, boolean sliderOnTheBet, double doubleRaiseValue, long minRaise, String currentValue, String controlledDoubledAmount) {
        changeViewStatus(activeCommandBetRaise, true);
        activeCommandSeekBar.setCurrentPot(minRaise, true);
        onBidChanged(context, sliderOnTheBet, currentValue);
        activeCommandDoubleRaise.setVisibility(doubleRaiseValue > 0 ? View.VISIBLE : View.GONE);
        activeCommandDoubleRaise.setText(getBetRaiseText(context, controlledDoubledAmount, sliderOnTheBet));
    }

    @Override
    protected void enableBetSeekBar(boolean bind) {
        changeViewStatus(openSliderImage, false);
        changeViewStatus(activeCommandSeekBar, bind);
        changeViewStatus(activeCommandMinus, bind);
        changeViewStatus(activeCommandPlus, bind);
        changeViewStatus(activeCommand3, bind);
        changeViewStatus(activeCommand2, bind);
        changeViewStatus(activeCommand1, bind);
        changeViewStatus(openCloseRaiseLayout, bind);
        changeViewStatus(sliderContainer, bind);
    }

    @Override
    protected void showBigBlindCommands() {
        AndroidUtil.showView(commandPayBigBlind);
    }

    @Override
    protected void resetAllControls() {
        setActiveCommandsVisibility(false);
        AndroidUtil.hideView(passiveCommandsContainer);
        AndroidUtil.hideView(commandPayBigBlind);
        AndroidUtil.hideView(handReplayCommandsContainer);
        AndroidUtil.hideView(mackCommandsContainer);
        AndroidUtil.hideView(cardReplaceCommandsContainer);
        AndroidUtil.hideView(activeCommandDoubleRaise);
        showOrHidePreDrawStandPatDiscardCommand(View.GONE);

        passiveCommandCheckCall.setChecked(false);
        passiveCommandFoldCheck.setChecked(false);
        passiveCommandCallAny.setChecked(false);
        activeCommandSeekBar.setProgress(0.0);

        activeCommandFold.setText(R.string.fold);
        activeCommand1.setText(R.string.one_half);
        activeCommand2.setText(R.string.pot);
        activeCommand3.setText(R.string.all_in);
        activeCommandBetRaise.setText(R.string.raise);
    }

    @Override
    protected void setupActiveCommandsListener(GameCommandsClickListener clickListener, GameCommandsSeekBarListener seekBarListener) {
        activeCommandFold.setOnClickListener(clickListener);
        activeCommandBetRaise.setOnClickListener(clickListener);
        activeCommandDoubleRaise.setOnClickListener(clickListener);
        activeCommandCheckCall.setOnClickListener(clickListener);
        activeCommand2.setOnClickListener(clickListener);
        activeCommand1.setOnClickListener(clickListener);
        activeCommand3.setOnClickListener(clickListener);
        activeCommandMinus.setOnClickListener(clickListener);
        activeCommandPlus.setOnClickListener(clickListener);
        activeCommandPlus.setOnTouchListener(clickListener);
        activeCommandMinus.setOnTouchListener(clickListener);
        activeCommandCardReplaceSelected.setOnClickListener(clickListener);
        activeCommandCardReplaceNone.setOnClickListener(clickListener);
        activeCommandSeekBar.setOnSeekBarChangeListener(seekBarListener);
        raiseValueTextView.setOnKeyClickedListener(seekBarListener);
    }

    @Override
    protected void setupBigBlindCommandsListener(GameCommandsClickListener clickListener) {
        commandPayBigBlind.setOnClickListener(clickListener);
    }

    @Override
    protected void setupMackCommandsListener(GameCommandsClickListener clickListener) {
        mackCommandShowCard.setOnClickListener(clickListener);
        mackCommandHideCard.setOnClickListener(clickListener);
    }

    @Override
    protected void setupPassiveCommandsListener(GameCommandsClickListener clickListener) {
        passiveCommandFoldCheck.setOnClickListener(clickListener);
        passiveCommandCheckCall.setOnClickListener(clickListener);
        passiveCommandCallAny.setOnClickListener(clickListener);
        passiveCommandRaiseAnyAllIn.setOnClickListener(clickListener);
    }

    @Override
    protected void setupHandReplayCommandsListener(GameCommandsClickListener clickListener) {
        handReplayCommandPlayPause.setOnClickListener(clickListener);
        handReplayCommandStop.setOnClickListener(clickListener);
        handReplayCommandNext.setOnClickListener(clickListener);
    }

    @Override
    protected void disableCardReplaceCommand() {
        activeCommandCardReplaceNone.setEnabled(true);
        activeCommandCardReplaceSelected.setEnabled(false);
        activeCommandCardReplaceSelected.setText(context.getString(R.string.discard));
    }

    @Override
    protected void enableCardReplaceCommand(int count) {
        activeCommandCardReplaceNone.setEnabled(false);
        activeCommandCardReplaceSelected.setEnabled(true);

        String discardCommandText = context.getString(R.string.discard_with_number, count);
        activeCommandCardReplaceSelected.setText(discardCommandText);
    }

    @Override
    protected void preDiscardCountCardChanged(int selectedCardsCount) {
        String discardCommandText;
        if (selectedCardsCount == 0) {
            discardCommandText = context.getString(R.string.stand_pat);
        } else {
            discardCommandText = context.getString(R.string.discard_with_number, selectedCardsCount);
        }
        passiveStandpatDiscard.setText(discardCommandText);
        passiveStandpatDiscard.setTag(selectedCardsCount);
    }

    @Override
    protected void resetPreDrawStandPatDiscardCommand() {
        passiveStandpatDiscard.setText(R.string.stand_pat);
        passiveStandpatDiscard.setChecked(false);
        passiveStandpatDiscard.setTag(0);
    }

    @Override
    protected void showOrHidePreDrawStandPatDiscardCommand(int visibility) {
        passiveStandpatDiscard.setVisibility(visibility);
        boolean standPatAllowed = visibility == View.VISIBLE;
        uiMessageSender.sendLocalMessage(LocalAllowPlayerReplaceCardsRequest.create(standPatAllowed));
    }

    @Override
    protected void showPassiveCommands(boolean showRaiseAnyAllInOption) {
        AndroidUtil.showView(passiveCommandsContainer);
        passiveCommandRaiseAnyAllIn.setVisibility(showRaiseAnyAllInOption ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void resetPassiveCommandsUI() {
        AndroidUtil.showView(passiveCommandCheckCall);
        passiveCommandCallAny.setText(R.string.call_any);
        passiveCommandFoldCheck.setText(R.string.check_fold);
        passiveCommandCheckCall.setText(R.string.check);
        passiveCommandRaiseAnyAllIn.setText(R.string.raise_any);
    }

    @Override
    protected void handlePassiveUi(Context context, boolean isCall, boolean isFoldToAnyBet, String amountToCall,
                                   boolean isCallAnyBetChecked, boolean isFoldOrCheckChecked, boolean isCheckOrCall,
                                   boolean isFoldToAnyBetAlternate, boolean raiseAnyAllInChecked, boolean isAllIn) {
        if (isFoldToAnyBet) {
            passiveCommandFoldCheck.setText(R.string.fold_to_any_bet);
        }
        if (isCall) {
            passiveCommandFoldCheck.setText(R.string.fold);
            passiveCommandCheckCall.setText(context.getString(R.string.call_with_amount, amountToCall));
        }
        if (isFoldToAnyBetAlternate) {
            passiveCommandFoldCheck.setText(R.string.fold_to_any_bet);
        }
        passiveCommandRaiseAnyAllIn.setText(isAllIn ? R.string.all_in : R.string.raise_any);

        // Checked states are applied after the labels and come straight from the caller, so this
        // method does not itself keep the checkboxes exclusive.
        passiveCommandCallAny.setChecked(isCallAnyBetChecked);
        passiveCommandFoldCheck.setChecked(isFoldOrCheckChecked);
        passiveCommandCheckCall.setChecked(isCheckOrCall);
        passiveCommandRaiseAnyAllIn.setChecked(raiseAnyAllInChecked);
    }

    @Override
    public void onHandReplayStopped() {
        handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
    }

    @Override
    public void onHandReplayPlayPause(boolean isReplayPlaying) {
        // The icon shows the action the next press will take: pause while playing, play while
        // paused.
        if (isReplayPlaying) {
            handReplayCommandPlayPause.setImageResource(R.drawable.baseline_pause);
        } else {
            handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
        }
    }

    @Override
    public void onHandReplayNext() {
        handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
    }

    @Override
    protected void onHideCardsClicked() {
        // Whether cards are shown or hidden, the choice is final, so both handlers hide the muck
        // container.
        AndroidUtil.hideView(mackCommandsContainer);
    }

    @Override
    protected void onShowCardsClicked() {
        AndroidUtil.hideView(mackCommandsContainer);
    }

    // Swaps between the collapsed slider image and the expanded slider controls.
    private void toggleRaiseLayout() {
        // The expanded controls are shown when the collapsed image is currently visible, and
        // collapsed otherwise.
        if (isRaiseLayoutShown()) {
            openSliderImage.setVisibility(View.GONE);
            sliderContainer.setVisibility(View.VISIBLE);
        } else {
            sliderContainer.setVisibility(View.GONE);
            openSliderImage.setVisibility(View.VISIBLE);
        }
    }

    private boolean isRaiseLayoutShown() {
        // True while the collapsed slider image is visible.
        return openSliderImage.getVisibility() == View.VISIBLE;
    }

    /**
     * Visibility, not the enabled state, is switched here through AndroidUtil; changeViewEnabled
     * below is used when a view should stay on screen.
     */
    private void changeViewStatus(View view, boolean status) {
        if (status) {
            AndroidUtil.showView(view);
        } else {
            AndroidUtil.hideView(view);
        }
    }

    private void changeViewEnabled(View view, boolean status) {
        view.setEnabled(status);
    }

    /**
     * Picks the bet or raise string by isBet and fills in the amount.
     */
    private String getBetRaiseText(Context context, String amount, boolean isBet) {
        return context.getString(isBet ? R.string.bet_with_amount : R.string.raise_with_amount, amount);
    }

    /**
     * Called with false by resetAllControls and with true by showActiveCommands; the fold and
     * third quick-bet buttons are switched together with their container so that earlier
     * per-button hiding is undone.
     */
    private void setActiveCommandsVisibility(boolean visible) {
        if (visible) {
            AndroidUtil.showView(activeCommandsContainer);
            AndroidUtil.showView(activeCommandFold);
            AndroidUtil.showView(activeCommand3);
            enableBetSeekBar(true);
        } else {
            AndroidUtil.hideView(activeCommandsContainer);
            AndroidUtil.hideView(activeCommandFold);
            AndroidUtil.hideView(activeCommand3);
            enableBetSeekBar(false);
        }
    }

    /**
     * Card replacement is allowed before the container is shown.
     */
    private void showCardReplaceCommandsContainer() {
        uiMessageSender.sendLocalMessage(LocalAllowPlayerReplaceCardsRequest.create(true));
        AndroidUtil.showView(cardReplaceCommandsContainer);
    }

    @Override
    protected void showActiveCommands() {
        setActiveCommandsVisibility(true);
    }

    @Override
    protected void showCardReplaceCommands(TableData tableData, GameStatus gameStatus) {
        if (passiveStandpatDiscard.isChecked()) {
            int cardsToReplaceCount = (Integer) passiveStandpatDiscard.getTag();
            if (cardsToReplaceCount == 0) {
                onReplaceNoCards(tableData);
            } else {
                onReplaceSelectedCards(tableData);
            }
            // After the pre-selection is used, the checkbox is reset so that it does not fire
            // again on a later draw.
            resetPreDrawStandPatDiscardCommand();
            boolean gameHas1DrawVariation = PokerUtil.isDrawVariantWithOnly1Draw(tableData);
            boolean isTripleDraw3rdRound = PokerUtil.isDrawVariantWith3Draw(tableData) && gameStatus == GameStatus.TRIPLE_DRAW_BETTING_ROUND_4;
            // The pre-draw checkbox is offered again only when another draw can follow: not in a
            // single-draw variant, and not in a triple-draw game at betting round 4.
            if (gameHas1DrawVariation || isTripleDraw3rdRound) {
                showOrHidePreDrawStandPatDiscardCommand(View.GONE);
            } else {
                showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
            }
        } else {
            showOrHidePreDrawStandPatDiscardCommand(View.GONE);
            showCardReplaceCommandsContainer();
        }
    }

    @Override
    protected void showMackCommands() {
        AndroidUtil.showView(mackCommandsContainer);
    }

    @Override
    protected void showHandReplayCommands() {
        AndroidUtil.showView(handReplayCommandsContainer);
    }

    @Override
    protected void onShowPreFlopCommand1(boolean visible, CustomizedPassiveButton preFlopCommand) {
        activeCommand1.setText(preFlopCommand.getValue(context));
        changeViewEnabled(activeCommand1, visible);
    }

    @Override
    protected void onShowPreFlopCommand2(boolean visible, CustomizedPassiveButton preFlopCommand) {
        activeCommand2.setText(preFlopCommand.getValue(context));
        changeViewEnabled(activeCommand2, visible);
    }

    @Override
    protected void onShowPreFlopCommand3(boolean visible, CustomizedPassiveButton preFlopCommand) {
        activeCommand3.setText(preFlopCommand.getValue(context));
        changeViewEnabled(activeCommand3, visible);
    }

    @Override
    protected void onShowPostFlopCommand1(boolean visible, CustomizedPassiveButton postFlopCommand) {
        activeCommand1.setText(postFlopCommand.getValue(context));
        changeViewEnabled(activeCommand1, visible);
    }

    @Override
    protected void onShowPostFlopCommand2(boolean visible, CustomizedPassiveButton postFlopCommand) {
        activeCommand2.setText(postFlopCommand.getValue(context));
        changeViewEnabled(activeCommand2, visible);
    }

    @Override
    protected void onShowPostFlopCommand3(boolean visible, CustomizedPassiveButton postFlopCommand) {
        activeCommand3.setText(postFlopCommand.getValue(context));
        changeViewEnabled(activeCommand3, visible);
    }

    @Override
    protected void onCheckFoldPreActionChecked(boolean isChecked) {
        if (isChecked) {
            passiveCommandCheckCall.setChecked(false);
            passiveCommandCallAny.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onCheckCallPreActionChecked(boolean isChecked) {
        if (isChecked) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCallAny.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onCallAnyPreActionChecked(boolean isChecked) {
        if (isChecked) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCheckCall.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onRaiseAnyAllInPreActionChecked(boolean isChecked) {
        if (isChecked) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCheckCall.setChecked(false);
            passiveCommandCallAny.setChecked(false);
        }
    }

    @Override
    protected void onCommandPotChanged(long tablePotWithCurrent, boolean isPlayerBettingRound) {
        activeCommandSeekBar.setCurrentPot(tablePotWithCurrent, isPlayerBettingRound);
    }

    @Override
    protected void onManualRaiseTextInputChangeApplyTextColor(int colorRes) {
        raiseValueTextView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Returns early when the flag is false; otherwise it restyles the quick-bet buttons, the raise
     * field and every pre-action checkbox, including the pre-draw one, with alternate drawables
     * and colour.
     */
    private void modifyBettingButtonsIfNeeded(boolean cantobyteLogin) {
        if (!cantobyteLogin) {
            return;
        }
        activeCommand1.setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);
        activeCommand2.setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);
        activeCommand3.setBackgroundResource(R.drawable.cantobyte_slider_betting_button_shape);
        raiseValueTextView.setBackgroundResource(R.drawable.cantobyte_betting_keyboard_shape);
        raiseValueTextView.setCustomTextColor(R.color.cantobyte_blue_color);
        passiveCommandFoldCheck.setCheckedUncheckedDrawables(R.drawable.cantobyte_checked, R.drawable.cantobyte_unchecked);
        passiveCommandCheckCall.setCheckedUncheckedDrawables(R.drawable.cantobyte_checked, R.drawable.cantobyte_unchecked);
        passiveCommandCallAny.setCheckedUncheckedDrawables(R.drawable.cantobyte_checked, R.drawable.cantobyte_unchecked);
        passiveStandpatDiscard.setCheckedUncheckedDrawables(R.drawable.cantobyte_checked, R.drawable.cantobyte_unchecked);
        passiveCommandRaiseAnyAllIn.setCheckedUncheckedDrawables(R.drawable.cantobyte_checked, R.drawable.cantobyte_unchecked);
    }
}

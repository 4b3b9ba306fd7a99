/*
 * Runs the landscape table's command panel. It looks up every control from the root view, attaches
 * the click and seek-bar listeners the caller passes in, and shows, hides, relabels or checks
 * those controls as game callbacks arrive. The controls fall into groups: active betting (fold,
 * check/call, bet/raise, double raise, three preset buttons, a slider with plus/minus and a typed
 * amount), pre-action checkboxes, mack show/hide, hand replay, pay big blind, and card replace
 * with its pre-draw checkbox. The slider area and the recent-table list with the settings
 * container share screen space, so they are always switched in opposite directions. initView must
 * run before anything else, because every other method uses the fields it assigns.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAllowPlayerReplaceCardsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.SettingsData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.enums.GameStatus;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedPassiveButton;
import com.melsaro.mobilepoker.ui.table.customViews.slider.FlatTableSlider;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.buttons.PokerTableTwoTextLinesButton;
import com.melsaro.mobilepoker.ui.views.keyboard.CustomKeyboardEditText;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerUtil;

public class LandscapeGameControlsViewController extends GameControlsController {

    // Main betting commands
    private View activeCommandsMainBettingContainer;
    private View activeCommandsSliderContainer;
    private View openCloseContainer;
    private RecyclerView recentTableListRecyclerView;
    private View settingsHomeContainer;
    private ImageView openCloseRaiseLayout;
    private PokerButton activeCommandFold;
    private PokerTableTwoTextLinesButton activeCommandCheckCall;
    private PokerTableTwoTextLinesButton activeCommandBetRaise;
    private PokerTableTwoTextLinesButton activeCommandDoubleRaise;
    /**
     * Typed bet amount. onBidChanged writes into it with the big-blind symbol stripped, and its
     * key clicks go to the same seek-bar listener as the slider.
     */
    private CustomKeyboardEditText raiseValueTextView;
    private PokerButton activeCommand1;
    private PokerButton activeCommand2;
    private PokerButton activeCommand3;
    private ImageView activeCommandMinus;
    private ImageView activeCommandPlus;


    // Hand Replay commands
    private View handReplayCommandsContainer;
    private ImageButton handReplayCommandPlayPause;
    private ImageButton handReplayCommandStop;
    private ImageButton handReplayCommandNext;

    // Pre-Action commands
    private View passiveCommandsContainer;
    private CheckBox passiveCommandFoldCheck; //Fold on check only, check on before action
    private CheckBox passiveCommandCheckCall;
    private CheckBox passiveCommandCallAny;
    private CheckBox passiveCommandRaiseAnyAllIn;

    // Mack commands
    private View mackCommandsContainer;
    private PokerButton mackCommandShowCard;
    private PokerButton mackCommandHideCard;

    // Pre-Draw commands
    private View cardReplaceCommandsContainer;
    /**
     * Pre-draw choice made before the draw starts. Its tag holds an Integer discard count, where 0
     * means stand pat. preDiscardCountCardChanged and resetPreDrawStandPatDiscardCommand write the
     * tag, and showCardReplaceCommands reads it back.
     */
    private CheckBox passiveStandpatDiscard;

    // Active Card replace commands
    private PokerButton activeCommandCardReplaceSelected;
    private PokerButton activeCommandCardReplaceNone;

    private FlatTableSlider activeCommandSeekBar;

    private PokerButton commandPayBigBlind;

    @Override
    protected void initView() {
        // Every field is assigned in this method, and no other method checks for null, so all
        // controls must be bound here before any callback runs.
        activeCommandsMainBettingContainer = rootView.findViewById(R.id.right_main_betting_commands_container);
        activeCommandsSliderContainer = rootView.findViewById(R.id.active_commands_slider_container);
        handReplayCommandsContainer = rootView.findViewById(R.id.hand_replay_controls);
        passiveCommandsContainer = rootView.findViewById(R.id.game_passive_controls);
        mackCommandsContainer = rootView.findViewById(R.id.mack_controls);
        cardReplaceCommandsContainer = rootView.findViewById(R.id.card_replace_controls);
        settingsHomeContainer = rootView.findViewById(R.id.setting_home_container);

        commandPayBigBlind = rootView.findViewById(R.id.game_commands_pay_big_blind);
        passiveStandpatDiscard = rootView.findViewById(R.id.passive_standpat_discard);
        activeCommandFold = rootView.findViewById(R.id.game_commands_fold);
        activeCommandCheckCall = rootView.findViewById(R.id.game_commands_check_call);
        activeCommandBetRaise = rootView.findViewById(R.id.game_commands_bet_raise);
        activeCommandDoubleRaise = rootView.findViewById(R.id.game_commands_double_raise);

        // Passive commands
        passiveCommandFoldCheck = rootView.findViewById(R.id.game_commands_passive_check_fold);
        passiveCommandCheckCall = rootView.findViewById(R.id.game_commands_passive_call_check);
        passiveCommandCallAny = rootView.findViewById(R.id.game_commands_passive_call_any);
        passiveCommandRaiseAnyAllIn = rootView.findViewById(R.id.game_commands_passive_raise_any_allin);

        // These three lookups, and the card-replace and mack lookups below, search inside their
        // containers instead of rootView. The container fields above must therefore be assigned
        // first, or these calls throw on a null container.
        handReplayCommandPlayPause = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_play_pause);
        handReplayCommandStop = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_stop);
        handReplayCommandNext = handReplayCommandsContainer.findViewById(R.id.game_commands_hand_replay_skip_next);

        // Active Card replace commands
        activeCommandCardReplaceSelected = cardReplaceCommandsContainer.findViewById(R.id.game_commands_replace_selected);
        activeCommandCardReplaceNone = cardReplaceCommandsContainer.findViewById(R.id.game_commands_replace_none);

        // Mack commands
        mackCommandShowCard = mackCommandsContainer.findViewById(R.id.game_commands_show_cards);
        mackCommandHideCard = mackCommandsContainer.findViewById(R.id.game_commands_hide_cards);

        recentTableListRecyclerView = rootView.findViewById(R.id.recent_table_list_recycler_view);

        activeCommandSeekBar = rootView.findViewById(R.id.game_commands_seek_bar);

        // Bet seekbar
        activeCommandMinus = rootView.findViewById(R.id.game_commands_minus);
        activeCommandMinus.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.vertical_slider_minus, theme));
        activeCommandPlus = rootView.findViewById(R.id.game_commands_plus);
        activeCommandPlus.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.vertical_slider_plus, theme));
        activeCommand3 = rootView.findViewById(R.id.game_commands_3);
        activeCommand2 = rootView.findViewById(R.id.game_commands_2);
        activeCommand1 = rootView.findViewById(R.id.game_commands_1);
        openCloseContainer = rootView.findViewById(R.id.openCloseContainer);
        openCloseRaiseLayout = rootView.findViewById(R.id.openCloseRaiseLayout);
        // This toggle listener is wired here, not in setupActiveCommandsListener, so the arrow
        // works as soon as the view is bound.
        openCloseRaiseLayout.setOnClickListener(view -> toggleRaiseLayout());
        raiseValueTextView = rootView.findViewById(R.id.raiseValueTextView);
    }

    @Override
    public void init(SettingsData settingsData) {
        // Decides from the settings whether the typed amount field uses the custom keyboard.
        raiseValueTextView.enableKeyboard(settingsData.isBidKeyboardEnabled());
    }

    @Override
    protected void disableCardReplaceCommand() {
        // The two replace buttons are kept mutually exclusive. With nothing selected only the
        // "none" button is enabled and the label carries no count; enableCardReplaceCommand does
        // the reverse.
        activeCommandCardReplaceSelected.setEnabled(false);
        activeCommandCardReplaceSelected.setText(context.getString(R.string.discard));
        activeCommandCardReplaceNone.setEnabled(true);
    }

    @Override
    protected void enableCardReplaceCommand(int count) {
        activeCommandCardReplaceSelected.setEnabled(true);
        // The count goes into the label. For example, count 2 formats discard_with_number with 2.
        activeCommandCardReplaceSelected.setText(context.getString(R.string.discard_with_number, count));
        activeCommandCardReplaceNone.setEnabled(false);
    }

    @Override
    protected void preDiscardCountCardChanged(int number) {
        // A zero count shows stand pat and any other count shows a discard label; for example, 3
        // gives discard_with_number with 3. The same number is stored in the tag for a later
        // showCardReplaceCommands call.
        String standPatButtonText = number == 0
                ? context.getString(R.string.stand_pat)
                : context.getString(R.string.discard_with_number, number);
        passiveStandpatDiscard.setText(standPatButtonText);
        passiveStandpatDiscard.setTag(number);
    }

    @Override
    protected void resetPreDrawStandPatDiscardCommand (){
        // The tag must go back to an Integer 0 and not null, because showCardReplaceCommands casts
        // it to Integer and unboxes it.
        passiveStandpatDiscard.setText(R.string.stand_pat);
        passiveStandpatDiscard.setChecked(false);
        passiveStandpatDiscard.setTag(0);
    }

    @Override
    protected void showOrHidePreDrawStandPatDiscardCommand(int visibility){
        passiveStandpatDiscard.setVisibility(visibility);
        // Besides the visibility, a local message tells whether the player may pick cards to
        // replace: true only for VISIBLE, false for GONE or INVISIBLE.
        uiMessageSender.sendLocalMessage(LocalAllowPlayerReplaceCardsRequest.create(visibility == View.VISIBLE));
    }

    @Override
    protected void setupBigBlindCommandsListener(GameCommandsClickListener clickListener) {
        // Each command button below gets the listener it is given. The active-command setup also
        // gives the seek-bar listener to both the slider and the typed field.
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
        activeCommandCardReplaceSelected.setOnClickListener(clickListener);
        activeCommandCardReplaceNone.setOnClickListener(clickListener);
        // Slider drags and typed keys go to one seek-bar listener, so both ways of entering an
        // amount reach the same handler.
        activeCommandSeekBar.setOnSeekBarChangeListener(seekBarListener);
        raiseValueTextView.setOnKeyClickedListener(seekBarListener);
    }

    @Override
    protected void setupHandReplayCommandsListener(GameCommandsClickListener clickListener) {
        handReplayCommandPlayPause.setOnClickListener(clickListener);
        handReplayCommandStop.setOnClickListener(clickListener);
        handReplayCommandNext.setOnClickListener(clickListener);
    }

    @Override
    protected void showPassiveCommands(boolean isAnyAllinVisible) {
        // The raise-any/all-in checkbox is GONE unless the caller asks for it. The other three
        // checkboxes keep whatever visibility they had.
        AndroidUtil.showView(passiveCommandsContainer);
        passiveCommandRaiseAnyAllIn.setVisibility(isAnyAllinVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void resetPassiveCommandsUI() {
        // Restores only the default labels and brings back the check/call box. Checked states are
        // cleared in resetAllControls, not here.
        AndroidUtil.showView(passiveCommandCheckCall);
        passiveCommandCallAny.setText(R.string.call_any);
        passiveCommandFoldCheck.setText(R.string.check_fold);
        passiveCommandCheckCall.setText(R.string.check);
        passiveCommandRaiseAnyAllIn.setText(R.string.raise_any);
    }

    @Override
    protected void handlePassiveUi(Context context, boolean callWithAmount, boolean foldToAnyBet,
                                   String callAmount, boolean callAny, boolean foldCheck,
                               boolean checkCall, boolean foldToAnyBetEnabled, boolean raiseAny, boolean allIn) {
        // The fold/check label may be written up to three times, and the last write wins. For
        // example, with callWithAmount and foldToAnyBetEnabled both true, the label first becomes
        // fold, then fold_to_any_bet, while check/call shows the call amount.
        if(foldToAnyBet){
            passiveCommandFoldCheck.setText(R.string.fold_to_any_bet);
        }

        if (callWithAmount) {
            passiveCommandFoldCheck.setText(R.string.fold);
            passiveCommandCheckCall.setText(context.getString(R.string.call_with_amount, callAmount));
        }

        if(foldToAnyBetEnabled){
            passiveCommandFoldCheck.setText(R.string.fold_to_any_bet);
        }

        // This label is chosen from allIn on every call. The four checked states below are then
        // applied whatever the label flags were.
        passiveCommandRaiseAnyAllIn.setText(allIn ? R.string.all_in : R.string.raise_any);

        passiveCommandCallAny.setChecked(callAny);
        passiveCommandFoldCheck.setChecked(foldCheck);
        passiveCommandCheckCall.setChecked(checkCall);
        passiveCommandRaiseAnyAllIn.setChecked(raiseAny);
    }

    @Override
    public void onHandReplayStopped() {
        // Stop and next both put the play icon back. Only onHandReplayPlayPause(true) shows the
        // pause icon.
        handReplayCommandPlayPause.setImageResource(R.drawable.baseline_play);
    }

    @Override
    public void onHandReplayPlayPause(boolean isPlaying) {
        if (isPlaying) {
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
        // Show and hide both only hide the mack container, so it is not offered again once a
        // choice is made.
        AndroidUtil.hideView(mackCommandsContainer);
    }

    @Override
    protected void onShowCardsClicked() {
        AndroidUtil.hideView(mackCommandsContainer);
    }

    @Override
    protected void onProgressChanged(Context context, boolean resetCheckboxes, String currentAmount) {
        // Updates the typed field and the bet/raise secondary label from currentAmount; the
        // context argument is not used.
        onBidChanged(resetCheckboxes, currentAmount);
    }

    @Override
    protected void showActiveCommands() {
        setActiveCommandsVisibility(true);
    }

    @Override
    protected void showCardReplaceCommands(TableData tableData, GameStatus gameStatus) {
        // If the pre-draw box was checked, the stored choice is carried out at once instead of
        // showing the replace buttons: tag 0 replaces no cards, any other count replaces the
        // selected cards. The box is then reset and offered again only if another draw follows.
        if (passiveStandpatDiscard.isChecked()) {
            //in case of pre-draw selected select card discard or standpat
            if ((int)(Integer) passiveStandpatDiscard.getTag() == 0) {
                onReplaceNoCards(tableData);
            } else {
                onReplaceSelectedCards(tableData);
            }

            resetPreDrawStandPatDiscardCommand();
            // For example, a triple-draw game in any round other than TRIPLE_DRAW_BETTING_ROUND_4
            // gets the box back as VISIBLE, while a single-draw game always hides it.
            if(PokerUtil.isDrawVariantWithOnly1Draw(tableData) || (PokerUtil.isDrawVariantWith3Draw(tableData) && gameStatus == GameStatus.TRIPLE_DRAW_BETTING_ROUND_4)) {
                //no further draw in single-draw games or after the last triple-draw round
                showOrHidePreDrawStandPatDiscardCommand(View.GONE);
            } else {
                showOrHidePreDrawStandPatDiscardCommand(View.VISIBLE);
            }
        } else {
            // Order matters here. Hiding the box sends "not allowed", and
            // showCardReplaceCommandsContainer then sends "allowed", so the last message leaves
            // card selection allowed.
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
    protected void showBigBlindCommands() {
        AndroidUtil.showView(commandPayBigBlind);
    }

    @Override
    protected void onShowPreFlopCommand1(boolean enabled, CustomizedPassiveButton playerPassiveButton1) {
        // The pre-flop and post-flop variants drive the same three buttons. The label comes from
        // the customized button's value, and changeViewStatus shows and enables the button or
        // hides and disables it.
        activeCommand1.setText(playerPassiveButton1.getValue(context));
        changeViewStatus(activeCommand1, enabled);
    }

    @Override
    protected void onShowPreFlopCommand2(boolean enabled, CustomizedPassiveButton playerPassiveButton2) {
        activeCommand2.setText(playerPassiveButton2.getValue(context));
        changeViewStatus(activeCommand2, enabled);
    }

    @Override
    protected void onShowPreFlopCommand3(boolean enabled, CustomizedPassiveButton playerPassiveButton3) {
        activeCommand3.setText(playerPassiveButton3.getValue(context));
        changeViewStatus(activeCommand3, enabled);
    }

    @Override
    protected void onShowPostFlopCommand1(boolean enabled, CustomizedPassiveButton playerPassiveButton1) {
        activeCommand1.setText(playerPassiveButton1.getValue(context));
        changeViewStatus(activeCommand1, enabled);
    }

    @Override
    protected void onShowPostFlopCommand2(boolean enabled, CustomizedPassiveButton playerPassiveButton2) {
        activeCommand2.setText(playerPassiveButton2.getValue(context));
        changeViewStatus(activeCommand2, enabled);
    }

    @Override
    protected void onShowPostFlopCommand3(boolean enabled, CustomizedPassiveButton playerPassiveButton3) {
        activeCommand3.setText(playerPassiveButton3.getValue(context));
        changeViewStatus(activeCommand3, enabled);
    }

    @Override
    protected void onPlayerCantRaise() {
        // Hides bet/raise and every slider control. Through enableBetSeekBar(false), the
        // recent-table list and settings container come back in their place.
        changeViewStatus(activeCommandBetRaise, false);
        enableBetSeekBar(false);
    }

    @Override
    protected void setupCheckCallUI(Context context, boolean needsCheck, boolean isBringIn, String checkCallValue) {
        // On a bring-in the button reads bring_in with the amount, and fold is hidden and
        // disabled. Otherwise it reads check with an empty second line, or call with the amount.
        if (isBringIn) {
            activeCommandCheckCall.setTextPrimary(R.string.bring_in);
            activeCommandCheckCall.setTextSecondary(checkCallValue);
            changeViewStatus(activeCommandFold, false);
        } else {
            activeCommandCheckCall.setTextPrimary(needsCheck ? R.string.check : R.string.call);
            activeCommandCheckCall.setTextSecondary(needsCheck ? "" : checkCallValue);
        }
    }

    @Override
    protected void setupAllInUI(Context context, String amount) {
        // The check/call button shows all in with the amount, and raising is taken away together
        // with the slider controls.
        activeCommandCheckCall.setTextPrimary(R.string.all_in);
        activeCommandCheckCall.setTextSecondary(amount);
        changeViewStatus(activeCommandBetRaise, false);
        enableBetSeekBar(false);
    }

    @Override
    protected void setupOnlyAllInUI(Context context, long maxAvailableBidValue, String amount) {
        // Bet/raise becomes a fixed all-in. The typed field and the slider pot are set to the
        // maximum, and the button stays enabled while the slider controls are hidden, so no other
        // amount can be chosen.
        activeCommandBetRaise.setTextPrimary(R.string.all_in);
        activeCommandBetRaise.setTextSecondary(amount);
        raiseValueTextView.setTextSafely(amount);
        // The second argument is the smoothAnimation flag, as in onCommandPotChanged, so the
        // slider animates to the maximum.
        activeCommandSeekBar.setCurrentPot(maxAvailableBidValue, true);
        changeViewStatus(activeCommandBetRaise, true);
        enableBetSeekBar(false);
    }

    @Override
    protected void onBigBlindClicked() {
        commandPayBigBlind.setVisibility(View.GONE);
    }

    @Override
    protected void onCheckFoldPreActionChecked(boolean checked) {
        // The four pre-action checkboxes act like a radio group: checking one clears the other
        // three, and unchecking one leaves the rest as they are. The three methods below follow
        // the same rule.
        if (checked) {
            passiveCommandCheckCall.setChecked(false);
            passiveCommandCallAny.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onCheckCallPreActionChecked(boolean checked) {
        if (checked) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCallAny.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onCallAnyPreActionChecked(boolean checked) {
        if (checked) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCheckCall.setChecked(false);
            passiveCommandRaiseAnyAllIn.setChecked(false);
        }
    }

    @Override
    protected void onRaiseAnyAllInPreActionChecked(boolean checked) {
        if (checked) {
            passiveCommandFoldCheck.setChecked(false);
            passiveCommandCheckCall.setChecked(false);
            passiveCommandCallAny.setChecked(false);
        }
    }

    @Override
    protected void setCommandSeekBarLimitValues(long maxAvailableBidValue, long minAvailableBidValue, long segmentSize) {
        // The range and segment size go straight to the slider. Later setCurrentPot calls are made
        // against these bounds.
        activeCommandSeekBar.setMax(maxAvailableBidValue);
        activeCommandSeekBar.setMin(minAvailableBidValue);
        activeCommandSeekBar.setSegmentValue(segmentSize);
    }

    @Override
    protected void setupBetRaise(Context context, boolean showCommandBet, double doubleBetRaiseValue,
                              long maxAvailableBidValue, String formattedAmount, String formattedDoubleAmount) {
        // The label reads bet when showCommandBet is true, otherwise raise, and the double button
        // follows the same choice. The slider is moved to maxAvailableBidValue. The double button
        // shows only for a positive value, so 0 leaves it GONE.
        changeViewStatus(activeCommandBetRaise, true);
        activeCommandBetRaise.setTextPrimary(showCommandBet ? R.string.bet : R.string.raise);
        onBidChanged(showCommandBet, formattedAmount);
        activeCommandSeekBar.setCurrentPot(maxAvailableBidValue, true);
        activeCommandDoubleRaise.setVisibility(doubleBetRaiseValue > 0 ? View.VISIBLE : View.GONE);
        activeCommandDoubleRaise.setTextPrimary(showCommandBet ? R.string.bet : R.string.raise);
        activeCommandDoubleRaise.setTextSecondary(formattedDoubleAmount);
    }

    @Override
    protected void resetAllControls() {
        // Hides every group and, through the pre-draw call, sends "not allowed" for card replace.
        // It then clears the four pre-action boxes, puts the slider at 0 and restores the default
        // labels. The pre-draw box's checked state and tag are only hidden here, not reset.
        setActiveCommandsVisibility(false);
        AndroidUtil.hideView(passiveCommandsContainer);
        AndroidUtil.hideView(commandPayBigBlind);
        AndroidUtil.hideView(handReplayCommandsContainer);
        AndroidUtil.hideView(mackCommandsContainer);
        AndroidUtil.hideView(cardReplaceCommandsContainer);
        showOrHidePreDrawStandPatDiscardCommand(View.GONE);

        // Reset text and states of UI elements
        passiveCommandCheckCall.setChecked(false);
        passiveCommandFoldCheck.setChecked(false);
        passiveCommandCallAny.setChecked(false);
        passiveCommandRaiseAnyAllIn.setChecked(false);
        activeCommandSeekBar.setProgress(0.0);
        activeCommandFold.setText(R.string.fold);
        activeCommand1.setText(R.string.one_half);
        activeCommand2.setText(R.string.pot);
        activeCommand3.setText(R.string.all_in);
        activeCommandBetRaise.setTextPrimary(R.string.raise);
    }

    @Override
    protected void enableBetSeekBar(boolean enableSeekBar) {
        // The slider controls and the recent-list/settings pair are always set opposite each
        // other; for example, false hides and disables the slider, plus/minus, preset buttons and
        // typed field, and shows and enables the list and settings. Fold, check/call and bet/raise
        // are not touched here.
        changeViewStatus(settingsHomeContainer, !enableSeekBar);
        changeViewStatus(recentTableListRecyclerView, !enableSeekBar);
        changeViewStatus(activeCommandsSliderContainer, enableSeekBar);
        changeViewStatus(openCloseRaiseLayout, enableSeekBar);
        changeViewStatus(activeCommandSeekBar, enableSeekBar);
        changeViewStatus(activeCommandMinus, enableSeekBar);
        changeViewStatus(activeCommandPlus, enableSeekBar);
        changeViewStatus(activeCommand3, enableSeekBar);
        changeViewStatus(activeCommand2, enableSeekBar);
        changeViewStatus(activeCommand1, enableSeekBar);
        changeViewStatus(raiseValueTextView, enableSeekBar);
    }

    @Override
    protected void onCommandPotChanged(long bidValue, boolean smoothAnimation) {
        activeCommandSeekBar.setCurrentPot(bidValue, smoothAnimation);
    }

    private void onBidChanged(boolean resetCheckboxes, String amount) {
        // The typed field gets the amount with the big-blind symbol removed by CurrencyData, while
        // the button's second line keeps the full string.
        raiseValueTextView.setTextSafely(CurrencyData.removeBigBlindSymbolFromEnd(amount));
        activeCommandBetRaise.setTextSecondary(amount);
    }

    /**
     * One flag sets both visibility, through AndroidUtil, and the enabled state, so the view
     * becomes either shown and enabled or hidden and disabled.
     */
    protected void changeViewStatus(View view, boolean visible) {
        if (visible) {
            AndroidUtil.showView(view);
        } else {
            AndroidUtil.hideView(view);
        }
        view.setEnabled(visible);
    }

    private void setActiveCommandsVisibility(boolean visible) {
        // Swaps the whole betting area with the recent-table list and settings container. Preset
        // buttons 1 and 2 and plus/minus are only changed through the closing enableBetSeekBar
        // call, which also overrides the list and settings visibility set just above.
        if (visible) {
            AndroidUtil.hideView(recentTableListRecyclerView);
            AndroidUtil.hideView(settingsHomeContainer);
            AndroidUtil.showView(activeCommandsMainBettingContainer);
            AndroidUtil.showView(activeCommandsSliderContainer);
            AndroidUtil.showView(activeCommandSeekBar);
            AndroidUtil.showView(openCloseContainer);
            AndroidUtil.showView(activeCommandFold);
            AndroidUtil.showView(activeCommand3);
            enableBetSeekBar(true);
        } else {
            AndroidUtil.showView(recentTableListRecyclerView);
            AndroidUtil.showView(settingsHomeContainer);
            AndroidUtil.hideView(activeCommandsMainBettingContainer);
            AndroidUtil.hideView(activeCommandsSliderContainer);
            AndroidUtil.hideView(activeCommandSeekBar);
            AndroidUtil.hideView(openCloseContainer);
            AndroidUtil.hideView(activeCommandFold);
            AndroidUtil.hideView(activeCommand3);
            enableBetSeekBar(false);
        }
    }


    private void toggleRaiseLayout() {
        int drawableRes;
        // The slider container's current visibility decides the direction. When it is visible, the
        // slider collapses, the list and settings are shown and the icon becomes "open"; otherwise
        // the reverse happens. Plus/minus, the presets and the typed field keep their state, and
        // the drawable is loaded with no theme, unlike those in initView.
        if (activeCommandsSliderContainer.getVisibility() == View.VISIBLE) {
            drawableRes = R.drawable.vertical_slider_open;
            activeCommandsSliderContainer.setVisibility(View.GONE);
            activeCommandSeekBar.setVisibility(View.GONE);
            recentTableListRecyclerView.setVisibility(View.VISIBLE);
            settingsHomeContainer.setVisibility(View.VISIBLE);

        } else {
            drawableRes = R.drawable.vertical_slider_close;
            activeCommandsSliderContainer.setVisibility(View.VISIBLE);
            activeCommandSeekBar.setVisibility(View.VISIBLE);
            recentTableListRecyclerView.setVisibility(View.GONE);
            settingsHomeContainer.setVisibility(View.GONE);

        }
        Drawable backgroundDrawable = ResourcesCompat.getDrawable(resources, drawableRes, null);
        openCloseRaiseLayout.setImageDrawable(backgroundDrawable);
    }

    private void showCardReplaceCommandsContainer(){
        // The "allowed" message is sent before the buttons appear, so selection is already
        // permitted when they show.
        uiMessageSender.sendLocalMessage(LocalAllowPlayerReplaceCardsRequest.create(true));
        AndroidUtil.showView(cardReplaceCommandsContainer);
    }

    @Override
    protected void onManualRaiseTextInputChangeApplyTextColor(int colorResourceId){
        // The caller passes a color resource id, not a color value; it is resolved here through
        // the context's resources.
        raiseValueTextView.setTextColor(context.getResources().getColor(colorResourceId));
    }
}

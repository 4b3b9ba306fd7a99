/*
 * Shows the battle-ships board for a tournament table. The dialog displays the earned bounty, the
 * number of tokens (shown as bullets), the board itself, and a countdown while an ask-to-hit is
 * pending. Content arrives through onBoardStateChange, which is called once from
 * onGameServiceConnected with the active table's current data and also belongs to the
 * MysteryBountyCallback that this dialog hands to the board view. onHitResponse turns hit errors
 * into toasts. The single hitTimer is reset on every state change and in onDestroyView.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAskToHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsAutoHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsHitData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.core.controlers.MysteryBountyCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.customViews.BattleShipBoardView;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.widget.PokerToast;

import java.util.concurrent.TimeUnit;

public class BattleShipsDialog extends StockDialogFragment  implements MysteryBountyCallback {

    /**
     * This is the countdown tick length in milliseconds, so the timer text updates once per
     * second.
     */
    private static final long COUNT_INTERVAL = 1000;
    private static final String TAG = BattleShipsDialog.class.getSimpleName();

    private BattleShipBoardView boardView;
    private PokerTextView bountyEarnedTextView;
    private PokerTextView bulletsInfoMessage;
    private PokerTextView bulletCountTextView;
    private ViewGroup autoHitTimeoutContainer;
    private PokerTextView autoHitTimerTextView;
    /**
     * Only one countdown runs at a time. startTimer does nothing while this field is non-null, and
     * resetTimer cancels the timer and clears the field.
     */
    private CountDownTimer hitTimer;

    /**
     * This method only caches views; onBoardStateChange fills them in later. The layout's own
     * close_button dismisses the dialog.
     */
    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        boardView = view.findViewById(R.id.boardView);
        autoHitTimeoutContainer = view.findViewById(R.id.auto_hit_timeout_container);
        autoHitTimerTextView = view.findViewById(R.id.timer_text);
        bountyEarnedTextView = view.findViewById(R.id.bounty_earned_text);
        bulletsInfoMessage = view.findViewById(R.id.bullets_info_message);
        bulletCountTextView = view.findViewById(R.id.bullets_count);
        view.findViewById(R.id.close_button).setOnClickListener(view2 -> dismiss());

        return builder.create();
    }

    @Override
    protected boolean showLogo() {
        return false;
    }
    @Override
    protected boolean showCloseButton() {
        return false;
    }

    /**
     * Loads the themed background drawable from the stock activity, so getStockActivity must be
     * available when the background is requested.
     */
    @Override
    protected Drawable getBackground() {
        return ResourcesCompat.getDrawable(getStockActivity().getResources(), R.drawable.bs_bg, getStockActivity().getTheme());
    }

    @Override
    protected void onGameServiceConnected(PokerData data) {
        super.onGameServiceConnected(data);
        TableData tableData = data.getActiveTable();

        // The board is shown only for tournament tables. With neither player data nor a pending
        // ask-to-hit there is nothing to show, so the views keep their layout defaults. No
        // auto-hit data is passed, so this first fill never shows the auto-hit toast.
        if (tableData != null && tableData.isAnyTournament()) {
            PlayerData myData = tableData.getMyData();
            BattleShipsAskToHitData askToHitData = tableData.getMyAskToHitData();

            if (myData == null && askToHitData == null) return;

            onBoardStateChange(
                    tableData.getCurrencyData(),
                    tableData.getBattleShipsBoardInfoData(),
                    myData,
                    askToHitData,
                    null,
                    tableData.getTableInformation().getId());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_battle_ships_layout;
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled first so that pending ticks do not update views after they are
        // destroyed.
        resetTimer();
        super.onDestroyView();
    }

    @Override
    public void onBoardStateChange(CurrencyData currencyData, BattleShipsBoardInfoData battleShipsBoardInfoData, PlayerData playerData, BattleShipsAskToHitData battleShipsAskToHitData, BattleShipsAutoHitData battleShipsAutoHitData, int tableId) {
        // A pending ask-to-hit counts as exactly one token and leaves the bounty at 0. Otherwise
        // both values come from the player data, where a missing token object means 0. With
        // neither present, both are 0. currencyData and battleShipsBoardInfoData are used without
        // null checks, so callers must supply them.
        long bountyEarned = 0;
        int tokenCount = 0;
        if (battleShipsAskToHitData != null) {
            tokenCount = 1;
        } else if (playerData != null) {
            tokenCount = playerData.getBattleShipsToken() == null ? 0 : playerData.getBattleShipsToken().getEarnedTokensCount();
            bountyEarned = playerData.getBountyEarned();
        }

        String bountyEarnedUserFriendlyValue = currencyData.getUserFriendlyValue(bountyEarned);
        String bountyEarnedMessage = requireContext().getString(R.string.bs_bounty_earned, bountyEarnedUserFriendlyValue);

        String liveBullets = requireContext().getString(R.string.bullet_count, tokenCount);

        bountyEarnedTextView.setText(bountyEarnedMessage);
        // With 0 tokens the info message replaces the bullet count. For example, a tokenCount of 2
        // hides the message and shows the count text.
        bulletsInfoMessage.setVisibility(tokenCount == 0 ? View.VISIBLE : View.GONE);
        bulletCountTextView.setVisibility(tokenCount == 0 ? View.GONE : View.VISIBLE);
        bulletCountTextView.setText(liveBullets);
        // The board also receives the token count, and this dialog as its callback for hit
        // responses.
        boardView.setShipBoard(
                this,
                battleShipsBoardInfoData.getBoardState().getBoardBlockInfoArray(),
                tableId,
                battleShipsBoardInfoData.getIdTournament(),
                tokenCount);

        // handleAskToHit always resets the countdown first, so an update without ask-to-hit data
        // stops any countdown that is running.
        handleAskToHit(battleShipsAskToHitData);
        handleAutoHit(battleShipsAutoHitData);
    }

    @Override
    public void onHitResponse(BattleShipsHitData hitData) {
        // Each listed error shows its enum's toString as a short toast. Any other code falls to
        // default and shows nothing.
        Log.d(TAG, hitData.getErrorCode().name());
        switch (hitData.getErrorCode()) {
            case BATTLE_SHIP_WRONG_ID:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.BATTLE_SHIP_WRONG_ID.toString(), Toast.LENGTH_SHORT);
                break;
            case TABLE_DOES_NOT_EXIST:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.TABLE_DOES_NOT_EXIST.toString(), Toast.LENGTH_SHORT);
                break;
            case TOURNAMENT_DO_NOT_EXIST:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.TOURNAMENT_DO_NOT_EXIST.toString(), Toast.LENGTH_SHORT);
                break;
            case BATTLE_SHIP_HIT_REJECTED_NO_TOKEN:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.BATTLE_SHIP_HIT_REJECTED_NO_TOKEN.toString(), Toast.LENGTH_SHORT);
                break;
            case BATTLE_SHIP_HIT_REJECTED_ROCK_FIELD:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.BATTLE_SHIP_HIT_REJECTED_ROCK_FIELD.toString(), Toast.LENGTH_SHORT);
                break;
            case BATTLE_SHIP_HIT_REJECTED_FIELD_OPENED:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.BATTLE_SHIP_HIT_REJECTED_FIELD_OPENED.toString(), Toast.LENGTH_SHORT);
                break;
            case BATTLE_SHIP_HIT_REJECTED_UNKNOWN_PLAYER:
                PokerToast.showToast(requireContext(), BattleShipsHitData.Error.BATTLE_SHIP_HIT_REJECTED_UNKNOWN_PLAYER.toString(), Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the countdown and forgets it. onFinish also calls this, so a later startTimer can
     * create a new countdown.
     */
    private void resetTimer(){
        if (hitTimer != null) {
            hitTimer.cancel();
            hitTimer = null;
        }
    }

    private void startTimer(long time) {
        // Clears the text and shows the timeout container before the first tick arrives.
        if (hitTimer == null) {
            autoHitTimerTextView.setText("");
            autoHitTimeoutContainer.setVisibility(View.VISIBLE);
            hitTimer = new CountDownTimer(time, COUNT_INTERVAL) {

                @Override
                public void onTick(long millisUntilFinished) {

                    // Seconds are truncated, so 8999 ms left displays 8.
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                    autoHitTimerTextView.setText(String.valueOf(seconds));
                }

                @Override
                public void onFinish() {
                    autoHitTimerTextView.setText("");
                    autoHitTimeoutContainer.setVisibility(View.GONE);
                    resetTimer();
                }
            }.start();
        }
    }

    private void handleAskToHit(BattleShipsAskToHitData askToHitData) {
        resetTimer();
        if (askToHitData == null) return;
        // getRemainingTimeInMillis is compared with the wall clock, so it is treated as an
        // absolute epoch-millisecond deadline. A value 8000 ms ahead of now starts an 8000 ms
        // countdown, and a value in the past starts none.
        boolean timerIsOn = (askToHitData.getRemainingTimeInMillis() > System.currentTimeMillis());
        long timeOutTime = askToHitData.getRemainingTimeInMillis() - System.currentTimeMillis();

        if (timerIsOn) { startTimer(timeOutTime); }
    }

    private void handleAutoHit(BattleShipsAutoHitData autoHitData) {
        if (autoHitData != null) {
            // Only shows a fixed toast; the auto-hit data itself is not read.
            PokerToast.showToast(requireContext(), "Sent auto hit by server", Toast.LENGTH_SHORT);
        }
    }
}

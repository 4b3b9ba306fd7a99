/*
 * Shows a tournament add-on offer whose chip amount and price come from the TournamentSummaries,
 * CurrencyData and table id that makeBundle packs, and closes itself when the offer time runs out.
 * onDialogViewCreated reads those arguments, fills the two texts and passes the deadline to the
 * pause view through gamePause. It then wires the two buttons and starts a CountDownTimer, which
 * onDestroyView cancels. Either button sends a server request and then a local add-on-consumed
 * message for the same table before dismissing.
 */
package com.melsaro.mobilepoker.ui.table.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalAddOnConsumedRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.BuyChipsRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;
import com.melsaro.mobilepoker.ui.table.customViews.TablePauseView;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class AddOnDialog extends StockDialogFragment {

    public static String TAG = AddOnDialog.class.getSimpleName();

    /**
     * These are the Bundle keys that makeBundle writes and onDialogViewCreated reads back, so both
     * sides must use the same constants.
     */
    private static final String TOURNAMENT_SUMMARIES = TAG + "tournament_summaries";
    private static final String CURRENCY_DATA = TAG + "currency_data";
    private static final String TABLE_ID_ARG = TAG + "table_id";

    /**
     * This is the auto-dismiss timer. It stays null when the deadline had already passed at
     * creation, and it is set back to null in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    private TablePauseView tablePausedView;

    /**
     * Builds the arguments that onDialogViewCreated expects. The two data objects are stored as
     * Serializable, so the dialog reads them back by casting.
     */
    public static Bundle makeBundle(TournamentSummaries tournamentSummaries, int tableId, CurrencyData currency) {
        Bundle args = new Bundle();
        args.putSerializable(TOURNAMENT_SUMMARIES, tournamentSummaries);
        args.putSerializable(CURRENCY_DATA, currency);
        args.putInt(TABLE_ID_ARG, tableId);
        return args;
    }

    @Nullable
    @Override
    protected Dialog onDialogViewCreated(View view, @NonNull AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        int tableId = getArguments().getInt(TABLE_ID_ARG);
        TournamentSummaries tournamentSummaries = (TournamentSummaries) getArguments().
                getSerializable(TOURNAMENT_SUMMARIES);
        CurrencyData currency = (CurrencyData) getArguments().getSerializable(CURRENCY_DATA);

        PokerTextView addonChipsAmount = view.findViewById(R.id.addonChipsAmount);
        PokerTextView addonChipsCost = view.findViewById(R.id.addonChipsCost);

        // With no fees the price is the entry fee alone. Otherwise it is the entry fee, a plus
        // sign, and the entry fee times getHouseFeePercentage, each part formatted by
        // getUserFriendlyValue. For example, an entry fee of 100 and a factor of 0.1 gives the
        // parts 100 and 10.
        if (tournamentSummaries.isNoFeesOnRebuyAndAddOn()) {
            addonChipsCost.setText(getString(R.string.for_the_price_of_with_amount,
                    currency.getUserFriendlyValue(tournamentSummaries.getEntryFee())));
        } else {
            addonChipsCost.setText(getString(R.string.for_the_price_of_with_amount,
                    currency.getUserFriendlyValue(tournamentSummaries.getEntryFee()) + "+" +
                            currency.getUserFriendlyValue(tournamentSummaries.getEntryFee() *
                                    tournamentSummaries.getHouseFeePercentage())));
        }
        // The offered amount is twice the tournament startup chips, multiplied as a long. For
        // example, 5000 startup chips shows 10000.
        addonChipsAmount.setText(getString(R.string.you_can_add_on_with_amount,
                tournamentSummaries.getTournamentStartupChips() * 2L));

        int idTournament = tournamentSummaries.getId();

        // This is the offer deadline. If the add-on timestamp is now or already past, the break
        // end timestamp is used instead. This one value drives both the pause view and the
        // auto-dismiss timer.
        long addonTimestamp = tournamentSummaries.getAddonTimestamp();
        if (addonTimestamp - System.currentTimeMillis() <= 0) {
            addonTimestamp = tournamentSummaries.getBreakEndTimestamp();
        }

        PokerButton addOnButton = view.findViewById(R.id.addonDialogAddonBtn);
        tablePausedView = view.findViewById(R.id.table_pause);

        gamePause(addonTimestamp);

        // Accepting sends BuyChipsRequest.rebuy for this tournament and table. In both handlers
        // the local consumed message is sent after the server request.
        addOnButton.setOnClickListener(v -> {
            sendMessage(BuyChipsRequest.rebuy(idTournament, tableId));
            sendLocalMessage(LocalAddOnConsumedRequest.create(tableId));
            dismiss();
        });

        // Declining sends the reject request instead, but the same local consumed message goes out
        // whichever button is pressed.
        view.findViewById(R.id.addonDialogCancel).setOnClickListener(v -> {
            sendMessage(BuyChipsRequest.rejectRebuy(idTournament, tableId));
            sendLocalMessage(LocalAddOnConsumedRequest.create(tableId));
            dismiss();
        });

        // The deadline is checked again against the current time. When it is not in the future, no
        // timer is started and nothing closes the dialog automatically.
        long timeDifference = addonTimestamp - System.currentTimeMillis();
        if (timeDifference > 0) {
            // Only onFinish does any work; the 500 ms ticks do nothing.
            countDownTimer = new CountDownTimer(timeDifference, 500) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // isAdded keeps the timer from dismissing a fragment that is no longer
                    // attached when it fires.
                    if (isAdded()) {
                        dismiss();
                    }
                    this.cancel();
                }
            };

            countDownTimer.start();
        }

        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops onFinish from firing after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * This method is public. The null check covers calls made before onDialogViewCreated has found
     * the pause view.
     */
    public void gamePause(long until) {
        if (tablePausedView != null) {
            tablePausedView.gamePause(until, 0, false);
        }
    }

    @Override
    protected boolean showLogo() {
        return false;
    }

    @Override
    protected boolean showCloseButton() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_addon_layout;
    }

}

/*
 * Shows the lobby's tournament list for a single table type, which is passed in through the
 * fragment arguments built by makeBundle. createControllersView reads that type and creates the
 * view controller. The controller then receives the first data when the game service connects, and
 * later pushes through updateTables. The controller's load timer runs only between onResume and
 * onPause. Because onResume, onPause and both data paths use the controller field,
 * createControllersView must have run before any of them.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney;

import android.os.Bundle;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.Ticket;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.lobby.tournament.TournamentCallback;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.List;

public class TournamentFragment extends StockFragment implements TournamentCallback {

    private static final String TAG = "TournamentFragment";

    private TourneyFragmentViewController tourneyFragmentUIController;

    private TableType tableType;

    /**
     * The argument key is prefixed with TAG.
     */
    private static final String TABLE_TYPE_PARAM = TAG + "_tableTypeParam";

    /**
     * Stores the enum as its int value. createControllersView turns it back with
     * TableType.getByValue, so the fragment's arguments must come from this method.
     */
    public static Bundle makeBundle(TableType tableType) {
        Bundle bundle = new Bundle();
        bundle.putInt(TABLE_TYPE_PARAM, tableType.getValue());
        return bundle;
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.tournament_lobby_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        tourneyFragmentUIController.startLoadTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        tourneyFragmentUIController.stopLoadTimer();
    }

    @Override
    public void createControllersView(ScreenOrientation orientation, View view) {
        super.createControllersView(orientation, view);
        // Reads the table type before the controller is created. updateTables compares against
        // this field.
        tableType = TableType.getByValue(getArguments().getInt(TABLE_TYPE_PARAM));
        tourneyFragmentUIController = StockViewController.Factory.create(new TourneyFragmentViewController(), getStockActivity(), this, view);
    }

    @Override
    public void onGameServiceConnected(PokerData pokerDataPresenter) {
        super.onGameServiceConnected(pokerDataPresenter);
        // The initial fill uses this fragment's table type for the summaries. The filter check,
        // which picks the empty-list text, is made on the ALL filters.
        tourneyFragmentUIController.updateData(
                pokerDataPresenter.getTableSummariesDataList(tableType),
                pokerDataPresenter.getDefaultCurrency(),
                pokerDataPresenter.getTickets(),
                pokerDataPresenter.getFilters(TableType.ALL).isAnyFilterActive()
        );
    }

    @Override
    public void updateTables(List<TournamentSummaries> tournaments, TableType tableType, CurrencyData currencyData, List<Ticket> tickets, boolean isAnyFilterActive) {
        // Pushes for other table types are ignored. Several fragments can receive the same
        // callback, and each keeps only its own type.
        if (this.tableType == tableType) {
            tourneyFragmentUIController.updateData(
                    tournaments,
                    currencyData,
                    tickets,
                    isAnyFilterActive
            );
        }
    }
}

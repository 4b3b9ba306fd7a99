package com.melsaro.mobilepoker.ui.lobby.tile.controllers;

import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUpdateFilterRequest;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.quatania.annotation.GenerateNullClass;

/**
 * The filter line of a tile lobby poker page (tile_lobby_filters_bar): a "reset filters" link
 * while any filter beyond variant and limit is set, and the number of tournaments the user is
 * registered in on the tournament pages.
 */
@GenerateNullClass
public class TileLobbyFiltersViewController extends StockViewController<Void> {

    private TextView resetFilters;
    private TextView myTournaments;
    private Filters filters;
    private TableType tableType = TableType.ALL;

    @Override
    protected void initView() {
        resetFilters = rootView.findViewById(R.id.tile_lobby_filters_reset);
        myTournaments = rootView.findViewById(R.id.tile_lobby_filters_my_tournaments);
        resetFilters.setOnClickListener(v -> uiMessageSender.sendLocalMessage(createResetFilterRequest(tableType)));
    }

    public void init(Filters filters) {
        this.filters = filters;
        updateResetFilters();
    }

    public void updateFilters(Filters filters, TableType tableType) {
        this.filters = filters;
        this.tableType = tableType;
        updateResetFilters();
    }

    /**
     * Shown on the tournament, sit-n-go and spin-n-go pages while the user is registered in any
     * tournament.
     */
    public void updateNumberOfMyTournaments(int count, TableType tableType) {
        boolean isTournamentPage = tableType == TableType.TOURNAMENT || tableType == TableType.SIT_N_GO || tableType == TableType.SPIN_N_GO;
        myTournaments.setVisibility(isTournamentPage && count > 0 ? View.VISIBLE : View.GONE);
        myTournaments.setText(context.getString(R.string.tile_lobby_my_tournaments, count));
    }

    /**
     * A request that puts speed, stakes, privacy and the name search of tableType back to "any".
     * Variant and limit are left to the caller.
     */
    public LocalUpdateFilterRequest createResetFilterRequest(TableType tableType) {
        LocalUpdateFilterRequest request = LocalUpdateFilterRequest.create();
        request.setSpeed(Filters.FILTER_SPEED_ANY);
        request.setStake(Filters.FILTER_STAKE_ANY, false);
        request.setShowPrivate(false);
        request.resetTableFilterName();
        request.setTableType(tableType);
        return request;
    }

    private void updateResetFilters() {
        resetFilters.setVisibility(filters != null && filters.isAnyTileLobbyFilterActive() ? View.VISIBLE : View.GONE);
    }
}

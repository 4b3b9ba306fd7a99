/*
 * Base for a tournament details tab that shows a three-column header over a list of rows.
 * Subclasses supply the column titles and turn a tournament's summaries into rows. onCreateView
 * wires the list and header. onGameServiceConnected then reads the tournament id and type from the
 * arguments and feeds the current summaries from PokerData into tournamentInfo. Later updates come
 * through the same tournamentInfo path, and each one replaces every row at once.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentDetailsCallback;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.ArrayList;
import java.util.List;

/**
 * A tournament details tab that lists rows of three columns built from the tournament's
 * summaries, refreshed on connect and on every tournamentInfo for the tournament of the
 * arguments (TABLE_ID_PARAM, TABLE_TYPE_PARAM). With no rows it shows its empty text.
 */
public abstract class TournamentDetailsListFragment extends StockFragment implements TournamentDetailsCallback {

    /**
     * Owned by the fragment rather than the view, so a new view made by onCreateView is given the
     * same adapter and its current rows.
     */
    private final RowAdapter rowAdapter = new RowAdapter();
    private TextView emptyText;
    /**
     * Zero until onGameServiceConnected reads it from the arguments. tournamentInfo drops
     * summaries with any other id, so before that only a tournament with id 0 would get through.
     */
    private int tournamentId;

    /**
     * The rows for the tournament, each three cells; the header is not one of them.
     */
    protected abstract List<String[]> createRows(TournamentSummaries tournamentSummaries, int myPlayerId, CurrencyData currencyData, boolean shouldShortenNumbers);

    /**
     * The three column titles.
     */
    protected abstract int[] getColumnTitles();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = contentView.findViewById(R.id.tournament_details_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(rowAdapter);
        emptyText = contentView.findViewById(R.id.tournament_details_list_empty);
        // getColumnTitles must return at least three string resource ids. Only the first three are
        // used, and a shorter array throws ArrayIndexOutOfBoundsException here.
        int[] titles = getColumnTitles();
        ((TextView) contentView.findViewById(R.id.tournament_details_list_header_first)).setText(titles[0]);
        ((TextView) contentView.findViewById(R.id.tournament_details_list_header_second)).setText(titles[1]);
        ((TextView) contentView.findViewById(R.id.tournament_details_list_header_third)).setText(titles[2]);
        return contentView;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.tournament_details_list_layout;
    }

    @Override
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        // requireArguments throws IllegalStateException when the fragment has no arguments, so the
        // tab must be created with both parameters set.
        Bundle bundle = requireArguments();
        tournamentId = bundle.getInt(TournamentDetailsActivity.TABLE_ID_PARAM);
        TableType type = TableType.getByValue(bundle.getInt(TournamentDetailsActivity.TABLE_TYPE_PARAM));
        // Only tournament-like types are looked up. For any other type no initial fill happens,
        // and the list stays as it is until a matching tournamentInfo arrives.
        if (type == TableType.TOURNAMENT || type == TableType.SPIN_N_GO || type == TableType.SIT_N_GO) {
            TournamentSummaries tournamentSummaries = (TournamentSummaries) pokerData.getTableSummariesData(type, tournamentId);
            // With no summaries the currency stays null, and tournamentInfo returns at its null
            // check, leaving the list unchanged.
            CurrencyData currencyData = tournamentSummaries != null ? pokerData.getCurrencyForId(tournamentSummaries.getCurrency()) : null;
            tournamentInfo(tournamentSummaries, pokerData.getMemberProfile().getId(), currencyData,
                    pokerData.getSettings().getTournamentBreakMinutes(), pokerData.getSettings().shouldShortenNumbers());
        }
    }

    @Override
    public void tournamentInfo(TournamentSummaries tournamentSummaries, int myPlayerId, CurrencyData currencyData, int breakTimeInMinutes, boolean shouldShortenNumbers) {
        // With tournamentId 42, summaries whose getId() is 17 return here, so the rows stay as
        // they were. createRows below must not return null, since its emptiness is checked right
        // after.
        if (tournamentSummaries == null || tournamentSummaries.getId() != tournamentId) {
            return;
        }
        List<String[]> rows = createRows(tournamentSummaries, myPlayerId, currencyData, shouldShortenNumbers);
        rowAdapter.setRows(rows);
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static class RowAdapter extends RecyclerView.Adapter<RowViewHolder> {
        private final List<String[]> rows = new ArrayList<>();

        @SuppressWarnings("NotifyDataSetChanged")
        void setRows(List<String[]> newRows) {
            // The rows are copied into the adapter's own list, so later changes to the list a
            // subclass returned do not reach the display; the arrays inside it are shared, though.
            // notifyDataSetChanged redraws every row because no per-row differences are computed.
            rows.clear();
            rows.addAll(newRows);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_details_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
            // Each row needs at least three cells. Extra cells are ignored, and a shorter array
            // throws when the row is bound.
            String[] row = rows.get(position);
            holder.first.setText(row[0]);
            holder.second.setText(row[1]);
            holder.third.setText(row[2]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private static class RowViewHolder extends RecyclerView.ViewHolder {
        private final TextView first;
        private final TextView second;
        private final TextView third;

        RowViewHolder(View itemView) {
            super(itemView);
            first = itemView.findViewById(R.id.tournament_details_list_item_first);
            second = itemView.findViewById(R.id.tournament_details_list_item_second);
            third = itemView.findViewById(R.id.tournament_details_list_item_third);
        }
    }
}

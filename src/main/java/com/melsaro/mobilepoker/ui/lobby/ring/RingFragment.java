/*
 * Lists the lobby's ring tables from PokerData's cached summaries and turns each into a row of
 * text. When the game service connects, the fragment keeps the PokerData, draws the cached tables
 * at once and then asks the service to fetch ring tables. Each later filter callback rebuilds the
 * whole list from the same cache. The filter values passed in are not used. Until the first
 * connect pokerData is null, and callbacks do nothing.
 */
package com.melsaro.mobilepoker.ui.lobby.ring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalFetchTablesRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.core.controlers.FilterCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerDataDispatcher;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table.RingTableDetailsDialog;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The ring (cash) tables of the lobby in the default currency: name, stakes and seats taken. The
 * list is asked for on connect and shown again whenever the service reports fetched tables; a tap
 * joins the table and opens the table screen, a long press shows its details (RingTableDetailsDialog).
 */
public class RingFragment extends StockFragment implements FilterCallback {

    /**
     * View type 3 is the empty-list row; every other type gets a table row inflated from
     * ring_table_item.
     */
    private final RecyclerAdapter<RingTableUIData> adapter = new RecyclerAdapter<>(
            (parent, viewType) -> viewType == 3
                    ? new EmptyItemViewHolder(parent)
                    : new RingTableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ring_table_item, parent, false)),
            new RecyclerViewBinder<>(new RecyclerDataDispatcher<RingTableUIData>() {
                @Override
                public void onData(RecyclerView.ViewHolder holder, RingTableUIData data, int position) {
                    // The cast relies on the factory above giving a RingTableViewHolder to every
                    // type other than 3.
                    onBindItem((RingTableViewHolder) holder, data);
                }

                @Override
                public void onEmptyData(EmptyItemViewHolder holder, EmptyRecyclerData data) {
                    // The empty row shows the text resource that its EmptyRecyclerData carries.
                    holder.title.setText(data.noDataId);
                }
            }));

    /**
     * Null until the game service connects; onFilterChanged checks it, so callbacks that arrive
     * earlier are dropped.
     */
    private PokerData pokerData;

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.ring_lobby_fragment;
    }

    @Override
    protected void createControllersView(ScreenOrientation screenOrientation, View root) {
        super.createControllersView(screenOrientation, root);
        RecyclerView recyclerView = root.findViewById(R.id.ring_table_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onGameServiceConnected(@NonNull PokerData pokerData) {
        super.onGameServiceConnected(pokerData);
        this.pokerData = pokerData;
        // Cached tables show at once; the fetch request goes out after that, and its results are
        // drawn by a later showTables call.
        showTables();
        sendLocalMessage(LocalFetchTablesRequest.create(TableType.RING));
    }

    @Override
    public void onFilterChanged(Filters filters, TableFiltersData filterData, boolean tablesFetched) {
        // Without data from a connect there is no cache to read, so an early callback is ignored.
        if (pokerData != null) {
            showTables();
        }
    }

    private void showTables() {
        // Only tables in the default currency are listed, and that currency formats each stakes
        // title from the blind and the limit.
        CurrencyData currency = pokerData.getDefaultCurrency();
        List<RingSummariesData> tables = pokerData.getTableSummariesDataList(TableType.RING, currency.getId());
        List<RingTableUIData> rows = new ArrayList<>();
        for (RingSummariesData table : tables) {
            // The seats text fills ring_lobby_seats with the player count and the maximum, for
            // example 4 and 9.
            rows.add(new RingTableUIData(table.getId(), table.getName(), currency.getStakeTitle(table.getBlind(), table.getLimit()),
                    getString(R.string.ring_lobby_seats, table.getPlayerCount(), table.getMaxPlayers())));
        }
        // Replaces the adapter's rows with the newly built list, and passes no_tables_available
        // for the case where the list is empty.
        adapter.updateList(rows, 0, R.string.no_tables_available, 0);
    }

    private void onBindItem(RingTableViewHolder holder, RingTableUIData data) {
        holder.name.setText(data.name);
        holder.stakes.setText(data.stakes);
        holder.seats.setText(data.seats);
        holder.itemView.setOnClickListener(v -> {
            // The join request goes to the service before the table screen starts; both use the
            // row's table id.
            sendLocalMessage(LocalJoinTableRequest.create(data.getIntId(), TableType.RING));
            getStockActivity().startPokerActivity(PokerActivityCreator.create(requireContext(), PokerTableActivity.class));
        });
        // A long press shows who sits there and the table's details, with a seat to take
        holder.itemView.setOnLongClickListener(v -> {
            getStockActivity().showPokerDialog(RingTableDetailsDialog.class, RingTableDetailsDialog.makeBundle(data.getIntId()));
            // Returning true consumes the long press, so the click listener does not fire as well.
            return true;
        });
    }

    /**
     * A row's id is the table id. Two rows are equal only when the id and all three texts match.
     */
    private static class RingTableUIData extends RecyclerData {
        private final String name;
        private final String stakes;
        private final String seats;

        RingTableUIData(int tableId, String name, String stakes, String seats) {
            super(tableId);
            this.name = name;
            this.stakes = stakes;
            this.seats = seats;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            RingTableUIData that = (RingTableUIData) o;
            return id == that.id && Objects.equals(name, that.name) && Objects.equals(stakes, that.stakes) && Objects.equals(seats, that.seats);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name, stakes, seats);
        }
    }

    /**
     * Holds the three text views of a table row, found once when the holder is created.
     */
    private static class RingTableViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView stakes;
        private final TextView seats;

        RingTableViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ring_table_item_name);
            stakes = itemView.findViewById(R.id.ring_table_item_stakes);
            seats = itemView.findViewById(R.id.ring_table_item_seats);
        }
    }
}

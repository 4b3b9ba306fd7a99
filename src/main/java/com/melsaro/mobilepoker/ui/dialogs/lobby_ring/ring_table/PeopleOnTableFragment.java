/*
 * Lists who sits at one ring table as numbered rows of names and table cash. When the game service
 * connects, it reads the table's cached information and summary from PokerData. With both present
 * it renders at once; with only the summary it asks the server for table details. Later player
 * lists arrive through onPlayerListChanged and take the same update path, which shows one blank
 * numbered row per seat when nobody is seated.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.requests.TableDetailsRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableInformationData;
import com.melsaro.mobilepoker.core.controlers.RingDetailDialogCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PeopleOnTableFragment extends StockFragment implements RingDetailDialogCallback {

    private static final String TAG = PeopleOnTableFragment.class.getSimpleName();
    /**
     * The key is prefixed with the class name, so it differs from TableDetailsFragment's table-id
     * key.
     */
    private static final String ARGUMENT_TABLE_ID = TAG + "_argument_table_id";

    /**
     * Each row goes through onBind, and the binder casts the holder to
     * PeopleOnTableItemHolderFactory's ItemViewHolder, so that factory must keep creating that
     * type.
     */
    private final RecyclerAdapter<PersonOnTableUIData> recyclerAdapter =
            new RecyclerAdapter<>(new PeopleOnTableItemHolderFactory(),
                    new RecyclerViewBinder<>((holder, data, position) ->
                            onBind(((PeopleOnTableItemHolderFactory.ItemViewHolder) holder), data, position)
                    ));

    public static Bundle makeBundle(int tableId) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_TABLE_ID, tableId);
        return bundle;
    }


    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.fragment_people_on_table_layout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.people_on_table_recycler_view);
        setupRecyclerView(recyclerView, recyclerAdapter);
        return view;
    }

    @Override
    protected void onGameServiceConnected(PokerData data) {
        super.onGameServiceConnected(data);

        // Cached players are shown with the default currency and the summary's seat count. If the
        // summary is missing, nothing is rendered or requested.
        int tableId = getArguments().getInt(ARGUMENT_TABLE_ID);
        TableInformationData tableInformationData = data.getTableInformation(tableId);
        RingSummariesData ringSummariesData = data.getRingSummaries(tableId);
        if (tableInformationData != null && ringSummariesData != null) {
            update(tableInformationData.getPlayers(), data.getDefaultCurrency(), ringSummariesData.getMaxSeatsPerTable());
        } else if (ringSummariesData != null) {
            // A table not joined: the server tells who sits there (LIVE_LOBBY_SELECTED)
            sendMessage(TableDetailsRequest.create(tableId));
        }
    }

    public void update(List<PlayerData> players, CurrencyData currencyData, int maxSeatsPerTable) {
        // An empty list also counts as all null. With maxSeatsPerTable 6, both an empty list and
        // [null, null] give six null rows, shown as "1." to "6.". If any player is seated, rows
        // are built only for the non-null players.
        if (areAllPlayersNull(players)) {
            // No seated players: one empty seat entry per table seat
            recyclerAdapter.updateList(() -> {
                List<PersonOnTableUIData> fakeList = new ArrayList<>();
                for (int i = 0; i < maxSeatsPerTable; i++) {
                    fakeList.add(null);
                }
                return fakeList;
            });
        } else {
            // Nulls are dropped here, so [null, A, null, B] gives two rows numbered 1 and 2, not
            // numbered by seat.
            recyclerAdapter.updateList(() -> PersonOnTableUIData.create(players, currencyData));
        }
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerAdapter<PersonOnTableUIData> recyclerAdapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation()));
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void onBind(PeopleOnTableItemHolderFactory.ItemViewHolder itemViewHolder, PersonOnTableUIData personOnTableUIData, int position) {
        // Numbering is 1-based from the adapter position. For a null row only the number is set,
        // and the name and cash views are left as they were.
        itemViewHolder.personNumber.setText(String.format(Locale.getDefault(), "%d.", position + 1));
        if (personOnTableUIData != null) {
            itemViewHolder.personName.setText(personOnTableUIData.getName());
            itemViewHolder.personCashOnTable.setText(personOnTableUIData.getUserFriendlyMoney());
        }
    }

    /**
     * Returns true for an empty list. The list itself must be non-null, because it is iterated
     * directly.
     */
    private boolean areAllPlayersNull(List<PlayerData> players) {
        for (PlayerData player : players) {
            if (player != null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPlayerListChanged(List<PlayerData> playerDataList, CurrencyData currencyData, int maxSeatsPerTable) {
        update(playerDataList, currencyData, maxSeatsPerTable);
    }
}

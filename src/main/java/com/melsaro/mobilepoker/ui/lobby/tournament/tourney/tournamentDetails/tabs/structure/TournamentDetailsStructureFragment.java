/*
 * Shows a tournament's blind structure as a list of level rows with break and deadline rows placed
 * between them. When the game service connects, it reads the number-shortening setting, the table
 * id and the table type, and for tournament-type tables it asks the server for blind information.
 * The blindInformation callback builds the level rows and inserts the break, add-on, registration,
 * rebuy and synchronized-break rows. It then hands the combined list to the adapter, whose binder
 * sends level rows and secondary rows to the two onBindItem overloads. The table id stored at
 * connect time filters both server callbacks.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.BlindData;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.requests.BlindInformationRequest;
import com.melsaro.mobilepoker.core.controlers.BlindCallback;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.TwoListRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentDetailsCallback;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.TournamentDetailsActivity;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.FormattingUtil;

import java.util.ArrayList;
import java.util.List;

public class TournamentDetailsStructureFragment extends StockFragment
        implements TournamentDetailsCallback, BlindCallback {

    /**
     * Resolved in onCreateView; the current level's cells use the accent color and every other
     * level row uses the regular one.
     */
    private int accentColor;
    private int regularColor;

    /**
     * Taken from the fragment arguments in onGameServiceConnected; blind and tournament callbacks
     * whose tournament id differs from it are ignored.
     */
    private int tableId;

    /**
     * The casts rely on the holder factory producing ItemViewHolder for primary items and
     * AddOnViewHolder for secondary items, and on the adapter's primary list holding BlindUIData
     * and its secondary list holding BreakUIData.
     */
    private final IRecyclerViewBinder<RecyclerData> viewBinder =
            new IRecyclerViewBinder<RecyclerData>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerData data, int position) {
            onBindItem((TournamentDetailsStructureItemHolderFactory.ItemViewHolder) holder, (BlindUIData) data, position);
        }

        @Override
        public void onEmptyItem(EmptyItemViewHolder holder, EmptyRecyclerData data) {
            onBindEmptyView(holder);
        }

        @Override
        public void onSecondaryItem(RecyclerView.ViewHolder holder, RecyclerData data, int position) {
            onBindItem((TournamentDetailsStructureItemHolderFactory.AddOnViewHolder) holder, (BreakUIData) data, position);
        }
    };
    private final ItemHolderFactory itemHolderFactory =
            new TournamentDetailsStructureItemHolderFactory();
    private final TwoListRecyclerAdapter<BlindUIData, BreakUIData> recyclerAdapter =
            new TwoListRecyclerAdapter<>(itemHolderFactory, viewBinder);
    /**
     * Starts from the user's settings on connect and is overwritten by tournamentInfo; every blind
     * row reads it when formatting.
     */
    private boolean shouldShortenNumbers = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView structureRecyclerView = v.findViewById(R.id.tournament_structure_recycler_view);
        setupRecyclerView(recyclerAdapter, structureRecyclerView);
        // Both colors are resolved once here and reused on every later bind of a level row.
        accentColor = getContext().getResources().getColor(R.color.accent);
        regularColor = getContext().getResources().getColor(R.color.text_color);
        return v;
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.portrait_landscape_tournament_details_structure_layout;
    }

    @Override
    public void onGameServiceConnected(PokerData data) {
        super.onGameServiceConnected(data);
        shouldShortenNumbers = data.getSettings().shouldShortenNumbers();
        tableId = getArguments().getInt(TournamentDetailsActivity.TABLE_ID_PARAM);
        TableType tableType = TableType.getByValue(getArguments().getInt(TournamentDetailsActivity.TABLE_TYPE_PARAM));
        // Only these three table types are looked up, and the cast assumes their summaries are
        // TournamentSummaries.
        if (tableType == TableType.TOURNAMENT || tableType == TableType.SPIN_N_GO || tableType == TableType.SIT_N_GO) {
            TournamentSummaries ts = (TournamentSummaries) data.getTableSummariesData(tableType, tableId);
            // Without tournament information no request is sent, so the list keeps whatever the
            // adapter already holds.
            if (ts.getTournamentInformationData() != null) {
                sendMessage(BlindInformationRequest.create(ts.getTournamentInformationData().getIdTournament()));
            }
        }
    }

    @Override
    public void blindInformation(List<BlindData> blindDataList, TournamentSummaries eventTournament, int breakEarnSyncInSeconds, int breakDurationInMinutes, int addonBreakDurationInMinutes) {
        if (eventTournament.getId() != tableId) {
            return;
        }
        // Levels are built from the period length, the current level and whether the tournament
        // has started (startIn of 0); merging with an empty second list at interval 0 gives the
        // plain level list that later insertions work on.
        List<BlindUIData> blindUIList = BlindUIData.create(blindDataList, eventTournament.getPeriodDuration(), eventTournament.getBlindLevel(), eventTournament.getStartIn() == 0);
        List<RecyclerData> recyclerItems = recyclerAdapter.mergeTwoLists(blindUIList, new ArrayList<>(), 0, false);
        // Periodic breaks are merged in only when breaks are not synchronized and an interval is
        // set; a single break item is passed with getBreakEvery() as the interval.
        if (!eventTournament.isSynchronizedBreak() && eventTournament.getBreakEvery() > 0) {
            List<BreakUIData> breakList = new ArrayList<>();
            breakList.add(BreakUIData.create(breakDurationInMinutes, BreakUIData.Type.Break));
            recyclerItems = recyclerAdapter.mergeTwoLists(blindUIList, breakList, eventTournament.getBreakEvery(), false);
        }

        // Add-on levels count from 1, so level n goes right after the nth level row; for example,
        // addonBreakOn 3 looks up blindUIList.get(2) and inserts one past its index. Using indexOf
        // accounts for breaks already merged in, and the size check keeps get() within range.
        if (eventTournament.hasAddOn() && eventTournament.getAddonBreakOn() <= blindDataList.size()) {
            // An add-on break at level 0 goes before all levels
            int addOnBreakIndex = eventTournament.getAddonBreakOn() == 0 ? 0 : recyclerItems.indexOf(blindUIList.get(eventTournament.getAddonBreakOn() - 1)) + 1;
            recyclerItems.add(addOnBreakIndex, BreakUIData.create(addonBreakDurationInMinutes, BreakUIData.Type.AddOnBreak));
        }

        // A period of 0 adds no marker. Otherwise the marker goes after that level row; with 5
        // levels and a period of 2 it follows the second level row, and it reads as a re-entry end
        // when re-entry is allowed.
        if (eventTournament.getLateRegistrationPeriod() > 0 && eventTournament.getLateRegistrationPeriod() <= blindDataList.size()) {
            int lateIndex = recyclerItems.indexOf(blindUIList.get(eventTournament.getLateRegistrationPeriod() - 1)) + 1;
            recyclerItems.add(lateIndex, BreakUIData.create(0, eventTournament.isReEntry() ? BreakUIData.Type.ReEntryAndRegistrationEnd : BreakUIData.Type.RegistrationEnd));
        }

        // Each marker is inserted right after its level row, so when several markers share a
        // level, the one added last sits closest to the row. A rebuy end at the same level as the
        // registration end therefore appears above it.
        if (eventTournament.getReBuyPeriod() > 0 && eventTournament.getReBuyPeriod() <= blindDataList.size()) {
            int rebuyIndex = recyclerItems.indexOf(blindUIList.get(eventTournament.getReBuyPeriod() - 1)) + 1;
            recyclerItems.add(rebuyIndex, BreakUIData.create(0, BreakUIData.Type.ReBuyPeriod));
        }

        // A synchronized break is shown as one trailing row that carries both the break length and
        // the sync interval instead of repeated breaks.
        if (eventTournament.isSynchronizedBreak()) {
            recyclerItems.add(BreakUIData.create(breakDurationInMinutes, breakEarnSyncInSeconds, BreakUIData.Type.SynchronizedBreak));
        }

        // Replaces the adapter's contents with the fully assembled list.
        recyclerAdapter.updateList(recyclerItems);
    }

    private void onBindEmptyView(EmptyItemViewHolder holder) {
        holder.title.setText(R.string.no_available_blind_info);
    }

    private void onBindItem(TournamentDetailsStructureItemHolderFactory.ItemViewHolder holder, BlindUIData item, int position) {
        setContainerBackgroundColor(holder.itemContainer, position);
        // The big blind is shown as twice the small blind, so 50 displays as "50/100" when numbers
        // are not shortened; the 2L factor makes the product a long.
        String blind = FormattingUtil.getFormattedValue(item.getBlind(), shouldShortenNumbers) +
                "/" + FormattingUtil.getFormattedValue(item.getBlind() * 2L, shouldShortenNumbers);
        // Periods are zero-based, so period 0 is shown as level 1.
        holder.listNum.setText(String.valueOf(item.getPeriod() + 1));
        holder.blind.setText(blind);
        holder.ante.setText(String.valueOf(item.getAnte()));
        holder.blindDurationMinutes.setText(String.valueOf(item.getBlindIncreaseInMinutes()));
        holder.listNum.setTextColor(item.isCurrentLevel() ? accentColor : regularColor);
        holder.blind.setTextColor(item.isCurrentLevel() ? accentColor : regularColor);
        holder.ante.setTextColor(item.isCurrentLevel() ? accentColor : regularColor);
        holder.blindDurationMinutes.setTextColor(item.isCurrentLevel() ? accentColor : regularColor);
    }

    private void setContainerBackgroundColor(ViewGroup itemContainer, int position) {
        // Stripes follow adapter position, which counts break and marker rows too, so the colors
        // alternate across all displayed rows and not only level rows.
        if (position % 2 == 0) {
            itemContainer.setBackgroundColor(getResources().getColor(R.color.two_background_list_second_color));
        } else {
            itemContainer.setBackgroundColor(getResources().getColor(R.color.two_background_list_first_color));
        }
    }

    private void onBindItem(TournamentDetailsStructureItemHolderFactory.AddOnViewHolder holder, BreakUIData item, int position) {
        setContainerBackgroundColor(holder.itemContainer, position);
        // The first flag that matches picks the label, so the order of these checks decides which
        // text a row gets when it carries more than one flag.
        if (item.isAddOnBreak()) {
            holder.breakTextView.setText(getString(R.string.add_on_break));
        } else if (item.isBreak()) {
            holder.breakTextView.setText(getString(R.string.break_label));
        } else if (item.isReEntryAndLateRegistration()) {
            holder.breakTextView.setText(getString(R.string.re_entry_and_late_registration_end));
        } else if (item.isLateRegistration()) {
            holder.breakTextView.setText(getString(R.string.late_registration_end));
        } else if (item.isSynchronizedBreak()) {
            // Here the duration and sync interval go into the label's format arguments instead of
            // the separate duration field.
            holder.breakTextView.setText(getString(R.string.synchronized_break, item.getDurationMinutes(), item.getSyncBreakEvery()));
        } else if (item.isRebuy()) {
            holder.breakTextView.setText(getString(R.string.rebuy_period_end));
        }
        // Deadline markers are created with a duration of 0, so only real breaks show the duration
        // field; a synchronized break hides it because its label already contains the duration.
        if (item.getDurationMinutes() > 0 && !item.isSynchronizedBreak()) {
            holder.durationTextView.setText(String.valueOf(item.getDurationMinutes()));
            holder.durationTextView.setVisibility(View.VISIBLE);
        } else {
            holder.durationTextView.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView(TwoListRecyclerAdapter<BlindUIData, BreakUIData> adapter,
                                   RecyclerView recyclerView) {
        // The layout manager gives a single vertical list in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each matching tournament update requests the blind information again, so blindInformation
     * rebuilds the list, and the shortening flag is replaced with the value sent by the caller.
     */
    @Override
    public void tournamentInfo(TournamentSummaries tournament, int myPlayerId, CurrencyData currencyData, int breakTimeInMinutes, boolean shouldShortenNumbers) {
        if (tournament.getId() != tableId) {
            return;
        }
        sendMessage(BlindInformationRequest.create(tournament.getId()));
        this.shouldShortenNumbers = shouldShortenNumbers;
    }
}

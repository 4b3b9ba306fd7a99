/*
 * Renders player statistics as a vertical RecyclerView list. updateStatistics converts the server
 * statistics to StatsUIData rows and hands the whole list to the adapter. The adapter calls back
 * through the binder, which fills each row's texts, colours gains green or red, and colours the
 * local player's name yellow.
 */
package com.melsaro.mobilepoker.ui.table.chat.playerstatistics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.response.PlayerStatistic;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class PlayerStatisticsViewController extends StockViewController<Void> {

    private final ItemHolderFactory itemHolderFactory = new PlayerStatisticsItemFactory();
    /**
     * The binder lambda casts every holder to ItemViewHolder, so it relies on
     * PlayerStatisticsItemFactory to produce that type.
     */
    private final RecyclerViewBinder<StatsUIData> viewBinder = new RecyclerViewBinder<>((holder, item, position) -> onBindViewHolder((PlayerStatisticsItemFactory.ItemViewHolder) holder, item));
    /**
     * Built at construction with the factory and binder, so it already exists when initView
     * attaches it to the list.
     */
    private final RecyclerAdapter<StatsUIData> recyclerAdapter = new RecyclerAdapter<>(itemHolderFactory,viewBinder);

    @Override
    protected void initView() {
        RecyclerView playerStatisticsRecyclerView = rootView.findViewById(R.id.player_statistics_recycler_view);
        playerStatisticsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        playerStatisticsRecyclerView.setAdapter(recyclerAdapter);
    }

    public void updateStatistics(List<PlayerStatistic> playerStatistics, int myPlayerId, CurrencyData currencyData) {
        // Each call rebuilds the rows from the full statistics list and replaces the adapter's
        // list with them.
        recyclerAdapter.updateList(StatsUIData.create(playerStatistics, currencyData, myPlayerId));
    }

    private void onBindViewHolder(PlayerStatisticsItemFactory.ItemViewHolder itemViewHolder, StatsUIData statsUIData) {
        itemViewHolder.nameTextView.setText(statsUIData.getName());
        itemViewHolder.handsPlayedTextView.setText(String.valueOf(statsUIData.getNbHandsPlayed()));
        itemViewHolder.gainTextView.setText(statsUIData.getAverageGain());
        itemViewHolder.gainPerHandTextView.setText(statsUIData.getGainPerHand());

        // A gain of exactly zero counts as positive and is drawn green, because isGainPositive
        // uses >= 0.
        if (statsUIData.isGainPositive()) {
            itemViewHolder.gainTextView.setTextColor(resources.getColor(R.color.green));
            itemViewHolder.gainPerHandTextView.setTextColor(resources.getColor(R.color.green));
        } else {
            itemViewHolder.gainTextView.setTextColor(resources.getColor(R.color.red));
            itemViewHolder.gainPerHandTextView.setTextColor(resources.getColor(R.color.red));
        }

        // The local player is the row whose player id matched myPlayerId when the row was built.
        if (statsUIData.isMe()) {
            itemViewHolder.nameTextView.setTextColor(resources.getColor(R.color.yellow));
        } else {
            itemViewHolder.nameTextView.setTextColor(resources.getColor(R.color.activeText));
        }
    }
}

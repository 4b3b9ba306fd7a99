/*
 * Shows the user's open tables as a horizontal row. updateData hands the list to the adapter, and
 * onBindItem fills each row's name and stakes and wires its tap. openTable turns that tap into a
 * LocalSwitchTableRequest sent through uiMessageSender. The adapter is built with the controller
 * but is attached to the RecyclerView only in initView.
 */
package com.melsaro.mobilepoker.ui.recentTableBar;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSwitchTableRequest;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.quatania.annotation.GenerateNullClass;

import java.util.List;

/**
 * The bar of the user's open tables (R.id.recent_table_list_recycler_view in the root view). A tap
 * on a table switches to it; outside the table screen the table screen is opened first.
 */
@GenerateNullClass
public class RecentBarViewController extends StockViewController<List<RecentTableUIData>> {

    /**
     * The binder casts every holder it binds to RecentTableViewHolder, so any view type it is
     * called for must come from the inflating branch; view type 3 gets an EmptyItemViewHolder
     * instead.
     */
    private final RecyclerAdapter<RecentTableUIData> recentTablesAdapter = new RecyclerAdapter<>(
            (parent, viewType) -> viewType == 3
                    ? new EmptyItemViewHolder(parent)
                    : new RecentTableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_table_item, parent, false)),
            new RecyclerViewBinder<>((holder, data, position) -> onBindItem((RecentTableViewHolder) holder, data)));

    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.recent_table_list_recycler_view);
        // Horizontal and not reversed, so the first table of the list is the bar's first item.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(recentTablesAdapter);
    }

    @Override
    public void updateData(List<RecentTableUIData> recentTables) {
        recentTablesAdapter.updateList(recentTables);
    }

    private void onBindItem(RecentTableViewHolder holder, RecentTableUIData data) {
        // A hand replay's name goes through the recent_table_hand_replay format string with the
        // table name as its argument; other tables show the name unchanged.
        holder.name.setText(data.isHandReplay() ? context.getString(R.string.recent_table_hand_replay, data.getName()) : data.getName());
        holder.stakes.setText(data.getStakes());
        // Set again on every bind, replacing the listener a recycled holder carried, so a tap
        // opens the table that row shows now.
        holder.itemView.setOnClickListener(v -> openTable(data.getTableId()));
    }

    private void openTable(int tableId) {
        if (!(stockActivity instanceof PokerTableActivity)) {
            startPokerActivity(PokerTableActivity.class);
        }
        // Sent in both branches right after startPokerActivity returns; nothing here waits for the
        // table screen to appear.
        uiMessageSender.sendLocalMessage(LocalSwitchTableRequest.create(tableId));
    }

    private static class RecentTableViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView stakes;

        private RecentTableViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.recent_table_item_name);
            stakes = itemView.findViewById(R.id.recent_table_item_stakes);
        }
    }
}

/*
 * Drives the recycler list of table-session rows. updateData passes rows to the adapter, which
 * calls back through viewBinder: data rows go to onBind, and the empty or loading row goes to the
 * base class's loading view. onBind fills the row texts and colors the result by sign. It also
 * makes the details view open HandSessionsActivity for that session, passing the table name as the
 * title and the session id.
 */
package com.melsaro.mobilepoker.ui.gamesessions.table;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.gamesessions.hand.HandSessionsActivity;
import com.melsaro.mobilepoker.ui.stockUI.LoadingViewController;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
class TableSessionsViewController extends LoadingViewController<List<TableSessionUIData>> {

    private final IRecyclerViewBinder<TableSessionUIData> viewBinder = new IRecyclerViewBinder<TableSessionUIData>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, TableSessionUIData data, int position) {
            TableSessionsViewController.this.onBind((TableSessionItemViewHolder) holder, data);
        }

        @Override
        public void onEmptyItem(EmptyItemViewHolder emptyItemViewHolder, EmptyRecyclerData emptyRecyclerData) {
            TableSessionsViewController.this.onBindEmptyView(emptyItemViewHolder, emptyRecyclerData);
        }

    };

    /**
     * Must stay after viewBinder, whose value it takes at construction.
     */
    private final RecyclerAdapter<TableSessionUIData> recyclerAdapter = new RecyclerAdapter<>(new TableSessionItemHolderFactory(), viewBinder);

    @Override
    protected void initView() {
        RecyclerView recycler = rootView.findViewById(R.id.activity_table_sessions_recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(recyclerAdapter);
    }

    @Override
    public void updateData(List<TableSessionUIData> data) {
        recyclerAdapter.updateList(data, 0, R.string.no_table_sessions_available, R.string.loading_table_sessions);
    }

    public int getOffset() {
        return recyclerAdapter.getItemCount();
    }

    private void onBind(TableSessionItemViewHolder holder, TableSessionUIData session) {

        holder.tableNameTextView.setText(session.tableName);
        // The click opens the hand list for this session; HandSessionsActivity then shows the
        // title as "tableName (id)" and pages that session's hands.
        holder.tableDetailsView.setOnClickListener(v -> {
            startPokerActivity(HandSessionsActivity.class,
                    HandSessionsActivity.makeBundle(session.tableName, session.getIntId()));
        });
        holder.itemStartTextView.setText(session.startedAt);

        holder.gameTypeTextView.setText(session.gameType);

        holder.numberOfHandsPlayedTextView.setText(session.handsPlayed);

        holder.resultTextView.setText(session.sessionResult);

        // A negative result is shown red, and zero or gains green; for example, in 300 and out 120
        // give -180 and a red row.
        if (session.resultAmount < 0) {
            holder.resultTextView.setTextColor(resources.getColor(R.color.red));
        } else {
            holder.resultTextView.setTextColor(resources.getColor(R.color.green));
        }
    }

    private void onBindEmptyView(EmptyItemViewHolder holder, EmptyRecyclerData data) {
        super.setUpLoadingView(holder, data);
    }
}

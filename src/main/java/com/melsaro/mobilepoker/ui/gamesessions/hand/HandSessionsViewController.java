/*
 * Drives the recycler list of hand-session rows. Rows reach the adapter through updateData, and
 * the adapter calls back through viewBinder, which sends data rows to onBind and the empty or
 * loading row to the base class's loading view. onBind fills the texts, colors the balance, wires
 * the replay button to send a HandReplayRequest for that hand, and shows up to seven cards. When
 * the last row is bound, it asks the hosting activity through FetchDataCallback for more data.
 */
package com.melsaro.mobilepoker.ui.gamesessions.hand;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.HandReplayRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.CardData;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.stockUI.LoadingViewController;
import com.melsaro.mobilepoker.ui.table.customViews.CardView;

import java.util.ArrayList;
import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
class HandSessionsViewController extends LoadingViewController<List<HandSessionUIData>> {
    /**
     * Implemented by the hosting activity and called each time the last row is bound, so the
     * activity can decide whether to request another page.
     */
    interface FetchDataCallback {
        void fetchData();
    }

    private final IRecyclerViewBinder<HandSessionUIData> viewBinder = new IRecyclerViewBinder<HandSessionUIData>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, HandSessionUIData data, int position) {
            HandSessionsViewController.this.onBind((HandSessionItemViewHolder) holder, data, position);
        }

        @Override
        public void onEmptyItem(EmptyItemViewHolder emptyItemViewHolder, EmptyRecyclerData emptyRecyclerData) {
            HandSessionsViewController.this.onBindEmptyView(emptyItemViewHolder, emptyRecyclerData);
        }

    };

    private final RecyclerAdapter<HandSessionUIData> recyclerAdapter;

    private FetchDataCallback fetchDataCallback;

    {
        // Runs after viewBinder's field initializer because it comes later in the class, so the
        // adapter receives the binder already built.
        recyclerAdapter = new RecyclerAdapter<>(new HandSessionItemHolderFactory(), viewBinder);
    }

    @Override
    protected void initView() {
        // The hosting activity must implement FetchDataCallback, or this cast throws
        // ClassCastException when the view is set up.
        fetchDataCallback = (FetchDataCallback) stockActivity;
        RecyclerView recycler = rootView.findViewById(R.id.activity_hand_sessions_recycler_view);

        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(recyclerAdapter);
    }

    @Override
    public void updateData(List<HandSessionUIData> data) {
        recyclerAdapter.updateList(data, 0, R.string.no_hand_sessions_available, R.string.loading_hand_sessions);
    }

    /**
     * The adapter's item count serves as the offset of the next page in
     * HandSessionsActivity.fetchData.
     */
    public int getOffset() {
        return recyclerAdapter.getItemCount();
    }

    private void onBind(HandSessionItemViewHolder holder, HandSessionUIData session, int position) {

        setupCards(holder, session);

        holder.handIdTextView.setText(resources.getString(R.string.hash_with_number, session.getId()));
        holder.dateHandPlayedTextView.setText(session.startedAt);
        holder.mainPotTextView.setText(session.mainPot);
        holder.winnerTextView.setText(session.mainPotWinners);
        holder.handBalanceTextView.setText(session.handBalance);

        // A negative balance is shown red, and zero or positive balances green.
        if (session.handBalanceAmount < 0) {
            holder.handBalanceTextView.setTextColor(resources.getColor(R.color.red));
        } else {
            holder.handBalanceTextView.setTextColor(resources.getColor(R.color.green));
        }

        // Each bind replaces the listener, so a reused holder always replays the hand it currently
        // shows.
        holder.startHandReplayImageView.setOnClickListener(view -> uiMessageSender.sendMessage(HandReplayRequest.create(session.getId())));

        // Request the next page once the last item is bound
        if (recyclerAdapter.getItemCount() <= position + 1) {
            // Example: with 50 rows, binding position 49 gives 50 <= 50 and calls fetchData; the
            // activity then applies its own checks before sending anything.
            fetchDataCallback.fetchData();
        }
    }

    private void onBindEmptyView(EmptyItemViewHolder holder, EmptyRecyclerData data) {
        super.setUpLoadingView(holder, data);
    }

    /**
     * Cards fill the seven slots from the front, and the slots beyond the session's card count are
     * hidden; a session must hold at most seven cards, since each index is looked up in the
     * seven-entry list.
     */
    private void setupCards(HandSessionItemViewHolder holder, HandSessionUIData session) {
        List<CardView> cardViewList = new ArrayList<>();
        cardViewList.add(holder.cardView1);
        cardViewList.add(holder.cardView2);
        cardViewList.add(holder.cardView3);
        cardViewList.add(holder.cardView4);
        cardViewList.add(holder.cardView5);
        cardViewList.add(holder.cardView6);
        cardViewList.add(holder.cardView7);

        int i;
        for (i = 0; i < session.cards.size(); i++) {
            CardData cardData = session.cards.get(i);
            cardData.setFaded(false);
            cardData.setHidden(false);
            cardViewList.get(i).setCardDrawable("card_player_type", cardData);
        }

        // Continues from the first unused slot; with 5 cards, indices 5 and 6 are set GONE.
        for (; i < cardViewList.size(); i++) {
            cardViewList.get(i).setVisibility(View.GONE);
        }
    }
}

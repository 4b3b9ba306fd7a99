/*
 * Shows a table's waiting list and the join/leave button, but only while the table is full and the
 * user is not seated there. Three update entry points all funnel into the private updateWaitList,
 * which records the table id. It then either schedules the container to appear after a short delay
 * and refreshes the adapter, or cancels that schedule and hides the container. The adapter works
 * out registeredToWaitList from the server's list, while the button's click handler flips it at
 * once and sends a request. expandListContent carries the expanded or collapsed state across
 * instance-state save and restore.
 */
package com.melsaro.mobilepoker.ui.table.waitlist;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.requests.TableSetWaitingRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WaitListUITableController extends StockViewController<Void> {
    /**
     * Delay in milliseconds before a posted showListRunnable makes the container visible.
     */
    private static final int SHOW_WAIT_LIST_DELAY = 200;
    private static final String KEY_EXPAND_LIST_CONTENT = "KEY_EXPAND_LIST_CONTENT";
    private LinearLayout waitListContainer;
    private LinearLayout waitListContentContainer;
    private PokerButton waitListJoinButton;
    private ImageView toggleWaitListImageView;
    private WaitListAdapter waitListAdapter;
    /**
     * Zero means no table summary has arrived yet; the join button ignores clicks until
     * updateWaitList stores a real id.
     */
    private int tableId = 0;
    /**
     * Set by the click handler as soon as a request is sent, then overwritten from the server list
     * each time the adapter's updateData receives a non-null list.
     */
    private boolean registeredToWaitList = false;
    private String textWait;
    private String textLeave;
    private String myUsername = "";
    /**
     * Read only by showWaitListContainer to decide whether the content starts expanded;
     * onRestoreInstanceState replaces it.
     */
    private boolean expandListContent = true;

    /**
     * A single shared instance, so that removeCallbacks in closeWaitList can cancel the exact
     * Runnable that updateWaitList posted.
     */
    private final Runnable showListRunnable = this::showWaitListContainer;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView() {
        waitListContainer = rootView.findViewById(R.id.wait_list_container);
        waitListJoinButton = rootView.findViewById(R.id.wait_list_join_leave_button);
        toggleWaitListImageView = rootView.findViewById(R.id.toggle_wait_list_button);
        waitListContentContainer = rootView.findViewById(R.id.wait_list_content_container);

        waitListAdapter = new WaitListAdapter();
        RecyclerView wait_list_recycler_view = rootView.findViewById(R.id.wait_list_recycler_view);
        wait_list_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        wait_list_recycler_view.setAdapter(waitListAdapter);

        textWait = resources.getString(R.string.wait);
        textLeave = resources.getString(R.string.leave);

        // The toggle only expands or collapses the inner content; the outer container's visibility
        // is left to updateWaitList and closeWaitList.
        toggleWaitListImageView.setOnClickListener(v -> toggleWaitListContent());

        waitListJoinButton.setOnClickListener(v -> {
            // Chooses join or leave from the current flag and flips it before the server replies,
            // so two quick taps send opposite requests.
            if (tableId == 0) {return;}
            if (!registeredToWaitList) {
                registeredToWaitList = true;
                uiMessageSender.sendMessage(TableSetWaitingRequest.create(true, tableId));
            } else {
                registeredToWaitList = false;
                uiMessageSender.sendMessage(TableSetWaitingRequest.create(false, tableId));
            }
        });

        // Makes the toggle icon match whatever content visibility the layout starts with.
        boolean isVisible = waitListContentContainer.getVisibility() == View.VISIBLE;
        updateToggleImage(isVisible);
    }

    private void toggleWaitListContent() {
        boolean isVisible = waitListContentContainer.getVisibility() == View.VISIBLE;
        if (isVisible) {
            AndroidUtil.hideView(waitListContentContainer);
        } else {
            AndroidUtil.showView(waitListContentContainer);
        }

        updateToggleImage(!isVisible);
    }

    private void updateToggleImage(boolean isVisible) {
        // Shows the close icon while the content is expanded and the open icon while it is
        // collapsed.
        int toggleDrawable = isVisible ? R.drawable.close_icon : R.drawable.waitinglist_open;
        toggleWaitListImageView.setImageResource(toggleDrawable);
    }

    private void closeWaitList() {
        // Cancels any pending delayed show first; otherwise a show posted earlier could reopen the
        // container after it was hidden.
        mainHandler.removeCallbacks(showListRunnable);
        waitListContainer.setVisibility(View.GONE);
    }

    private void showWaitListContainer() {
        waitListContainer.setVisibility(View.VISIBLE);
        // Applies the saved expand state each time the container is shown, so a manual collapse
        // done before the container last closed is replaced by this value.
        waitListContentContainer.setVisibility(expandListContent ? View.VISIBLE : View.GONE);
        updateToggleImage(waitListContentContainer.getVisibility() == View.VISIBLE);
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && waitListContentContainer != null) {
            // Saves the content's current visibility rather than expandListContent, so a collapse
            // done by hand survives recreation. Nothing is saved if initView has not run yet.
            outState.putBoolean(KEY_EXPAND_LIST_CONTENT, waitListContentContainer.getVisibility() == View.VISIBLE);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            expandListContent = savedInstanceState.getBoolean(KEY_EXPAND_LIST_CONTENT);
        }
    }

    public void updateData(TableData data, String myUsername) {
        // For tables that are not ring or play-now, hides the list and returns before myUsername
        // is stored or the summary is cast to RingSummariesData.
        if (!data.isRingOrPlayNow()) {
            closeWaitList();
            return;
        }

        this.myUsername = myUsername;
        RingSummariesData tableSummariesData = (RingSummariesData) data.getTableSummariesData();
        updateWaitList(tableSummariesData.getId(),
                tableSummariesData.getMaxPlayers(),
                tableSummariesData.getPlayerCount(),
                data.getMyData() != null,
                tableSummariesData.getWaitingListName());
    }

    /**
     * The caller decides whether the user is seated; this is not derived from TableData as it is
     * in the other two entry points.
     */
    public void onRingSummaryChanged(RingSummariesData data, boolean isMyTableData) {
        updateWaitList(data.getId(),
                data.getMaxPlayers(),
                data.getPlayerCount(),
                isMyTableData,
                data.getWaitingListName());
    }

    /**
     * Unlike updateData, this skips the ring check and always casts the summary to
     * RingSummariesData.
     */
    public void updateWaitList(TableData tablesData) {
        RingSummariesData tableSummariesData = (RingSummariesData) tablesData.getTableSummariesData();
        updateWaitList(tableSummariesData.getId(),
                tableSummariesData.getMaxPlayers(),
                tableSummariesData.getPlayerCount(),
                tablesData.getMyData() != null,
                tableSummariesData.getWaitingListName());
    }

    private void updateWaitList(int tableId, int maxPlayers, int playerCount, boolean isMyTableData, List<String> waitListData) {
        this.tableId = tableId;
        // Example: with maxPlayers 6 and playerCount 6 and the user not seated, the list is shown;
        // with playerCount 5, or with the user seated, it is closed.
        if (playerCount == maxPlayers && !isMyTableData) {
            mainHandler.postDelayed(showListRunnable, SHOW_WAIT_LIST_DELAY);
            // The adapter is refreshed right away, while the container itself appears only after
            // SHOW_WAIT_LIST_DELAY.
            waitListAdapter.updateData(waitListData);
        } else {
            closeWaitList();
        }
    }

    /**
     * Row 0 is always a header and row n shows listOfPlayers entry n-1, so the count is the list
     * size plus one, and an empty list still shows the header.
     */
    class WaitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 1;
        private static final int TYPE_PLAYER_ME = 2;
        private static final int TYPE_PLAYER = 3;

        private final ArrayList<String> listOfPlayers = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_HEADER: {
                    View viewHeader = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.wait_list_header_view, parent, false);
                    return new HeaderWaitPlayerViewHolder(viewHeader);
                }
                case TYPE_PLAYER: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.wait_list_item_view, parent, false);
                    return new WaitPlayerViewHolder(view);
                }
                case TYPE_PLAYER_ME: {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.wait_list_item_view, parent, false);
                    return new MeWaitPlayerViewHolder(view);
                }
                default: {
                    throw new IllegalStateException("Wrong type!!");
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The adapter position is used directly as the rank, because the header occupies
            // position 0. For example, position 1 shows the first waiting player as "1.".
            String positionText = String.format(Locale.getDefault(), "%d.", position);
            if (holder instanceof WaitPlayerViewHolder) {
                WaitPlayerViewHolder viewHolder = (WaitPlayerViewHolder) holder;
                viewHolder.nameOfPlayer.setText(getItem(position));
                viewHolder.positionOfPlayer.setText(positionText);
            } else if (holder instanceof MeWaitPlayerViewHolder) {
                MeWaitPlayerViewHolder viewHolder = (MeWaitPlayerViewHolder) holder;
                // Only the rank is bound here; the "you" text and the red colour were set once, in
                // the holder's constructor.
                viewHolder.positionOfPlayer.setText(positionText);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (getItem(position).equals(myUsername)) {
                return TYPE_PLAYER_ME;
            } else {
                return TYPE_PLAYER;
            }
        }

        @Override
        public int getItemCount() {
            return listOfPlayers.size() + 1;
        }

        void updateData(List<String> newListOfPlayers) {
            listOfPlayers.clear();
            if (newListOfPlayers != null) {
                listOfPlayers.addAll(newListOfPlayers);
                // The join state is taken from the server list, not the local flag. The button
                // then reads "leave" when the user is listed and "wait" when not.
                registeredToWaitList = WaitListUtil.isPlayerInList(myUsername, listOfPlayers);
                if (registeredToWaitList) {
                    waitListJoinButton.setText(textLeave);
                } else {
                    waitListJoinButton.setText(textWait);
                }
            } else {
                // A null list leaves the rows empty apart from the header and sets the button to
                // "wait" without changing registeredToWaitList.
                waitListJoinButton.setText(textWait);
            }
            notifyDataSetChanged();
        }

        private String getItem(int position) {
            // Subtracts one to skip the header row; calling it with position 0 throws
            // IndexOutOfBoundsException.
            return listOfPlayers.get(position - 1);
        }
    }

    static class HeaderWaitPlayerViewHolder extends RecyclerView.ViewHolder {
        HeaderWaitPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class WaitPlayerViewHolder extends RecyclerView.ViewHolder {
        PokerTextView positionOfPlayer;
        PokerTextView nameOfPlayer;

        WaitPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            positionOfPlayer = itemView.findViewById(R.id.wait_list_position);
            nameOfPlayer = itemView.findViewById(R.id.wait_list_player_name);
        }
    }

    /**
     * Uses the same item layout as other players, but replaces the name with the "you" string and
     * colours both texts red when the holder is built.
     */
    static class MeWaitPlayerViewHolder extends RecyclerView.ViewHolder {
        PokerTextView positionOfPlayer;

        MeWaitPlayerViewHolder(@NonNull View itemView) {
            super(itemView);
            positionOfPlayer = itemView.findViewById(R.id.wait_list_position);
            PokerTextView nameOfPlayer = itemView.findViewById(R.id.wait_list_player_name);
            nameOfPlayer.setText(R.string.you);

            Resources resource = nameOfPlayer.getContext().getResources();
            int colorRed = resource.getColor(android.R.color.holo_red_dark);
            nameOfPlayer.setTextColor(colorRed);
            positionOfPlayer.setTextColor(colorRed);
        }
    }
}

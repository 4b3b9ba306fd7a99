/*
 * Shows the table's event log in a RecyclerView, together with a scroll-to-bottom button.
 * LogEvents are kept in a RecyclerAdapter; its holders come from TableHistoryItemFactory, and the
 * binder writes each event's text into the holder's text view. addLogEvent appends one event and
 * scrolls automatically only when the list was already showing its end, while restoreLogEvents
 * replaces the whole list and jumps to the end. The scroll listener and addLogEvent both refresh
 * the button through displayScrollButton. initView must run first, because both methods use the
 * recycler view it sets up.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.chat.TableHistoryItemFactory;
import com.melsaro.mobilepoker.ui.table.data.LogEvent;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

/**
 * Controller for TableLogView
 */
@GenerateNullClass
public class TableLogViewController extends StockViewController<Void> {

    private ImageView scrollToBottomImageView;
    private final ItemHolderFactory itemHolderFactory = new TableHistoryItemFactory();
    private final RecyclerViewBinder<LogEvent> viewBinder =
            new RecyclerViewBinder<>((viewHolder, item, index) -> {
                TableHistoryItemFactory.ItemViewHolder tableHistoryItemViewHolder =
                        (TableHistoryItemFactory.ItemViewHolder) viewHolder;
                tableHistoryItemViewHolder.textView.setText(
                        item.getTextRepresentation(
                                tableHistoryItemViewHolder.textView.getContext()));
            });

    /**
     * For example, with 20 items the button shows while the last visible index is 14 or lower (14
     * < 20 - 5) and hides from index 15 onward.
     */
    private static final int SCROLL_TO_BOTTOM_THRESHOLD = 5;

    private final RecyclerAdapter<LogEvent> recyclerAdapter =
            new RecyclerAdapter<>(itemHolderFactory, viewBinder);

    private RecyclerView tableHistoryRecyclerView;

    @Override
    protected void initView() {
        tableHistoryRecyclerView = rootView.findViewById(R.id.tableHistoryRecyclerView);
        scrollToBottomImageView = rootView.findViewById(R.id.scrollToBottomImageView);

        tableHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        tableHistoryRecyclerView.setAdapter(recyclerAdapter);
        tableHistoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll re-checks how far the last visible row is from the end.
                displayScrollButton(recyclerView);
            }
        });
        scrollToBottomImageView.setOnClickListener(v ->
                tableHistoryRecyclerView.smoothScrollToPosition(recyclerAdapter.getItemCount() - 1));
    }

    private void displayScrollButton(RecyclerView recyclerView) {
        // Without an adapter or a LinearLayoutManager, the button keeps its current visibility.
        if (recyclerView.getAdapter() != null && recyclerView.getLayoutManager() != null
                && recyclerView.getLayoutManager() instanceof LinearLayoutManager
        ) {

            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            if (layoutManager.findLastVisibleItemPosition()
                    < recyclerView.getAdapter().getItemCount() - SCROLL_TO_BOTTOM_THRESHOLD
            ) {
                AndroidUtil.showView(scrollToBottomImageView);
            } else {
                AndroidUtil.hideView(scrollToBottomImageView);
            }

        }
    }


    public void addLogEvent(LogEvent item) {
        recyclerAdapter.addItem(item);

        LinearLayoutManager layoutManager =
                (LinearLayoutManager) tableHistoryRecyclerView.getLayoutManager();

        // The count is read after the add. With 10 items and the last visible index at 9, the new
        // count is 11 and 9 >= 9, so the list scrolls to index 10. A user who has scrolled further
        // up is not pulled down.
        if (layoutManager != null
                && layoutManager.findLastVisibleItemPosition()
                >= recyclerAdapter.getItemCount() - 2
                && recyclerAdapter.getItemCount() > 0) {
            tableHistoryRecyclerView.smoothScrollToPosition(recyclerAdapter.getItemCount() - 1);
        }
        // The button is refreshed after the add, because the new item moves the end of the list
        // even when no scroll happens.
        displayScrollButton(tableHistoryRecyclerView);
    }

    public void restoreLogEvents(List<LogEvent> logEvents) {
        recyclerAdapter.updateList(logEvents);
        // An empty list skips the jump. Otherwise scrollToPosition moves to the last item at once,
        // without an animation.
        if (!logEvents.isEmpty()) {
            tableHistoryRecyclerView.scrollToPosition(recyclerAdapter.getItemCount() - 1);
        }
    }
}

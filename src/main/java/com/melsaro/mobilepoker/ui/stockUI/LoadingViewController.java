/*
 * Shows a loading state in an empty-list placeholder for up to three seconds, then switches it to
 * the no-data text. setUpLoadingView stores the placeholder holder and its text ids and starts the
 * timer. stopLoadTimer cancels a pending switch and shows the no-data state at once.
 */
package com.melsaro.mobilepoker.ui.stockUI;

import android.os.Handler;
import android.view.View;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

public abstract class LoadingViewController<T> extends StockViewController<T> {

    private static final long HIDE_PROGRESS_BAR_MILLIS = 3000;

    private EmptyItemViewHolder emptyItemViewHolder;
    private EmptyRecyclerData emptyRecyclerData;

    private final Handler mainHandler = new Handler();
    private Runnable emptyViewRunnable;

    public void startLoadTimer() {
        // Does nothing until setUpLoadingView has supplied a holder.
        if (emptyItemViewHolder != null) {
            // A loading text id of zero means there is no loading message, so the placeholder goes
            // straight to the no-data state.
            if (emptyRecyclerData.loadingItemsId == 0) {
                stopLoadTimer();
            } else {
                // A visible progress bar means a timer is already running, so a repeated call
                // neither restarts nor extends it.
                if (emptyItemViewHolder.progressBar.getVisibility() == View.GONE) {
                    emptyItemViewHolder.title.setText(emptyRecyclerData.loadingItemsId);
                    emptyItemViewHolder.progressBar.setVisibility(View.VISIBLE);
                    emptyViewRunnable = () -> {
                        emptyItemViewHolder.title.setText(emptyRecyclerData.noDataId);
                        emptyItemViewHolder.progressBar.setVisibility(View.GONE);
                    };
                    mainHandler.postDelayed(emptyViewRunnable,HIDE_PROGRESS_BAR_MILLIS);
                }
            }
        }
    }

    public void stopLoadTimer() {
        if (emptyViewRunnable != null) {
            mainHandler.removeCallbacks(emptyViewRunnable);
        }

        if (emptyItemViewHolder != null) {
            emptyItemViewHolder.title.setText(emptyRecyclerData.noDataId);
            emptyItemViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    protected void setUpLoadingView(EmptyItemViewHolder emptyItemViewHolder, EmptyRecyclerData emptyRecyclerData) {
        this.emptyItemViewHolder = emptyItemViewHolder;
        this.emptyRecyclerData = emptyRecyclerData;
        startLoadTimer();
    }
}

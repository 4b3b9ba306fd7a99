/*
 * Turns a RecyclerView into a horizontal marquee that scrolls back and forth while its adapter
 * holds data. It registers as the adapter's state listener. When the list goes from empty to
 * non-empty, scrolling starts. When the adapter reports the new data as empty, scrolling stops.
 * Each scroll moves one view width over 2000 ms. A scroll listener reverses direction when an end
 * item becomes fully visible and schedules the next scroll one second later.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;

import java.util.List;

public class AutoScrollRecyclerView<T extends RecyclerData> implements RecyclerAdapter.StateChangeListener {

	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Starts true, so the first non-empty update is allowed to begin scrolling.
	 */
	private boolean stopped = true;
	private boolean scrollToLeft = false;
	private final RecyclerView marqueList;
	private final RecyclerAdapter<T> scrollAdapter;
	private Runnable scrollRunnable;
	private RecyclerView.OnScrollListener scrollListener;

	public AutoScrollRecyclerView(RecyclerView marqueList, RecyclerAdapter<T> scrollAdapter) {
		this.scrollAdapter = scrollAdapter;
		this.scrollAdapter.setOnStateChangedListener(this);
		this.marqueList = marqueList;
		marqueList.setItemAnimator(null);
		marqueList.setLayoutManager(
				new LinearLayoutManager(marqueList.getContext(), LinearLayoutManager.HORIZONTAL, false));
		marqueList.setAdapter(scrollAdapter);
	}

	public void updateData(List<T> list) {
		scrollAdapter.updateList(list);
	}

	private void start() {
		// Stops a second listener and runnable from being added while a marquee is already
		// running.
		if (!stopped) {
			return;
		}
		stopped = false;
		scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// onScrolled fires many times during one scroll; the scrollToLeft check lets each
				// end schedule only one reversal.
				if (isLastItemFullyVisible(recyclerView) && !scrollToLeft) {
					scrollToLeft = true;
					handler.postDelayed(scrollRunnable, 1000);
				} else if (isFirstItemFullyVisible(recyclerView) && scrollToLeft) {
					scrollToLeft = false;
					handler.postDelayed(scrollRunnable, 1000);
				}
			}
		};
		marqueList.addOnScrollListener(scrollListener);

		// The runnable reads scrollToLeft when it runs: a positive width scrolls toward the end, a
		// negative one back toward the start.
		scrollRunnable = () -> marqueList
				.smoothScrollBy(marqueList.getMeasuredWidth() * (scrollToLeft ? -1 : 1), 0, new LinearInterpolator(), 2000);

		handler.post(scrollRunnable);
	}

	/**
	 * Removes the listener and any pending scroll and drops both, so a later start builds fresh
	 * ones.
	 */
	private void stop() {
		stopped = true;
		if (scrollListener != null) {
			marqueList.removeOnScrollListener(scrollListener);
			scrollListener = null;
		}
		if (scrollRunnable != null) {
			handler.removeCallbacks(scrollRunnable);
			scrollRunnable = null;
		}
	}

	private boolean isLastItemFullyVisible(RecyclerView recyclerView) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
		int itemCount = recyclerView.getAdapter().getItemCount();
		// Example: with 5 items this is true once position 4 is completely visible.
		return lastVisibleItemPosition >= itemCount - 1;
	}

	private boolean isFirstItemFullyVisible(RecyclerView recyclerView) {
		LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
		return firstVisibleItemPosition == 0;
	}

	@Override
	public void onStateChanged(List<RecyclerData> oldData, List<RecyclerData> newData) {
		if (oldData.isEmpty() && !newData.isEmpty()) {
			start();
		} else if (scrollAdapter.isEmpty(newData)) {
			stop();
		}
	}
}

/*
 * A RecyclerView that plays a carousel: playCarousel installs a linear layout manager in the
 * chosen orientation, then a java.util.Timer fires a task at once and every 5000 ms after. Each
 * run smooth-scrolls to the item after the first visible one, wrapping to position 0 after the
 * last. The nested layout manager builds a smooth scroller whose timing makes the whole move take
 * about 100 ms. The timer thread never touches views, because SwipeTask posts its work to the
 * view's UI thread. playCarousel calls stopScrollTimer first, so calling it again replaces the
 * earlier timer rather than adding a second one.
 */
package com.melsaro.mobilepoker.ui.common.recycler;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Recycler that scrolls to the next item at a fixed interval.
 */
public class AutoScrollRecyclerView extends RecyclerView {
    private static class ScrollingLinearLayoutManager extends LinearLayoutManager {

        /**
         * Total milliseconds given to one smooth scroll. It is not the wait between swipes.
         */
        private final int DEFAULT_SLIDE_INTERVAL = 100;

        ScrollingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // When no child is laid out there is nothing to measure, so no scroll starts.
            View firstVisibleChild = recyclerView.getChildAt(0);
            if (firstVisibleChild == null) {
                return;
            }
            boolean horizontal = getOrientation() == HORIZONTAL;
            int itemSize = horizontal ? firstVisibleChild.getWidth() : firstVisibleChild.getHeight();
            // Distance is the count of items between the first visible child and the target, times
            // that child's width or height along the orientation. Example: first visible at 2,
            // target 4, size 150 gives 300 px.
            int distanceInPixels = Math.abs((recyclerView.getChildLayoutPosition(firstVisibleChild) - position) * itemSize);
            // When the target is the first visible item, its X or Y offset along the orientation
            // is used as the distance instead.
            if (distanceInPixels == 0) {
                distanceInPixels = (int) Math.abs(horizontal ? firstVisibleChild.getX() : firstVisibleChild.getY());
            }
            // The scroller gets the pixel distance and the 100 ms budget, so each step's time is
            // that step's share of the distance.
            SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext(), distanceInPixels, DEFAULT_SLIDE_INTERVAL);
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class SmoothScroller extends LinearSmoothScroller {

            private final float distanceInPixels;
            private final float duration;

            SmoothScroller(Context context, int distanceInPixels, int duration) {
                super(context);
                this.distanceInPixels = distanceInPixels;
                this.duration = duration;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Uses LinearLayoutManager's direction vector so the scroller can head toward a
                // target that is not yet laid out.
                return ScrollingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Example: distance 300 px, duration 100 ms and dx 150 give a proportion of 0.5,
                // so the step takes 50 ms.
                float proportion = (float) dx / distanceInPixels;
                return (int) (duration * proportion);
            }
        }
    }

    /**
     * Milliseconds between swipes.
     */
    private final int DEFAULT_SCROLL_WAIT_TIME = 5_000;
    private TimerTask swipeTask = null;
    private Timer swipeTimer = null;

    public AutoScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts horizontal, so the view lays out items before playCarousel is ever called.
        // SlideSide values match LinearLayoutManager's HORIZONTAL (0) and VERTICAL (1).
        setLayoutManager(new ScrollingLinearLayoutManager(context, SlideSide.HORIZONTAL.value, false));
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why resetScrollTimer creates a new
     * Timer and task each time.
     */
    public void stopScrollTimer() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (swipeTask != null) {
            swipeTask.cancel();
        }
    }

    /**
     * Plays slide animation in a given way.
     *
     * @param slideSide - animation direction.
     */
    public void playCarousel(SlideSide slideSide) {
        resetScrollTimer();
        // Replacing the layout manager is how the orientation changes. The new one starts from the
        // adapter's first item.
        setLayoutManager(new ScrollingLinearLayoutManager(getContext(), slideSide.value, false));
        // Delay 0 makes the first swipe happen immediately. Timer.schedule then repeats with a
        // fixed delay of 5000 ms.
        swipeTimer.schedule(swipeTask, 0, DEFAULT_SCROLL_WAIT_TIME);
    }

    private void resetScrollTimer() {
        stopScrollTimer();
        swipeTask = new SwipeTask();
        swipeTimer = new Timer();
    }

    private class SwipeTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask.run executes on the timer's background thread, so the scroll is posted to
            // the UI thread.
            post(() -> {
                ScrollingLinearLayoutManager layoutManager =
                        (ScrollingLinearLayoutManager) getLayoutManager();
                // Example: with 5 items and first visible position 4, (4 + 1) % 5 gives 0, back to
                // the start.
                int nextPosition =
                        (layoutManager.findFirstVisibleItemPosition() + 1) % getAdapter().getItemCount();
                // RecyclerView forwards this call to
                // ScrollingLinearLayoutManager.smoothScrollToPosition above.
                smoothScrollToPosition(nextPosition);
            });
        }
    }

    public enum SlideSide {
        VERTICAL(1), HORIZONTAL(0);

        final int value;

        SlideSide(int value) {
            this.value = value;
        }
    }
}

/*
 * Drives RecyclerAdapter in a real RecyclerView inside a Robolectric activity, with a header and
 * an empty row shown. The binder records each bind in bound as position:text, header or empty:id,
 * and the state listener records wasEmpty for each change. Together they show which rows were
 * bound again after each updateList. After every update, settle polls the main looper until the
 * differ's list is in, then measures and lays out the view so holders exist. The assertions show
 * view type 2 as the header, 3 as the empty row and 1 as a data row.
 */
package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.HeaderRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /**
     * Equality covers both id and text, so the differ sees a row that keeps its id but changes its
     * text as changed; hashCode uses the same two fields to stay consistent with equals.
     */
    private static final class Row extends RecyclerData {
        private final String text;

        Row(long id, String text) {
            super(id);
            this.text = text;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Row && ((Row) o).id == id && ((Row) o).text.equals(text);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, text);
        }
    }

    /**
     * Cleared before each update so it holds only that update's binds.
     */
    private final List<String> bound = new ArrayList<>();
    /**
     * One entry per state change: what wasEmpty returns for that change's previous and current
     * lists.
     */
    private final List<Boolean> wasEmpty = new ArrayList<>();

    /**
     * Type 3 gets the EmptyItemViewHolder that onEmptyItem needs; every other type gets a plain
     * TextView holder.
     */
    private final ItemHolderFactory factory = (parent, viewType) -> viewType == 3
            ? new EmptyItemViewHolder(parent)
            : new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };

    private final IRecyclerViewBinder<Row> binder = new IRecyclerViewBinder<Row>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Row item, int position) {
            ((TextView) holder.itemView).setText(item.text);
            bound.add(position + ":" + item.text);
        }

        @Override
        public void onHeaderItem(RecyclerView.ViewHolder holder, HeaderRecyclerData item) {
            bound.add("header");
        }

        @Override
        public void onEmptyItem(EmptyItemViewHolder holder, EmptyRecyclerData item) {
            // The empty row's title shows its noDataId, so the test can see which id the empty row
            // carries.
            holder.title.setText("no data " + item.noDataId);
            bound.add("empty:" + item.noDataId);
        }
    };

    /** Runs the main looper until the differ has committed what the condition waits for, then lays the list out. */
    private static void settle(RecyclerView recyclerView, BooleanSupplier committed) throws InterruptedException {
        // At most 500 rounds of 5 ms, about 2.5 s; the sleep gives time to any work the differ
        // does off the main thread, and idle runs what it posts back.
        for (int i = 0; i < 500 && !committed.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the differ never committed the list", committed.getAsBoolean());
        // An exact 480 by 1600 size gives room to lay out every row used here, so
        // findViewHolderForAdapterPosition finds their holders.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);
    }

    private static List<Integer> viewTypes(RecyclerAdapter<?> adapter) {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    private static String textAt(RecyclerView recyclerView, int position) {
        // Throws if the row at that position has not been laid out, because its holder is then
        // null.
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void headerEmptyRowAndDiffedUpdates() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, changes are applied with no animation, so bound rows show
        // their final state right after layout.
        recyclerView.setItemAnimator(null);
        activity.setContentView(recyclerView);

        // With these flags an adapter that has no data shows a header and an empty row.
        RecyclerAdapter<Row> adapter = new RecyclerAdapter<>(factory, binder, true, true);
        adapter.setOnStateChangedListener((previous, current) -> wasEmpty.add(adapter.wasEmpty(previous, current)));
        recyclerView.setAdapter(adapter);
        // The adapter already holds two items before any list has been given to it.
        settle(recyclerView, () -> adapter.getItemCount() == 2);
        assertEquals(List.of(2, 3), viewTypes(adapter));
        // With no updateList call yet, the empty row's id is 0.
        assertEquals(List.of("header", "empty:0"), bound);
        assertTrue(adapter.isEmpty(adapter.getCurrentList()));

        bound.clear();
        adapter.updateList(List.of(new Row(1, "a"), new Row(2, "b")));
        settle(recyclerView, () -> adapter.getItemCount() == 3);
        // The empty row goes away once data arrives, leaving the header and two rows of type 1.
        assertEquals(List.of(2, 1, 1), viewTypes(adapter));
        assertTrue(bound.containsAll(List.of("1:a", "2:b")));
        assertEquals("b", textAt(recyclerView, 2));
        // The first state change went from empty to filled, so wasEmpty gave true.
        assertEquals(List.of(true), wasEmpty);

        // Only the changed and the new row are bound again.
        bound.clear();
        // Row 1 is equal to before, row 2 keeps id 2 with new text, and row 3 is new, so only 2:B
        // and 3:c may be bound.
        adapter.updateList(List.of(new Row(1, "a"), new Row(2, "B"), new Row(3, "c")));
        settle(recyclerView, () -> adapter.getItemCount() == 4);
        assertEquals(List.of("2:B", "3:c"), bound);
        assertEquals("B", textAt(recyclerView, 2));
        // This change starts from a filled list, so wasEmpty gives false.
        assertEquals(List.of(true, false), wasEmpty);

        bound.clear();
        // Of the three ids passed with the empty list, the empty row shows 8, the second one.
        adapter.updateList(Collections.emptyList(), 7, 8, 9);
        settle(recyclerView, () -> adapter.getItemCount() == 2);
        assertEquals(List.of(2, 3), viewTypes(adapter));
        assertEquals(List.of("empty:8"), bound);
        assertEquals("no data 8",
                ((EmptyItemViewHolder) recyclerView.findViewHolderForAdapterPosition(1)).title.getText().toString());

        // A row added to the empty list takes the empty row's place.
        adapter.addItem(new Row(4, "d"));
        // The item count stays at 2, so the wait watches position 1 turn from type 3 to type 1.
        settle(recyclerView, () -> adapter.getItemViewType(1) == 1);
        assertEquals(List.of(2, 1), viewTypes(adapter));
        assertEquals("d", textAt(recyclerView, 1));
    }
}

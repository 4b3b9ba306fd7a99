/*
 * Tests ExpandableRecyclerAdapter's open and close logic without a RecyclerView, reading only
 * getItemViewType. A child of a closed group reports HIDDEN instead of its own type, so viewTypes
 * gives the visible state of the whole flat list in one call. Both tests load the same two-group
 * list and toggle groups by their flat position.
 */
package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExpandableRecyclerAdapterTest {

    private static final int GROUP = 6;
    private static final int CHILD = 8;
    private static final int HIDDEN = 5;

    /**
     * The holder factory and binder do nothing because these tests never bind a view.
     */
    private final ExpandableRecyclerAdapter<ListItem> adapter = new ExpandableRecyclerAdapter<>(
            (parent, viewType) -> new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
            },
            (holder, item, position) -> {
            },
            false);

    /** Two groups: 1 with children 11 and 12, 2 with child 21. */
    private static List<ListItem> groups() {
        // Each child follows its group in the flat list and names the group's id as its third
        // argument; groups use NO_PARENT.
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem(GROUP, 1, ExpandableRecyclerAdapter.NO_PARENT));
        items.add(new ListItem(CHILD, 11, 1));
        items.add(new ListItem(CHILD, 12, 1));
        items.add(new ListItem(GROUP, 2, ExpandableRecyclerAdapter.NO_PARENT));
        items.add(new ListItem(CHILD, 21, 2));
        return items;
    }

    private List<Integer> viewTypes() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void groupsOpenAndCloseTheirChildren() {
        adapter.updateList(groups());
        // A freshly loaded list starts with every group closed.
        assertEquals(List.of(GROUP, HIDDEN, HIDDEN, GROUP, HIDDEN), viewTypes());

        // Positions are flat: 0 is group 1 and 3 is group 2.
        adapter.toggleItems(0);
        assertEquals(List.of(GROUP, CHILD, CHILD, GROUP, HIDDEN), viewTypes());
        assertTrue(adapter.getPrimaryItem(0).isExpanded);
        adapter.toggleItems(3);
        assertEquals(List.of(GROUP, CHILD, CHILD, GROUP, CHILD), viewTypes());
        // Closing group 1 leaves group 2 open; outside accordion mode the groups open and close
        // independently.
        adapter.toggleItems(0);
        assertEquals(List.of(GROUP, HIDDEN, HIDDEN, GROUP, CHILD), viewTypes());
        assertFalse(adapter.getPrimaryItem(0).isExpanded);

        adapter.expandAll();
        assertEquals(List.of(GROUP, CHILD, CHILD, GROUP, CHILD), viewTypes());
        adapter.collapseAll();
        assertEquals(List.of(GROUP, HIDDEN, HIDDEN, GROUP, HIDDEN), viewTypes());
    }

    @Test
    public void accordionKeepsOneGroupOpenAndANewListKeepsTheOpenGroup() throws InterruptedException {
        adapter.updateList(groups());
        // In accordion mode, opening group 2 closes group 1.
        adapter.setMode(ExpandableRecyclerAdapter.MODE_ACCORDION);
        adapter.toggleItems(0);
        adapter.toggleItems(3);
        assertEquals(List.of(GROUP, HIDDEN, HIDDEN, GROUP, CHILD), viewTypes());
        assertFalse(adapter.getPrimaryItem(0).isExpanded);
        assertTrue(adapter.getPrimaryItem(3).isExpanded);

        List<ListItem> fresh = groups();
        // A list that replaces one with content commits later, so the loop polls up to 500 times
        // at 5 ms, about 2.5 s, until the new group object is in place.
        adapter.updateList(fresh);
        for (int i = 0; i < 500 && adapter.getPrimaryItem(0) != fresh.get(0); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // assertSame shows the adapter now holds the new objects, not just equal-looking items.
        assertSame(fresh.get(0), adapter.getPrimaryItem(0));
        assertEquals(List.of(GROUP, HIDDEN, HIDDEN, GROUP, CHILD), viewTypes());
        // Group 2 stays open even though its object is new, so the open state carries over to the
        // new list.
        assertTrue(adapter.getPrimaryItem(3).isExpanded);
    }
}

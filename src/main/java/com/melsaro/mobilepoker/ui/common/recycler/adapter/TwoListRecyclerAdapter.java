package com.melsaro.mobilepoker.ui.common.recycler.adapter;

import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.HeaderRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter showing two kinds of items in one list: primary items P (view type 1) with secondary
 * items S (view type 4) placed between them by {@link #mergeTwoLists}. An item is primary when its
 * class is that of an item once passed as primary to a merge; every other item counts as
 * secondary, so callers may add further secondary rows to a merged list before showing it. P and
 * S must therefore be different classes.
 */
public class TwoListRecyclerAdapter<P extends RecyclerData, S extends RecyclerData> extends RecyclerAdapter<RecyclerData> {

    /**
     * Classes of the primary items merged so far. Classes, not the items themselves, so rows of a
     * list still shown while a newer one is being diffed keep their type.
     */
    private final Set<Class<?>> primaryClasses = new HashSet<>();

    public TwoListRecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<RecyclerData> viewBinder) {
        super(itemHolderFactory, viewBinder);
    }

    /**
     * Puts one secondary item after every {@code every} primary items (before them when
     * {@code secondaryFirst}). The k-th secondary slot takes secondary item k, and the last
     * secondary item again once the list runs out, so a single item repeats at every slot. With
     * no secondary items, or {@code every} 0 or less, the primary items come alone. Example:
     * P1 P2 P3 with S1 and every 2 gives P1 P2 S1 P3.
     *
     * @return a new list the caller may change.
     */
    public List<RecyclerData> mergeTwoLists(List<P> primary, List<S> secondary, int every, boolean secondaryFirst) {
        for (P item : primary) {
            primaryClasses.add(item.getClass());
        }

        List<RecyclerData> merged = new ArrayList<>();
        boolean withSecondary = every > 0 && !secondary.isEmpty();
        int slot = 0;
        for (int i = 0; i < primary.size(); i++) {
            boolean groupStart = i % Math.max(every, 1) == 0;
            boolean groupEnd = (i + 1) % Math.max(every, 1) == 0;
            if (withSecondary && secondaryFirst && groupStart) {
                merged.add(secondary.get(Math.min(slot++, secondary.size() - 1)));
            }
            merged.add(primary.get(i));
            if (withSecondary && !secondaryFirst && groupEnd) {
                merged.add(secondary.get(Math.min(slot++, secondary.size() - 1)));
            }
        }
        return merged;
    }

    /**
     * Merges the two lists as {@link #mergeTwoLists} does and shows them; an empty result shows
     * the empty item with the given texts.
     */
    public void updateList(List<P> primary, List<S> secondary, int every, boolean secondaryFirst, int noDataId, int loadingItemsId) {
        updateList(mergeTwoLists(primary, secondary, every, secondaryFirst), 0, noDataId, loadingItemsId);
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerData item = getItem(position);
        if (item instanceof EmptyRecyclerData) {
            return 3;
        } else if (item instanceof HeaderRecyclerData) {
            return 2;
        } else if (primaryClasses.contains(item.getClass())) {
            return 1;
        } else {
            return 4;
        }
    }
}

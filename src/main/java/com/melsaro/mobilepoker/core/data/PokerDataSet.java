package com.melsaro.mobilepoker.core.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * A sorted set of server items, safe to read while the service writes it: an item that is the same as
 * one held (areItemsSame) replaces it, any other is added in the comparator's order.
 */
public abstract class PokerDataSet<T> implements Iterable<T> {

    private final Comparator<T> comparator;
    private volatile List<T> items = new ArrayList<>();

    protected PokerDataSet(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    protected abstract boolean areItemsSame(T one, T other);

    public synchronized void addOrUpdateAll(List<T> newItems) {
        List<T> updated = new ArrayList<>(items);
        for (T item : newItems) {
            int index = indexOf(updated, item);
            if (index >= 0) {
                updated.set(index, item);
            } else {
                updated.add(item);
            }
        }
        updated.sort(comparator);
        items = updated;
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }

    private int indexOf(List<T> list, T item) {
        for (int i = 0; i < list.size(); i++) {
            if (areItemsSame(list.get(i), item)) {
                return i;
            }
        }
        return -1;
    }
}

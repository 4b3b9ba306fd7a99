/*
 * Feeds ViewPager2 the table pages from a LinkedHashMap of table id to fragment, whose insertion
 * order is the page order. Positions map to fragments and ids by copying the map's values or keys
 * into a list. The table id serves as the stable item id, which containsItem checks so that
 * ViewPager2 can keep the fragment of a table that is still listed. updatePokerTables rebuilds the
 * map in the given order and reuses known fragments.
 */
package com.melsaro.mobilepoker.ui.table;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melsaro.mobilepoker.ui.recentTableBar.RecentTableUIData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PokerTablePager extends FragmentStateAdapter {
    private final LinkedHashMap<Integer, PokerTableFragment> tableFragments;

    public PokerTablePager(FragmentActivity activity) {
        super(activity);
        this.tableFragments = new LinkedHashMap<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored fragment for that position rather than making a new one.
        return new ArrayList<>(tableFragments.values()).get(position);
    }

    @Override
    public int getItemCount() {
        return tableFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return new ArrayList<>(tableFragments.keySet()).get(position);
    }

    @Override
    public boolean containsItem(long fragmentId) {
        for (Integer fragId : tableFragments.keySet()) {
            if (fragmentId == fragId) {
                return true;
            }
        }
        return false;
    }

    public void updatePokerTables(List<RecentTableUIData> tableList) {
        LinkedHashMap<Integer, PokerTableFragment> tempMap = new LinkedHashMap<>();
        // Tables no longer listed are dropped. A repeated id keeps its first position, because
        // putting an existing key doesn't move it in a LinkedHashMap.
        for (RecentTableUIData tableData : tableList) {
            int tableId = tableData.getTableId();
            boolean found = false;
            for (Map.Entry<Integer, PokerTableFragment> pokerTableEntry : tableFragments.entrySet()) {
                if (pokerTableEntry.getKey() == tableId) {
                    tempMap.put(tableId, pokerTableEntry.getValue());
                    found = true;
                }
            }
            if (!found) {
                tempMap.put(tableId, PokerTableFragment.createWithBundle(tableId));
            }
        }
        tableFragments.clear();
        tableFragments.putAll(tempMap);
        notifyDataSetChanged();
    }

    public int getTablePosition(int tableId) {
        int index = 0;
        for (Map.Entry<Integer, PokerTableFragment> pokerTableEntry : tableFragments.entrySet()) {
            if (tableId == pokerTableEntry.getKey()) {
                return index;
            }
            index++;
        }
        // An unknown id falls back to the first page.
        return 0;
    }
}

/*
 * Keeps players' balance entries in a PokerDataSet ordered by type, then currency. Two entries
 * with equal type and currency count as the same item, so a balance is identified by that pair
 * rather than by its other fields.
 */
package com.melsaro.mobilepoker.core.data;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;

import java.util.Comparator;

public class BalancePokerDataSet extends PokerDataSet<PlayerBalanceData> {

    public BalancePokerDataSet() {
        super(new PokerPlayerBalanceDataSetComparator());
    }

    @Override
    protected boolean areItemsSame(PlayerBalanceData one, PlayerBalanceData other) {
        return one.getType() == other.getType() && one.getCurrency() == other.getCurrency();
    }

    private static class PokerPlayerBalanceDataSetComparator implements Comparator<PlayerBalanceData> {

        @Override
        public int compare(PlayerBalanceData item1, PlayerBalanceData item2) {
            // Nulls sort after every non-null item: a null first argument returns 1 and a null
            // second argument returns -1.
            if (item1 == null) {
                return 1;
            }
            if (item2 == null) {
                return -1;
            }

            // Type decides first, then ascending currency. Example: type 1 currency 5 precedes
            // type 2 currency 1, while type 2 currency 1 precedes type 2 currency 3.
            return item1.getType() < item2.getType() ? -1 :
                    item1.getType() > item2.getType() ? 1 :
                            Integer.compare(item1.getCurrency(), item2.getCurrency());
        }
    }
}

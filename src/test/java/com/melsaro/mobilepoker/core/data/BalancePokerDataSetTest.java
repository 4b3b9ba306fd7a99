/*
 * Checks that BalancePokerDataSet keys balances by type and currency, so a matching pair replaces
 * the held entry, and that iteration is ordered by type, then by currency. The held helper renders
 * each balance as "type/currency=value", so both order and values can be compared as strings.
 */
package com.melsaro.mobilepoker.core.data;

import static org.junit.Assert.assertEquals;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BalancePokerDataSetTest {

    private final BalancePokerDataSet balances = new BalancePokerDataSet();

    private static PlayerBalanceData balance(int type, int currency, long value) {
        return JsonUtil.fromJson("{\"type\": " + type + ", \"currency\": " + currency + ", \"value\": " + value + "}",
                PlayerBalanceData.class);
    }

    private List<String> held() {
        List<String> result = new ArrayList<>();
        for (PlayerBalanceData balance : balances) {
            result.add(balance.getType() + "/" + balance.getCurrency() + "=" + balance.getValue());
        }
        return result;
    }

    @Test
    public void sameTypeAndCurrencyReplacesAndTheSetStaysOrderedByTypeThenCurrency() {
        // Added as 2/1, 1/3, 1/1; iteration gives 1/1, 1/3, 2/1.
        balances.addOrUpdateAll(Arrays.asList(balance(2, 1, 100), balance(1, 3, 5), balance(1, 1, 7)));
        assertEquals(List.of("1/1=7", "1/3=5", "2/1=100"), held());

        // Only the value of 1/3 changes, from 5 to 50; no second entry appears.
        balances.addOrUpdateAll(Collections.singletonList(balance(1, 3, 50)));
        // A zero value replaces 2/1 rather than removing it, and 1/2 slots in between 1/1 and 1/3.
        balances.addOrUpdateAll(Arrays.asList(balance(2, 1, 0), balance(1, 2, 9)));
        assertEquals(List.of("1/1=7", "1/2=9", "1/3=50", "2/1=0"), held());
    }
}

/*
 * Sends the lobby currency choice for one table type. create packs both values into
 * LocalChangeCurrencyData under LOCAL_CHANGE_CURRENCY_MESSAGE, the only type this class can carry.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalChangeCurrencyData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

public class LocalChangeCurrencyRequest extends LocalMessageRequest {

    private LocalChangeCurrencyRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * Both values are passed on unchecked; create(3, type) sends currency id 3 for the lobby tab
     * of that table type alone.
     */
    public static LocalChangeCurrencyRequest create(int currencyId, TableType tableType) {
        return new LocalChangeCurrencyRequest(LocalRequestType.LOCAL_CHANGE_CURRENCY_MESSAGE, new LocalChangeCurrencyData(currencyId, tableType));
    }
}

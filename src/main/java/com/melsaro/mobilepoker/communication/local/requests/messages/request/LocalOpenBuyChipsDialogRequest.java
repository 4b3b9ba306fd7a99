/*
 * Builds the request to open the buy-chips dialog for one table:
 * LOCAL_OPEN_BUY_CHIPS_DIALOG_MESSAGE with the table id in a LocalOpenBuyChipsDialogData.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenBuyChipsDialogData;

public class LocalOpenBuyChipsDialogRequest extends LocalMessageRequest {

    private LocalOpenBuyChipsDialogRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * No amount is carried, only the table id, which is not checked here.
     */
    public static LocalOpenBuyChipsDialogRequest create(int tableId) {
        return new LocalOpenBuyChipsDialogRequest(LocalRequestType.LOCAL_OPEN_BUY_CHIPS_DIALOG_MESSAGE, new LocalOpenBuyChipsDialogData(tableId));
    }
}

/*
 * Turns a local LOCAL_OPEN_BUY_CHIPS_DIALOG_MESSAGE request into an openBuyChipsDialog callback.
 * The request's table id is resolved through getActiveTable against the shared PokerData. When a
 * table comes back, the callbacks get it together with the cash balance PokerData holds for that
 * table's currency id.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalOpenBuyChipsDialogData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Opens the buy-chips dialog of the active table when a screen asks for it, with the cash balance
 * of the table's currency.
 */
public class OpenBuyChipsDialogController extends DefaultController<OpenBuyChipsDialogCallback> {

    private final PokerData pokerData;

    public OpenBuyChipsDialogController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_OPEN_BUY_CHIPS_DIALOG_MESSAGE:
                openBuyChipsDialog(((LocalOpenBuyChipsDialogData) request.getData()).getTableId());
                break;
            default:
                break;
        }
    }

    private void openBuyChipsDialog(int tableId) {
        // No callback fires when getActiveTable returns null for the requested id, so the dialog
        // is not opened for that table.
        TableData tableData = getActiveTable(pokerData, tableId);
        if (tableData == null) {
            return;
        }

        dispatchData(callback -> callback.openBuyChipsDialog(tableData,
                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId())));
    }
}

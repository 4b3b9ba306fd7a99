package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Redraws the user's hole cards on the active table after a new card order was chosen
 * (LOCAL_CARD_SORT_MESSAGE; the writer has stored the order).
 */
public class CardSortController extends DefaultController<CardSortCallback> {

    private final PokerData pokerData;

    public CardSortController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        super.handleRequest(request);
        if (request.getLocalRequestType() != LocalRequestType.LOCAL_CARD_SORT_MESSAGE) {
            return;
        }
        TableData tableData = pokerData.getActiveTable();
        if (tableData == null || tableData.getTableInformation() == null) {
            return;
        }
        dispatchData(callback -> callback.sortCards(tableData, tableData.getMyData()));
    }
}

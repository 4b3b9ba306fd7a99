/*
 * Reacts to a local LOCAL_SHOW_EMPTY_SEATS_MESSAGE request rather than a server response. It
 * gathers the active table and the data the table screen needs, and passes them to listeners in a
 * single call.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * Redraws the active table when the user turns showing empty seats on or off (the setting itself
 * is the screens' own).
 */
public class ShowEmptySeatsController extends DefaultController<ShowEmptySeatsCallback> {

    private final PokerData pokerData;

    public ShowEmptySeatsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleRequest(LocalMessageRequest request) {
        // The base request handling runs before this class checks the request type.
        super.handleRequest(request);

        switch (request.getLocalRequestType()) {
            case LOCAL_SHOW_EMPTY_SEATS_MESSAGE:
                showEmptySeatsChanged();
                break;
            default:
                break;
        }
    }

    private void showEmptySeatsChanged() {
        TableData tableData = pokerData.getActiveTable();
        // Nothing is sent while no table is active or before its table information arrived, so a
        // toggle at that point causes no redraw from here.
        if (tableData == null || tableData.getTableInformation() == null) {
            return;
        }
        // These getters run inside the lambda, so they are evaluated when dispatchData applies it,
        // not here; the balance is found by the table's currency id.
        dispatchData(callback -> callback.onShowEmptySeatsChanged(tableData,
                pokerData.getCashCurrencyBalance(tableData.getCurrencyData().getId()),
                pokerData.getSettings(),
                pokerData.getServerConfigData().getServerHttp(),
                pokerData.getCustomizedSettingsData()));
    }
}

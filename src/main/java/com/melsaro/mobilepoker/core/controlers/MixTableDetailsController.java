package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixTableDetailsData;
import com.melsaro.mobilepoker.communication.server.messages.data.RingSummariesData;
import com.melsaro.mobilepoker.communication.server.messages.data.ServerMessageData;
import com.melsaro.mobilepoker.communication.server.messages.response.ServerMessageResponse;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.MixTableVariantData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.table.data.TableType;

/**
 * Mixed tables: the games a table rotates through (MIX_TABLE_DETAILS), with the currency of the
 * ring table the writer stored them on; and the active table moving on to its next game
 * (SERVER_MESSAGE MIX_TABLE_VARIANT).
 */
public class MixTableDetailsController extends DefaultController<MixTableDetailsCallback> {

    private final PokerData pokerData;

    public MixTableDetailsController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);
        if (data == null) {
            return;
        }
        if (responseType == ResponseType.MIX_TABLE_DETAILS) {
            MixTableDetailsData details = (MixTableDetailsData) data;
            CurrencyData currencyData = findCurrency(details);
            dispatchData(callback -> callback.onMixTableDetails(details, currencyData));
        } else if (responseType == ResponseType.SERVER_MESSAGE) {
            for (ServerMessageData serverMessageData : ((ServerMessageResponse) data).getData()) {
                if (serverMessageData.getMsgType() != ServerMessageData.MIX_TABLE_VARIANT) {
                    continue;
                }
                MixTableVariantData variant = serverMessageData.getMixTableVariant();
                TableData tableData = getActiveTable(pokerData, variant.getIdTable());
                if (tableData != null) {
                    dispatchData(callback -> callback.mixTableVariantUpdated(tableData));
                }
            }
        }
    }

    /**
     * The details name no table: the currency is that of the ring table holding them, or the
     * default currency when none does.
     */
    private CurrencyData findCurrency(MixTableDetailsData details) {
        for (RingSummariesData ring : pokerData.<RingSummariesData>getTableSummariesDataList(TableType.RING)) {
            if (ring.getMixTableDetailsData() == details) {
                return pokerData.getCurrencyForId(ring.getCurrency());
            }
        }
        return pokerData.getDefaultCurrency();
    }
}

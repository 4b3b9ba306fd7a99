/*
 * Receives a mixed table's game rotation with its currency, and separately the active table's data
 * once it has moved to its next game.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.MixTableDetailsData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface MixTableDetailsCallback extends Callback {
    void onMixTableDetails(MixTableDetailsData mixTableDetailsData, CurrencyData currencyData);

    void mixTableVariantUpdated(TableData tableData);
}

/*
 * Declares the callback through which a screen is told to open the buy-chips dialog for a table,
 * with a balance.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface OpenBuyChipsDialogCallback extends Callback {
    void openBuyChipsDialog(TableData tableData, PlayerBalanceData playerBalance);
}

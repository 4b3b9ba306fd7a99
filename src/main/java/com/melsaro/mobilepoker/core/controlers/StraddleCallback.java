/*
 * Listener handed the active table when its straddle state may have changed.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface StraddleCallback extends Callback {
    void onStraddleStatusChanged(TableData tableData);
}

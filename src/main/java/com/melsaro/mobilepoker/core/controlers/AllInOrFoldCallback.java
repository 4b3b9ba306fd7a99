/*
 * Callback for all-in-or-fold changes on the active table; AllInOrFoldController passes the
 * player's id as variation.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface AllInOrFoldCallback extends Callback {
    void onAllInOrFoldUpdateRequest(boolean isExecute, int idTable, int variation);
}

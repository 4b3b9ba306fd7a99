/*
 * Receives the id of a table where a waiting seat opened.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface WaitListCallback extends Callback {
    void onWaitingPlayerSeated(int tableId);
}

/*
 * Told which player of which table disconnected, and when his protection ends.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface DisconnectionProtectionCallback extends Callback {
    void onDisconnectionProtection(int idTable, int playerId, long timeout);
}

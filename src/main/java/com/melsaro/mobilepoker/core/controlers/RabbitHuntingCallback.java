/*
 * Three screen events for rabbit hunting: offer it with the table's data, report which player
 * started it, and hide its button.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public interface RabbitHuntingCallback extends Callback {
    void offerRabbitHunting(TableData tableData);

    void rabbitHuntingStarted(PlayerData playerData, int idTable);

    void hideRabbitHuntingButton(int idTable);
}

/*
 * Receives the player whose emoticons were muted or unmuted, and the table id.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerData;

public interface MuteEmoticonsCallback extends Callback {
    void onPlayerMuteUnmute(PlayerData playerData, int idTable);
}

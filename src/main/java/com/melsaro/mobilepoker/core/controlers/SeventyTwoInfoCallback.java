/*
 * Listener for the 7-2 side game result, handed the server's data as is.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.SeventyTwoInfoData;

public interface SeventyTwoInfoCallback extends Callback {
    void onSeventyTwoInfo(SeventyTwoInfoData seventyTwoInfoData);
}

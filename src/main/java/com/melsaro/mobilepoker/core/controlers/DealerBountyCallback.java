package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BountyRingData;
import com.melsaro.mobilepoker.ui.table.data.TableData;

/**
 * A bounty was awarded to or collected by a player of a table.
 */
public interface DealerBountyCallback extends Callback {
    void bountyAwarded(TableData tableData, BountyRingData bountyRingData, String myEmail);

    void bountyCollected(TableData tableData, BountyRingData bountyRingData, String myEmail);
}

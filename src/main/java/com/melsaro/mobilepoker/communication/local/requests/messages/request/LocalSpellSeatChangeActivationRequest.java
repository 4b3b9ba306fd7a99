/*
 * Builds the LOCAL_SPELL_SEAT_CHANGE_ACTIVATION_MESSAGE request with a
 * LocalSpellSeatChangeActivationData of the table id and the active flag.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalSpellSeatChangeActivationData;

public class LocalSpellSeatChangeActivationRequest extends LocalMessageRequest {

    private LocalSpellSeatChangeActivationRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * This one is scoped to a table id, which is not checked; the active flag goes in as given, on
     * or off.
     */
    public static LocalSpellSeatChangeActivationRequest create(int tableId, boolean active) {
        return new LocalSpellSeatChangeActivationRequest(LocalRequestType.LOCAL_SPELL_SEAT_CHANGE_ACTIVATION_MESSAGE, new LocalSpellSeatChangeActivationData(tableId, active));
    }
}

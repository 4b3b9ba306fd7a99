/*
 * Listener for spell events of the active table: an executed spell, an activation, a rejection
 * with its activation info, and a no-spell zone given by table id alone.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivatedData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellActivationInfoData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellExecutedData;

public interface SpellControllerCallback extends Callback {
    void onSpellExecuted(SpellExecutedData spellExecutedData);

    void onSpellActivation(SpellActivatedData spellActivatedData);

    void onSpellRejected(SpellActivationInfoData spellActivationInfoData);

    void noSpellZoneActivated(int idTable);
}

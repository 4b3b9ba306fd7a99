/*
 * Wraps a bounty spell variant and a table id in a SPELL_ACTIVATION request built by createSpell.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;

/**
 * Casts a bounty spell on a table.
 *
 * JSON data: {"spellVariant", "tableId"}.
 */
public class SpellActivationRequest extends MessageRequest {

    private SpellActivationRequest(Data data) {
        super(RequestType.SPELL_ACTIVATION, data);
    }

    /**
     * The variant is stored without a null check, so a null variant is sent as null.
     */
    public static SpellActivationRequest createSpell(PlayerBountySpells.BountySpellVariant spellVariant, int tableId) {
        Data data = new Data();
        data.spellVariant = spellVariant;
        data.tableId = tableId;
        return new SpellActivationRequest(data);
    }

    private static final class Data {
        /**
         * Holds the enum value itself rather than a numeric code.
         */
        private PlayerBountySpells.BountySpellVariant spellVariant;
        private int tableId;
    }
}

/*
 * Announces that a player at a table activated a bounty spell.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A spell was activated at a table.
 */
public class SpellActivatedData extends BaseObject {

    private int tableId;
    private int playerId;
    /**
     * Which spell was used, as a PlayerBountySpells.BountySpellVariant; the same type also names
     * the spell in SpellExecutedData.
     */
    private PlayerBountySpells.BountySpellVariant variant;

    private SpellActivatedData() {
    }

    public int getTableId() {
        return tableId;
    }

    public int getPlayerId() {
        return playerId;
    }

    public PlayerBountySpells.BountySpellVariant getVariant() {
        return variant;
    }
}

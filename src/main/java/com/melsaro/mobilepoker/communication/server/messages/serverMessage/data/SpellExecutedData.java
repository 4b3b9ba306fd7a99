/*
 * Reports a bounty spell taking effect at a table: its variant, the caster, and the players it
 * robbed, each given as a SpellPlayerData.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.communication.server.messages.data.PlayerBountySpells;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * A spell took effect: who cast it, on whom, and the players robbed.
 */
public class SpellExecutedData extends BaseObject {

    private int tableId;
    private PlayerBountySpells.BountySpellVariant variant;
    private SpellPlayerData castedByPlayer;
    /**
     * One robbed player and a list of robbed players are kept in separate fields, and a field the
     * message leaves out stays null.
     */
    private SpellPlayerData robbedPlayer;
    private List<SpellPlayerData> robbedPlayers;

    private SpellExecutedData() {
    }

    public int getTableId() {
        return tableId;
    }

    public PlayerBountySpells.BountySpellVariant getVariant() {
        return variant;
    }

    public SpellPlayerData getCastedByPlayer() {
        return castedByPlayer;
    }

    public SpellPlayerData getRobbedPlayer() {
        return robbedPlayer;
    }

    public List<SpellPlayerData> getRobbedPlayers() {
        return robbedPlayers;
    }
}

package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A spell a player has earned, and whether it has been cast.
 */
public class PlayerSpell extends BaseObject {

    private PlayerBountySpells.BountySpellVariant spellVariant;
    private PlayerBountySpells.SpellStatus status;

    private PlayerSpell() {
    }

    public PlayerBountySpells.BountySpellVariant getSpellVariant() {
        return spellVariant;
    }

    public PlayerBountySpells.SpellStatus getStatus() {
        return status;
    }
}

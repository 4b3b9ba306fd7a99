/*
 * Read-only pairing of one spell kind with its per-language texts; the private constructor leaves
 * both fields to the message reader.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The server's own name and description of one spell, per language.
 */
public class BountySpellDescriptionModel extends BaseObject {

    /**
     * Parsed from its int value through getByValue, so an unknown value gives null.
     */
    private PlayerBountySpells.BountySpellVariant spellVariant;
    private List<SpellDescription> spellDescriptionList;

    private BountySpellDescriptionModel() {
    }

    public PlayerBountySpells.BountySpellVariant getSpellVariant() {
        return spellVariant;
    }

    public List<SpellDescription> getSpellDescriptionList() {
        return spellDescriptionList;
    }
}

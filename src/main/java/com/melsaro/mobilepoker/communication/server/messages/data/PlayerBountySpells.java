package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A player's spells in a spell (bounty) tournament: the spell on the player's head (bountySpell,
 * won by whoever knocks the player out), the spells the player has earned, and the server's
 * descriptions of the spells. noSpellZoneData is present while spells are off (the no-spell zone).
 */
public class PlayerBountySpells extends BaseObject {

    /**
     * The kinds of spell. The JSON carries the int value.
     */
    public enum BountySpellVariant {
        SKIP_BLIND_ONCE(1, R.drawable.spell_skip_blind_once, R.drawable.spell_skip_blind_once_off, R.drawable.spell_skip_blind_once_logo,
                R.string.spell_skip_blind_once_name, R.string.spell_skip_blind_once_description),
        SUDDEN_DEATH(2, R.drawable.spell_sudden_death, R.drawable.spell_sudden_death_off, R.drawable.spell_sudden_death_logo,
                R.string.spell_sudden_death_name, R.string.spell_sudden_death_description),
        IMMUNITY(3, R.drawable.spell_immunity, R.drawable.spell_immunity_off, R.drawable.spell_immunity_logo,
                R.string.spell_immunity_name, R.string.spell_immunity_description),
        SCAN_SPELLS(4, R.drawable.spell_scan_spells, R.drawable.spell_scan_spells_off, R.drawable.spell_scan_spells_logo,
                R.string.spell_scan_spells_name, R.string.spell_scan_spells_description),
        RESURRECTION(5, R.drawable.spell_resurrection, R.drawable.spell_resurrection_off, R.drawable.spell_resurrection_logo,
                R.string.spell_resurrection_name, R.string.spell_resurrection_description),
        ROB_A_PLAYER(6, R.drawable.spell_rob_a_player, R.drawable.spell_rob_a_player_off, R.drawable.spell_rob_a_player_logo,
                R.string.spell_rob_a_player_name, R.string.spell_rob_a_player_description),
        ROTATE_SEATS(7, R.drawable.spell_rotate_seats, R.drawable.spell_rotate_seats_off, R.drawable.spell_rotate_seats_logo,
                R.string.spell_rotate_seats_name, R.string.spell_rotate_seats_description);

        private final int value;
        private final int icon;
        private final int usedIcon;
        private final int logo;
        private final int name;
        private final int description;

        BountySpellVariant(int value, int icon, int usedIcon, int logo, int name, int description) {
            this.value = value;
            this.icon = icon;
            this.usedIcon = usedIcon;
            this.logo = logo;
            this.name = name;
            this.description = description;
        }

        @JsonValue
        public int getValue() {
            return value;
        }

        /** Small drawable shown on the seat and in spell lists. */
        public int getIcon() {
            return icon;
        }

        /** Large drawable of the spell info dialog. */
        public int getLogo() {
            return logo;
        }

        /** String resource of the spell's name. */
        public int getName() {
            return name;
        }

        /** String resource of the spell's description. */
        public int getDescription() {
            return description;
        }

        /**
         * Null for an unknown value.
         */
        @JsonCreator
        public static BountySpellVariant getByValue(int value) {
            for (BountySpellVariant variant : values()) {
                if (variant.value == value) {
                    return variant;
                }
            }
            return null;
        }

        /**
         * The spell's icon while it can still be cast, its greyed icon once activated or used.
         */
        public static int getIconByStatus(BountySpellVariant variant, SpellStatus status) {
            return status == SpellStatus.NO_ACTIVATED ? variant.icon : variant.usedIcon;
        }
    }

    /**
     * Where an earned spell stands. The JSON carries the int value.
     */
    public enum SpellStatus {
        NO_ACTIVATED(0, R.string.spell_status_not_activated),
        ACTIVATED(1, R.string.spell_status_activated),
        USED(2, R.string.spell_status_used);

        private final int value;
        private final int textRes;

        SpellStatus(int value, int textRes) {
            this.value = value;
            this.textRes = textRes;
        }

        @JsonValue
        public int getValue() {
            return value;
        }

        /** String resource naming the status. */
        public int getTextRes() {
            return textRes;
        }

        /**
         * Null for an unknown value.
         */
        @JsonCreator
        public static SpellStatus getByValue(int value) {
            for (SpellStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }

    /**
     * The spell on a player's head. A hidden spell is shown to others without its kind.
     */
    public static class BountySpell extends BaseObject {

        private BountySpellVariant spellVariant;
        private boolean hiddenSpell;

        private BountySpell() {
        }

        public boolean hasSpell() {
            return spellVariant != null;
        }

        public boolean isHiddenSpell() {
            return hiddenSpell;
        }

        public BountySpellVariant getSpellVariant() {
            return spellVariant;
        }
    }

    /**
     * Present while the tournament is in its no-spell zone.
     */
    public static class NoSpellZoneData extends BaseObject {

        private NoSpellZoneData() {
        }
    }

    private BountySpell bountySpell;
    private List<PlayerSpell> earnedSpells = new ArrayList<>();
    private List<BountySpellDescriptionModel> bountySpellDescriptions = new ArrayList<>();
    private NoSpellZoneData noSpellZoneData;

    private PlayerBountySpells() {
    }

    public BountySpell getBountySpell() {
        return bountySpell;
    }

    public List<PlayerSpell> getEarnedSpells() {
        return earnedSpells;
    }

    public List<BountySpellDescriptionModel> getBountySpellDescriptions() {
        return bountySpellDescriptions;
    }

    public NoSpellZoneData getNoSpellZoneData() {
        return noSpellZoneData;
    }

    /**
     * A new list, castable spells first, then by status, then by kind.
     */
    public static List<PlayerSpell> sortAllSpells(List<PlayerSpell> spells) {
        List<PlayerSpell> sorted = new ArrayList<>(spells);
        sorted.sort(Comparator.comparing(PlayerSpell::getStatus).thenComparing(PlayerSpell::getSpellVariant));
        return sorted;
    }
}

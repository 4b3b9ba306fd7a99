/*
 * Reads and writes the cash-game auto-rebuy settings through LobbySettingsPreferenceStorage. The
 * on/off flag passes straight through. The "if" and "then" choices are stored as plain ints and
 * turned back into enum constants when read. Setters take the raw int, so callers pass an option's
 * getValue(), and the getters map any int without a matching constant to that enum's first option.
 */
package com.melsaro.mobilepoker.ui.autoReBuy;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;

/**
 * The cash-game auto-rebuy rule: on/off, when to rebuy ("if") and how much ("then"), kept in
 * LobbySettingsPreferenceStorage as option values. A value that is not stored, or unknown, reads
 * as OUT_OF_CHIPS and TABLE_MINIMUM.
 */
public class AutoRebuyCashGameManager {

    /**
     * When to rebuy.
     */
    public enum RebuyIfOption {
        /**
         * value is the int kept in storage and textId the string shown for the option; the values
         * must stay distinct, or getByValue returns whichever constant comes first.
         */
        OUT_OF_CHIPS(0, R.string.auto_rebuy_if_out_of_chips),
        FALL_UNDER_TABLE_MIN(1, R.string.auto_rebuy_if_under_table_min),
        FALL_UNDER_TABLE_DEFAULT(2, R.string.auto_rebuy_if_under_table_default),
        FALL_UNDER_TABLE_MAX(3, R.string.auto_rebuy_if_under_table_max);

        private final int value;
        private final int textId;

        RebuyIfOption(int value, int textId) {
            this.value = value;
            this.textId = textId;
        }

        public int getValue() {
            return value;
        }

        public int getTextId() {
            return textId;
        }

        /**
         * Linear search over the constants: a stored 2 gives FALL_UNDER_TABLE_DEFAULT, while 7 or
         * -1 give OUT_OF_CHIPS instead of failing.
         */
        static RebuyIfOption getByValue(int value) {
            for (RebuyIfOption option : values()) {
                if (option.value == value) {
                    return option;
                }
            }
            return OUT_OF_CHIPS;
        }
    }

    /**
     * How much to rebuy.
     */
    public enum RebuyThenOption {
        TABLE_MINIMUM(0, R.string.auto_rebuy_then_table_min),
        TABLE_DEFAULT(1, R.string.auto_rebuy_then_table_default),
        TABLE_MAXIMUM(2, R.string.auto_rebuy_then_table_max);

        private final int value;
        private final int textId;

        RebuyThenOption(int value, int textId) {
            this.value = value;
            this.textId = textId;
        }

        public int getValue() {
            return value;
        }

        public int getTextId() {
            return textId;
        }

        /**
         * Same fallback as the other enum: 1 gives TABLE_DEFAULT, and any value outside 0 to 2
         * gives TABLE_MINIMUM.
         */
        static RebuyThenOption getByValue(int value) {
            for (RebuyThenOption option : values()) {
                if (option.value == value) {
                    return option;
                }
            }
            return TABLE_MINIMUM;
        }
    }

    private final LobbySettingsPreferenceStorage storage;

    public AutoRebuyCashGameManager(LobbySettingsPreferenceStorage storage) {
        this.storage = storage;
    }

    public boolean isRebuyCashGamesOn() {
        return storage.getRebuyCashGamesOn();
    }

    public void setRebuyCashGamesOn(boolean isOn) {
        storage.setRebuyCashGamesOn(isOn);
    }

    public RebuyIfOption getRebuySavedIfChoice() {
        return RebuyIfOption.getByValue(storage.getRebuyCashGamesIfChoice());
    }

    /**
     * The int is stored unchecked; a value with no matching option is kept but reads back as
     * OUT_OF_CHIPS.
     */
    public void setRebuySavedIfChoice(int choice) {
        storage.setRebuyCashGamesIfChoice(choice);
    }

    public RebuyThenOption getRebuySavedThenChoice() {
        return RebuyThenOption.getByValue(storage.getRebuyCashGamesThenChoice());
    }

    /**
     * Also unchecked; an unmatched value reads back as TABLE_MINIMUM.
     */
    public void setRebuySavedThenChoice(int choice) {
        storage.setRebuyCashGamesThenChoice(choice);
    }
}

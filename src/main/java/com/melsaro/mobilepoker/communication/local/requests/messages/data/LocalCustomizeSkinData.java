package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * One skin choice: which part of the table it changes and the name of the chosen item.
 */
public class LocalCustomizeSkinData {

    public enum CustomizeSkinCategory {
        CARD_BACK,
        CARD_FRONT,
        TABLE,
        TABLE_BACKGROUND,
        PLAYER_CARD_SIZE,
        TABLE_CARD_SIZE
    }

    private final CustomizeSkinCategory category;
    private final String name;

    public LocalCustomizeSkinData(CustomizeSkinCategory category, String name) {
        this.category = category;
        this.name = name;
    }

    public CustomizeSkinCategory getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}

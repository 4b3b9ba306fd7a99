package com.melsaro.mobilepoker.communication.local.requests.messages.data;

/**
 * Whether the player may now replace (or stand pat on) cards.
 */
public class LocalAllowPlayerReplaceCardsData {

    private final boolean allowed;

    public LocalAllowPlayerReplaceCardsData(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }
}

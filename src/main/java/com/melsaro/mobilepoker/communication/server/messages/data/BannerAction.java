package com.melsaro.mobilepoker.communication.server.messages.data;

/**
 * What a lobby promo banner does when tapped; the banner's action value names it.
 */
public enum BannerAction {
    None(0),
    Url(1),
    Rings(2),
    SnG(3),
    Cashier(4),
    Profile(5),
    Tournaments(6),
    Tournament(7);

    private final int value;

    BannerAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give None (a banner that does nothing), never null, since callers switch on
     * the result.
     */
    public static BannerAction getByValue(int value) {
        for (BannerAction action : values()) {
            if (action.value == value) {
                return action;
            }
        }
        return None;
    }
}

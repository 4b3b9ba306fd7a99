package com.melsaro.mobilepoker.ui.shop;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The shop part of the server settings (SettingsData.getShopConfig): which shop entries exist and
 * how the virtual currency (emotikens) is pictured.
 */
public class ShopConfig extends BaseObject {

    /**
     * How the virtual currency looks in the shop.
     */
    public enum EmotikenCurrencyType {
        COINS,
        DIAMONDS
    }

    private boolean showBuyVirtualCurrency;
    private boolean showBuyTickets;
    private boolean showBuyRingChips;
    private boolean showBuyEmoticons;
    private boolean showBuyChatBubbles;
    private EmotikenCurrencyType emotikenCurrencyType = EmotikenCurrencyType.COINS;

    /**
     * An empty shop; used where the settings carry no shop part.
     */
    public ShopConfig() {
    }

    public boolean isShowBuyVirtualCurrency() {
        return showBuyVirtualCurrency;
    }

    public boolean isShowBuyTickets() {
        return showBuyTickets;
    }

    public boolean isShowBuyRingChips() {
        return showBuyRingChips;
    }

    public boolean isShowBuyEmoticons() {
        return showBuyEmoticons;
    }

    public boolean isShowBuyChatBubbles() {
        return showBuyChatBubbles;
    }

    public EmotikenCurrencyType getEmotikenCurrencyType() {
        return emotikenCurrencyType;
    }
}

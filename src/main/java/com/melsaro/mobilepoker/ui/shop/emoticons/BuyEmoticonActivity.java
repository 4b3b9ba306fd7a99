/*
 * Lists the emoticons from getGifEmoticonsList(true) as shop offers, one row per emoticon, each
 * named by its text and with no detail.
 */
package com.melsaro.mobilepoker.ui.shop.emoticons;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture emoticons of the lobby.
 */
public class BuyEmoticonActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.buy_emoticons);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        List<Offer> offers = new ArrayList<>();
        // EmoticonInfoUIData.create returns null for a null list, so the check below is needed; an
        // empty result leaves the empty row showing.
        List<EmoticonInfoUIData> emoticons = EmoticonInfoUIData.create(pokerData.getGifEmoticonsList(true));
        if (emoticons != null) {
            for (EmoticonInfoUIData emoticon : emoticons) {
                offers.add(new Offer(emoticon.getId(), emoticon.getText(), null));
            }
        }
        return offers;
    }
}

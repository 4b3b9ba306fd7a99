package com.melsaro.mobilepoker.ui.shop.chat_bubbles;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat bubbles; the app's data holds no offers of them yet, so the list shows its empty row.
 */
public class BuyChatBubblesActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.buy_chat_bubbles);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        return new ArrayList<>();
    }
}

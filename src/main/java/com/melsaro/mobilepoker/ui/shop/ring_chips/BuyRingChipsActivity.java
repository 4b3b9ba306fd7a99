package com.melsaro.mobilepoker.ui.shop.ring_chips;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring-game chips; the app's data holds no offers of them yet, so the list shows its empty row.
 */
public class BuyRingChipsActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.buy_ring_chips);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        return new ArrayList<>();
    }
}

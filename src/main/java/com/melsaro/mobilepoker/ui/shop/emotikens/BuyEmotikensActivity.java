/*
 * Lists the virtual-currency packages of the default currency as shop offers, under the general
 * shop title. Each row is named through the shop_package string with the package id and has no
 * detail.
 */
package com.melsaro.mobilepoker.ui.shop.emotikens;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.EmotikenPackageData;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages of the virtual currency sold for the default currency.
 */
public class BuyEmotikensActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.shop);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        List<Offer> offers = new ArrayList<>();
        // Needs getDefaultCurrency to return a currency, since its id is read here without a
        // check.
        for (EmotikenPackageData emotikenPackage : pokerData.getEmotikenPackagesForCurrency(pokerData.getDefaultCurrency().getId())) {
            offers.add(new Offer(emotikenPackage.getId(), getString(R.string.shop_package, emotikenPackage.getId()), null));
        }
        return offers;
    }
}

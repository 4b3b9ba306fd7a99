/*
 * Lists the server's enabled themes as shop offers and has ThemeManager download and apply the one
 * picked, or the one named in the screen's bundle. Once a theme is applied, the offers are rebuilt
 * so that the in-use label moves to it. initControllers stores pokerData before anything else,
 * because getOffers, pick and onOfferPicked all read it.
 */
package com.melsaro.mobilepoker.theme.ui.changetheme;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;

import java.util.ArrayList;
import java.util.List;

/**
 * The skins (themes) the server offers, the one in use marked. A tapped skin is downloaded and
 * becomes the one in use; a skin named in the screen's bundle (an accepted offer) at once.
 */
public class ChangeSkinActivity extends ShopListActivity {

    private static final String KEY_THEME = "ChangeSkinActivity_theme";

    private PokerData pokerData;

    /**
     * @param themeName the skin to download and use as the screen opens
     */
    public static Bundle makeBundle(String themeName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_THEME, themeName);
        return bundle;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.change_skin);
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        this.pokerData = pokerData;
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        String offeredTheme = getPokerIntentBundle() == null ? null : getPokerIntentBundle().getString(KEY_THEME);
        // pick reads pokerData, so this must stay after the field is set at the top of the method.
        if (offeredTheme != null) {
            removeIntentBundle();
            pick(offeredTheme);
        }
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        List<Offer> offers = new ArrayList<>();
        String currentTheme = getResources().getThemeId();
        List<PokerTheme> themes = pokerData.getThemes();
        // Offer ids are indexes into the full theme list, disabled themes included, so
        // onOfferPicked can look a theme up directly; with themes [a (disabled), b], b's offer
        // gets id 1.
        for (int i = 0; i < themes.size(); i++) {
            PokerTheme theme = themes.get(i);
            if (theme.isEnabled()) {
                // The label goes to the theme whose name equals the stored theme id; with the
                // packaged default theme the id is null and no offer is labelled.
                offers.add(new Offer(i, theme.getName(), theme.getName().equals(currentTheme) ? getString(R.string.change_skin_in_use) : null));
            }
        }
        return offers;
    }

    @Override
    protected void onOfferPicked(Offer offer) {
        // The index is only valid while the theme list is the same one getOffers walked.
        pick(pokerData.getThemes().get(offer.getIntId()).getName());
    }

    private void pick(String themeName) {
        // showOffers runs only after the archive is unpacked and saved, which refreshes the in-use
        // label; a failed download or unpack leaves the list unchanged.
        getResources().downloadTheme(this, pokerData.getServerConfigData().getServerHttp(), themeName, () -> showOffers(pokerData));
    }
}

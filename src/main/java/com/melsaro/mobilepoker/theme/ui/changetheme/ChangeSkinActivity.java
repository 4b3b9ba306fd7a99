package com.melsaro.mobilepoker.theme.ui.changetheme;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.themes.PokerTheme;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The skins (themes) the server offers, the one in use marked.
 */
public class ChangeSkinActivity extends ShopListActivity {

    @Override
    protected String getPokerTitle() {
        return getString(R.string.change_skin);
    }

    @Override
    protected List<Offer> getOffers(PokerData pokerData) {
        List<Offer> offers = new ArrayList<>();
        String currentTheme = getResources().getThemeId();
        List<PokerTheme> themes = pokerData.getThemes();
        for (int i = 0; i < themes.size(); i++) {
            PokerTheme theme = themes.get(i);
            if (theme.isEnabled()) {
                offers.add(new Offer(i, theme.getName(), theme.getName().equals(currentTheme) ? getString(R.string.change_skin_in_use) : null));
            }
        }
        return offers;
    }
}

/*
 * Screen that lists the contact channels taken from the settings. When the base calls
 * initControllers with the poker data, a list controller is created for this activity. It is
 * filled once with the settings' contacts and is not refreshed again in this class.
 */
package com.melsaro.mobilepoker.ui.contactUs;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

/**
 * The contact channels (ContactUsListViewController); a tap opens the channel's URL.
 * The channels come with the settings.
 */
public class ContactUsActivity extends StockActivity {

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_WITH_ACTION_BAR;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.contact_us);
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        // The controller is created and filled in this one call from the pokerData passed in, and
        // no reference to it is kept.
        ContactUsListViewController contactUsListViewController = StockViewController.Factory.create(new ContactUsListViewController(), this);
        contactUsListViewController.updateData(pokerData.getSettings().getContacts());
    }
}

/*
 * Sets up the true-rakeback screen on top of StockActivity and forwards the two rakeback answers
 * to a TrueRakebackViewController. initActivityViews creates that controller. initControllers
 * later starts it with the connection's token and the isCantobyte() flag. onTrbThemes and
 * onTrbThemeSummary pass the answers on to updateThemeList and updateTrbThemeSummary. All three
 * later steps use the same controller field, so they depend on initActivityViews having run first,
 * or they would hit a null field.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes.TrbTheme;
import com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themesummary.TrbThemeSummaryResponse;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;

/**
 * The true-rakeback screen (TrueRakebackViewController): it asks the themes on connect and shows
 * the answers the service hands back.
 */
public class TrueRakebackActivity extends StockActivity implements TrueRakebackCallback {

    private TrueRakebackViewController trueRakebackViewController;

    @Override
    protected ThemeType getThemeType() {
        return ThemeType.THEME_NO_ACTION_BAR;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_true_rakeback;
    }

    @Override
    protected String getPokerTitle() {
        return getString(R.string.true_rakeback);
    }

    /**
     * The layout's toolbar is the action bar, so the base gives it the title and the Up button.
     */
    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        // The toolbar is installed ahead of the super call, following the order the comment above
        // relies on for the title and Up button.
        setSupportActionBar((Toolbar) findViewById(R.id.poker_toolbar));
        super.initActivityViews(screenOrientation, savedInstanceState);
        // The controller is created here, before initControllers calls its init and before any
        // answer can be forwarded to it.
        trueRakebackViewController = StockViewController.Factory.create(new TrueRakebackViewController(), this);
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        // This needs the connection's credentials to be present. The token and the isCantobyte()
        // flag are passed on as given.
        trueRakebackViewController.init(pokerConnection.getCredentials().getToken(), isCantobyte());
    }

    @Override
    public void onTrbThemes(List<TrbTheme> themes) {
        // The list goes on unchanged, just as the callback received it.
        trueRakebackViewController.updateThemeList(themes);
    }

    @Override
    public void onTrbThemeSummary(TrbThemeSummaryResponse summaryResponse) {
        // The whole response is forwarded, not just part of it.
        trueRakebackViewController.updateTrbThemeSummary(summaryResponse);
    }
}

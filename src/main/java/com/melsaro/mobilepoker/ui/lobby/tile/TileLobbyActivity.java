package com.melsaro.mobilepoker.ui.lobby.tile;

import android.os.Bundle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.core.controlers.UpdateMenuDataCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.lobby.AbstractLobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.tile.controllers.NullTileLobbyMenuController;
import com.melsaro.mobilepoker.ui.lobby.tile.controllers.TileLobbyMenuController;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;
import java.util.Map;

public class TileLobbyActivity extends AbstractLobbyActivity implements UpdateMenuDataCallback {

    private static final String TAG = TileLobbyActivity.class.getSimpleName();
    /**
     * The key is prefixed with the class's simple name so it does not clash with other keys in the
     * same bundle.
     */
    private static final String TILE_LOBBY_PAGE_ID = TAG + "_TILE_LOBBY_PAGE_ID";
    /**
     * Starts as a null-object controller, so an updateMenuData call before initControllers needs
     * no null check.
     */
    private TileLobbyMenuController menuController = new NullTileLobbyMenuController();

    public static Bundle createBundle(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(TILE_LOBBY_PAGE_ID, page);
        return bundle;
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData data, PokerConnection webConnection) {
        super.initControllers(screenOrientation, data, webConnection);
        menuController = StockViewController.Factory.create(new TileLobbyMenuController(), this);
        // Argument order matters: the currency-icon flag comes first, then the
        // balance-instead-of-currency flag.
        menuController.initMenu(data.getSettings().isShowCurrencyIcon(), data.getSettings().shouldShowBalanceInsteadOfCurrency());
        // The balance shown is the cash balance of the default currency, looked up by that
        // currency's id.
        menuController.updateMenu(data.getPlayableCurrencies(),
                data.getDefaultCurrency().getId(),
                data.getCashCurrencyBalance(data.getDefaultCurrency().getId()));

        // -1 means no page was requested, both when the bundle is missing and when the key is
        // absent.
        int activePage = -1;
        Bundle bundle = getPokerIntentBundle();
        if (bundle != null) {
            activePage = bundle.getInt(TILE_LOBBY_PAGE_ID, -1);
        }

        if (activePage != -1) {
            setActivePage(activePage);
            // The intent bundle is removed only after a real page index has been applied.
            removeIntentBundle();
        }
    }

    @Override
    protected boolean shouldEnablePagerSwipe() {
        return false;
    }

    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        // An offscreen limit of 2 keeps up to two pages on each side of the current page in
        // memory.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected boolean hasRecentBar(ScreenOrientation orientation) {
        return true;
    }

    @Override
    protected DrawerActor getDefaultDrawerActorRight(ScreenOrientation screenOrientation) {
        return null;
    }

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_tile_lobby;
    }

    @Override
    protected SectionPagerAdapter getSectionPagerAdapter() {
        return new TileLobbySectionPagerAdapter(getSupportFragmentManager(), getLifecycle());
    }

    @Override
    public void updateMenuData(List<CurrencyData> playableCurrencies,
                               int defaultCurrencyId,
                               TableFiltersData tableFiltersData,
                               Map<Integer, Filters> filters,
                               PlayerBalanceData playerBalance) {
        // Only the currencies, default id and balance are used here; the filter data is ignored by
        // this screen.
        menuController.updateMenu(playableCurrencies, defaultCurrencyId, playerBalance);
    }

    @Override
    protected Bundle getSectionPagerAdapterBundle(PokerData data) {
        Bundle bundle = super.getSectionPagerAdapterBundle(data);
        // Adds two settings flags under literal keys to the base adapter bundle, which decide
        // whether tab titles and the casino tab are shown.
        bundle.putBoolean("KEY_SHOW_TAB_TITLE", data.getSettings().shouldShowLobbyTabTitlePortrait());
        bundle.putBoolean("KEY_SHOW_CASINO_TAB", data.getSettings().isCasinoEnabled());
        return bundle;
    }
}

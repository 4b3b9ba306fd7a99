/*
 * Builds the pager's pages from the settings flags, wires the top bar and the filter drawer once,
 * and then keeps both in step with the data and the page shown. currentTableType is the shared
 * state: it starts as RING, is read again from the current page on every initControllers, and
 * changes when a page is selected. Every refill of the controllers uses it. The controllersCreated
 * flag sets the order of calls: page changes, menu-data updates and filter changes are all dropped
 * until the first initControllers has wired the controllers.
 */
package com.melsaro.mobilepoker.ui.lobby.standard;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.core.controlers.FilterCallback;
import com.melsaro.mobilepoker.core.controlers.UpdateMenuDataCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.lobby.AbstractLobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.filters.FiltersUIController;
import com.melsaro.mobilepoker.ui.lobby.filters.LobbyFilterSettings;
import com.melsaro.mobilepoker.ui.lobby.standard.controllers.LobbyMenuController;
import com.melsaro.mobilepoker.ui.lobby.tile.poker.PokerFragmentSectionPagerAdapter;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard lobby: a pager of table lists (cash games, sit-n-go, spin-n-go, tournaments, as
 * the settings have them), a top bar with the currency picker and the filter button
 * (LobbyMenuController), the settings drawer on the left and the filter drawer on the right
 * (FiltersUIController). The top bar and the filter drawer follow the page shown.
 */
public class LobbyActivity extends AbstractLobbyActivity implements UpdateMenuDataCallback, FilterCallback {

    /**
     * Built together with the activity, but it has no views until Factory.create wires it in
     * initControllers.
     */
    private final LobbyMenuController menuController = new LobbyMenuController();
    private final FiltersUIController filtersUIController = new FiltersUIController();
    /**
     * Assigned when getSectionPagerAdapter builds the adapter. The page ids that map positions to
     * table types are read from it.
     */
    private PokerFragmentSectionPagerAdapter sectionPagerAdapter;
    private boolean controllersCreated;
    private LobbyFilterSettings lobbyFilterSettings;
    /**
     * Stays RING until a page is known.
     */
    private TableType currentTableType = TableType.RING;

    @Override
    protected int getLayout(ScreenOrientation screenOrientation) {
        return R.layout.activity_lobby;
    }

    @Override
    protected SectionPagerAdapter getSectionPagerAdapter() {
        sectionPagerAdapter = new PokerFragmentSectionPagerAdapter(getSupportFragmentManager(), getLifecycle());
        return sectionPagerAdapter;
    }

    @Override
    protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
        Bundle bundle = super.getSectionPagerAdapterBundle(pokerData);
        // One flag per kind of page, copied from the settings, so the pager adds only the pages
        // they allow.
        bundle.putBoolean("KEY_SHOULD_HAVE_RING", pokerData.getSettings().shouldHaveRing());
        bundle.putBoolean("KEY_SHOULD_HAVE_SITNGO", pokerData.getSettings().shouldHaveSitNGo());
        bundle.putBoolean("KEY_SHOULD_HAVE_SPINNGO", pokerData.getSettings().shouldHaveSpinNGo());
        bundle.putBoolean("KEY_SHOULD_HAVE_TOURNAMENT", pokerData.getSettings().shouldHaveTournament());
        return bundle;
    }

    /**
     * Closing the filter drawer folds its groups back; a page change updates the top bar and the
     * filter drawer for the page's table type.
     */
    @Override
    protected void initActivityViews(ScreenOrientation screenOrientation, @Nullable Bundle savedInstanceState) {
        super.initActivityViews(screenOrientation, savedInstanceState);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // DrawerLayout calls this when either drawer closes, so closing the settings
                // drawer also folds the filter groups back.
                filtersUIController.onDrawerClose();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Selections made before wiring are ignored, because initControllers reads the
                // current page itself. The bounds check skips a position that is past the
                // adapter's current count.
                if (controllersCreated && position < sectionPagerAdapter.getItemCount()) {
                    // The page's id is turned into its TableType; both controllers are then
                    // switched to that type.
                    currentTableType = TableType.getByValue(sectionPagerAdapter.getPageId(position));
                    menuController.updateSelectedTab(currentTableType);
                    filtersUIController.updateFiltersType(currentTableType);
                }
            }
        });
    }

    /**
     * The two controllers are wired once; every connect then refills them from the data.
     */
    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        // Wiring happens only on the first connect, so a reconnect does not create the
        // controllers' views a second time.
        if (!controllersCreated) {
            StockViewController.Factory.create(menuController, this);
            StockViewController.Factory.create(filtersUIController, this);
            controllersCreated = true;
        }
        // With no pages the type keeps its previous value, which is RING on the first connect.
        if (sectionPagerAdapter.getItemCount() > 0) {
            currentTableType = TableType.getByValue(sectionPagerAdapter.getPageId(viewPager.getCurrentItem()));
        }
        int defaultCurrencyId = pokerData.getDefaultCurrency().getId();
        // No setting switches the privacy filter off: it shows unless private tables are already
        // listed in the main lobby.
        lobbyFilterSettings = new LobbyFilterSettings(true, pokerData.getSettings().shouldShowPrivateTablesInMainLobby());

        menuController.initMenu(false, pokerData.getSettings().isShowCurrencyIcon(), bannerHandler);
        menuController.updateMenu(pokerData.getPlayableCurrencies(), defaultCurrencyId, currentTableType);
        // The top bar is given the filters of the current table type only.
        menuController.onFilterChanged(pokerData.getFilters(currentTableType));

        // The drawer gets every filter set and the table filters for all currencies. Then the
        // currency and the type narrow down what it shows, in that order.
        filtersUIController.init(lobbyFilterSettings, false, pokerData.getFilters(), currentTableType, pokerData.getAllTableFilters());
        filtersUIController.updateCurrency(defaultCurrencyId);
        filtersUIController.updateFiltersType(currentTableType);
    }

    @Override
    public void updateMenuData(List<CurrencyData> playableCurrencies, int defaultCurrencyId, TableFiltersData tableFiltersData,
                               Map<Integer, Filters> filters, PlayerBalanceData playerBalance) {
        // Updates before the first connect with data find the controllers unwired.
        if (!controllersCreated) {
            return;
        }
        menuController.updateMenu(playableCurrencies, defaultCurrencyId, currentTableType);
        // Here only the default currency's table filters are known. They become a one-entry map,
        // for example currency 2 gives {2: data}; a null value gives an empty map.
        Map<Integer, TableFiltersData> tableFiltersByCurrency = tableFiltersData == null
                ? Collections.emptyMap() : new HashMap<>(Collections.singletonMap(defaultCurrencyId, tableFiltersData));
        // The drawer is refilled with the same settings and steps as in initControllers, but from
        // the pushed data.
        filtersUIController.init(lobbyFilterSettings, false, filters, currentTableType, tableFiltersByCurrency);
        filtersUIController.updateCurrency(defaultCurrencyId);
        filtersUIController.updateFiltersType(currentTableType);
    }

    @Override
    public void onFilterChanged(Filters filters, TableFiltersData filterData, boolean tablesFetched) {
        if (!controllersCreated) {
            return;
        }
        // Only the top bar reacts here; the filter drawer is not refilled.
        menuController.onFilterChanged(filters);
    }
}

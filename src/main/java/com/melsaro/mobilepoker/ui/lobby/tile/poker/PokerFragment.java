/*
 * Builds the lobby's poker screen on top of a section pager: a promo banner carousel, two rows of
 * quick-filter tabs, and search and filter controllers. The top row holds variant tabs. The lower
 * row holds limit or Omaha sub-tabs for the active variant. createControllersView must run before
 * initControllers, because the latter uses the views and controllers it sets up. A tap on either
 * row goes through PokerFragmentTabChangeListener, which sends a LocalUpdateFilterRequest. The
 * resulting filter state returns through onFilterChanged and updateMenuData, and both call
 * updateFilterTabs to bring the rows in line with it.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.poker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalFetchTablesRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalGetFiltersRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalUpdateFilterRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.TournamentSummaries;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameFilters;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.GameVariant;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.TableFiltersData;
import com.melsaro.mobilepoker.core.controlers.FilterCallback;
import com.melsaro.mobilepoker.core.controlers.TournamentRegistrationCallback;
import com.melsaro.mobilepoker.core.controlers.UpdateMenuDataCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.PokerTabSelectedListener;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.AutoScrollRecyclerView;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.InfiniteRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.lobby.filters.NullSearchTableViewController;
import com.melsaro.mobilepoker.ui.lobby.filters.SearchTableViewController;
import com.melsaro.mobilepoker.ui.lobby.ring.BannerUIData;
import com.melsaro.mobilepoker.ui.lobby.ring.RingUIDataCreator;
import com.melsaro.mobilepoker.ui.lobby.tile.controllers.NullTileLobbyFiltersViewController;
import com.melsaro.mobilepoker.ui.lobby.tile.controllers.TileLobbyFiltersViewController;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.PromoBannerHolderFactory;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.PromoBannerViewController;
import com.melsaro.mobilepoker.ui.lobby.tile.promoBanner.PromoBannerViewHolder;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.PokerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PokerFragment extends StockFragment implements UpdateMenuDataCallback, FilterCallback, TournamentRegistrationCallback {
    /**
     * Matches the -1 that TabLayout.getSelectedTabPosition returns when no tab is selected.
     */
    private static final int NO_SELECTED_TAB = -1;

    private PromoBannerViewController bannerViewController;
    private AutoScrollRecyclerView promoBannerRecyclerView;
    /**
     * Keeps the top row's original indicator so updateFilterTabs can put it back for any selected
     * tab other than the first; both rows otherwise run with the indicator removed.
     */
    private Drawable tabFilterIndicatorDrawable;
    /**
     * One instance serves both tab rows; onQuickFilterSelected tells them apart by each tab's tag,
     * not by which row it is in.
     */
    private PokerFragmentTabChangeListener quickFiltersListener;
    private TabLayout quickFiltersTabLayout;
    private TabLayout quickSubFiltersTabLayout;
    private TileLobbyFiltersViewController tileLobbyFiltersViewController = new NullTileLobbyFiltersViewController();
    private SearchTableViewController searchTableViewController = new NullSearchTableViewController();


    /**
     * Each banner holder is bound through onBind to bannerViewController, which exists only after
     * createControllersView, so the adapter must not bind before that call.
     */
    private final RecyclerAdapter<BannerUIData> promoBannerAdapter = new InfiniteRecyclerAdapter<>(
            new PromoBannerHolderFactory(),
            new RecyclerViewBinder<>((holder, data, index) -> onBind((PromoBannerViewHolder) holder, data))
    );


    /**
     * Stays true until the first pager tab callback, so onTabSelected skips exactly that first
     * call and handles every later one.
     */
    private boolean isInit = true;

    @Override
    public void createControllersView(ScreenOrientation orientation, View rootView) {
        super.createControllersView(orientation, rootView);

        quickFiltersListener = new PokerFragmentTabChangeListener(this);
        bannerViewController = StockViewController.Factory.create(new PromoBannerViewController(), getStockActivity(), this, rootView);
        tileLobbyFiltersViewController = StockViewController.Factory.create(new TileLobbyFiltersViewController(), getStockActivity(), this, rootView);
        searchTableViewController = StockViewController.Factory.create(new SearchTableViewController(), getStockActivity(), this, rootView);
        searchTableViewController.initView(true);

        quickFiltersTabLayout = rootView.findViewById(R.id.fragment_poker_quick_filters_tab_layout);
        quickFiltersTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The drawable is read before the indicator is cleared on the next line; in the other
        // order it would be lost.
        tabFilterIndicatorDrawable = quickFiltersTabLayout.getTabSelectedIndicator();
        quickFiltersTabLayout.setSelectedTabIndicator(null);
        quickFiltersTabLayout.addOnTabSelectedListener(quickFiltersListener);

        quickSubFiltersTabLayout = rootView.findViewById(R.id.fragment_poker_quick_sub_filters_tab_layout);
        quickSubFiltersTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        quickSubFiltersTabLayout.setSelectedTabIndicator(null);
        quickSubFiltersTabLayout.addOnTabSelectedListener(quickFiltersListener);

        promoBannerRecyclerView = rootView.findViewById(R.id.fragment_poker_promo_banner_recycler_view);
        promoBannerRecyclerView.setAdapter(promoBannerAdapter);
    }

    @Override
    public void initControllers(ScreenOrientation orientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(orientation, pokerData, pokerConnection);

        // The tab rows are always driven by the ALL-type filters, while tableType, taken from the
        // current page, drives the tournament count and the search field.
        Filters filters = pokerData.getFilters(TableType.ALL);
        TableType tableType = TableType.getByValue(getPageId());
        List<BannerUIData> banners = RingUIDataCreator.filterBanners(pokerData.getSettings().getBanners(), PromoBannerViewController.lobbyFilters);
        // The carousel is hidden when filtering leaves no banners and only auto-scrolls below when
        // there are at least two.
        promoBannerRecyclerView.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        promoBannerAdapter.updateList(banners);
        tileLobbyFiltersViewController.init(filters);
        tileLobbyFiltersViewController.updateNumberOfMyTournaments(pokerData.getMyRegisteredTournamentSummaries().size(), tableType);
        tileLobbyFiltersViewController.updateFilters(filters, tableType);

        if (banners.size() > 1) {
            promoBannerRecyclerView.playCarousel(AutoScrollRecyclerView.SlideSide.HORIZONTAL);
        }

        createQuickFilters(filters);

        searchTableViewController.updateSearchListeners(tableType, filters.getSearchedTableName());
        // Sub-filter data for the tab rows is looked up by the default currency's id in the
        // table-filter map.
        updateFilterTabs(filters, pokerData.getAllTableFilters().get(pokerData.getDefaultCurrency().getId()));
    }

    @Override
    public void setActivePageId(int pageId) {
        // The pager listener is detached while the superclass switches page, so a programmatic
        // page change does not run onTabSelected and reset filters; it is reattached afterwards.
        sectionPagerUIController.setTabSelectedListener(null);
        super.setActivePageId(pageId);
        sectionPagerUIController.setTabSelectedListener(tabIndex -> onTabSelected());
    }

    /**
     * On a user page change, resets the search field and filters for the new table type, then asks
     * for that type's filters and tables, in that order, so the fetch runs with the reset filter.
     */
    private void onTabSelected() {
        if (!isInit) {
            TableType tableType = TableType.getByValue(getPageId());
            searchTableViewController.updateSearchListeners(tableType, null);
            LocalUpdateFilterRequest updateFilterRequest = tileLobbyFiltersViewController.createResetFilterRequest(tableType);
            // -92: all variants, -98: all limits
            updateFilterRequest.setVariant(-92);
            updateFilterRequest.setLimit(-98);
            sendLocalMessage(updateFilterRequest);

            sendLocalMessage(LocalGetFiltersRequest.create(tableType));
            sendLocalMessage(LocalFetchTablesRequest.create(tableType));
        }
        isInit = false;
    }

    @Override
    protected SectionPagerAdapter getSectionPagerAdapter() {
        return new PokerFragmentSectionPagerAdapter(getChildFragmentManager(), getLifecycle());
    }

    @Override
    public void updateMenuData(List<CurrencyData> list, int selectedCurrencyIndex,
                               TableFiltersData filterByPlayerData, Map<Integer, Filters> filtersByTableType, PlayerBalanceData playerBalance) {

        // Only the ALL-type entry drives the tabs; if the map lacks it, the tabs are left as they
        // are.
        Filters filters = filtersByTableType.get(TableType.ALL.getValue());
        if (filters != null) {
            updateFilterTabs(filters, filterByPlayerData);
        }
    }

    @Override
    public void onFilterChanged(Filters filters, TableFiltersData filterData, boolean tablesFetched) {
        // The search field is cleared only when the change came with freshly fetched tables.
        if (tablesFetched) {
            searchTableViewController.resetSearchField();
        }
        updateFilterTabs(filters, filterData);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the carousel's auto-scroll timer, which playCarousel may have started in
        // initControllers.
        promoBannerRecyclerView.stopScrollTimer();
    }

    @Override
    public void onTournamentRegisterUnregister(ArrayList<TournamentSummaries> list) {
        tileLobbyFiltersViewController.updateNumberOfMyTournaments(list.size(), TableType.getByValue(getPageId()));
    }

    /**
     * Adds one tab to the given row. The shared listener is detached while the tab is added and
     * selected, so building tabs does not send filter requests; the selected look is applied by
     * calling changeTextColor directly instead.
     */
    private void createFilterTab(QuickFilterItem item, int selectedFilterType, TabLayout tabLayout) {
        tabLayout.removeOnTabSelectedListener(quickFiltersListener);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.small_tab_layout);

        // Items without a name take their text from a string resource looked up by filter value
        // and type; the Omaha "All" sub-tab is the one item here that carries its own name.
        if (TextUtils.isEmpty(item.getName())) {
            int textResource = Filters.getResIdForFilterValue(item.getFilterValue(), item.getFilterType());
            tab.setText(tabLayout.getContext().getString(textResource));
        } else {
            tab.setText(item.getName());
        }
        // The tab id holds the filter value and the tag holds the filter type (an Integer);
        // onQuickFilterSelected reads both back to build its request.
        tab.setId(item.getFilterValue());
        tab.setTag(item.getFilterType());
        tabLayout.addTab(tab);

        quickFiltersListener.changeTextColor(tab, item.getFilterValue() == selectedFilterType);
        if (item.getFilterValue() == selectedFilterType) {
            tabLayout.selectTab(tab);
        }
        tabLayout.addOnTabSelectedListener(quickFiltersListener);
    }

    /**
     * Brings both rows in line with the given filters. In the top row, the indicator is hidden
     * when the first tab is selected and shown otherwise, and the row is rebuilt only when its
     * selected tab no longer matches the active variant. The sub-row is left alone when its
     * selected tab already matches; otherwise it is cleared and rebuilt.
     */
    private void updateFilterTabs(Filters filters, TableFiltersData filterData) {
        tileLobbyFiltersViewController.updateFilters(filters, TableType.getByValue(getPageId()));
        int activeVariantFilter = filters.getVariant();
        int activeLimitFilter = filters.getLimit();

        int selectedFilterTabPosition = quickFiltersTabLayout.getSelectedTabPosition();
        if (selectedFilterTabPosition != NO_SELECTED_TAB) {
            TabLayout.Tab selectedFilterTab = quickFiltersTabLayout.getTabAt(selectedFilterTabPosition);

            if (selectedFilterTabPosition == 0) {
                quickFiltersTabLayout.setSelectedTabIndicator(null);
            } else {
                quickFiltersTabLayout.setSelectedTabIndicator(tabFilterIndicatorDrawable);
            }

            if (!isVariantSelected(activeVariantFilter, selectedFilterTab.getId())) {
                createQuickFilters(filters);
            }

        }
        int selectedSubFilterTabPosition = quickSubFiltersTabLayout.getSelectedTabPosition();
        if (selectedSubFilterTabPosition != NO_SELECTED_TAB) {

            // When the active variant is 1 (limit), the sub-row holds limit tabs and is compared
            // with the active limit; otherwise it holds variant tabs and is compared with the
            // active variant. For example, with variant 1, limit -98 and the -98 sub-tab selected,
            // the method returns here.
            boolean isLimitSelected = activeVariantFilter == 1;
            int selectedSubFilterID = quickSubFiltersTabLayout.getTabAt(selectedSubFilterTabPosition).getId();

            if (
                    (isLimitSelected && activeLimitFilter == selectedSubFilterID) || (!isLimitSelected && activeVariantFilter == selectedSubFilterID)
            ) {
                return;
            }
        }

        quickSubFiltersTabLayout.removeAllTabs();
        quickSubFiltersTabLayout.setSelectedTabIndicator(null);

        // With all variants active there are no sub-filters, so the cleared row is hidden.
        if (activeVariantFilter == -92) {
            quickSubFiltersTabLayout.setVisibility(View.GONE);
            return;
        }
        // Finds the top tab for the active variant; a specific Omaha variant matches the -100 tab
        // through isVariantSelected. If no top tab matches, the sub-row stays empty and keeps its
        // previous visibility.
        for (int index = 0; index < quickFiltersTabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = quickFiltersTabLayout.getTabAt(index);
            if (isVariantSelected(activeVariantFilter, tab.getId())) {
                quickSubFiltersTabLayout.setVisibility(View.VISIBLE);

                List<QuickFilterItem> quickFilters = recreateQuickSubFilters(activeVariantFilter, filterData);
                // A single item means the Omaha list holds only its "All" entry, so the row is
                // hidden rather than showing one lone tab.
                if (quickFilters.size() == 1) {
                    quickSubFiltersTabLayout.setVisibility(View.GONE);
                    return;
                }
                for (QuickFilterItem item : quickFilters) {
                    if (activeVariantFilter == 1) {
                        createFilterTab(item, filters.getLimit(), quickSubFiltersTabLayout);
                    } else {
                        createFilterTab(item, filters.getVariant(), quickSubFiltersTabLayout);
                    }
                }
                break;
            }
        }

    }

    private void onBind(PromoBannerViewHolder viewHolder, BannerUIData messageData) {
        bannerViewController.onBindViewHolder(viewHolder, messageData);
    }

    /**
     * Rebuilds the three fixed variant tabs. createFilterTab selects only a tab whose value equals
     * the active variant exactly, so a specific Omaha variant does not select the -100 tab here.
     */
    private void createQuickFilters(Filters filters) {
        quickFiltersTabLayout.removeAllTabs();
        quickFiltersTabLayout.setSelectedTabIndicator(null);
        int activeVariantFilter = filters.getVariant();
        // filter type 4: variant; values -92: all, 1: limit, -100: any Omaha
        createFilterTab(new QuickFilterItem(0, -92, 4), activeVariantFilter, quickFiltersTabLayout);
        createFilterTab(new QuickFilterItem(1, 1, 4), activeVariantFilter, quickFiltersTabLayout);
        createFilterTab(new QuickFilterItem(2, -100, 4), activeVariantFilter, quickFiltersTabLayout);
        quickFiltersTabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A tab matches when its id equals the active variant; the -100 tab also matches any variant
     * that PokerUtil.isAnyOmaha accepts.
     */
    private boolean isVariantSelected(int activeVariantFilter, int tabID) {
        boolean isVariantToGameTypeIDequal = activeVariantFilter == tabID;
        if (isVariantToGameTypeIDequal) {
            return true;
        } else if (tabID == -100) {
            return PokerUtil.isAnyOmaha(activeVariantFilter);
        }
        return false;
    }

    /**
     * Returns the limit list for variant 1 and the Omaha list for Omaha variants; any other
     * variant throws.
     */
    private List<QuickFilterItem> recreateQuickSubFilters(int activeVariantFilter, TableFiltersData filterData) {
        if (activeVariantFilter == 1) {
            return createLimitFilters();
        }
        if (PokerUtil.isAnyOmaha(activeVariantFilter)) {
            return createOmahaFilters(filterData);
        }
        throw new IllegalStateException("Not implemented variant");
    }

    /**
     * Returns an empty list when there are no game filters for this page. Otherwise the list
     * starts with the named "All" entry (-100), followed by each Omaha variant in the order
     * gameFilters supplies them, with ids counting up from 1.
     */
    private List<QuickFilterItem> createOmahaFilters(TableFiltersData filterData) {
        List<QuickFilterItem> omahaFilter = new ArrayList<>();
        GameFilters gameFilters = filterData.getFiltersForTableType(getPageId());
        if (gameFilters == null) {
            return omahaFilter;
        }
        omahaFilter.add(new QuickFilterItem(0, -100, 4, getString(R.string.all)));
        int index = 1;
        for (GameVariant variant : gameFilters.getOmahaVariants()) {
            int id = variant.getVariant();
            omahaFilter.add(new QuickFilterItem(index, id, 4));
            index++;
        }
        return omahaFilter;
    }


    private List<QuickFilterItem> createLimitFilters() {
        // filter type 0: limit; -98: all limits
        List<QuickFilterItem> limitFilters = new ArrayList<>();
        limitFilters.add(new QuickFilterItem(0, -98, 0));
        limitFilters.add(new QuickFilterItem(1, 1, 0));
        limitFilters.add(new QuickFilterItem(2, 4, 0));
        limitFilters.add(new QuickFilterItem(2, 2, 0));
        return limitFilters;
    }


    @Override
    protected Bundle getSectionPagerAdapterBundle(PokerData pokerData) {
        // Copies five settings flags into the bundle the superclass builds, under the string keys
        // below.
        Bundle bundle = super.getSectionPagerAdapterBundle(pokerData);
        bundle.putBoolean("KEY_SHOULD_HAVE_RING", pokerData.getSettings().shouldHaveRing());
        bundle.putBoolean("KEY_SHOULD_HAVE_SITNGO", pokerData.getSettings().shouldHaveSitNGo());
        bundle.putBoolean("KEY_SHOULD_HAVE_SPINNGO", pokerData.getSettings().shouldHaveSpinNGo());
        bundle.putBoolean("KEY_SHOULD_HAVE_TOURNAMENT", pokerData.getSettings().shouldHaveTournament());
        bundle.putBoolean("KEY_IS_SIMPLE_RING", pokerData.getSettings().isSimpleRing());
        return bundle;
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.fragment_poker_layout;
    }

    /**
     * Gives quick-filter tabs their selected or unselected styling and turns user taps into filter
     * requests for the owning fragment's current page.
     */
    private static class PokerFragmentTabChangeListener extends PokerTabSelectedListener {
        private final StockFragment stockFragment;

        private PokerFragmentTabChangeListener(StockFragment stockFragment) {
            super(null, stockFragment.getResources());
            this.stockFragment = stockFragment;
        }

        /**
         * Calls only the superclass handlers, so styling a tab this way never sends a filter
         * request.
         */
        public void changeTextColor(TabLayout.Tab tab, boolean isSelectedTab) {
            if (isSelectedTab) {
                super.onTabSelected(tab);
            } else {
                super.onTabUnselected(tab);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            onQuickFilterSelected(tab);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            super.onTabReselected(tab);
            onQuickFilterSelected(tab);
        }

        /**
         * A variant tab (tag 4) sets its variant and resets the limit to -98. A limit tab (tag 0)
         * sets only the limit. A tab with any other tag sends a request that sets only the table
         * type.
         */
        private void onQuickFilterSelected(TabLayout.Tab tab) {
            LocalUpdateFilterRequest updateFilterRequest = LocalUpdateFilterRequest.create();
            if (((Integer) tab.getTag()) == 4) {
                updateFilterRequest.setVariant(tab.getId());
                updateFilterRequest.setLimit(-98);
            } else if (((Integer) tab.getTag()) == 0) {
                updateFilterRequest.setLimit(tab.getId());
            }
            updateFilterRequest.setTableType(TableType.getByValue(stockFragment.getPageId()));
            stockFragment.sendLocalMessage(updateFilterRequest);
        }
    }
}

/*
 * Shows a casino lobby as a scrollable tab row of categories over two interchangeable views: a
 * vertical list where each main-menu category has a title row and a horizontal row of its games,
 * and a grid with every game of one chosen category. initControllers fills both from PokerData,
 * and the controller callbacks onTopMenuCategories and onCasinoCategoryAndGames rebuild them
 * later. Tab selection and each category's view-all button go through setActivePageId. Tapping a
 * game sends a local open request; openCasino asks the server for a launch URL, which launchCasino
 * opens in a web-view activity. Views must be created before initControllers, since it rebuilds
 * the tabs.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenCasinoRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoriesAndGamesRequest;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategory;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategoryAndGames;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoLaunchUrlRequest;
import com.melsaro.mobilepoker.core.controlers.CasinoGamesCallback;
import com.melsaro.mobilepoker.core.controlers.CasinoGamesController;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.common.PokerTabSelectedListener;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapterWithoutDiffer;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.TwoListRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.tile.MarginItemDecoration;
import com.melsaro.mobilepoker.ui.lobby.tile.casino.game.TileCasinoWebViewActivity;
import com.melsaro.mobilepoker.ui.memberProfile.MustUpdateMemberProfileDialog;
import com.melsaro.mobilepoker.ui.shop.CurrencyChangeCallback;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.views.LeftRightMarginItemDivider;
import com.melsaro.mobilepoker.ui.views.TopBottomMarginItemDivider;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CasinoFragment extends StockFragment implements CasinoGamesCallback, CurrencyChangeCallback {
    /**
     * Id of the synthetic "All" tab; selecting it shows the category list instead of the grid.
     */
    private static final int NO_SELECTED_PAGE = -1;

    private RecyclerView categoriesAndGamesRecyclerView;
    private RecyclerView allItemsGridRecyclerView;
    private PokerTextView allItemsCategoryTitle;
    /**
     * Kept from the layout so the indicator can be put back after setActivePageId hides it with a
     * null drawable.
     */
    private Drawable tabLayoutIndicator;
    private TabLayout tabLayout;

    /**
     * Grid for one full category; refilled by showAllGames and emptied by calling updateList with
     * no list.
     */
    private final RecyclerAdapter<CasinoGameUIData> allItemsGridAdapter =
            new RecyclerAdapter<>(new CasinoGameItemHolderFactory(), new RecyclerViewBinder((holder, data, position) -> onBind((CasinoGameViewHolder) holder, (CasinoGameUIData) data)));
    /**
     * Interleaves two lists: onBindViewHolder binds category title rows and onSecondaryItem binds
     * the matching game rows, both built in updateCategoriesAndGames.
     */
    private final TwoListRecyclerAdapter<CasinoCategoryUIData, CasinoCategoryGamesUIData> categoryAndGameAdapter =
            new TwoListRecyclerAdapter<>(new CasinoCategoryAndGamesHolderFactory(), new IRecyclerViewBinder<RecyclerData>() {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerData data, int position) {
            onBind((CasinoCategoryViewHolder) holder, (CasinoCategoryUIData) data);
        }

        @Override
        public void onSecondaryItem(RecyclerView.ViewHolder holder, RecyclerData data, int position) {
            onBind((CasinoCategoryGamesViewHolder) holder, (CasinoCategoryGamesUIData) data);
        }
    });

    /**
     * Tab for each category id, including NO_SELECTED_PAGE for "All"; rebuilt by updateCategories,
     * and a later duplicate id replaces the earlier entry while both tabs stay in the layout.
     */
    private final HashMap<Integer, TabLayout.Tab> tabMap = new HashMap<>();
    private final CasinoLaunchData casinoLaunchData = new CasinoLaunchData();
    /**
     * Every category from the last update keyed by id, including those hidden from the main list,
     * so any of them can still be opened in the grid by id.
     */
    private final HashMap<Integer, CasinoCategoryAndGames> casinoCategoriesAndGames = new HashMap<>();

    @Override
    public void createControllersView(ScreenOrientation screenOrientation, View view) {
        super.createControllersView(screenOrientation, view);

        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayoutIndicator = tabLayout.getTabSelectedIndicator();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new PokerTabSelectedListener(null, getResources()) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Tab ids are category ids, so "All" returns to the list and any other tab loads
                // that category's grid.
                if (tab.getId() == NO_SELECTED_PAGE) {
                    resetRecyclerStateVisibility();
                } else {
                    onShowAllGames(tab.getId());
                }
                tabLayout.setSelectedTabIndicator(tabLayoutIndicator);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                tabLayout.setSelectedTabIndicator(tabLayoutIndicator);
            }
        });

        allItemsGridRecyclerView = view.findViewById(R.id.casino_fragment_all_items_recycler_view);
        allItemsGridRecyclerView.setAdapter(allItemsGridAdapter);
        allItemsGridRecyclerView.addItemDecoration(new MarginItemDecoration(2, 16));

        allItemsCategoryTitle = view.findViewById(R.id.casino_fragment_all_items_category_title);

        categoriesAndGamesRecyclerView = view.findViewById(R.id.casino_fragment_categories_and_games_recycler_view);
        int margin = (int) getResources().getDimension(R.dimen.recycler_item_padding);
        categoriesAndGamesRecyclerView.addItemDecoration(new TopBottomMarginItemDivider(margin));
        categoriesAndGamesRecyclerView.setAdapter(categoryAndGameAdapter);
        // Start on the category list; the grid is shown only once a category is chosen.
        resetRecyclerStateVisibility();
    }

    @Override
    protected int getLayout(ScreenOrientation orientation) {
        return R.layout.fragment_casino_layout;
    }

    @Override
    public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
        super.initControllers(screenOrientation, pokerData, pokerConnection);
        // Token and currency are kept for server requests; the currency later follows
        // onCurrencyChanged and the token follows launchCasino.
        casinoLaunchData.setPokerAppToken(pokerConnection.getCredentials().getToken());
        casinoLaunchData.setCurrencyCode(pokerData.getDefaultCurrency().getCode());
        // Tabs come from the top-menu categories and the list from the category-and-games data;
        // each is rebuilt later by its own callback.
        updateCategories(pokerData.getTopMenuCasinoCategories());
        updateCategoriesAndGames(pokerData.getCasinoCategoriesAndGames());
    }

    @Override
    public void setActivePageId(int pageId) {
        // Empties the grid before any page change, so games of a previous category are not left in
        // it.
        allItemsGridAdapter.updateList();
        final TabLayout.Tab tab = tabMap.get(pageId);
        // A category with no tab, such as one opened from a row's view-all button, is shown
        // directly; deselecting all tabs and hiding the indicator keeps the tab row from pointing
        // at another category. Example: pageId 7 with no tab shows category 7 from the map, or an
        // empty grid if the map lacks it.
        if (tab == null && pageId != NO_SELECTED_PAGE) {
            showAllGames(casinoCategoriesAndGames.get(pageId));
            tabLayout.selectTab(null);
            tabLayout.setSelectedTabIndicator(null);
        } else if (tab != null && pageId != NO_SELECTED_PAGE) {
            tabLayout.selectTab(tab);
        } else {
            // NO_SELECTED_PAGE selects the "All" tab, and its listener returns to the category
            // list.
            tabLayout.selectTab(tabMap.get(NO_SELECTED_PAGE));
        }
    }

    @Override
    public void onCasinoCategoryAndGames(List<CasinoCategoryAndGames> categoryAndGames) {
        updateCategoriesAndGames(categoryAndGames);
        // No tab is selected after setActivePageId opened a category without a tab, so that grid
        // is left as it is.
        TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tab == null) return;
        //update all items category grid
        for (CasinoCategoryAndGames items : categoryAndGames) {
            if (items.getCategoryId() != tab.getId()) continue;
            showAllGames(items);
            break;
        }
    }

    @Override
    public void onTopMenuCategories(List<CasinoCategory> menuCategories) {
        updateCategories(menuCategories);
    }

    @Override
    public void launchCasino(String url, String pokerAppToken, boolean isLandscapeMode, String errorMsg) {
        casinoLaunchData.setPokerAppToken(pokerAppToken);
        // An error message, or a missing URL, ends in the error dialog with errorMsg instead of a
        // launch.
        if (TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(url)) {
            // A game launched here starts on a new web view, not on the page of a game kept from before.
            getStockActivity().startPokerActivity(PokerActivityCreator.create(getStockActivity(), TileCasinoWebViewActivity.class, TileCasinoWebViewActivity.createBundle(url, true)));
        } else {
            getStockActivity().showPokerErrorDialog(errorMsg);
        }
    }

    @Override
    public void openCasino(CasinoGamesController.OpenCasinoError openCasinoError, String gameCode, String casinoName) {
        // A null error means the game may open: the pending local request is consumed and a launch
        // URL is requested with the stored token and currency. Errors other than
        // UpdateMemberProfile are not acted on here.
        if (openCasinoError == null) {
            sendLocalMessage(LocalOpenCasinoRequest.consume());
            sendRetrofitMessage(CasinoLaunchUrlRequest.getInstance(casinoLaunchData.getPokerAppToken(),
                    gameCode, casinoLaunchData.getCurrencyCode(), casinoName));
        } else if (openCasinoError == CasinoGamesController.OpenCasinoError.UpdateMemberProfile) {
            getStockActivity().showPokerDialog(MustUpdateMemberProfileDialog.class,
                    MustUpdateMemberProfileDialog.makeBundle(R.string.casino_profile_update_description, true));
        }
    }

    @Override
    public void onCurrencyChanged(CurrencyData currencyData) {
        casinoLaunchData.setCurrencyCode(currencyData.getCode());
    }

    /**
     * Back to the category list: hides the grid and its title.
     */
    private void resetRecyclerStateVisibility() {
        allItemsGridRecyclerView.setVisibility(View.GONE);
        allItemsCategoryTitle.setVisibility(View.GONE);
        categoriesAndGamesRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: a category whose games are all cached is shown at once; a partly cached one
     * triggers a server request when launch data is valid, and the reply comes back through
     * onCasinoCategoryAndGames; an unknown id, or invalid launch data, shows an empty grid.
     */
    private void onShowAllGames(int categoryId) {
        CasinoCategoryAndGames items = casinoCategoriesAndGames.get(categoryId);
        //fetch all items for selected category if we don't have all of them
        if (items != null && items.isAllCached()) {
            showAllGames(items);
        } else if (items != null && casinoLaunchData.isDataValid()) {
            sendRetrofitMessage(CasinoCategoriesAndGamesRequest.getInstance(casinoLaunchData.getPokerAppToken(),
                    items.getCategoryId(), 0));
        } else {
            showAllGames(null);
        }
    }

    private void updateCategories(final List<CasinoCategory> casinoCategories) {
        // Tabs are rebuilt from scratch, with "All" first and selected before the server
        // categories are appended; an empty list leaves only "All".
        tabLayout.removeAllTabs();
        tabMap.clear();
        CasinoCategory casinoCategory = new CasinoCategory();
        casinoCategory.setId(NO_SELECTED_PAGE);
        casinoCategory.setName(getResources().getString(R.string.all));
        createTab(casinoCategory);
        setActivePageId(NO_SELECTED_PAGE);
        if (casinoCategories.isEmpty()) return;
        for (CasinoCategory category : casinoCategories) {
            createTab(category);
        }
    }

    private void createTab(CasinoCategory casinoCategory) {
        final TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(R.layout.tab_layout);
        tab.setText(casinoCategory.getName());
        // The tab id is the category id, which onTabSelected and setActivePageId rely on; the
        // integrator goes into the tag.
        tab.setId(casinoCategory.getId());
        tab.setTag(casinoCategory.getIntegrator());
        tabMap.put(casinoCategory.getId(), tab);
        tabLayout.addTab(tab);
    }

    private void updateCategoriesAndGames(List<CasinoCategoryAndGames> categoryAndGames) {
        List<CasinoCategoryUIData> categoryUIData = new ArrayList<>();
        List<CasinoCategoryGamesUIData> categoryGamesUIData = new ArrayList<>();
        // The map gets every category, but only those flagged for the main menu become rows; each
        // such category adds one title and one game row with all its games, since -1 is NO_LIMIT.
        casinoCategoriesAndGames.clear();
        for (CasinoCategoryAndGames items : categoryAndGames) {
            casinoCategoriesAndGames.put(items.getCategoryId(), items);
            if (!items.isShowInMainMenu()) continue;
            categoryUIData.add(new CasinoCategoryUIData(items.getCategoryId(), items.getCategoryName()));
            categoryGamesUIData.add(new CasinoCategoryGamesUIData(items.getCategoryId(), CasinoGameUIData.createCasinoUIData(items.getCasinoGameList(), items.getIntegrator(), -1)));
        }
        categoryAndGameAdapter.updateList(categoryUIData, categoryGamesUIData, 1, false, 0, 0);
    }

    /**
     * Null gives an empty grid without changing the title text left from an earlier category.
     */
    private void showAllGames(CasinoCategoryAndGames itemsForAllGridView) {
        categoriesAndGamesRecyclerView.setVisibility(View.GONE);
        allItemsGridRecyclerView.setVisibility(View.VISIBLE);
        allItemsCategoryTitle.setVisibility(View.VISIBLE);
        if (itemsForAllGridView == null) {
            allItemsGridAdapter.updateList();
        } else {
            allItemsCategoryTitle.setText(itemsForAllGridView.getCategoryName());
            allItemsGridAdapter.updateList(CasinoGameUIData.createCasinoUIData(itemsForAllGridView.getCasinoGameList(),
                    itemsForAllGridView.getIntegrator(), -1));
        }
    }

    private void onBind(CasinoGameViewHolder viewHolder, CasinoGameUIData gameUIData) {
        ImageUtil.setImage(viewHolder.image, gameUIData.getImageUrl());
        viewHolder.textView.setText(gameUIData.getName());
        // Tapping a game only sends a local open request with its code and casino name; no
        // launching is done in this handler.
        viewHolder.itemView.setOnClickListener(v -> sendLocalMessage(
                LocalOpenCasinoRequest.create(gameUIData.getGameCode(), gameUIData.getCasinoName())));
    }

    private void onBind(CasinoCategoryViewHolder viewHolder, CasinoCategoryUIData categoryUIData) {
        viewHolder.text.setText(categoryUIData.getName());
        // The view-all button opens the category in the grid through setActivePageId, whether or
        // not it has a tab.
        viewHolder.viewAll.setOnClickListener(v -> setActivePageId(categoryUIData.getIntId()));
    }

    private void onBind(CasinoCategoryGamesViewHolder viewHolder, CasinoCategoryGamesUIData categoryGamesUIData) {
        // Each bind makes a fresh adapter and layout manager for the nested horizontal row, so
        // nothing from a recycled holder's previous category is reused.
        RecyclerAdapterWithoutDiffer gridAdapter =
                new RecyclerAdapterWithoutDiffer<>(new CasinoGameItemHolderFactory(), new RecyclerViewBinder((holder, data, position) -> onBind((CasinoGameViewHolder) holder, (CasinoGameUIData) data)));

        viewHolder.casinoCategoryGamesRecyclerView.setLayoutManager(new CasinoGameLayoutManager(getContext()));
        viewHolder.casinoCategoryGamesRecyclerView.setAdapter(gridAdapter);

        // recycled holders already carry the divider
        if (viewHolder.casinoCategoryGamesRecyclerView.getItemDecorationCount() == 0) {
            int margin = (int) getResources().getDimension(R.dimen.recycler_item_padding);
            viewHolder.casinoCategoryGamesRecyclerView.addItemDecoration(new LeftRightMarginItemDivider(margin));
        }

        gridAdapter.updateList(categoryGamesUIData.getCasinoGameUIDataList());
    }

    /**
     * Horizontal, non-reversed layout for the game rows, with item width forced from the list
     * width. Example: a 1000-pixel-wide list gives items 400 pixels wide.
     */
    private static class CasinoGameLayoutManager extends LinearLayoutManager {
        public CasinoGameLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
            // each item takes 1/2.5 of the list width, so the row shows part of the next item and scrolls horizontally
            lp.width = (int) (getWidth() / 2.5);
            return true;
        }
    }
}

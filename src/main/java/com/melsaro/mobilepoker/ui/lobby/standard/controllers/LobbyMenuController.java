/*
 * Drives the lobby's top menu: a filter button that opens the filters drawer, a currency picker
 * shown either as a text label or as an icon, and an optional feature-banner info icon. initView
 * finds the views and builds two popup menus with the same items, one anchored to each currency
 * view. initMenu stores the play-now and icon flags and sets up the banner, and updateMenu then
 * rebuilds both popups and applies the current tab. If updateMenu runs before initMenu, both flags
 * are still false, so the filter stays visible and the text label is used. Picking a currency
 * sends a local change-currency request that carries the last tab type passed in.
 */
package com.melsaro.mobilepoker.ui.lobby.standard.controllers;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalChangeCurrencyRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.ui.dialogs.FeatureBannerDialog;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.lobby.filters.Filters;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.AndroidUtil;

import java.util.List;

public class LobbyMenuController extends StockViewController<Void> {
    private ImageView filterItem;
    private AppCompatTextView currencyTextView;
    private AppCompatImageView currencyImageView;
    private ImageView appFeatureBannerInfoImage;
    /**
     * Two popups with the same items are kept so the list always opens anchored to whichever
     * currency view is visible.
     */
    private PopupMenu textViewCurrenciesPopupMenu;
    private PopupMenu imageViewCurrenciesPopupMenu;
    private boolean isPlayNow;
    private boolean showCurrencyIcon;
    /**
     * Last tab passed to updateSelectedTab; each currency-change request sends it, and it stays
     * null until the first update.
     */
    private TableType tableType;

    @Override
    protected void initView() {
        this.filterItem = rootView.findViewById(R.id.filter_menu_item);
        this.currencyTextView = rootView.findViewById(R.id.currency_menu_item);
        this.currencyTextView.setBackgroundDrawable(resources.getDrawable(R.drawable.lobby_all_button));
        this.currencyImageView = rootView.findViewById(R.id.currency_image_menu_item);
        this.appFeatureBannerInfoImage = rootView.findViewById(R.id.app_feature_banner_info);
        // Gravity.END lines the popup up with the end edge of its anchor view.
        this.textViewCurrenciesPopupMenu = new PopupMenu(context, currencyTextView, Gravity.END);
        this.imageViewCurrenciesPopupMenu = new PopupMenu(context, currencyImageView, Gravity.END);

        this.filterItem.setOnClickListener(view -> drawerHandler.openDrawer(DrawerActor.FILTERS));
        this.currencyTextView.setOnClickListener(this::showCurrencies);
        this.currencyImageView.setOnClickListener(this::showCurrencies);
    }

    public void initMenu(boolean isPlayNow, boolean showCurrencyIcon, FeatureBannerHandler featureBannerHandler) {
        this.isPlayNow = isPlayNow;
        this.showCurrencyIcon = showCurrencyIcon;
        displayFeatureBanner(featureBannerHandler);
    }

    public void updateMenu(List<CurrencyData> currencies, int defaultCurrencyId, TableType tableType) {
        updateCurrencies(currencies, defaultCurrencyId);
        updateSelectedTab(tableType);
    }

    public void updateSelectedTab(TableType tableType){
        this.tableType = tableType;
        enablePlayNow(tableType == TableType.PLAY_NOW);
    }

    public void enablePlayNow(boolean enable) {
        // The filter is hidden only when both hold: with isPlayNow false it stays visible even on
        // the PLAY_NOW tab.
        if (enable && isPlayNow) {
            AndroidUtil.hideView(filterItem);
        } else {
            AndroidUtil.showView(filterItem);
        }
    }

    private void displayFeatureBanner(FeatureBannerHandler featureBannerHandler) {
        // A null handler leaves the info icon exactly as the layout declares it.
        if (featureBannerHandler == null) {
            return;
        }

        FeatureBanner.FeatureBannerLocation location = FeatureBanner.FeatureBannerLocation.NEW_FEATURE_DESCRIPTION_POPUP;
        if (featureBannerHandler.hasBannerForLocation(location)) {
            appFeatureBannerInfoImage.setVisibility(View.VISIBLE);
            // The listener captures the handler and location, and the dialog is tagged with the
            // location's name.
            appFeatureBannerInfoImage.setOnClickListener(view ->
                    showPokerDialog(FeatureBannerDialog.class, FeatureBannerDialog.makeBundle(featureBannerHandler, location), false, location.name())
            );
        } else {
            appFeatureBannerInfoImage.setVisibility(View.GONE);
            // The listener is dropped as well, so the hidden icon keeps no reference to the
            // handler.
            appFeatureBannerInfoImage.setOnClickListener(null);
        }
    }

    private void updateCurrencies(List<CurrencyData> currencies, int defaultCurrencyId){
        Menu textViewMenu = textViewCurrenciesPopupMenu.getMenu();
        Menu viewImageMenu = imageViewCurrenciesPopupMenu.getMenu();
        // Both menus are cleared first so that repeated updates do not stack duplicate items.
        textViewMenu.clear();
        viewImageMenu.clear();
        // With zero or one currency no items are added and both currency views are hidden; a later
        // update shows one again only if it finds the default currency among its items.
        if (currencies.size() > 1){
            for (CurrencyData currencyData : currencies){
                addPopupMenuItem(textViewMenu, currencyData, defaultCurrencyId);
                addPopupMenuItem(viewImageMenu, currencyData, defaultCurrencyId);
            }
            // Passing exclusive as true makes the group act like radio buttons, so checking one
            // item unchecks the others.
            textViewMenu.setGroupCheckable(R.id.currencyGroup, true, true);
            viewImageMenu.setGroupCheckable(R.id.currencyGroup, true, true);
        }  else {
            currencyTextView.setVisibility(View.GONE);
            currencyImageView.setVisibility(View.GONE);
        }
    }

    private void addPopupMenuItem(Menu menu, CurrencyData currencyData, int defaultCid){
        // The item id is the currency id, which the click listener later sends back. Every item
        // has order 0, so the items keep the list's order.
        MenuItem menuItem = menu.add(R.id.currencyGroup, currencyData.getId(), 0, currencyData.getName());
        menuItem.setChecked(currencyData.getId() == defaultCid);
        // This runs once for each of the two menus, so the view is set twice with the same data,
        // which gives the same result.
        if (currencyData.getId() == defaultCid){
            updateCurrencyView(currencyData);
        }
        menuItem.setOnMenuItemClickListener(item -> {
            item.setChecked(true);
            uiMessageSender.sendLocalMessage(LocalChangeCurrencyRequest.create(item.getItemId(), tableType));
            // Returning true marks the click as handled.
            return true;
        });
    }

    private void updateCurrencyView(CurrencyData currencyData) {
        // The drawable is looked up by a name built from the id, so id 3 gives "currency_3"; a
        // null result makes the text label the visible view.
        Drawable currencyIcon = resources.getDrawable("currency_" + currencyData.getId());
        if (showCurrencyIcon && currencyIcon != null) {
            currencyTextView.setVisibility(View.GONE);
            currencyImageView.setVisibility(View.VISIBLE);
        } else {
            currencyImageView.setVisibility(View.GONE);
            currencyTextView.setVisibility(View.VISIBLE);
        }

        // Both views are filled no matter which one is visible, so each one shows the current
        // currency.
        currencyTextView.setText(currencyData.getName());
        currencyImageView.setImageDrawable(currencyIcon);
    }

    private void showCurrencies(View view) {
        // The clicked view's id picks which popup to open; any other id opens nothing.
        if (view.getId() == R.id.currency_menu_item){
            textViewCurrenciesPopupMenu.show();
        } else if (view.getId() == R.id.currency_image_menu_item){
            imageViewCurrenciesPopupMenu.show();
        }
    }

    public void onFilterChanged(Filters filters) {
        // Swaps the filter icon to show whether any filter is active.
        if (filters.isAnyFilterActive()){
            filterItem.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.filter_active, null));
        } else {
            filterItem.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.filter_standard, null));
        }

    }
}

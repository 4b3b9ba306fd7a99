package com.melsaro.mobilepoker.ui.lobby.tile.controllers;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalChangeCurrencyRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerBalanceData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.quatania.annotation.GenerateNullClass;

import java.util.List;

/**
 * Top bar of the tile lobby: the selected currency, shown as its name, its icon, or the cash
 * balance in it, and a popup to pick another playable currency. Picking one sends
 * LocalChangeCurrencyRequest for every table type (ALL).
 */
@GenerateNullClass
public class TileLobbyMenuController extends StockViewController<Void> {

    private AppCompatTextView currencyTextView;
    private AppCompatImageView currencyImageView;
    private PopupMenu currenciesPopupMenu;
    private boolean showCurrencyIcon;
    private boolean showBalanceInsteadOfCurrency;

    @Override
    protected void initView() {
        currencyTextView = rootView.findViewById(R.id.currency_menu_item);
        currencyImageView = rootView.findViewById(R.id.currency_image_menu_item);
        currenciesPopupMenu = new PopupMenu(context, currencyTextView, Gravity.END);
        currencyTextView.setOnClickListener(view -> currenciesPopupMenu.show());
        currencyImageView.setOnClickListener(view -> currenciesPopupMenu.show());
    }

    /**
     * Call before updateMenu, which reads both flags.
     */
    public void initMenu(boolean showCurrencyIcon, boolean showBalanceInsteadOfCurrency) {
        this.showCurrencyIcon = showCurrencyIcon;
        this.showBalanceInsteadOfCurrency = showBalanceInsteadOfCurrency;
    }

    /**
     * Shows the default currency (or the cash balance in it) and lists the currencies to pick.
     * With one currency or none there is nothing to pick: the menu stays empty and does not open.
     */
    public void updateMenu(List<CurrencyData> currencies, int defaultCurrencyId, PlayerBalanceData cashBalance) {
        Menu menu = currenciesPopupMenu.getMenu();
        menu.clear();
        for (CurrencyData currencyData : currencies) {
            if (currencyData.getId() == defaultCurrencyId) {
                updateCurrencyView(currencyData, cashBalance);
            }
            if (currencies.size() > 1) {
                MenuItem menuItem = menu.add(R.id.currencyGroup, currencyData.getId(), 0, currencyData.getName());
                menuItem.setChecked(currencyData.getId() == defaultCurrencyId);
                menuItem.setOnMenuItemClickListener(item -> {
                    item.setChecked(true);
                    uiMessageSender.sendLocalMessage(LocalChangeCurrencyRequest.create(item.getItemId(), TableType.ALL));
                    return true;
                });
            }
        }
        menu.setGroupCheckable(R.id.currencyGroup, true, true);
    }

    private void updateCurrencyView(CurrencyData currencyData, PlayerBalanceData cashBalance) {
        Drawable currencyIcon = resources.getDrawable("currency_" + currencyData.getId());
        boolean showIcon = showCurrencyIcon && currencyIcon != null && !showBalanceInsteadOfCurrency;
        currencyImageView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        currencyTextView.setVisibility(showIcon ? View.GONE : View.VISIBLE);
        currencyImageView.setImageDrawable(currencyIcon);
        if (showBalanceInsteadOfCurrency) {
            long balance = cashBalance == null ? 0 : cashBalance.getValue();
            currencyTextView.setText(currencyData.getUserFriendlyValue(balance));
        } else {
            currencyTextView.setText(currencyData.getName());
        }
    }
}

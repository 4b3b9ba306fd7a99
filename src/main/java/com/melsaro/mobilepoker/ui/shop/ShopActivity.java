/*
 * Builds the shop menu. It creates a ShopUIController and fills it with ShopItem entries chosen by
 * the server's shop configuration. Each item names the activity it opens. No list is pushed when
 * there is no virtual currency, so the controller then receives no data from here.
 */
package com.melsaro.mobilepoker.ui.shop;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.shop.chat_bubbles.BuyChatBubblesActivity;
import com.melsaro.mobilepoker.ui.shop.emoticons.BuyEmoticonActivity;
import com.melsaro.mobilepoker.ui.shop.emotikens.BuyEmotikensActivity;
import com.melsaro.mobilepoker.ui.shop.ring_chips.BuyRingChipsActivity;
import com.melsaro.mobilepoker.ui.shop.tickets.BuyTicketsActivity;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends StockActivity {
	@Override
	public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
		super.initControllers(screenOrientation, pokerData, pokerConnection);
		ShopUIController shopUIController = StockViewController.Factory.create(new ShopUIController(), this);

		CurrencyData virtualCurrency = pokerData.getVirtualCurrency();
		if(virtualCurrency != null) {
			// Emotiken packages are looked up for the default currency only, and that decides
			// whether the virtual currency item is offered.
			int defaultCurrencyId = pokerData.getDefaultCurrency().getId();
			int iconId;
			// DIAMONDS gets its own icon, and every other currency type falls back to the coin
			// icon.
			switch (pokerData.getSettings().getShopConfig().getEmotikenCurrencyType()) {
				case DIAMONDS: iconId = R.drawable.shop_icon_diamonds; break;
				default: iconId = R.drawable.shop_icon_coin; break;
			}

			List<ShopItem> shopItems = getShopItems(new ShopItem(getString(R.string.buy_virtual_currency, virtualCurrency.getName()),
							iconId, BuyEmotikensActivity.class), pokerData.getSettings().getShopConfig(),
					!pokerData.getEmotikenPackagesForCurrency(defaultCurrencyId).isEmpty());
			shopUIController.updateData(shopItems);
		}
	}

	@Override
	protected ThemeType getThemeType() {
		return ThemeType.THEME_WITH_ACTION_BAR;
	}

	@Override
	protected String getPokerTitle() {
		return getString(R.string.shop);
	}

	/**
	 * Items are added in a fixed order: virtual currency, tickets, ring chips, emoticons, chat
	 * bubbles. Each appears only when its config flag is set.
	 */
	private List<ShopItem> getShopItems(ShopItem virtualCurrency, ShopConfig shopConfig, boolean emoticonsPackages) {
		List<ShopItem> shopItems = new ArrayList<>();

		// The currency item needs both the flag and at least one package, so a shop with the flag
		// but no packages hides it.
		if (shopConfig.isShowBuyVirtualCurrency() && emoticonsPackages) {
			shopItems.add(virtualCurrency);
		}

		if (shopConfig.isShowBuyTickets()) {
			shopItems.add(new ShopItem(getString(R.string.buy_tickets), R.drawable.shop_icon_tickets, BuyTicketsActivity.class));
		}

		if (shopConfig.isShowBuyRingChips()) {
			shopItems.add(new ShopItem(getString(R.string.buy_ring_chips), R.drawable.shop_icon_chips, BuyRingChipsActivity.class));
		}

		if (shopConfig.isShowBuyEmoticons()) {
			shopItems.add(new ShopItem(getString(R.string.buy_emoticons), R.drawable.shop_icon_emoji, BuyEmoticonActivity.class));
		}

		if (shopConfig.isShowBuyChatBubbles()) {
			shopItems.add(new ShopItem(getString(R.string.buy_chat_bubbles), R.drawable.shop_icon_chat, BuyChatBubblesActivity.class));
		}
		return shopItems;
	}

	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.activity_shop;
	}
}

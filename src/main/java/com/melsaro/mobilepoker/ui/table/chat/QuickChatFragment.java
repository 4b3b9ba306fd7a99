/*
 * Shows quick chat. The fragment builds a QuickChatViewController on its root view in
 * createControllersView and, in initControllers, loads the text emoticon list from PokerData into
 * it. It handles no incoming callbacks of its own.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.controllers.NullQuickChatViewController;
import com.melsaro.mobilepoker.ui.table.controllers.QuickChatViewController;

public class QuickChatFragment extends StockFragment {

	/**
	 * Starts as a NullQuickChatViewController so the field already holds an object before
	 * createControllersView assigns the real controller.
	 */
	private QuickChatViewController quickChatController = new NullQuickChatViewController();

	@Override
	public void createControllersView(ScreenOrientation screenOrientation, View rootView) {
		super.createControllersView(screenOrientation, rootView);
		this.quickChatController = StockViewController.Factory.create(new QuickChatViewController(), getStockActivity(), this, rootView);
	}
	
	@Override public void initControllers(ScreenOrientation screenOrientation, PokerData data, PokerConnection connection) {
		super.initControllers(screenOrientation, data, connection);
		// Passes true to getTextEmoticonsList, just as GifChatFragment passes true when it fetches
		// its GIF list.
		quickChatController.updateData(data.getTextEmoticonsList(true));
	}

	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.quick_chat_layout;
	}
}

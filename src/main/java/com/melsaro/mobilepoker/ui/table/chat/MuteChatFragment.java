/*
 * Inflates the mute-chat layout and builds a MuteChatController on it. The created controller is
 * not stored in a field, so the fragment makes no further calls to it.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.controllers.MuteChatController;

public class MuteChatFragment extends StockFragment {
	@Override
	protected void createControllersView(ScreenOrientation screenOrientation, View rootView) {
		super.createControllersView(screenOrientation, rootView);
		StockViewController.Factory.create(new MuteChatController(), getStockActivity(), this, rootView);
	}

	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.mute_chat_layout;
	}
}

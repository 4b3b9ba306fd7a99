/*
 * Handles GIF emoticon chat. The fragment builds a GifChatController on its root view and loads
 * the GIF emoticon list into it during initControllers. When the game service connects, it pushes
 * the active table's emoticon count, the global and per-player emoticon delays, and the
 * extra-emoticon cost settings. Later count updates from EmoticonCountCallback go to the same
 * controller.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.controlers.EmoticonCountCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.controllers.GifChatController;
import com.melsaro.mobilepoker.ui.table.controllers.NullGifChatController;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class GifChatFragment extends StockFragment implements EmoticonCountCallback {
	
	/**
	 * Starts as a NullGifChatController so the field already holds an object before
	 * createControllersView assigns the real one.
	 */
	private GifChatController gifChatController = new NullGifChatController();

	@Override
	public void createControllersView(ScreenOrientation screenOrientation, View rootView) {
		super.createControllersView(screenOrientation, rootView);
		this.gifChatController = StockViewController.Factory.create(new GifChatController(), getStockActivity(), this, rootView);		
	}
	
	@Override public void initControllers(ScreenOrientation screenOrientation, PokerData data, PokerConnection connection) {
		super.initControllers(screenOrientation, data, connection);
		gifChatController.updateData(data.getGifEmoticonsList(true));
	}
	
	@Override protected void onGameServiceConnected(PokerData data) {
		super.onGameServiceConnected(data);
		TableData table = data.getActiveTable(); 
		// Without an active table no count is pushed, but the delay and cost settings are applied
		// either way.
		if(table != null){
			onEmoticonCount(table.getEmoticonCount());
		}
		gifChatController.setEmoticonData(data.getSettings().getEmoticonDelayGlobal(), data.getSettings().getEmoticonDelayPerPlayer(), 
				data.getSettings().getExtraEmoticonCost(), data.getSettings().isChargeExtraEmoticon());
	}
	
	@Override public void onEmoticonCount(int count) {
		this.gifChatController.onEmoticonCount(count);
	}
	
	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.gif_chat_layout;
	}
}

/*
 * Shows table chat. The fragment builds a ChatUIController on its root view, then gives it the
 * active table id, the stored chat history and the chat-enabled flag from settings. Later events
 * from EnableChatCallback and ChatMessageCallback are forwarded to the same controller, and a
 * table change repeats this setup for the new table. Outgoing messages are sent as ChatRequest
 * objects built from a table id and a message id.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChatRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatError;
import com.melsaro.mobilepoker.core.controlers.ChatMessageCallback;
import com.melsaro.mobilepoker.core.controlers.EnableChatCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockFragment;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.controllers.ChatUIController;
import com.melsaro.mobilepoker.ui.table.controllers.NullChatUIController;
import com.melsaro.mobilepoker.ui.table.data.TableData;

public class ChatFragment extends StockFragment implements EnableChatCallback, ChatMessageCallback {
	
	/**
	 * Starts as a NullChatUIController so the field already holds an object before
	 * createControllersView assigns the factory-built controller.
	 */
	private ChatUIController chatUIController = new NullChatUIController();

	@Override 
	public void initControllers(ScreenOrientation screenOrientation, PokerData data, PokerConnection connection) {
		super.initControllers(screenOrientation, data, connection);
		chatUIController.setTableId(data.getActiveTableId());
		// History is restored only when there is an active table, but the table id and enabled
		// state are set even when the active table is null.
		if(data.getActiveTable() != null){
			chatUIController.restoreMessages(data.getActiveTable().getChatHistory());
		}
		chatUIController.setChatEnabled(data.getActiveTable(), data.getMemberProfile(), data.getSettings().getChatConfig().isChatEnabled());
	}

	@Override
	public void createControllersView(ScreenOrientation screenOrientation, View rootView) {
		super.createControllersView(screenOrientation, rootView);
		
		this.chatUIController = StockViewController.Factory.create(new ChatUIController(), getStockActivity(), this, rootView);		
	}

	@Override
	public void enableChat(TableData table, MemberProfileMessageData profile, boolean canChatInLobby) {
		chatUIController.setChatEnabled(table, profile, canChatInLobby);
	}
		
	@Override 
	public void onTableChanged(TableData table, MemberProfileMessageData profile, boolean canChatInLobby){
		this.chatUIController.setTableId(table.getTableInformation().getId());
		this.chatUIController.setChatEnabled(table, profile, canChatInLobby);
		this.chatUIController.restoreMessages(table.getChatHistory());
	}	
	
	@Override
	public void chatMessage(ChatData chatMessage, boolean createLog){
		this.chatUIController.messageArrived(chatMessage);
	}
	
	@Override
	public void sendChatMessage(int tableId, int messageId) {
		sendMessage(ChatRequest.create(tableId, messageId));
	}
		
	@Override
	public void cannotSendMessage(int tableId, ChatError error, int messageId){
	}
		
	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.fragment_chat;
	}
}

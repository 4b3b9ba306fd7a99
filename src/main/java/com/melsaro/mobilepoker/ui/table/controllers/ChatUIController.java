/*
 * Runs the table chat panel: a RecyclerView of messages fed through ChatAdapter and an input field
 * that sends on the keyboard's send action or on a tap on its trailing icon. Messages are sent
 * for, and accepted only from, the table set through setTableId. setChatEnabled chooses the
 * field's hint and enabled state by priority.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.messages.requests.ChatRequest;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.chat.ChatAdapter;
import com.melsaro.mobilepoker.ui.table.data.TableData;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import java.util.ArrayList;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class ChatUIController extends StockViewController<Void> {

    private ChatAdapter chatAdapter;
    private RecyclerView chatRecyclerView;
    private PokerEditText writeMessage;

    /**
     * 0 means no table has been assigned; sends are dropped until setTableId supplies a real id.
     */
    private int tableId = 0;

    @Override
    protected void initView() {
        chatRecyclerView = rootView.findViewById(R.id.chat_recycler_view);
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new ChatAdapter();

        chatRecyclerView.setAdapter(chatAdapter);

        writeMessage = rootView.findViewById(R.id.write_message);
        writeMessage.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });
        // Tapping the trailing drawable sends the message
        writeMessage.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Index 2 is the right-hand drawable, the layout's send icon. The tap is measured in the
                // field, which needn't start at the screen's left (the chat panel doesn't).
                if (event.getX() >= (v.getWidth() - writeMessage.getCompoundDrawables()[2].getBounds().width())) {
                    sendMessage();
                    return true;
                }
            }
            return false;
        });

        // Starts scrolled to the newest message.
        onOpenChat();
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    /**
     * The text is sent as typed, empty or not. The keyboard is hidden and the field cleared even
     * when no table is set.
     */
    private void sendMessage() {
        if (tableId != 0) {
            uiMessageSender.sendMessage(ChatRequest.create(writeMessage.getText().toString(), tableId));
        }

        hideSoftKeyboard();
        writeMessage.clearFocus();
        writeMessage.setText("");
    }

    public void messageArrived(ChatData chatData) {
        // Messages for other tables are ignored, and the adapter check covers calls made before
        // initView.
        if (tableId == chatData.getTableId() && chatAdapter != null) {
            chatAdapter.updateData(chatData);
            chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Loads stored messages without a table check and scrolls to the last one.
     */
    public void restoreMessages(ArrayList<ChatData> chatData) {
        chatAdapter.updateData(chatData);
        chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    private void enableChat(int string, boolean enabled) {
        writeMessage.setHint(string);
        writeMessage.setEnabled(enabled);
    }

    public void onOpenChat() {
        chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * The chat ban outranks the summaries setting, which outranks the all-in lock. A null profile
     * or null tableData skips its own check.
     */
    public void setChatEnabled(TableData tableData, MemberProfileMessageData memberProfileMessageData, boolean chatAllowedInSummaries) {
        if (memberProfileMessageData != null && memberProfileMessageData.isChatBan()) {
            enableChat(R.string.banned_from_chat, false);
        } else if (!chatAllowedInSummaries) {
            enableChat(R.string.chat_disabled, false);
        } else if (tableData != null && tableData.isAllIn()) {
            enableChat(R.string.chat_disabled_while_all_in, false);
        } else {
            enableChat(R.string.type_here, true);
        }
    }

}

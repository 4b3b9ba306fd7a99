/*
 * Keeps the table chat in one list, in arrival order, and shows each entry as a single text row.
 * updateData either appends one message with an item-inserted notice, or replaces the whole list
 * and refreshes everything. onBindViewHolder builds each row's text from the message's sender name
 * and message at bind time.
 */
package com.melsaro.mobilepoker.ui.table.chat;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;

import java.util.ArrayList;
import java.util.List;

/**
 * The table chat, one row per message: the sender's name in bold, then the message.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    /**
     * Owned by the adapter: on a replace, the caller's list elements are copied in, so later
     * changes to that list do not reach the screen.
     */
    private final List<ChatData> messages = new ArrayList<>();

    /**
     * Adds a message at the end.
     */
    public void updateData(ChatData chatData) {
        messages.add(chatData);
        // The new row's position is the last index; for example, after the fifth message it is 4.
        notifyItemInserted(messages.size() - 1);
    }

    /**
     * Replaces all messages, e.g. with the table's chat history.
     */
    public void updateData(ArrayList<ChatData> chatDataList) {
        messages.clear();
        messages.addAll(chatDataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_layout, parent, false);
        return new ChatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        ChatData chatData = messages.get(position);
        String name = chatData.getPlayerName();
        // A null message shows as empty text rather than the word "null" from string
        // concatenation.
        String message = chatData.getMessage() != null ? chatData.getMessage() : "";
        // With no sender name, the row is the bare message with no prefix and no bold.
        if (TextUtils.isEmpty(name)) {
            holder.messageTextView.setText(message);
            return;
        }
        SpannableString text = new SpannableString(name + ": " + message);
        // The bold span covers the name and the colon. For "P1: hi" the span is 0..3, so the space
        // and the message stay plain.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.messageTextView.setText(text);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ChatViewHolder extends RecyclerView.ViewHolder {

        private final TextView messageTextView;

        ChatViewHolder(View itemView) {
            super(itemView);
            messageTextView = itemView.findViewById(R.id.chatMessageTextView);
        }
    }
}

package com.melsaro.mobilepoker.ui.chat;

import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ChatData;
import com.melsaro.mobilepoker.feature_banner.FeatureBannerHandler;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.quatania.annotation.GenerateNullClass;

import java.util.List;

/**
 * The lobby chat strip (global_chat_preview in the lobby layouts): the latest lobby chat message
 * as "name: message". It is shown only when the lobby chat is enabled.
 */
@GenerateNullClass
public class GlobalChatPreviewViewController extends StockViewController<List<ChatData>> {

    private View container;
    private TextView lastMessage;

    @Override
    protected void initView() {
        container = rootView.findViewById(R.id.global_chat_preview_container);
        lastMessage = rootView.findViewById(R.id.global_chat_preview_message);
    }

    /**
     * The strip has no feature banner of its own, so the lobby's banner handler is not used here.
     */
    public void init(boolean isLobbyChatEnabled, FeatureBannerHandler featureBannerHandler) {
        container.setVisibility(isLobbyChatEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the last message of the list; an empty or null list empties the line.
     */
    @Override
    public void updateData(List<ChatData> messages) {
        if (messages == null || messages.isEmpty()) {
            lastMessage.setText("");
            return;
        }
        ChatData last = messages.get(messages.size() - 1);
        lastMessage.setText(context.getString(R.string.global_chat_preview_line, last.getPlayerName(), last.getMessage()));
    }
}

/*
 * Fills a drawer list with quick chat texts and emoticons, and sends the one tapped as a local
 * message. updateData converts the server emoticon list into UI items and gives them to the
 * adapter that initView attaches to the RecyclerView. The adapter's dispatcher sends each bound
 * row to onBind, and an empty-data row to onBindEmptyView. Tapping an item sends its id and closes
 * the drawer.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalSendEmoticonMessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.EmoticonInfoData;
import com.melsaro.mobilepoker.ui.common.recycler.EmptyRecyclerData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerDataDispatcher;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.shop.emoticons.EmoticonInfoUIData;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.chat.EmoticonInfoTextItemHolderFactory;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class QuickChatViewController extends StockViewController<List<EmoticonInfoData>> {

    /**
     * Built once with the controller, so every updateData call refreshes the same adapter that
     * initView attached.
     */
    private final RecyclerAdapter<EmoticonInfoUIData> emoticonAdapter = new RecyclerAdapter<>(
            new EmoticonInfoTextItemHolderFactory(),
            new RecyclerViewBinder(
                    new RecyclerDataDispatcher<EmoticonInfoUIData>() {
                        @Override
                        public void onData(RecyclerView.ViewHolder holder, EmoticonInfoUIData data, int dataPos) {
                            // The cast expects the holder factory to create
                            // EmoticonInfoTextItemHolderFactory.ItemViewHolder for data rows.
                            onBind((EmoticonInfoTextItemHolderFactory.ItemViewHolder) holder, data);
                        }

                        @Override
                        public void onEmptyData(EmptyItemViewHolder holder, EmptyRecyclerData data) {
                            onBindEmptyView(holder, data);
                        }
                    }));

    private void onBind(EmoticonInfoTextItemHolderFactory.ItemViewHolder holder, final EmoticonInfoUIData model) {
        holder.textView.setText(model.getText());
        // An item that is not text is sent as an emoticon: isText false gives isEmoticon true.
        holder.textView.setOnClickListener(v -> sendQuickMessage(model.getIntId(), !model.isText()));
    }

    private void onBindEmptyView(EmptyItemViewHolder holder, EmptyRecyclerData model) {
        holder.title.setText(model.noDataId);
    }

    @Override
    protected void initView() {
        RecyclerView itemsRecyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        itemsRecyclerView.setAdapter(emoticonAdapter);
    }

    @Override
    public void updateData(List<EmoticonInfoData> modelList) {
        List<EmoticonInfoUIData> itemList = EmoticonInfoUIData.create(modelList);
        emoticonAdapter.updateList(itemList, 0, R.string.nothing_to_show, 0);
    }

    private void sendQuickMessage(int quickMessageId, boolean isEmoticon) {
        LocalSendEmoticonMessageRequest request = LocalSendEmoticonMessageRequest.create(quickMessageId, isEmoticon);
        uiMessageSender.sendLocalMessage(request);
        // The drawer closes after each send, so one tap sends one message.
        drawerHandler.closeDrawer();
    }
}

/*
 * Fills a grid of GIF emoticons in the chat drawer. A tap posts a local send request for that
 * emoticon and closes the drawer. updateData converts the server list to UI items and hands them
 * to the adapter. The adapter's dispatcher sends each bound row to onBind, or an empty list to
 * onBindEmptyView. Separate setters fill the labels for the emoticon limit, the used and allowed
 * counts, and the price of extra emoticons. initView must run first, to find those labels and
 * attach the adapter to the grid.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.melsaro.mobilepoker.ui.table.chat.EmoticonInfoGifItemHolderFactory;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.List;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class GifChatController extends StockViewController<List<EmoticonInfoData>> {

    /**
     * Columns per grid row, chosen in initView by screen orientation: three in landscape, two in
     * portrait.
     */
    private static final int SPAN_COUNT_LANDSCAPE = 3;
    private static final int SPAN_COUNT_PORTRAIT = 2;

    /**
     * Built together with the controller, before any view exists. initView later attaches it to
     * the grid, so rows are bound only after that.
     */
    private final RecyclerAdapter<EmoticonInfoUIData> emoticonAdapter = new RecyclerAdapter<>(
            new EmoticonInfoGifItemHolderFactory(),
            new RecyclerViewBinder(new RecyclerDataDispatcher<EmoticonInfoUIData>() {
                @Override
                public void onData(RecyclerView.ViewHolder holder, EmoticonInfoUIData data, int position) {
                    onBind((EmoticonInfoGifItemHolderFactory.ItemViewHolder) holder, data);
                }

                @Override
                public void onEmptyData(EmptyItemViewHolder emptyItemViewHolder, EmptyRecyclerData emptyRecyclerData) {
                    onBindEmptyView(emptyItemViewHolder, emptyRecyclerData);
                }
            })
    );

    private PokerTextView emoticonCountTextView;
    private PokerTextView extraEmoticonPriceTextView;
    private PokerTextView emoticonDelayTextView;

    /**
     * Loads the GIF from the item's image URL and rebinds the click each time a holder is reused.
     * A recycled cell therefore always sends the id of the item it now shows. The second flag sent
     * is the inverse of the item's text flag.
     */
    private void onBind(EmoticonInfoGifItemHolderFactory.ItemViewHolder holder, final EmoticonInfoUIData emoticonInfoData) {
        ImageUtil.setGifImage(holder.emoticonImageView, holder.emoticonImageView.getContext(), emoticonInfoData.getImageUrl());
        holder.emoticonImageView.setOnClickListener(view -> sendEmoticonMessage(emoticonInfoData.getIntId(), !emoticonInfoData.isText()));
    }

    private void onBindEmptyView(EmptyItemViewHolder emptyItemViewHolder, EmptyRecyclerData emptyRecyclerData) {
        emptyItemViewHolder.title.setText(emptyRecyclerData.noDataId);
    }

    /**
     * Closing the drawer right after posting means one tap both sends the emoticon and dismisses
     * the picker.
     */
    private void sendEmoticonMessage(int emoticonId, boolean isGif) {
        uiMessageSender.sendLocalMessage(LocalSendEmoticonMessageRequest.create(emoticonId, isGif));
        drawerHandler.closeDrawer();
    }

    @Override
    protected void initView() {
        RecyclerView itemsRecyclerView = rootView.findViewById(R.id.itemsRecyclerView);
        emoticonCountTextView = rootView.findViewById(R.id.emoticonCountTextView);
        extraEmoticonPriceTextView = rootView.findViewById(R.id.extraEmoticonPriceTextView);
        emoticonDelayTextView = rootView.findViewById(R.id.emoticonDelayTextView);
        final int spanCount = screenOrientation.isAnyPortrait() ? SPAN_COUNT_PORTRAIT : SPAN_COUNT_LANDSCAPE;
        itemsRecyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        itemsRecyclerView.setAdapter(emoticonAdapter);
    }

    @Override
    public void updateData(List<EmoticonInfoData> emoticonData) {
        // R.string.nothing_to_show is passed as the empty-state text resource for when the
        // converted list has no items.
        emoticonAdapter.updateList(EmoticonInfoUIData.create(emoticonData), 0, R.string.nothing_to_show, 0);
    }

    public void onEmoticonCount(int emoticonCount) {
        emoticonCountTextView.setText(emoticonCountTextView.getContext().getString(R.string.emoticon_limit_with_number, emoticonCount));
    }

    /**
     * The delay label always shows the used and allowed counts. The price label appears only when
     * the flag is set and is removed from the layout otherwise.
     */
    public void setEmoticonData(int numberOfEmoticonsUsed, int numberOfEmoticonsAllowed, int extraEmoticonPrice, boolean shouldShowExtraEmoticonPriceMessage) {
        emoticonDelayTextView.setText(emoticonDelayTextView
                .getContext()
                .getString(
                        R.string.emoticon_delay_with_numbers,
                        numberOfEmoticonsUsed,
                        numberOfEmoticonsAllowed));
        if (shouldShowExtraEmoticonPriceMessage) {
            extraEmoticonPriceTextView.setVisibility(View.VISIBLE);
            extraEmoticonPriceTextView.setText(extraEmoticonPriceTextView.getContext().getString(R.string.extra_emoticon_price, extraEmoticonPrice));
        } else {
            extraEmoticonPriceTextView.setVisibility(View.GONE);
        }
    }
}

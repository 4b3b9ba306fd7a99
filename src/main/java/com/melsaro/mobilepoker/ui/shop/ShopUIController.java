/*
 * Shows the shop's sections as a vertical list of ShopItem rows, pushed in through updateData.
 * Each row shows the item's name with its icon at the left of the text, and a tap starts the
 * item's destination screen. initView looks for an existing list by its id and builds and inserts
 * one only when none is found; either way the adapter is set on it.
 */
package com.melsaro.mobilepoker.ui.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;

import java.util.List;

/**
 * The shop menu, put into the screen's frame: one row per section (icon and name); a tap opens
 * the section's screen.
 */
public class ShopUIController extends StockViewController<List<ShopItem>> {

    private final RecyclerAdapter<ShopItem> recyclerAdapter = new RecyclerAdapter<>(new ShopItemHolderFactory(),
            new RecyclerViewBinder<>((holder, item, position) -> onBind((ItemViewHolder) holder, item)));

    /**
     * The list is made once per screen; a controller made again on a later connect takes it over.
     */
    @Override
    protected void initView() {
        RecyclerView recyclerView = rootView.findViewById(R.id.shop_recycler_view);
        // Nothing was found by R.id.shop_recycler_view, so a list is built and added to the
        // screen.
        if (recyclerView == null) {
            // Requires the content view's first child to be a ViewGroup; the new list is added to
            // it, filling it in both directions.
            ViewGroup frame = (ViewGroup) ((ViewGroup) rootView.findViewById(android.R.id.content)).getChildAt(0);
            recyclerView = new RecyclerView(context);
            // Giving the new list this id is what lets a later initView find it instead of adding
            // a second one.
            recyclerView.setId(R.id.shop_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            frame.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A list that was found keeps its own layout manager; only the adapter is replaced.
        recyclerView.setAdapter(recyclerAdapter);
    }

    @Override
    public void updateData(List<ShopItem> shopItems) {
        recyclerAdapter.updateList(shopItems);
    }

    private void onBind(ItemViewHolder holder, ShopItem item) {
        holder.nameTextView.setText(item.getName());
        // Sets the icon as the left drawable only, and clears the top, right and bottom ones.
        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(context), null, null, null);
        holder.itemView.setOnClickListener(v -> startPokerActivity(item.getDestination()));
    }

    private static class ShopItemHolderFactory implements ItemHolderFactory {

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 3) {
                return new EmptyItemViewHolder(parent);
            }
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_item_layout, parent, false));
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        final PokerTextView nameTextView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.shop_item_name);
        }
    }
}

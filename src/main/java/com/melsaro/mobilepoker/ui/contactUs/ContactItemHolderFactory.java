/*
 * Creates the view holders for the contact list. View type 1 inflates a contact row and wraps it
 * in ItemViewHolder, view type 3 gives the shared empty-row holder, and every other type throws.
 * The holder looks up its views once in its constructor, so a binder can fill the icon and the
 * text without further lookups.
 */
package com.melsaro.mobilepoker.ui.contactUs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the contact list: one channel each (icon and name), plus the empty row.
 */
public class ContactItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // The row is inflated with attachToRoot false, because the RecyclerView adds the
                // row to its parent itself.
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                // Types 2, 4 and 5 also end up here, so this factory fits only adapters that never
                // produce header, secondary or hidden rows.
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final ImageView contactImage;
        public final PokerTextView contactText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The whole row is the container, so a click listener set on it also covers the icon
            // and the text.
            container = itemView;
            contactImage = itemView.findViewById(R.id.contact_item_image);
            contactText = itemView.findViewById(R.id.contact_item_text);
        }
    }
}

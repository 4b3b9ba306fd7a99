package com.melsaro.mobilepoker.ui.customize.skin;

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
 * Items of the skin selection lists: a picture (or a size name), plus the empty row.
 */
public class SelectionItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new SelectionItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.customize_skin_selection_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    public static class SelectionItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView selectionItemImage;
        public final PokerTextView nameTextView;

        public SelectionItemViewHolder(View itemView) {
            super(itemView);
            selectionItemImage = itemView.findViewById(R.id.selection_item_image);
            nameTextView = itemView.findViewById(R.id.selection_item_name);
        }
    }
}

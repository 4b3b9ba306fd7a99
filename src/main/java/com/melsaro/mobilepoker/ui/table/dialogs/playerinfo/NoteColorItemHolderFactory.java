/*
 * Creates view holders for the note colour grid. View type 3 yields an EmptyItemViewHolder built
 * from the parent, and every other type inflates note_color_item_layout into a
 * NoteColorItemViewHolder. That holder looks up its ImageView once, so binding does not search the
 * layout again.
 */
package com.melsaro.mobilepoker.ui.table.dialogs.playerinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;

/**
 * Cells of the note colour grid: one colour mark each; plus the empty cell.
 */
public class NoteColorItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 3 falls through to the colour cell, so an unknown type never throws
        // here.
        if (viewType == 3) {
            return new EmptyItemViewHolder(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.note_color_item_layout, parent, false);
        return new NoteColorItemViewHolder(view);
    }

    public static class NoteColorItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView noteImage;

        public NoteColorItemViewHolder(View itemView) {
            super(itemView);
            noteImage = itemView.findViewById(R.id.note_color_image);
        }
    }
}

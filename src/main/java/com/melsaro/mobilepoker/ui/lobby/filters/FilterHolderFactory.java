/*
 * Turns each view type of the lobby filter drawer into a holder for the recycler adapter to bind.
 * Every holder is built here once and then reused, so option rows look up their text view only at
 * creation. Inflated layouts get the parent for sizing but are not attached, which leaves
 * attaching to RecyclerView.
 */
package com.melsaro.mobilepoker.ui.lobby.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.ExpandableFilterItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.HiddenItemViewHolder;

/**
 * Holders of the lobby filter drawer: filter headers (type 6), options (1), the empty row (3) and
 * the rows of collapsed groups (5).
 */
public class FilterHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the inflated rows take that context's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The case numbers must match the view types the rows report; FilterItem headers report 6
        // and options report 1.
        switch (viewType) {
            case 6:
                return new ExpandableFilterItemViewHolder(inflater.inflate(R.layout.filter_expandable_item, parent, false));
            case 1:
                return new FilterItemViewHolder(inflater.inflate(R.layout.filter_item, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            case 5:
                // A row of a collapsed group gets a bare View built from the context alone, with
                // no layout inflated for it.
                return new HiddenItemViewHolder(new View(parent.getContext()));
            default:
                // Any other type fails at once instead of handing RecyclerView a null holder.
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * An option row: the option's text, which is also what is tapped.
     */
    public static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView filterValue;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            // The lookup is done once here, so binding an option only has to set this field's text
            // and listener.
            filterValue = itemView.findViewById(R.id.filter_item_value);
        }
    }
}

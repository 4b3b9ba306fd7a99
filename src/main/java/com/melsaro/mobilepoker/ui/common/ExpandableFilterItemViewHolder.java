package com.melsaro.mobilepoker.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * A filter header row: the filter's name, its current value and an arrow that turns while the
 * group is open. The whole container is what is tapped.
 */
public class ExpandableFilterItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView name;
    public final TextView value;
    public final ImageView expandIcon;
    public final View itemContainer;

    public ExpandableFilterItemViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.filter_expandable_item_name);
        value = itemView.findViewById(R.id.filter_expandable_item_value);
        expandIcon = itemView.findViewById(R.id.filter_expandable_item_expand_icon);
        itemContainer = itemView.findViewById(R.id.filter_expandable_item_container);
    }
}

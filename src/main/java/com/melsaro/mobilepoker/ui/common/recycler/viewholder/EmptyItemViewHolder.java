package com.melsaro.mobilepoker.ui.common.recycler.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;

/**
 * Holder of the placeholder row shown when a list has no items (view type 3): a message and a
 * spinner, the spinner hidden until a loading state shows it. It inflates its own row into the
 * parent it is given.
 */
public class EmptyItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView title;
    public final ProgressBar progressBar;

    public EmptyItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_empty_item, parent, false));
        title = itemView.findViewById(R.id.recycler_empty_item_title);
        progressBar = itemView.findViewById(R.id.recycler_empty_item_progress_bar);
    }
}

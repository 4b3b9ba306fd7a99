/*
 * Creates view holders for the version changelog list: type 1 inflates a row with a version name
 * and its changes text, type 3 gives the shared empty row, and any other type throws
 * IllegalArgumentException.
 */
package com.melsaro.mobilepoker.ui.dialogs.version_changelog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

/**
 * Rows of the version changelog: a version name and its changes, plus the empty row.
 */
public class VersionChangelogItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Only types 1 and 3 are handled, so a type of 2 reaches the default and throws.
        switch (viewType) {
            case 1:
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.version_changelog_item_layout, parent, false));
            case 3:
                return new EmptyItemViewHolder(parent);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * Keeps both text views found once per inflated row, public final so the binding code fills
     * them without further lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final PokerTextView versionNameTextView;
        public final PokerTextView changesTextView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            versionNameTextView = itemView.findViewById(R.id.version_changelog_version_name);
            changesTextView = itemView.findViewById(R.id.version_changelog_changes);
        }
    }
}

/*
 * Creates view holders for the structure list from the adapter's integer view types: blind-level
 * rows, secondary rows for breaks and deadlines, an empty placeholder and a hidden item. The two
 * nested holders look up their child views once and expose them to the fragment's binders, which
 * cast holders by row kind. Any other view type throws, so the adapter may only emit these four
 * values.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.tabs.structure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.HiddenItemViewHolder;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public class TournamentDetailsStructureItemHolderFactory implements ItemHolderFactory {
    /**
     * Layouts are inflated with the parent supplied only for layout parameters and are not
     * attached, because the RecyclerView attaches rows itself.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // View types: 1 = blind level, 3 = empty, 4 = break/secondary, 5 = hidden
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tournament_details_structure_item_layout, parent, false);
                return new ItemViewHolder(itemView);
            case 4:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tournament_details_structure_secondary_item_layout, parent, false);
                return new AddOnViewHolder(itemView);
            case 3:
                return new EmptyItemViewHolder(parent);
            case 5:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                return new HiddenItemViewHolder(v);
            default:
                throw new IllegalArgumentException("View type is not supported, type:" + viewType);
        }
    }

    /**
     * Primary holders are cast to this type by the fragment; the fields are package-private so the
     * binder in the same package can set text and colors directly.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ViewGroup itemContainer;
        final PokerTextView listNum;
        final PokerTextView blind;
        final PokerTextView ante;
        final PokerTextView blindDurationMinutes;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            listNum = itemView.findViewById(R.id.list_num);
            blind = itemView.findViewById(R.id.tournament_structure_blind);
            ante = itemView.findViewById(R.id.tournament_structure_ante);
            blindDurationMinutes = itemView.findViewById(R.id.tournament_structure_blind_duration_minutes);
        }
    }

    /**
     * Despite its name, this holder is used for every secondary row, including breaks,
     * registration ends, rebuy ends and synchronized breaks. The label goes in breakTextView, and
     * durationTextView is shown or hidden per row by the fragment.
     */
    public static class AddOnViewHolder extends RecyclerView.ViewHolder {
        final ViewGroup itemContainer;
        final PokerTextView breakTextView;
        final PokerTextView durationTextView;

        public AddOnViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            breakTextView = itemView.findViewById(R.id.tournament_structure_break_duration);
            durationTextView = itemView.findViewById(R.id.tournament_structure_blind_duration_minutes);
        }
    }
}

/*
 * Creates the view holders for a tournament list: a full tournament row, an empty row or an
 * invisible placeholder, chosen by view type. The nested ItemViewHolder finds every view of a
 * tourney_item row once, so a binder can fill the title, start date and time, player count, game
 * icons, ticket mark, countdown and register button without repeated lookups.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.EmptyItemViewHolder;
import com.melsaro.mobilepoker.ui.common.recycler.viewholder.HiddenItemViewHolder;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;

/**
 * Holders of a tournament list: tournament rows (type 1), the empty or loading row (3), hidden
 * rows (5).
 */
public class TourneyItemHolderFactory implements ItemHolderFactory {

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return new EmptyItemViewHolder(parent);
            case 5:
                return new HiddenItemViewHolder(new View(parent.getContext()));
            default:
                // Anything not 3 or 5 becomes a tournament row, so a mistyped view type shows a
                // tourney_item row rather than failing.
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tourney_item, parent, false));
        }
    }

    /**
     * A tournament row. countDownTimer is the row's running "starts in" countdown, kept so a new
     * bind can cancel it.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until a binder starts a countdown, and not final, unlike the view fields.
         * RecyclerView reuses a holder for other items, so a timer still running from an earlier
         * bind would keep updating startsIn for a tournament this row no longer shows.
         */
        public CountDownTimer countDownTimer;
        public final TextView title;
        public final TextView subtitle;
        public final ImageView tournamentImage;
        public final TextView startDate;
        public final View startDateImage;
        public final TextView startTime;
        public final View startTimeImage;
        public final TextView playersRegistered;
        public final View playersRegisteredImage;
        public final TextView gameType;
        public final ViewGroup gameIconsContainer;
        public final View ticket;
        public final TextView startsIn;
        public final View startsInLabel;
        public final PokerButton registerButton;

        /**
         * Each id must exist in tourney_item, the layout the factory inflates for this holder.
         * findViewById returns null for a missing one, and the first use of that field would then
         * fail.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tourney_item_title);
            subtitle = itemView.findViewById(R.id.tourney_item_subtitle);
            tournamentImage = itemView.findViewById(R.id.tourney_item_image);
            startDate = itemView.findViewById(R.id.tourney_item_start_date);
            startDateImage = itemView.findViewById(R.id.tourney_item_start_date_image);
            startTime = itemView.findViewById(R.id.tourney_item_start_time);
            startTimeImage = itemView.findViewById(R.id.tourney_item_start_time_image);
            playersRegistered = itemView.findViewById(R.id.tourney_item_players_registered);
            playersRegisteredImage = itemView.findViewById(R.id.tourney_item_players_registered_image);
            gameType = itemView.findViewById(R.id.tourney_item_game_type);
            gameIconsContainer = itemView.findViewById(R.id.tourney_item_game_icons_container);
            ticket = itemView.findViewById(R.id.tourney_item_ticket);
            startsIn = itemView.findViewById(R.id.tourney_item_starts_in);
            startsInLabel = itemView.findViewById(R.id.tourney_item_starts_in_label);
            registerButton = itemView.findViewById(R.id.tourney_item_register_button);
        }
    }
}

/*
 * Adapts a list of LegendItem features to lobby_legend_item rows, each showing the feature's lobby
 * icon and its explanation text. getEnabledItems picks the features a tournament has from its
 * TournamentUIData in a fixed order, returning an ArrayList of the kind
 * LobbyLegendDialog.makeBundle takes; the adapter binds entries by position and keeps no other
 * state.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_legend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.lobby.tournament.TournamentUIData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the lobby legend: each feature icon of a tournament row with what it means.
 */
public class LobbyLegendRecyclerAdapter extends RecyclerView.Adapter<LobbyLegendRecyclerAdapter.LegendViewHolder> {

    /**
     * A tournament feature with its lobby icon and its explanation.
     */
    public enum LegendItem {
        /**
         * Each constant pairs a drawable with a string resource; the private fields are read
         * directly by onBindViewHolder, which the enclosing class is allowed to do.
         */
        DOUBLE_REBUY(R.drawable.lobby_icon_double_rebuy, R.string.lobby_legend_double_rebuy),
        REBUY(R.drawable.lobby_icon_rebuy, R.string.lobby_legend_rebuy),
        FAST(R.drawable.lobby_icon_fast, R.string.lobby_legend_fast),
        LATE_REGISTRATION(R.drawable.lobby_icon_late_registration, R.string.lobby_legend_late_registration),
        RE_ENTRY(R.drawable.lobby_icon_re_entry, R.string.lobby_legend_re_entry),
        BOUNTY(R.drawable.lobby_icon_bounty, R.string.lobby_legend_bounty);

        @DrawableRes
        private final int icon;
        @StringRes
        private final int text;

        LegendItem(@DrawableRes int icon, @StringRes int text) {
            this.icon = icon;
            this.text = text;
        }
    }

    /**
     * The caller's list reference is kept as is, so it must not change without the adapter being
     * notified.
     */
    private final List<LegendItem> items;

    public LobbyLegendRecyclerAdapter(List<LegendItem> items) {
        this.items = items;
    }

    /**
     * The features the row shows icons for, in the order the row shows them.
     */
    public static ArrayList<LegendItem> getEnabledItems(TournamentUIData data) {
        // The order of these checks fixes the order of the rows, e.g. a fast tournament with late
        // registration and a bounty gives FAST, LATE_REGISTRATION, BOUNTY.
        ArrayList<LegendItem> enabled = new ArrayList<>();
        if (data.isDoubleRebuy()) {
            enabled.add(LegendItem.DOUBLE_REBUY);
        }
        // A rebuy limit of zero or less leaves REBUY out; DOUBLE_REBUY is checked on its own, so a
        // tournament can list both.
        if (data.getReBuyNbLimit() > 0) {
            enabled.add(LegendItem.REBUY);
        }
        if (data.isFast()) {
            enabled.add(LegendItem.FAST);
        }
        // A late registration duration of zero or less leaves the feature out.
        if (data.getLateRegistrationDuration() > 0) {
            enabled.add(LegendItem.LATE_REGISTRATION);
        }
        if (data.isReEntry()) {
            enabled.add(LegendItem.RE_ENTRY);
        }
        // Likewise a bounty of 0 adds no BOUNTY row.
        if (data.getBounty() > 0) {
            enabled.add(LegendItem.BOUNTY);
        }
        return enabled;
    }

    @NonNull
    @Override
    public LegendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new LegendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lobby_legend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LegendViewHolder holder, int position) {
        // position indexes the same list whose size getItemCount reports, so it stays in range.
        LegendItem item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.text.setText(item.text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two views once per inflated row so binding does no findViewById.
     */
    static class LegendViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView text;

        LegendViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.lobby_legend_item_icon);
            text = itemView.findViewById(R.id.lobby_legend_item_text);
        }
    }
}

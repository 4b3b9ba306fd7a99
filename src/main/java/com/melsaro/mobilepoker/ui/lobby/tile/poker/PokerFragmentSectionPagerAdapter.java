/*
 * Builds the pages of the tile lobby's poker tab from boolean flags in a settings bundle. addTabs
 * appends them to the list it is given in a fixed order: cash games, sit-n-go, spin-n-go,
 * tournaments. Each page is keyed by its TableType value. The three tournament-like pages share
 * TournamentFragment, and only the table type in their arguments tells them apart.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.poker;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.lobby.ring.RingFragment;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.TournamentFragment;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.List;

/**
 * The pages of the tile lobby's poker tab, one per table type the settings have (bundle keys
 * "KEY_SHOULD_HAVE_RING", "_SITNGO", "_SPINNGO", "_TOURNAMENT"); page ids are TableType values.
 */
public class PokerFragmentSectionPagerAdapter extends SectionPagerAdapter {

    public PokerFragmentSectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    protected void addTabs(Context context, List<PokerTab<?>> pokerTabs, boolean isLandscape, @Nullable Bundle bundle) {
        // Without a bundle nothing is appended and the list stays as it came. A missing key
        // likewise reads as false from getBoolean and skips its page.
        if (bundle == null) {
            return;
        }
        // The cash game page passes null arguments to RingFragment. Each of the other pages gets a
        // bundle from TournamentFragment.makeBundle carrying its own TableType.
        if (bundle.getBoolean("KEY_SHOULD_HAVE_RING")) {
            pokerTabs.add(new PokerTab<>(context.getString(R.string.tab_cash_games), TableType.RING.getValue(), RingFragment.class, null));
        }
        if (bundle.getBoolean("KEY_SHOULD_HAVE_SITNGO")) {
            pokerTabs.add(new PokerTab<>(context.getString(R.string.sit_n_go_tab_label), TableType.SIT_N_GO.getValue(),
                    TournamentFragment.class, TournamentFragment.makeBundle(TableType.SIT_N_GO)));
        }
        if (bundle.getBoolean("KEY_SHOULD_HAVE_SPINNGO")) {
            pokerTabs.add(new PokerTab<>(context.getString(R.string.spin_n_go_tab_label), TableType.SPIN_N_GO.getValue(),
                    TournamentFragment.class, TournamentFragment.makeBundle(TableType.SPIN_N_GO)));
        }
        if (bundle.getBoolean("KEY_SHOULD_HAVE_TOURNAMENT")) {
            pokerTabs.add(new PokerTab<>(context.getString(R.string.tournaments_tab_label), TableType.TOURNAMENT.getValue(),
                    TournamentFragment.class, TournamentFragment.makeBundle(TableType.TOURNAMENT)));
        }
    }
}

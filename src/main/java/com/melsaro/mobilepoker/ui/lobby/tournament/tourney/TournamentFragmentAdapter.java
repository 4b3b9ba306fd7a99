/*
 * Adapter for a tournament list whose items are TournamentUIData. It adds nothing to
 * RecyclerAdapter and takes its holders and binding from the factory and binder passed in.
 */
package com.melsaro.mobilepoker.ui.lobby.tournament.tourney;

import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.tournament.TournamentUIData;

/**
 * The tournament list of a lobby page.
 */
public class TournamentFragmentAdapter extends RecyclerAdapter<TournamentUIData> {

    public TournamentFragmentAdapter(ItemHolderFactory itemHolderFactory, RecyclerViewBinder<TournamentUIData> viewBinder) {
        super(itemHolderFactory, viewBinder);
    }
}

/*
 * Fills the tile lobby's tab list in a fixed order from two bundle flags. Home and poker always
 * come first and account always comes last. The casino tab is added only when its flag is set, so
 * the positions of the deposit and account tabs depend on that flag, while their TileLobbyTab ids
 * stay the same. Every tab uses the same title flag.
 */
package com.melsaro.mobilepoker.ui.lobby.tile;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.transaction.TransactionCategoryType;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby.CasinoFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.home.HomeFragment;
import com.melsaro.mobilepoker.ui.lobby.tile.poker.PokerFragment;
import com.melsaro.mobilepoker.ui.memberProfile.MemberProfileFragment;
import com.melsaro.mobilepoker.ui.transaction.TransactionFragment;

import java.util.List;

/**
 * The tabs of the tile lobby, with their TileLobbyTab ids: home, poker, casino (when the bundle's
 * "KEY_SHOW_CASINO_TAB" is set), deposit (the deposit history) and account (the member profile).
 * Each shows its icon, and its title when "KEY_SHOW_TAB_TITLE" is set.
 */
public class TileLobbySectionPagerAdapter extends SectionPagerAdapter {

    /**
     * Bundle.getBoolean reads a missing key as false, so a bundle without these keys gives no
     * titles and no casino tab.
     */
    private static final String KEY_SHOW_TAB_TITLE = "KEY_SHOW_TAB_TITLE";
    private static final String KEY_SHOW_CASINO_TAB = "KEY_SHOW_CASINO_TAB";

    public TileLobbySectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    protected void addTabs(Context context, List<PokerTab<?>> pokerTabs, boolean isLandscape, @Nullable Bundle bundle) {
        // A null bundle also leaves both flags false.
        boolean showTitle = bundle != null && bundle.getBoolean(KEY_SHOW_TAB_TITLE);
        boolean showCasino = bundle != null && bundle.getBoolean(KEY_SHOW_CASINO_TAB);

        pokerTabs.add(new PokerTab<>(context.getString(R.string.tile_lobby_tab_home), TileLobbyTab.HOME.getId(), R.drawable.tile_lobby_tab_home, showTitle, HomeFragment.class));
        pokerTabs.add(new PokerTab<>(context.getString(R.string.tile_lobby_tab_poker), TileLobbyTab.POKER.getId(), R.drawable.tile_lobby_tab_poker, showTitle, PokerFragment.class));
        if (showCasino) {
            pokerTabs.add(new PokerTab<>(context.getString(R.string.casino_games), TileLobbyTab.CASINO.getId(), R.drawable.tile_lobby_tab_casino, showTitle, CasinoFragment.class));
        }
        // The deposit tab is the only one built with a fragment bundle; it opens
        // TransactionFragment on the deposits category, under the cashier title.
        pokerTabs.add(new PokerTab<>(context.getString(R.string.cashier), TileLobbyTab.DEPOSIT.getId(), R.drawable.tile_lobby_tab_cashier, showTitle, TransactionFragment.class,
                TransactionFragment.makeBundle(TransactionCategoryType.DEPOSITS)));
        pokerTabs.add(new PokerTab<>(context.getString(R.string.tile_lobby_tab_account), TileLobbyTab.ACCOUNT.getId(), R.drawable.tile_lobby_tab_account, showTitle, MemberProfileFragment.class));
    }
}

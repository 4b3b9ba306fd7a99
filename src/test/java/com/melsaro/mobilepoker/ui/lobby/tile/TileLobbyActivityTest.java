package com.melsaro.mobilepoker.ui.lobby.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.Screens;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.StandInLogin;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.lobby.tile.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileLobbyActivityTest {

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        StandInLogin.logIn(host, "dave", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private TileLobbyActivity openLobby() throws InterruptedException {
        TileLobbyActivity lobby = Robolectric.buildActivity(TileLobbyActivity.class).setup().get();
        host.waitFor("the home tab", () -> Screens.fragment(lobby.getSupportFragmentManager(), HomeFragment.class) != null);
        return lobby;
    }

    @Test
    public void homeShowsThePromoAndJackpotBannersAndTheTiles() throws Exception {
        TileLobbyActivity lobby = openLobby();
        HomeFragment home = Screens.fragment(lobby.getSupportFragmentManager(), HomeFragment.class);
        View root = home.requireView();
        RecyclerView tiles = root.findViewById(R.id.fragment_home_items_recycler_view);
        host.waitFor("the tiles", () -> tiles.getAdapter().getItemCount() > 0);
        RecyclerView promo = root.findViewById(R.id.fragment_home_promo_banner_recycler_view);
        assertTrue(promo.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.fragment_home_jackpot_banner_container).getVisibility());
    }
}

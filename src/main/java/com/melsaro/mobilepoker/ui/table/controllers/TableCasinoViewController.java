/*
 * Shows a casino shortcut at the table when the first tile-lobby tab is the casino and live casino
 * is available. Otherwise it hides the button and clears its listener and background. During hand
 * replay the button uses the on background and opens the casino web view directly; otherwise it
 * opens the tile lobby at the casino tab.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.lobby.tile.casino.game.TileCasinoWebViewActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class TableCasinoViewController extends StockViewController<Void> {

    private View casinoTableBtn;

    @Override
    protected void initView() {
        casinoTableBtn = rootView.findViewById(R.id.casinoTableBtn);
    }
    public void init(boolean isFirstTileAreaTabCasino, boolean isLiveCasinoAvailable, boolean isHandReplay) {
        if (isFirstTileAreaTabCasino && isLiveCasinoAvailable) {
            casinoTableBtn.setVisibility(View.VISIBLE);
            casinoTableBtn.setBackground(ResourcesCompat.getDrawable(resources,isHandReplay ? R.drawable.nav_casino_on : R.drawable.nav_casino_off, theme));
            casinoTableBtn.setOnClickListener(view -> openCasino(isHandReplay));
        } else {
            casinoTableBtn.setVisibility(View.GONE);
            casinoTableBtn.setOnClickListener(null);
            // Clearing the listener and background leaves no stale action on the hidden button
            // when init is called again with other flags.
            casinoTableBtn.setBackground(null);
        }
    }

    private void openCasino(boolean isHandReplay) {
        if (isHandReplay) {
            Bundle args = TileCasinoWebViewActivity.createBundle(null, false);
            startPokerActivity(TileCasinoWebViewActivity.class, args);
        } else {
            final Bundle bundle = TileLobbyActivity.createBundle(TileLobbyTab.CASINO.getId());
            startPokerActivity(TileLobbyActivity.class,bundle);
        }
    }
}

/*
 * Binds the lobby's promotional banner views and turns a banner tap into navigation. Image banners
 * get their picture loaded and a click listener, while jackpot banners only show a name and a
 * prize text. A click maps the banner's action value to one of three outcomes: opening a URL,
 * switching the lobby pager (to a lobby tab, or to the poker tab with a table type), or sending a
 * local request that opens a tournament's details.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.promoBanner;

import android.text.TextUtils;

import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalOpenTableDetailsRequest;
import com.melsaro.mobilepoker.communication.server.messages.data.BannerAction;
import com.melsaro.mobilepoker.ui.lobby.ring.BannerUIData;
import com.melsaro.mobilepoker.ui.lobby.ring.JackPotUIData;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.data.TableType;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PromoBannerViewController extends StockViewController<Void> {

    /**
     * These lists are public, static and mutable, so an add from any caller is seen everywhere;
     * the static block below gives each list exactly one entry.
     */
    public static List<String> lobbyFilters = new ArrayList<>();
    public static List<String> portraitFilters = new ArrayList<>();
    public static List<String> jackpotBannerFilter = new ArrayList<>();

    static {
        portraitFilters.add("top");

        lobbyFilters.add("lobby");

        jackpotBannerFilter.add("right");
    }


    @Override
    protected void initView() {

    }

    /**
     * The listener captures this data item, so each bind of a recycled holder replaces the
     * previous item's click target.
     */
    public void onBindViewHolder(PromoBannerViewHolder holder, BannerUIData data) {
        ImageUtil.setImage(holder.bannerImage, data.getImage());
        holder.bannerImage.setOnClickListener(v -> handleAdvertisementClick(data));
    }

    /**
     * Jackpot banners get text only; no click listener is installed here.
     */
    public void onBindViewHolder(JackpotPromoBannerViewHolder holder, JackPotUIData data) {
        holder.jackpotNameTextView.setText(data.getName());
        holder.jackpotPrizeTextView.setText(data.getPrize());
    }

    private void openTab(TileLobbyTab tab) {
        pagerHandler.setActivePage(tab.getId());
    }

    /**
     * Always opens the POKER tab and passes the table type's value as the extra argument to
     * setActivePage.
     */
    private void openTab(TableType type) {
        pagerHandler.setActivePage(TileLobbyTab.POKER.getId(), type.getValue());
    }

    /**
     * Actions without a case here do nothing on click.
     */
    public void handleAdvertisementClick(BannerUIData data) {
        switch (BannerAction.getByValue(data.getAction())) {
            case Url:
                // TextUtils.isEmpty is true for both null and "", so a Url banner without a link
                // ignores the tap.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    openUrl(data.getUrl());
                }
                break;
            case Rings:
                openTab(TableType.RING);
                break;
            case SnG:
                openTab(TableType.SIT_N_GO);
                break;
            case Cashier:
                openTab(TileLobbyTab.DEPOSIT);
                break;
            case Profile:
                openTab(TileLobbyTab.ACCOUNT);
                break;
            case Tournaments:
                openTab(TableType.TOURNAMENT);
                break;
            case Tournament:
                // Unlike the other actions, this leaves the pager alone and asks for the details
                // of the banner's tournament id, always as a TOURNAMENT table.
                uiMessageSender.sendLocalMessage(LocalOpenTableDetailsRequest.create(data.getTournamentId(), TableType.TOURNAMENT));
                break;
        }
    }
}

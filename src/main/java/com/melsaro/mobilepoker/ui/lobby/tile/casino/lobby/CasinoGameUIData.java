/*
 * Immutable row data for one casino game, built from server CasinoGame entries by
 * createCasinoUIData and bound by CasinoFragment into its grid and horizontal rows. Equality and
 * hash use only the four strings, not the numeric id, so the same game at another position
 * compares equal.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoGame;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CasinoGameUIData extends RecyclerData {
    /**
     * Passed as limit to createCasinoUIData to keep every game.
     */
    public static final int NO_LIMIT = -1;
    private final String imageUrl;
    private final String name;
    private final String gameCode;
    private final String casinoName;

    public CasinoGameUIData(int intId, String name, String gameCode, String imageUrl, String casinoName) {
        super(intId);
        this.imageUrl = imageUrl;
        this.name = name;
        this.gameCode = gameCode;
        this.casinoName = casinoName;
    }

    public static List<CasinoGameUIData> createCasinoUIData(List<CasinoGame> input, String casinoName, int limit) {
        // A null casino name or list yields an empty list, never null.
        if (casinoName == null || input == null) return new ArrayList<>();
        int count = 0;
        List<CasinoGameUIData> casinoGameUIDataList = new ArrayList<>();
        for (CasinoGame data : input) {
            // count grows only when a game is added, so adding stops at limit. Example: five games
            // with limit 3 give ids 0, 1, 2; limit 0 gives none; NO_LIMIT numbers all five from 0.
            if (limit == NO_LIMIT || count != limit) {
                casinoGameUIDataList.add(new CasinoGameUIData(count++, data.getName(), data.getGameCode(), data.getUrlThumb(), casinoName));
            }
        }
        return casinoGameUIDataList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getCasinoName() {
        return casinoName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CasinoGameUIData that = (CasinoGameUIData) o;
        return Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(name, that.name) &&
                Objects.equals(casinoName, that.casinoName) &&
                Objects.equals(gameCode, that.gameCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imageUrl, name, gameCode, casinoName);
    }
}

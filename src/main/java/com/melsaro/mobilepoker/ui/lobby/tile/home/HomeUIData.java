/*
 * Immutable model for one home-screen tile, plus a factory that builds the tile list in fixed
 * order. The order is Hold'em and Omaha when ring games are on, then Sit & Go, Spin & Go and
 * tournaments, one tile per casino category, and finally the casino tile. Each tile's pageId
 * encodes where a click goes, and HomeFragment decodes it by range, while the variant feeds the
 * poker filter. A tile carries either a drawable resource or an image URL, and resource id 0 means
 * none.
 */
package com.melsaro.mobilepoker.ui.lobby.tile.home;

import android.content.Context;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.casino.CasinoCategory;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyTab;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeUIData extends RecyclerData {

    /**
     * Poker tiles use 100 plus the TableType value. That value must stay below 900 so the sum
     * never reaches ADDITIONAL_ITEMS_START_ID and gets read as a casino category.
     */
    public static final int POKER_ITEMS_START_ID = 100;
    /**
     * Casino-category tiles use 1000 plus the category id, and HomeFragment subtracts it back:
     * category 5 gives pageId 1005, which decodes to 5.
     */
    public static final int ADDITIONAL_ITEMS_START_ID = 1000;
    private final String imageUrl;
    private final int imageResId;
    private final String text;
    private final int pageId;
    private final int variant;

    /**
     * URL constructor. imageResId is fixed at 0, which HomeFragment takes as the signal to load
     * imageUrl instead.
     */
    public HomeUIData(int id, int pageId, String imageUrl, String text, int variant) {
        super(id);

        this.imageUrl = imageUrl;
        this.text = text;
        this.pageId = pageId;
        this.variant = variant;
        this.imageResId = 0;
    }

    /**
     * Resource constructor. imageUrl is null, and the resource is shown whenever it is nonzero.
     */
    public HomeUIData(int id, int pageId, int imageResId, String text, int variant) {
        super(id);

        this.imageUrl = null;
        this.text = text;
        this.pageId = pageId;
        this.variant = variant;
        this.imageResId = imageResId;
    }

    public static List<HomeUIData> createHomeUIData(
            Context context,
            boolean hasRing,
            boolean hasSitNGo,
            boolean hasSpinNGo,
            boolean hasTournament,
            List<CasinoCategory> casinoCategories,
            boolean isCasinoEnabled
    ) {
        ArrayList<HomeUIData> homeUIData = new ArrayList<>();

        // Row ids run 0, 1, 2 and so on in insertion order, so a tile's id shifts with which flags
        // are set.
        int id = 0;

        if (hasRing) {
            homeUIData.add(new HomeUIData(
                    id++,
                    TableType.RING.getValue() + POKER_ITEMS_START_ID,
                    R.drawable.lobby_thumbnail_holdem,
                    context.getString(R.string.hold_em),
                    1
            ));
            // Shares the Hold'em pageId; only the variant, text and image tell the two tiles
            // apart.
            homeUIData.add(new HomeUIData(
                    id++,
                    TableType.RING.getValue() + POKER_ITEMS_START_ID,
                    R.drawable.lobby_thumbnail_omaha,
                    context.getString(R.string.omaha),
                    -100
            ));
        }

        if (hasSitNGo) {
            homeUIData.add(new HomeUIData(
                    id++,
                    TableType.SIT_N_GO.getValue() + POKER_ITEMS_START_ID,
                    R.drawable.lobby_thumbnail_sitngo,
                    context.getString(R.string.sit_n_go_tab_label),
                    -92
            ));
        }

        if (hasSpinNGo) {
            homeUIData.add(new HomeUIData(
                    id++,
                    TableType.SPIN_N_GO.getValue() + POKER_ITEMS_START_ID,
                    R.drawable.lobby_thumbnail_slots,
                    context.getString(R.string.spin_n_go_tab_label),
                    -92
            ));
        }

        if (hasTournament) {
            homeUIData.add(new HomeUIData(
                    id++,
                    TableType.TOURNAMENT.getValue() + POKER_ITEMS_START_ID,
                    R.drawable.lobby_thumbnail_tournaments,
                    context.getString(R.string.tournaments_tab_label),
                    -92
            ));
        }

        // Category tiles keep the order of the given list, and an empty list adds none.
        for (CasinoCategory casinoCategory : casinoCategories) {
            homeUIData.add(new HomeUIData(
                    id++,
                    ADDITIONAL_ITEMS_START_ID + casinoCategory.getId(),
                    casinoCategory.getImageUrl(),
                    casinoCategory.getName(),
                    0
            ));
        }

        // The casino tile comes last, so its id is used without incrementing. Its pageId is a
        // plain tab id rather than a value in the encoded ranges.
        if (isCasinoEnabled) {
            homeUIData.add(
                    new HomeUIData(
                            id,
                            TileLobbyTab.CASINO.getId(),
                            R.drawable.lobby_thumbnail_casino,
                            context.getString(R.string.casino_games),
                            0
                    )
            );
        }

        return homeUIData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getText() {
        return text;
    }

    public int getPageId() {
        return pageId;
    }

    public int getVariant() {
        return variant;
    }

    /**
     * Compares every display field but not the id passed to super. Two rows with the same content
     * at different positions are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeUIData that = (HomeUIData) o;
        return pageId == that.pageId &&
                variant == that.variant &&
                imageResId == that.imageResId &&
                Objects.equals(imageUrl, that.imageUrl) &&
                Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent.
        return Objects.hash(imageUrl, text, pageId, variant, imageResId);
    }
}

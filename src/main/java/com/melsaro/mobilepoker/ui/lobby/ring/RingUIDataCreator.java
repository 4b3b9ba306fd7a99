package com.melsaro.mobilepoker.ui.lobby.ring;

import com.melsaro.mobilepoker.communication.server.messages.data.BannerData;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the lobby's row data from server data.
 */
public final class RingUIDataCreator {

    private RingUIDataCreator() {
    }

    /**
     * The banners whose placement is one of the tags, in the order given. A null banner list gives
     * no rows.
     */
    public static List<BannerUIData> filterBanners(List<BannerData> banners, List<String> placementTags) {
        List<BannerUIData> rows = new ArrayList<>();
        if (banners == null) {
            return rows;
        }
        for (BannerData banner : banners) {
            if (placementTags.contains(banner.getPlacement())) {
                rows.add(new BannerUIData(banner));
            }
        }
        return rows;
    }
}

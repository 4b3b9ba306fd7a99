/*
 * Copies one server banner into a fixed row value that is keyed by the banner's id. The copy is
 * made once, in the constructor, so later changes to the BannerData object are not seen by the
 * row. Equality is by value, so two rows built from identical banners compare equal.
 */
package com.melsaro.mobilepoker.ui.lobby.ring;

import com.melsaro.mobilepoker.communication.server.messages.data.BannerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.Objects;

/**
 * One promo banner row: its image and what a tap does (a BannerAction value, with the url or the
 * tournament id that action needs).
 */
public class BannerUIData extends RecyclerData {
    private final String image;
    private final int action;
    private final String url;
    private final int tournamentId;

    public BannerUIData(BannerData bannerData) {
        // The banner's id becomes the row id, which equals and hashCode also use.
        super(bannerData.getId());
        image = bannerData.getImage();
        action = bannerData.getAction();
        url = bannerData.getUrl();
        tournamentId = bannerData.getTournamentId();
    }

    public String getImage() {
        return image;
    }

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BannerUIData that = (BannerUIData) o;
        // Rows are equal only when the id, action, tournament id, image and url all match; an
        // image or url that is null on both sides counts as equal.
        return id == that.id && action == that.action && tournamentId == that.tournamentId
                && Objects.equals(image, that.image) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal rows get equal hashes.
        return Objects.hash(id, image, action, url, tournamentId);
    }
}

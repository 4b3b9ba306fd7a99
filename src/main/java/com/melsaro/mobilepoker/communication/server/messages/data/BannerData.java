package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A lobby banner from the settings. placement is the tag ("top", "right", "lobby", ...) that
 * decides where it is shown; action is a {@link BannerAction} value.
 */
public class BannerData extends BaseObject {

    private int id;
    private String image;
    private String placement;
    private int action;
    private String url;
    private int tournamentId;

    private BannerData() {
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getPlacement() {
        return placement;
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
}

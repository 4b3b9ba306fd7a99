package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A casino category as a lobby tab or home tile; integrator is the casino that serves its games.
 */
public class CasinoCategory extends BaseObject {

    private int id;
    private String name;
    private String integrator;
    private String imageUrl;

    public CasinoCategory() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntegrator() {
        return integrator;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

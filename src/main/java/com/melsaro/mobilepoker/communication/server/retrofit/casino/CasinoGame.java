/*
 * Describes one casino game in a category list: its display name, the game code used to open it,
 * and the address of its thumbnail image.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.casino;

import com.melsaro.mobilepoker.core.data.BaseObject;

public class CasinoGame extends BaseObject {

    private String name;
    private String gameCode;
    private String urlThumb;

    private CasinoGame() {
    }

    public String getName() {
        return name;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getUrlThumb() {
        return urlThumb;
    }
}

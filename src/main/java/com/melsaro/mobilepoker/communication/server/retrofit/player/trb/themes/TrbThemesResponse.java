/*
 * Holds the deserialized theme list. The list starts empty, and the private constructor leaves
 * creation to reflection.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.player.trb.themes;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class TrbThemesResponse extends BaseObject {

    private List<TrbTheme> themes = new ArrayList<>();

    private TrbThemesResponse() {
    }

    public List<TrbTheme> getThemes() {
        return themes;
    }
}

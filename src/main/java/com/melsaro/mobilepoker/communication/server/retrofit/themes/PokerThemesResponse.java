/*
 * Holds the deserialized table themes of a skin. The list starts empty, and creation is left to
 * reflection.
 */
package com.melsaro.mobilepoker.communication.server.retrofit.themes;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.ArrayList;
import java.util.List;

public class PokerThemesResponse extends BaseObject {

    private List<PokerTheme> themes = new ArrayList<>();

    private PokerThemesResponse() {
    }

    public List<PokerTheme> getThemes() {
        return themes;
    }
}

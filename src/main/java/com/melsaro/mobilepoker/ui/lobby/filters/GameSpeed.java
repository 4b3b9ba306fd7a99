/*
 * Maps game speed ids to constants: getById falls back to NORMAL for an unknown id, while
 * getByIdOrNull returns null.
 */
package com.melsaro.mobilepoker.ui.lobby.filters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Enum class that holds types of game speeds.
 */
public enum GameSpeed {
    NORMAL(1),
    FAST(2),
    HYPER(3);

    private static final List<GameSpeed> gameSpeeds = new ArrayList<>();

    private final int id;

    GameSpeed(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static GameSpeed getById(int id) {
        for (GameSpeed gameSpeed : gameSpeeds) {
            if (gameSpeed.getId() == id) {
                return gameSpeed;
            }
        }
        return NORMAL;
    }

    public static GameSpeed getByIdOrNull(int id) {
        for (GameSpeed gameSpeed : gameSpeeds) {
            if (gameSpeed.getId() == id) {
                return gameSpeed;
            }
        }
        return null;
    }

    static {
        // Enum static initialisers run in textual order after every constant exists, so this runs
        // after gameSpeeds is created and the list ends up holding all three constants.
        gameSpeeds.addAll(Arrays.asList(GameSpeed.class.getEnumConstants()));
    }
}

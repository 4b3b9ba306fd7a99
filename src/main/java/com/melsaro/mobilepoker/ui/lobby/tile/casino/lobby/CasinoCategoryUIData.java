package com.melsaro.mobilepoker.ui.lobby.tile.casino.lobby;

import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.Objects;

/**
 * The title row of a casino category in the "All" list; its id is the category id.
 */
public class CasinoCategoryUIData extends RecyclerData {
    private final String name;

    public CasinoCategoryUIData(int categoryId, String name) {
        super(categoryId);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CasinoCategoryUIData that = (CasinoCategoryUIData) o;
        return id == that.id && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}

package com.melsaro.mobilepoker.ui.table.data;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.SpellPlayerData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One row of the rob-a-player spinner. The id is the row's position, since the spinner may list a
 * player more than once.
 */
public class SpellPlayerUIData extends RecyclerData {

    private final String name;
    private final String avatar;
    private final long chips;
    private final boolean usedImmunity;
    /**
     * The row the spinner stops on: the robbed player.
     */
    private final boolean affected;

    private SpellPlayerUIData(long id, SpellPlayerData player, boolean affected) {
        super(id);
        this.name = player.getName();
        this.avatar = player.getAvatar();
        this.chips = player.getChips();
        this.usedImmunity = player.hasUsedImmunity();
        this.affected = affected;
    }

    /**
     * One row per player, in order; the last one, where the spinner stops, is the affected player.
     */
    public static List<SpellPlayerUIData> create(List<SpellPlayerData> players) {
        List<SpellPlayerUIData> rows = new ArrayList<>();
        for (int i = 0; i < players.size(); i++) {
            rows.add(new SpellPlayerUIData(i, players.get(i), i == players.size() - 1));
        }
        return rows;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getChips() {
        return chips;
    }

    public boolean hasUsedImmunity() {
        return usedImmunity;
    }

    public boolean isAffected() {
        return affected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SpellPlayerUIData that = (SpellPlayerUIData) o;
        return id == that.id &&
                chips == that.chips &&
                usedImmunity == that.usedImmunity &&
                affected == that.affected &&
                Objects.equals(name, that.name) &&
                Objects.equals(avatar, that.avatar);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, avatar, chips, usedImmunity, affected);
    }
}

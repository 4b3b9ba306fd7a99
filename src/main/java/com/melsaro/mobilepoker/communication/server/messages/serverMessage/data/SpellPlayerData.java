/*
 * Describes one player named in a spell message: id, name, avatar, chip count, and whether he used
 * immunity.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player named in a spell (who cast it, who was robbed).
 */
public class SpellPlayerData extends BaseObject {

    private int id;
    private String name;
    private String avatar;
    private long chips;
    /**
     * Read through hasUsedImmunity rather than an is-prefixed getter.
     */
    private boolean usedImmunity;

    private SpellPlayerData() {
    }

    public int getId() {
        return id;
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
}

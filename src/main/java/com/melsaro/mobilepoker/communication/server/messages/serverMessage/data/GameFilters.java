/*
 * Groups GameVariant lists into Hold'em, Omaha and other families. Because null stands for all
 * variants, callers must test for null before reading a list; an empty list is not the same as
 * null.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The variants offered per game family; a null list means all.
 */
public class GameFilters extends BaseObject {

    private List<GameVariant> holdemVariants;
    private List<GameVariant> omahaVariants;
    private List<GameVariant> otherGameFilter;

    private GameFilters() {
    }

    public List<GameVariant> getHoldemVariants() {
        return holdemVariants;
    }

    public List<GameVariant> getOmahaVariants() {
        return omahaVariants;
    }

    public List<GameVariant> getOtherGameFilter() {
        return otherGameFilter;
    }
}

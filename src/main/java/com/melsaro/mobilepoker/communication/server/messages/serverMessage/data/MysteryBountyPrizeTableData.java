/*
 * Pairs a tournament id with its ordered list of MysteryBountyPrizeData rows; the list is returned
 * as stored, so it is null if never filled, and edits made through the getter change this object.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The mystery bounty prize table of a tournament.
 */
public class MysteryBountyPrizeTableData extends BaseObject {

    private int idTournament;
    private List<MysteryBountyPrizeData> prizeTableList;

    private MysteryBountyPrizeTableData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public List<MysteryBountyPrizeData> getPrizeTableList() {
        return prizeTableList;
    }
}

/*
 * Carries a tournament's board as a two-dimensional array of blocks, each with an id and one of
 * four states. The outer object holds the tournament id and a BoardState that wraps the array. The
 * nested classes are static, so they need no outer instance.
 */
package com.melsaro.mobilepoker.communication.server.messages.serverMessage.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The mystery bounty board of a tournament.
 */
public class BattleShipsBoardInfoData extends BaseObject {

    private int idTournament;
    private BoardState boardState;

    private BattleShipsBoardInfoData() {
    }

    public int getIdTournament() {
        return idTournament;
    }

    public BoardState getBoardState() {
        return boardState;
    }

    public static class BoardState extends BaseObject {

        /**
         * Returned as stored, not copied, so a caller that writes into the array changes this
         * board; rows may differ in length or be null, as Java arrays allow.
         */
        private BoardBlockInfo[][] boardBlockInfoArray;

        private BoardState() {
        }

        public BoardBlockInfo[][] getBoardBlockInfoArray() {
            return boardBlockInfoArray;
        }
    }

    public static class BoardBlockInfo extends BaseObject {

        private int blockId;
        private BoardBlockType type;

        private BoardBlockInfo() {
        }

        public int getBlockId() {
            return blockId;
        }

        public BoardBlockType getType() {
            return type;
        }
    }

    /**
     * A block reports HIDDEN, EMPTY, ROCK or PRIZE, or null when its type was not filled.
     */
    public enum BoardBlockType {
        HIDDEN,
        EMPTY,
        ROCK,
        PRIZE
    }
}

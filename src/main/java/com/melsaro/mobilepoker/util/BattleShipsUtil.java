package com.melsaro.mobilepoker.util;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.BattleShipsBoardInfoData;

/**
 * Pictures of the battleships board.
 */
public class BattleShipsUtil {

    private BattleShipsUtil() {
    }

    /**
     * The drawable of an opened block; HIDDEN blocks have none and give 0.
     */
    public static int getBoardTypeImageRes(BattleShipsBoardInfoData.BoardBlockType type) {
        switch (type) {
            case EMPTY:
                return R.drawable.bs_block_empty;
            case ROCK:
                return R.drawable.bs_block_rock;
            case PRIZE:
                return R.drawable.bs_block_prize;
            default:
                return 0;
        }
    }
}

package com.melsaro.mobilepoker.ui.table.data;

import androidx.annotation.DrawableRes;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * A player's VPIP at a table (the share of hands in which he put money in the pot voluntarily),
 * as the HUD badge over his seat shows it.
 */
public class PlayerVpip extends BaseObject {

    private int playerId;
    /**
     * 0 to 100.
     */
    private int vpipPercentage;
    private VpipStatus vpipStatus;

    private PlayerVpip() {
    }

    public PlayerVpip(int playerId, int vpipPercentage, VpipStatus vpipStatus) {
        this.playerId = playerId;
        this.vpipPercentage = vpipPercentage;
        this.vpipStatus = vpipStatus;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getVpipPercentage() {
        return vpipPercentage;
    }

    public VpipStatus getVpipStatus() {
        return vpipStatus;
    }

    /**
     * How loosely the player plays; each has the badge background it is shown on.
     */
    public enum VpipStatus {
        LOW(R.drawable.hud_vpip_low),
        MEDIUM(R.drawable.hud_vpip_medium),
        HIGH(R.drawable.hud_vpip_high);

        @DrawableRes
        private final int resId;

        VpipStatus(@DrawableRes int resId) {
            this.resId = resId;
        }

        @DrawableRes
        public int getResId() {
            return resId;
        }
    }
}

package com.melsaro.mobilepoker.communication.server.messages.data;

/**
 * Server setting for the chip slider at the table: always on, off, or the player's choice (ASK).
 */
public enum ChipSliderMode {
    OFF,
    ON,
    ASK
}

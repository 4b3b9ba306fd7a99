package com.melsaro.mobilepoker.communication.server.messages.data;

/**
 * Run-it-twice choice: always, never, ask each time, or (NOT_SET) no choice of its own.
 */
public enum Run2TimesState {
    NOT_SET,
    ON,
    OFF,
    ASK
}

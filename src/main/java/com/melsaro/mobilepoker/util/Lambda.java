package com.melsaro.mobilepoker.util;

/**
 * An action with no arguments and no result, run when something has finished.
 */
public interface Lambda {
    void call();
}

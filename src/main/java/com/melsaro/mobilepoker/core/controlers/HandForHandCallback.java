/*
 * Told whether hand-for-hand play is now on at the active table.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface HandForHandCallback extends Callback {
    void onHandForHandChanged(boolean isEnabledHandForHand);
}

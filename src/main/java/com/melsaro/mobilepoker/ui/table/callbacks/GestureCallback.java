/*
 * Tells a listener whether swiping is enabled, as one boolean.
 */
package com.melsaro.mobilepoker.ui.table.callbacks;

import com.melsaro.mobilepoker.core.controlers.Callback;

public interface GestureCallback extends Callback {
    void swipeStatus(boolean swipeEnabled);
}

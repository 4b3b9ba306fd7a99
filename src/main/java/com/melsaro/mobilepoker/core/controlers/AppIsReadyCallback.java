/*
 * Login-finished callback; AppIsReadyController always passes an empty list as values.
 */
package com.melsaro.mobilepoker.core.controlers;

import java.util.List;

public interface AppIsReadyCallback extends Callback {
    void onAppReady(boolean isTileLobbyEnabled, String username, List<String> values);
}

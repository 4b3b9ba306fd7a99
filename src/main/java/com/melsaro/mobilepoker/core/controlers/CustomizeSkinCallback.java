/*
 * Receives each skin parameter change that the screens send as a local request.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCustomizeSkinData;

public interface CustomizeSkinCallback extends Callback {
    void parameterChanged(LocalCustomizeSkinData data);
}

/*
 * Listener the self-exclusion controller calls, with no arguments, after confirmation.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface SelfExclusionCallback extends Callback {
    void onSelfExclude();
}

/*
 * Receives the emoticon count to show for the active table.
 */
package com.melsaro.mobilepoker.core.controlers;

public interface EmoticonCountCallback extends Callback {
    void onEmoticonCount(int count);
}

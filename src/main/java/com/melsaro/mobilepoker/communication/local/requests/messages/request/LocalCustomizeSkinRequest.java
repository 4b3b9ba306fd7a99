/*
 * Packs a skin category and an item name into LocalCustomizeSkinData under
 * LOCAL_CUSTOMIZE_SKIN_MESSAGE. The private constructor makes create the only way to build one.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.communication.local.requests.messages.data.LocalCustomizeSkinData;

/**
 * One skin choice of the customize-skin screen, for its live preview.
 */
public class LocalCustomizeSkinRequest extends LocalMessageRequest {

    private LocalCustomizeSkinRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The category picks which of the six skin parts changes, and name is the item chosen for it;
     * for example, create(TABLE, name) changes only the table.
     */
    public static LocalCustomizeSkinRequest create(LocalCustomizeSkinData.CustomizeSkinCategory category, String name) {
        return new LocalCustomizeSkinRequest(LocalRequestType.LOCAL_CUSTOMIZE_SKIN_MESSAGE, new LocalCustomizeSkinData(category, name));
    }
}

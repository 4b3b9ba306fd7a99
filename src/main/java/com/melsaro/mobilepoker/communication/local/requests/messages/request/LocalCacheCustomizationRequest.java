/*
 * Passes a CustomizedSettingsData straight through as the request data under
 * LOCAL_CACHE_CUSTOMIZATION_MESSAGE, with no separate data wrapper, unlike the other requests here
 * that carry data.
 */
package com.melsaro.mobilepoker.communication.local.requests.messages.request;

import com.melsaro.mobilepoker.communication.local.requests.LocalMessageRequest;
import com.melsaro.mobilepoker.communication.local.requests.messages.LocalRequestType;
import com.melsaro.mobilepoker.ui.customize.buttons.CustomizedSettingsData;

/**
 * Hands the service the customized button settings to keep; getData() is the CustomizedSettingsData.
 */
public class LocalCacheCustomizationRequest extends LocalMessageRequest {

    private LocalCacheCustomizationRequest(LocalRequestType localRequestType, Object data) {
        super(localRequestType, data);
    }

    /**
     * The object is stored by reference, so changes made to it after create are seen by the
     * receiver; a null argument gives null data.
     */
    public static LocalCacheCustomizationRequest create(CustomizedSettingsData customizedSettingsData) {
        return new LocalCacheCustomizationRequest(LocalRequestType.LOCAL_CACHE_CUSTOMIZATION_MESSAGE, customizedSettingsData);
    }
}

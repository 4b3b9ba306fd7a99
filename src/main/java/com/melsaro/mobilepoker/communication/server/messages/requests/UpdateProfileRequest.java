/*
 * Sends an edited MemberProfileMessageData as the body of an UPDATE_PROFILE request, without any
 * Data wrapper.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;

/**
 * Saves the member profile as edited; the data is the MemberProfileMessageData itself.
 */
public class UpdateProfileRequest extends MessageRequest {

    /**
     * The profile object itself is passed on as the request data, and no copy is made here.
     */
    private UpdateProfileRequest(MemberProfileMessageData memberProfile) {
        super(RequestType.UPDATE_PROFILE, memberProfile);
    }

    /**
     * The profile is not null-checked before it is wrapped.
     */
    public static UpdateProfileRequest updateProfile(MemberProfileMessageData memberProfile) {
        return new UpdateProfileRequest(memberProfile);
    }
}

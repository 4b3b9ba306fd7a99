package com.melsaro.mobilepoker.core.controlers;

import android.text.TextUtils;

import com.melsaro.mobilepoker.communication.server.messages.ResponseType;
import com.melsaro.mobilepoker.communication.server.messages.data.AvatarUploadData;
import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.core.data.BaseObject;
import com.melsaro.mobilepoker.core.data.PokerData;

/**
 * Answers to the profile screen: the updated profile (with the countries, and the casino game that
 * waited for the profile, if any) and an avatar upload.
 */
public class UpdateProfileController extends DefaultController<UpdateProfileCallback> {

    private final PokerData pokerData;

    public UpdateProfileController(PokerData pokerData) {
        this.pokerData = pokerData;
    }

    @Override
    public void handleMessage(ResponseType responseType, BaseObject data) {
        super.handleMessage(responseType, data);

        if (data == null) {
            return;
        }
        switch (responseType) {
            case UPDATE_PROFILE:
                MemberProfileMessageData memberProfile = (MemberProfileMessageData) data;
                dispatchData(callback -> callback.onProfileUpdated(memberProfile,
                        pokerData.getCountries(),
                        pokerData.getPendingCasinoGameName(),
                        pokerData.getPendingCasinoName()));
                break;
            case AVATAR_UPLOAD:
                // The server names the new avatar file when it is in use at once; none means it
                // waits for approval.
                boolean approvedNow = !TextUtils.isEmpty(((AvatarUploadData) data).getAvatarFilename());
                dispatchData(callback -> callback.onAvatarUpload(approvedNow));
                break;
            default:
                break;
        }
    }
}

/*
 * Receives the updated profile with the country list and two extra strings, plus whether an
 * uploaded avatar took effect at once.
 */
package com.melsaro.mobilepoker.core.controlers;

import com.melsaro.mobilepoker.communication.server.messages.data.MemberProfileMessageData;
import com.melsaro.mobilepoker.communication.server.retrofit.countries.Country;

import java.util.List;

public interface UpdateProfileCallback extends Callback {
    void onProfileUpdated(MemberProfileMessageData result, List<Country> countries, String avatarSelected, String avatarFolder);

    void onAvatarUpload(boolean approvedNow);
}

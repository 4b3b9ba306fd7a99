package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * Answer to an avatar upload: the file name of the new avatar on the server.
 */
public class AvatarUploadData extends BaseObject {

    private String avatarFilename;

    private AvatarUploadData() {
    }

    public String getAvatarFilename() {
        return avatarFilename;
    }
}

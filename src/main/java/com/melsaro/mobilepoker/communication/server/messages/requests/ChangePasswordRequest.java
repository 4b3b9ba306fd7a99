/*
 * Wraps the old and new passwords in a CHANGE_PASSWORD request. Unlike the other request types,
 * its Data is immutable: both fields are final and set once in its constructor.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Changes the logged-in player's password: {"oldPassword", "newPassword"}. The server answers
 * with an ERROR of type CHANGE_PASSWORD_SUCCESS or CHANGE_PASSWORD_FAIL.
 */
public class ChangePasswordRequest extends MessageRequest {

    private ChangePasswordRequest(Data data) {
        super(RequestType.CHANGE_PASSWORD, data);
    }

    /**
     * Neither string is compared or checked. Both are String, so swapped arguments would send each
     * password in the other's field.
     */
    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        return new ChangePasswordRequest(new Data(oldPassword, newPassword));
    }

    private static final class Data {
        private final String oldPassword;
        private final String newPassword;

        private Data(String oldPassword, String newPassword) {
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }
    }
}

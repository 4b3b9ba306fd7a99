package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * Self-exclusion, confirmed with the password; period 1 is one week, 2 the longer option.
 *
 * JSON data: {"password", "period"}.
 */
public class SelfExcludeRequest extends MessageRequest {

    private SelfExcludeRequest(Data data) {
        super(RequestType.SELF_EXCLUDE, data);
    }

    public static SelfExcludeRequest create(String password, int period) {
        Data data = new Data();
        data.password = password;
        data.period = period;
        return new SelfExcludeRequest(data);
    }

    private static final class Data {
        private String password;
        private int period;
    }
}

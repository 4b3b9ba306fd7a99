/*
 * Wraps a single auto-muck on/off flag in a SET_AUTO_MUCK request built by create.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * JSON data: {"autoMuck"}.
 */
public class SetAutoMuckRequest extends MessageRequest {

    private SetAutoMuckRequest(Data data) {
        super(RequestType.SET_AUTO_MUCK, data);
    }

    /**
     * The flag is sent as given; no table id is included, so the setting is not tied to any one
     * table.
     */
    public static SetAutoMuckRequest create(boolean autoMuck) {
        Data data = new Data();
        data.autoMuck = autoMuck;
        return new SetAutoMuckRequest(data);
    }

    private static final class Data {
        private boolean autoMuck;
    }
}

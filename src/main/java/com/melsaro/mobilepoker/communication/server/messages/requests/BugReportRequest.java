/*
 * Builds a BUG_REPORT request by copying five strings into Data. No field is trimmed, checked or
 * given a default.
 */
package com.melsaro.mobilepoker.communication.server.messages.requests;

import com.melsaro.mobilepoker.communication.server.MessageRequest;
import com.melsaro.mobilepoker.communication.server.messages.RequestType;

/**
 * A bug report; image is a Base64 screenshot or null.
 *
 * JSON data: {"title", "description", "image", "platform", "appVersion"}.
 */
public class BugReportRequest extends MessageRequest {

    private BugReportRequest(Data data) {
        super(RequestType.BUG_REPORT, data);
    }

    /**
     * Any argument may be null. Nothing is encoded here, so image must already be Base64 text when
     * passed in. All five parameters are String, so a swapped argument order still compiles.
     */
    public static BugReportRequest create(String title, String description, String image, String platform, String appVersion) {
        Data data = new Data();
        data.title = title;
        data.description = description;
        data.image = image;
        data.platform = platform;
        data.appVersion = appVersion;
        return new BugReportRequest(data);
    }

    private static final class Data {
        private String title;
        private String description;
        private String image;
        private String platform;
        private String appVersion;
    }
}

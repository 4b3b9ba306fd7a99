package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * The server's word of a newer app version: its number, where its file is, and whether it is mandatory.
 */
public class AppUpdateData extends BaseObject {

    private String version;
    private String url;
    private boolean mandatory;
    /**
     * Set by the app once it offered the update.
     */
    @JsonIgnore
    private boolean offered;

    private AppUpdateData() {
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isOffered() {
        return offered;
    }

    public void setOffered(boolean offered) {
        this.offered = offered;
    }
}

/*
 * Read-only record of one contact channel, filled from the message through the private constructor
 * and exposed only by getters.
 */
package com.melsaro.mobilepoker.communication.server.messages.data;

import com.melsaro.mobilepoker.core.data.BaseObject;

/**
 * One contact channel of the "contact us" screen.
 */
public class ContactData extends BaseObject {

    private int contactId;
    private String contactName;
    /**
     * Stored as the raw string from the message; nothing here parses it.
     */
    private String contactUrl;
    private String contactImage;

    private ContactData() {
    }

    public int getContactId() {
        return contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public String getContactImage() {
        return contactImage;
    }
}

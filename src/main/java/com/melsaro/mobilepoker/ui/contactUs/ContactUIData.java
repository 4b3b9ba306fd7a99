/*
 * Wraps each server contact as a recycler row model holding a display name, a URL and an image
 * reference, and hands the contact id to RecyclerData as the row's identity. create converts a
 * whole server list in order, and equals and hashCode compare only the three display strings.
 */
package com.melsaro.mobilepoker.ui.contactUs;

import com.melsaro.mobilepoker.communication.server.messages.data.ContactData;
import com.melsaro.mobilepoker.ui.common.recycler.RecyclerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContactUIData extends RecyclerData {

    private final String contactName;
    private final String contactUrl;
    private final String contactImage;


    /**
     * The source must be non-null because its getters are called directly, and the three values
     * are read once here.
     */
    protected ContactUIData(ContactData data) {
        super(data.getContactId());
        this.contactName = data.getContactName();
        this.contactUrl = data.getContactUrl();
        this.contactImage = data.getContactImage();
    }


    /**
     * A null list gives null, not an empty list. Otherwise there is one row per element in the
     * same order, and a null element fails with a NullPointerException inside the constructor.
     */
    public static List<ContactUIData> create(List<ContactData> data) {
        if (data == null) return null;
        List<ContactUIData> result = new ArrayList<>();
        for (ContactData subData : data) {
            result.add(new ContactUIData(subData));
        }
        return result;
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


    /**
     * Equality looks only at name, URL and image, never at the id kept by RecyclerData, so two
     * contacts with different ids but identical content compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactUIData that = (ContactUIData) o;
        return Objects.equals(contactName, that.contactName) &&
                Objects.equals(contactUrl, that.contactUrl) &&
                Objects.equals(contactImage, that.contactImage);
    }

    /**
     * Hashes the same three fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(contactName, contactUrl, contactImage);
    }
}

package com.melsaro.mobilepoker.communication.server.messages.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.melsaro.mobilepoker.communication.server.messages.enums.MemberStatus;
import com.melsaro.mobilepoker.core.data.BaseObject;

import java.util.List;

/**
 * The logged-in member's profile. It is also sent back, edited, to update the profile.
 * <p>
 * The profile form (profileFormElements) names its text fields by JSON name; the fields below
 * annotated with {@link JsonProperty} are those form values, all Strings, found by the form
 * through that annotation. Country and state are edited by the form's "CountryState" element.
 */
public class MemberProfileMessageData extends BaseObject {

    private int id;
    private String username;
    /** The session token the server gives with a login. */
    private String token;
    private String avatar;
    /** A {@link MemberStatus} value. */
    private int status;
    private boolean chatBan;
    private boolean bugReportDisabled;
    private boolean reportingBlocked;
    private boolean forceChangePassword;
    private MemberProfilePreferencesMessageData preferencesMessageData;
    private List<ProfileFormElementData> profileFormElements;
    private String country;
    private String state;
    /**
     * The player's tickets, gifts and refer-a-friend bonuses; the login answer carries them.
     */
    private List<Ticket> tickets;
    private List<GiftData> gifts;
    private List<RAFBonusData> rafBonuses;
    /** The member's club; null for a member in none. */
    private ClubData club;

    @JsonProperty("FirstName")
    private String firstName;
    @JsonProperty("LastName")
    private String lastName;
    @JsonProperty("Email")
    private String email;
    @JsonProperty("Phone")
    private String phone;
    @JsonProperty("Address")
    private String address;
    @JsonProperty("City")
    private String city;
    @JsonProperty("ZipCode")
    private String zipCode;
    /** Kept in the server's ISO date form; the form converts it for display. */
    @JsonProperty("DateBirth")
    private String dateBirth;

    public MemberProfileMessageData() {
    }

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public boolean isVerified() {
        return MemberStatus.getByValue(status) == MemberStatus.VERIFIED;
    }

    public boolean isChatBan() {
        return chatBan;
    }

    public boolean isBugReportDisabled() {
        return bugReportDisabled;
    }

    public boolean isReportingBlocked() {
        return reportingBlocked;
    }

    public boolean isForceChangePassword() {
        return forceChangePassword;
    }

    public MemberProfilePreferencesMessageData getPreferencesMessageData() {
        return preferencesMessageData;
    }

    public List<ProfileFormElementData> getProfileFormElements() {
        return profileFormElements;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getToken() {
        return token;
    }

    public List<Ticket> getTickets() {
        return tickets;
    }

    public List<GiftData> getGifts() {
        return gifts;
    }

    public List<RAFBonusData> getRafBonuses() {
        return rafBonuses;
    }

    public ClubData getClub() {
        return club;
    }

    public void setClub(ClubData club) {
        this.club = club;
    }
}

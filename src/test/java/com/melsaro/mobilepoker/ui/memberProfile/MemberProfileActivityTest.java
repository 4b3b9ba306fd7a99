/*
 * Opens the member profile screen for a user logged in to a StandInHost and waits for the form,
 * whose fields are found by tag inside the data container. It then checks the stored values and
 * which fields can be edited, and watches each field's error change as text is typed. Finally it
 * saves, waits for the update toast and checks that the form shows the saved values. Each test
 * starts the host and logs in first, and stops the host afterwards.
 */
package com.melsaro.mobilepoker.ui.memberProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MemberProfileActivityTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "hana", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void showsTheFormValidatesAndSavesTheProfile() throws Exception {
        MemberProfileActivity activity = Robolectric.buildActivity(MemberProfileActivity.class).setup().get();
        View container = activity.findViewById(R.id.user_element_data_container);
        // The fields are added after the screen is set up, so the test waits until the first-name
        // field exists before looking up any field by its tag.
        host.waitFor("the form", () -> container.findViewWithTag("FirstName") != null);
        PokerEditText firstName = container.findViewWithTag("FirstName");
        PokerEditText email = container.findViewWithTag("Email");
        View save = activity.findViewById(R.id.saveButton);
        assertEquals("hana", firstName.getNonNullText());
        assertEquals("hana@standin.test", email.getNonNullText());
        assertTrue(firstName.isEnabled());
        // The email is shown but locked, while the first name can be edited.
        assertFalse(email.isEnabled());
        assertEquals(View.VISIBLE, save.getVisibility());

        firstName.setText("Hana 2");
        // The error text is built from the same string resource and field label the screen uses.
        // "Hana 2" draws the format error, an empty value draws the empty error, and "Hana Maria"
        // draws none, so a space inside a name is accepted.
        assertEquals(activity.getString(R.string.profile_element_format_error_message, "First name"), String.valueOf(firstName.getError()));
        firstName.setText("");
        assertEquals(activity.getString(R.string.profile_element_empty_error_message, "First name"), String.valueOf(firstName.getError()));
        firstName.setText("Hana Maria");
        assertEquals(null, firstName.getError());
        // The stored birth date shows as it is typed, month first; an adult's date typed so passes the age check.
        PokerEditText birthDate = container.findViewWithTag("DateBirth");
        assertEquals("08/15/1990", birthDate.getNonNullText());
        Calendar adult = Calendar.getInstance();
        // Going back 18 × 12 + 2 = 218 months gives a date 18 years and 2 months ago, so the user
        // is clearly over 18 and not within days of it.
        adult.add(Calendar.MONTH, -18 * 12 - 2);
        // Day 28 exists in every month, so setting it never rolls the date into the next month.
        adult.set(Calendar.DAY_OF_MONTH, 28);
        // The date is formatted month first in the US locale, the same way the field shows the
        // stored date, so the typed text passes the format check.
        String typed = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(adult.getTime());
        birthDate.setText(typed);
        assertEquals(null, birthDate.getError());

        save.performClick();
        String updated = activity.getString(R.string.profile_updated_msg);
        host.waitFor("the update", () -> updated.equals(ShadowToast.getTextOfLatestToast()));
        // The field is looked up by its tag again after the update, so the check holds whether or
        // not the form was rebuilt.
        PokerEditText shown = container.findViewWithTag("FirstName");
        assertEquals("Hana Maria", shown.getNonNullText());
        assertEquals(typed, ((PokerEditText) container.findViewWithTag("DateBirth")).getNonNullText());
    }
}

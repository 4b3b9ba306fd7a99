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
        host.waitFor("the form", () -> container.findViewWithTag("FirstName") != null);
        PokerEditText firstName = container.findViewWithTag("FirstName");
        PokerEditText email = container.findViewWithTag("Email");
        View save = activity.findViewById(R.id.saveButton);
        assertEquals("hana", firstName.getNonNullText());
        assertEquals("hana@standin.test", email.getNonNullText());
        assertTrue(firstName.isEnabled());
        assertFalse(email.isEnabled());
        assertEquals(View.VISIBLE, save.getVisibility());

        firstName.setText("Hana 2");
        assertEquals(activity.getString(R.string.profile_element_format_error_message, "First name"), String.valueOf(firstName.getError()));
        firstName.setText("");
        assertEquals(activity.getString(R.string.profile_element_empty_error_message, "First name"), String.valueOf(firstName.getError()));
        firstName.setText("Hana Maria");
        assertEquals(null, firstName.getError());

        save.performClick();
        String updated = activity.getString(R.string.profile_updated_msg);
        host.waitFor("the update", () -> updated.equals(ShadowToast.getTextOfLatestToast()));
        PokerEditText shown = container.findViewWithTag("FirstName");
        assertEquals("Hana Maria", shown.getNonNullText());
    }
}

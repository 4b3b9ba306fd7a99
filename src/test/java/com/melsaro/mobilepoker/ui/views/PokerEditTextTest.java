/*
 * Checks PokerEditText on the login screen that a StandInHost opens. It covers field errors raised
 * by the login button and cleared by typing. Under the Cantobyte theme, it checks the end-icon
 * tick each input category gives for valid text and the icon an error shows. field builds a
 * standalone PokerEditText from an attribute set naming its inputTypeCategory, so each category is
 * tested without a layout.
 */
package com.melsaro.mobilepoker.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.AttributeSet;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokerEditTextTest {

    private final StandInHost host = new StandInHost();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        host.start();
        login = HostLogin.openLoginScreen(host);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void loginFormShowsAFieldErrorAndTypingClearsIt() {
        PokerEditText username = login.findViewById(R.id.login_activity_input_user_name);
        PokerEditText password = login.findViewById(R.id.login_activity_input_password);

        // With both fields empty, only the username error is checked here.
        login.findViewById(R.id.login_activity_btn_login).performClick();
        // String.valueOf turns the CharSequence error into a String for the comparison.
        assertEquals(login.getString(R.string.login_screen_enter_username), String.valueOf(username.getError()));
        username.setText("bob");
        assertNull(username.getError());

        // The username now has text, so this click reports the password instead.
        login.findViewById(R.id.login_activity_btn_login).performClick();
        assertEquals(login.getString(R.string.login_screen_enter_password), String.valueOf(password.getError()));
        password.setText("x");
        assertNull(password.getError());
    }

    @Test
    public void cantobyteFieldsTickValidInputByCategoryAndShowErrors() {
        // The theme is saved before field creates any field, so each new field is built under it.
        login.getResources().saveTheme(ThemeManager.CANTOBYTE_THEME_ID);

        PokerEditText email = field("email");
        email.setText("not an address");
        assertNull(email.getEndIconDrawable());
        email.setText("bob@example.com");
        assertNotNull(email.getEndIconDrawable());

        PokerEditText username = field("username");
        username.setText("bob_1");
        assertNotNull(username.getEndIconDrawable());
        username.setText("");
        assertNull(username.getEndIconDrawable());

        // Password and general fields get no tick; an error shows on the field with its icon.
        for (String category : new String[]{"password", "general"}) {
            PokerEditText plain = field(category);
            // Text that earns an email field its tick still gives these categories none.
            plain.setText("bob@example.com");
            assertNull(category, plain.getEndIconDrawable());
            plain.setTextError("Wrong");
            // The error lands on the inner EditText, read here through getEditText.
            assertEquals("Wrong", String.valueOf(plain.getEditText().getError()));
            assertNotNull(plain.getEndIconDrawable());
        }
    }

    private PokerEditText field(String category) {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.inputTypeCategory, category).build();
        return new PokerEditText(login, attrs);
    }
}

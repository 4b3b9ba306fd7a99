/*
 * Walks the forgot-password flow under Robolectric against a StandInGameServer holding one
 * account: the e-mail screen, the five-digit code screen, the new-password screen and back to
 * login. Each screen is built by next from the intent the previous screen started, after waiting
 * for that intent and for a live service connection. The first test enters the code the server
 * issued, sets a new password and logs in with it. The second checks refusals on each screen: a
 * blank or unknown address, an incomplete code, a weak or mismatched password, and a wrong code
 * that is turned back only after a valid password is submitted.
 */
package com.melsaro.mobilepoker.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The account's address is sent for the code, expected in the code screen's label, and used to
     * ask the server for the code it issued.
     */
    private static final String EMAIL = "carol@standin.test";

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        // The account is added before any screen opens, so the address is known when the first
        // code is requested.
        server = host.start();
        server.addAccount("carol", "old-pass");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Waits for the screen the activity opens and creates it from that intent. */
    private <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // peekNextStartedActivity is polled so the intent is not consumed before it exists;
        // getNextStartedActivity then takes it, so a later call on the same activity sees only
        // newer intents.
        host.waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the activity opened a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The new screen's actions go through the service, so its connection must be alive before
        // the caller clicks anything.
        host.waitFor("the service", () -> host.getService().getPokerConnection().isConnectionAlive());
        return activity;
    }

    /**
     * The five digit fields in on-screen order. enterCode puts the code's i-th character into
     * DIGITS[i].
     */
    private static final int[] DIGITS = {R.id.forgot_password_enter_code_activity_digit_1,
            R.id.forgot_password_enter_code_activity_digit_2, R.id.forgot_password_enter_code_activity_digit_3,
            R.id.forgot_password_enter_code_activity_digit_4, R.id.forgot_password_enter_code_activity_digit_5};

    /**
     * The code needs at least five characters, or substring throws. Each field gets exactly one
     * character, for example "12345" puts "3" into the third field.
     */
    private static void enterCode(ForgotPasswordEnterCodeActivity screen, String code) {
        for (int i = 0; i < DIGITS.length; i++) {
            ((EditText) screen.findViewById(DIGITS[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Fills both password fields and submits. Callers decide whether to expect an error or a new
     * screen.
     */
    private static void setPassword(ForgotPasswordChangePasswordActivity screen, String password, String again) {
        ((PokerEditText) screen.findViewById(R.id.forgot_password_change_password_activity_new_password)).setText(password);
        ((PokerEditText) screen.findViewById(R.id.forgot_password_change_password_activity_new_password_re_enter)).setText(again);
        screen.findViewById(R.id.forgot_password_change_password_activity_update_password).performClick();
    }

    private ForgotPasswordActivity openForgotPassword() throws InterruptedException {
        // startApp gives the intent the login screen is built from.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, HostLogin.startApp(host)).setup().get();
        login.findViewById(R.id.login_activity_forgot_password).performClick();
        return next(login, ForgotPasswordActivity.class);
    }

    /**
     * Does not wait; the caller either checks an error on the field or waits for the next screen.
     */
    private static void sendCode(ForgotPasswordActivity screen, String email) {
        ((PokerEditText) screen.findViewById(R.id.forgot_password_activity_email)).setText(email);
        screen.findViewById(R.id.forgot_password_activity_send_code).performClick();
    }

    @Test
    public void theMailedCodeSetsANewPasswordThatLogsIn() throws Exception {
        ForgotPasswordActivity forgot = openForgotPassword();
        sendCode(forgot, EMAIL);

        ForgotPasswordEnterCodeActivity enterCode = next(forgot, ForgotPasswordEnterCodeActivity.class);
        // The label is the string resource formatted with the address the code was sent to.
        assertEquals(enterCode.getString(R.string.enter_5_digit_code_sent_to_email, EMAIL),
                ((TextView) enterCode.findViewById(R.id.forgot_password_enter_code_activity_email)).getText().toString());
        // Verify starts disabled while no digits are entered, and the next assertion shows that
        // five digits enable it.
        assertFalse(enterCode.findViewById(R.id.forgot_password_enter_code_activity_verify_code).isEnabled());
        enterCode(enterCode, server.getSecurityCode(EMAIL));
        assertTrue(enterCode.findViewById(R.id.forgot_password_enter_code_activity_verify_code).isEnabled());
        enterCode.findViewById(R.id.forgot_password_enter_code_activity_verify_code).performClick();

        ForgotPasswordChangePasswordActivity change = next(enterCode, ForgotPasswordChangePasswordActivity.class);
        setPassword(change, "new-pass", "new-pass");

        // A successful change leads back to the login screen, where the new password is tried.
        LoginActivity login = next(change, LoginActivity.class);
        ((PokerEditText) login.findViewById(R.id.login_activity_input_user_name)).setText("carol");
        ((PokerEditText) login.findViewById(R.id.login_activity_input_password)).setText("new-pass");
        login.findViewById(R.id.login_activity_btn_login).performClick();
        // Only a new screen after login is polled; the assertion below requires it to be the tile
        // lobby.
        host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(TileLobbyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownEmailAWrongCodeAndABadPasswordAreRefused() throws Exception {
        ForgotPasswordActivity forgot = openForgotPassword();
        PokerEditText email = forgot.findViewById(R.id.forgot_password_activity_email);
        // A blank address is refused on the form, and the error is checked with no wait.
        sendCode(forgot, "");
        assertEquals(forgot.getString(R.string.enter_valid_email), String.valueOf(email.getError()));
        sendCode(forgot, "nobody@standin.test");
        // This error text comes from the server, so it is waited for, and no screen may open.
        host.waitFor("the server's refusal", () -> "Unknown e-mail address".equals(String.valueOf(email.getError())));
        assertEquals(null, shadowOf(forgot).peekNextStartedActivity());

        sendCode(forgot, EMAIL);
        ForgotPasswordEnterCodeActivity enterCode = next(forgot, ForgotPasswordEnterCodeActivity.class);
        // Four digits leave verify disabled.
        enterCode(enterCode, "0000x");
        ((EditText) enterCode.findViewById(DIGITS[4])).setText("");
        assertFalse(enterCode.findViewById(R.id.forgot_password_enter_code_activity_verify_code).isEnabled());
        // Picks a code sure to differ from the issued one: "99999", or "11111" when "99999" is the
        // issued code.
        String wrong = server.getSecurityCode(EMAIL).equals("99999") ? "11111" : "99999";
        enterCode(enterCode, wrong);
        // The wrong code is not refused on this screen, and the flow still moves on to the
        // change-password screen.
        enterCode.findViewById(R.id.forgot_password_enter_code_activity_verify_code).performClick();

        ForgotPasswordChangePasswordActivity change = next(enterCode, ForgotPasswordChangePasswordActivity.class);
        PokerEditText password = change.findViewById(R.id.forgot_password_change_password_activity_new_password);
        // Four characters do not meet the password requirements, and the error appears at once
        // without a server round trip.
        setPassword(change, "abcd", "abcd");
        assertEquals(change.getString(R.string.password_not_match_requirements), String.valueOf(password.getError()));
        // Clearing the error makes the next assertion prove a new refusal rather than re-read the
        // previous one.
        password.setError(null);
        // The two entries differ only in letter case, and the mismatch is reported with the same
        // requirements message on the first field.
        setPassword(change, "abcde", "abcdE");
        assertEquals(change.getString(R.string.password_not_match_requirements), String.valueOf(password.getError()));
        // Neither refusal may open another screen.
        assertEquals(null, shadowOf(change).peekNextStartedActivity());

        // With a valid, matching password the wrong code is finally turned back, and the app
        // returns to the code screen.
        setPassword(change, "abcde", "abcde");
        ForgotPasswordEnterCodeActivity again = next(change, ForgotPasswordEnterCodeActivity.class);
        assertEquals("Wrong security code",
                ((TextView) again.findViewById(R.id.forgot_password_enter_code_activity_error_label)).getText().toString());
        // The new code screen shows the server's error in its label and starts with verify
        // disabled.
        assertFalse(again.findViewById(R.id.forgot_password_enter_code_activity_verify_code).isEnabled());
    }
}

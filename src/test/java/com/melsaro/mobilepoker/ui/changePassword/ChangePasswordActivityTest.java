/*
 * Tests the change-password screen, started as PokerActivityCreator builds it with a rule of at
 * least five characters for the new password. submit fills the three fields and presses save.
 * Failures of the local checks show as field errors, while the server's answer shows as an alert
 * found under the error tag. The first test changes the password the user logged in with; the
 * second tries, in turn, an empty old password, a new one that breaks the rule, a repeat that does
 * not match, and a wrong old password that only the server can refuse.
 */
package com.melsaro.mobilepoker.ui.changePassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.stockUI.PokerActivityCreator;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Fragment tag the screen's alerts are shown under; alertMessage reads the message of the
     * fragment with this tag.
     */
    private static final String ERROR_TAG = "StockActivity.ErrorTag";
    private final StandInHost host = new StandInHost();
    private ChangePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "carol", "secret1");
        // As the drawer opens it, with the skin's password rule.
        activity = Robolectric.buildActivity(ChangePasswordActivity.class, PokerActivityCreator.create(
                RuntimeEnvironment.getApplication(), ChangePasswordActivity.class,
                ChangePasswordActivity.createChangePasswordBundle(".{5,}", "At least 5 characters")).getIntent()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private void submit(String oldPassword, String newPassword, String again) {
        edit(R.id.change_password_old).setText(oldPassword);
        edit(R.id.change_password_new).setText(newPassword);
        edit(R.id.change_password_new_again).setText(again);
        activity.findViewById(R.id.change_password_save).performClick();
    }

    private PokerEditText edit(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void changesThePasswordAndShowsTheServersAnswer() throws Exception {
        // The old password matches the one given to logIn in setUp, so the server accepts the
        // change.
        submit("secret1", "better2", "better2");

        String success = activity.getString(R.string.password_change_success);
        host.waitFor("the server's answer", () -> success.equals(UiSteps.alertMessage(activity, ERROR_TAG)));
    }

    @Test
    public void refusesBadInputLocallyAndAWrongOldPasswordOnTheServer() throws Exception {
        submit("", "better2", "better2");
        // An empty old password is refused as a field error on the screen itself.
        assertEquals(activity.getString(R.string.login_screen_enter_password), String.valueOf(edit(R.id.change_password_old).getError()));

        submit("secret1", "bad", "bad");
        // "bad" has three characters, fewer than the five that .{5,} asks for; the old field's
        // earlier error is cleared by this submit.
        assertEquals(activity.getString(R.string.password_not_match_requirements), String.valueOf(edit(R.id.change_password_new).getError()));
        assertNull(edit(R.id.change_password_old).getError());

        submit("secret1", "better2", "better3");
        assertEquals(activity.getString(R.string.change_password_mismatch), String.valueOf(edit(R.id.change_password_new_again).getError()));
        // Lets the host run before checking that the mismatch brought no alert from the server.
        host.waitFor("nothing sent", () -> true);
        assertNull(UiSteps.alertMessage(activity, ERROR_TAG));

        // "wrong" passes every local check, so only the server can refuse it.
        submit("wrong", "better2", "better2");
        String fail = activity.getString(R.string.password_change_fail);
        host.waitFor("the server's refusal", () -> fail.equals(UiSteps.alertMessage(activity, ERROR_TAG)));
    }
}

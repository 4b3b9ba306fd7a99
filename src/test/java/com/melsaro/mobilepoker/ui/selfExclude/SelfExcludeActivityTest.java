package com.melsaro.mobilepoker.ui.selfExclude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelfExcludeActivityTest {

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        HostLogin.logIn(host, "erin", "secret1");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void excludesTheAccountForAWeekLogsOutAndRefusesLoginsTillItsEnd() throws Exception {
        SelfExcludeActivity activity = Robolectric.buildActivity(SelfExcludeActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.confirmButton);
        host.waitFor("the form", () -> confirm.hasOnClickListeners());
        CheckBox explanation = activity.findViewById(R.id.explanationCheckBox);
        PokerEditText password = activity.findViewById(R.id.passwordEditText);

        explanation.performClick();
        password.setText("secr");
        assertFalse(confirm.isEnabled());
        password.setText("secret1");
        assertTrue(confirm.isEnabled());
        explanation.performClick();
        assertFalse(confirm.isEnabled());
        explanation.performClick();

        confirm.performClick();
        host.waitFor("the logout", activity::isFinishing);
        assertEquals("You have been successfully self excluded.", ShadowToast.getTextOfLatestToast());
        assertEquals(LauncherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        host.destroyStoppedService();
        LoginActivity login = HostLogin.openLoginScreen(host);
        ((PokerEditText) login.findViewById(R.id.login_activity_input_user_name)).setText("erin");
        ((PokerEditText) login.findViewById(R.id.login_activity_input_password)).setText("secret1");
        login.findViewById(R.id.login_activity_btn_login).performClick();
        String refused = login.getString(R.string.login_self_exclusion);
        host.waitFor("the refusal", () -> refused.equals(UiSteps.alertMessage(login, "StockActivity.ErrorTag")));
        assertFalse(host.getService().getPokerConnection().isUserLoggedIn());

        // A week later (the one-week option was chosen) the app starts anew and the login goes through.
        server.passTime(7 * 24 * 3_600_000L + 60_000L);
        host.endService();
        HostLogin.logIn(host, "erin", "secret1");
        assertTrue(host.getService().getPokerConnection().isUserLoggedIn());
    }
}

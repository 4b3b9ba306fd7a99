/*
 * Tests the login screen under Robolectric against a StandInGameServer. openLogin builds the
 * screen from the startApp intent and waits for a live service connection, and typeAndLogIn fills
 * both fields and clicks login without waiting. The tests check that a successful login finishes
 * the screen and opens the tile lobby, or the standard lobby when the server has the tile lobby
 * disabled. They also check that blank fields and a wrong password keep the user on the screen,
 * and that the right password then logs in.
 */
package com.melsaro.mobilepoker.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import androidx.fragment.app.Fragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.util.AlertDialogFragment;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final StandInHost host = new StandInHost();
    private StandInGameServer server;

    @Before
    public void setUp() throws Exception {
        server = host.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * The login click is sent through the service connection, so the connection must be alive
     * before a test types and clicks.
     */
    private LoginActivity openLogin() throws InterruptedException {
        Intent loginIntent = HostLogin.startApp(host);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        host.waitFor("the service", () -> host.getService().getPokerConnection().isConnectionAlive());
        return login;
    }

    /**
     * Does not wait; callers wait for the lobby or for the error that follows.
     */
    private static void typeAndLogIn(LoginActivity login, String username, String password) {
        ((PokerEditText) login.findViewById(R.id.login_activity_input_user_name)).setText(username);
        ((PokerEditText) login.findViewById(R.id.login_activity_input_password)).setText(password);
        login.findViewById(R.id.login_activity_btn_login).performClick();
    }

    @Test
    public void firstLoginOfANameOpensTheTileLobby() throws Exception {
        LoginActivity login = openLogin();

        typeAndLogIn(login, "alice", "secret1");

        // A started activity marks a finished login, and the login screen finishes itself as it
        // opens the lobby.
        host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(TileLobbyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The username in the member profile shows the service holds the logged-in account.
        assertEquals("alice", host.getService().getPokerData().getMemberProfile().getUsername());
    }

    @Test
    public void withoutTheTileLobbyTheLoginOpensTheStandardLobby() throws Exception {
        // Switched off before the screen is built and before login, so the lobby choice sees the
        // disabled setting.
        server.setTileLobbyEnabled(false);
        LoginActivity login = openLogin();

        typeAndLogIn(login, "alice", "secret1");

        host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LobbyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysThenTheRightOneLogsIn() throws Exception {
        server.addAccount("bob", "right-one");
        LoginActivity login = openLogin();

        // Empty fields are refused on the form, before anything is sent.
        typeAndLogIn(login, "", "x");
        // Blank fields are caught on the form, so each field's error is read at once with no wait.
        assertEquals(login.getString(R.string.login_screen_enter_username),
                String.valueOf(((PokerEditText) login.findViewById(R.id.login_activity_input_user_name)).getError()));
        typeAndLogIn(login, "bob", "");
        assertEquals(login.getString(R.string.login_screen_enter_password),
                String.valueOf(((PokerEditText) login.findViewById(R.id.login_activity_input_password)).getError()));

        typeAndLogIn(login, "bob", "wrong-one");

        // The server's refusal arrives later as an AlertDialogFragment added under the tag
        // "StockActivity.ErrorTag", which carries its text in the "message" argument.
        host.waitFor("the error", () -> login.getSupportFragmentManager().findFragmentByTag("StockActivity.ErrorTag") != null);
        Fragment alert = login.getSupportFragmentManager().findFragmentByTag("StockActivity.ErrorTag");
        assertTrue(alert instanceof AlertDialogFragment);
        assertEquals(login.getString(R.string.wrong_password), alert.requireArguments().getString("message"));
        // After the refusal no lobby is started, the screen stays open and the connection is not
        // logged in.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(host.getService().getPokerConnection().isUserLoggedIn());

        // The right password then logs in on the same connection.
        typeAndLogIn(login, "bob", "right-one");
        // The same activity and connection are reused, so a refused attempt does not stop the next
        // one from logging in.
        host.waitFor("the lobby", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(host.getService().getPokerConnection().isUserLoggedIn());
    }
}

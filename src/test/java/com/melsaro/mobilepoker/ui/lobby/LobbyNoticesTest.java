/*
 * Robolectric tests of what the lobby shows after a login, as configured on the StandInGameServer
 * that host.start returns: a popup, a welcome message and a forced password change. Each test sets
 * up the server, then logIn builds TileLobbyActivity from HostLogin's intent. shown waits until a
 * tagged dialog fragment is showing and returns its decor view. changeScreen takes every started
 * intent and keeps the last one for ChangePasswordActivity. Tests then run the lobby through
 * pause, stop, start and resume to check that a notice is not shown again.
 */
package com.melsaro.mobilepoker.ui.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.changePassword.ChangePasswordActivity;
import com.melsaro.mobilepoker.ui.common.dialog.InfoDialog;
import com.melsaro.mobilepoker.ui.dialogs.TournamentRegistrationDialog;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What the operator sets for the lobby after a login: a popup (one about a tournament offers its registration), a
 * welcome message, a password the member must change first.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyNoticesTest {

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

    @Test
    public void thePopupAndTheWelcomeShowOnceAfterTheLogin() throws Exception {
        server.setPopup("Friday freeroll", "Free chips tonight", 0);
        server.setWelcome("Welcome to the stand-in");
        ActivityController<TileLobbyActivity> lobby = logIn("nina", "secret");
        View popup = shown(lobby.get(), PopupDialog.class.getSimpleName());
        assertTrue(UiSteps.texts(popup, R.id.stock_dialog_title).contains("Friday freeroll"));
        assertEquals("Free chips tonight", text(popup, R.id.popup_dialog_text));
        // For this popup the register button is hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.popup_dialog_register).getVisibility());
        assertEquals("Welcome to the stand-in", text(shown(lobby.get(), InfoDialog.class.getSimpleName()), R.id.message_info_dialog));

        popup.findViewById(R.id.popup_dialog_ok).performClick();
        // The welcome dialog is dismissed directly rather than through a button.
        UiSteps.dialog(lobby.get(), InfoDialog.class.getSimpleName()).dismiss();
        // Back to the lobby from another screen: neither comes again.
        lobby.pause().stop().start().resume();
        // The condition holds at once, so nothing is checked here; the assertions below check that
        // no fragment with either tag exists.
        host.waitFor("the lobby to connect again", () -> true);
        assertNull(UiSteps.dialog(lobby.get(), PopupDialog.class.getSimpleName()));
        assertNull(UiSteps.dialog(lobby.get(), InfoDialog.class.getSimpleName()));
    }

    @Test
    public void aTournamentsPopupOffersItsRegistration() throws Exception {
        server.setPopup("Sunday special", "Register for the Sunday", 201);
        ActivityController<TileLobbyActivity> lobby = logIn("tom", "secret");
        View popup = shown(lobby.get(), PopupDialog.class.getSimpleName());
        assertEquals("Register for the Sunday", text(popup, R.id.popup_dialog_text));

        popup.findViewById(R.id.popup_dialog_register).performClick();
        shown(lobby.get(), TournamentRegistrationDialog.class.getSimpleName());
    }

    @Test
    public void aForcedPasswordChangeComesFirstAndTheNewPasswordLogsIn() throws Exception {
        server.addAccount("otto", "secret1");
        server.forcePasswordChange("otto");
        ActivityController<TileLobbyActivity> lobby = logIn("otto", "secret1");
        // changeScreen takes the started intents, so a later call sees only intents started after
        // this one.
        Intent change = changeScreen(lobby.get());
        assertNotNull("the change comes first", change);

        // Built from the lobby's intent so it gets that intent's extras.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, change).setup().get();
        ((PokerEditText) screen.findViewById(R.id.change_password_old)).setText("secret1");
        ((PokerEditText) screen.findViewById(R.id.change_password_new)).setText("better2");
        ((PokerEditText) screen.findViewById(R.id.change_password_new_again)).setText("better2");
        screen.findViewById(R.id.change_password_save).performClick();
        String success = screen.getString(R.string.password_change_success);
        // Success is read from the alert tagged StockActivity.ErrorTag.
        host.waitFor("the change", () -> success.equals(UiSteps.alertMessage(screen, "StockActivity.ErrorTag")));
        lobby.pause().stop().start().resume();
        host.waitFor("the lobby to connect again", () -> true);
        // After the lifecycle cycle, no new change screen may be started.
        assertNull("changed once", changeScreen(lobby.get()));

        host.endService();
        // After endService a fresh login with the new password must succeed without a change
        // screen.
        assertNull(changeScreen(logIn("otto", "better2").get()));
    }

    private ActivityController<TileLobbyActivity> logIn(String name, String password) throws InterruptedException {
        ActivityController<TileLobbyActivity> lobby = Robolectric.buildActivity(TileLobbyActivity.class, HostLogin.logIn(host, name, password)).setup();
        host.waitFor("the lobby to connect", () -> true);
        return lobby;
    }

    /** The change-password screen among those started since (the start and login screens open lobbies too), or null. */
    private static Intent changeScreen(FragmentActivity activity) {
        Intent change = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Keeps the last matching intent; an intent that does not match leaves the value
            // unchanged.
            change = ChangePasswordActivity.class.getName().equals(next.getComponent().getClassName()) ? next : change;
        }
        return change;
    }

    private View shown(FragmentActivity activity, String tag) throws InterruptedException {
        host.waitFor(tag, () -> UiSteps.dialog(activity, tag) != null && UiSteps.dialog(activity, tag).getDialog() != null
                && UiSteps.dialog(activity, tag).getDialog().isShowing());
        return UiSteps.dialog(activity, tag).requireDialog().getWindow().getDecorView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

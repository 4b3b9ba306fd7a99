/*
 * Drives the login screen's error path from start to finish. Each test starts the host and opens
 * LoginActivity. It then passes an ErrorType, its ErrorData and any feature banners to the
 * activity's error method, drains the main looper, and reads the alert dialog fragment found under
 * ERROR_TAG. showError dismisses any alert already shown before posting the next one, so one
 * activity can check many kinds in a row, and alertText reads the dialog's standard message view.
 * One test goes through a real wrong-password login instead, and another checks kinds that open
 * their own dialog or screen in place of the alert.
 */
package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.FeatureBanner;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.lobby.tournament.tourney.tournamentDetails.dialog.RequireRakebackDialog;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server errors reach the user through StockActivity.error and ErrorViewController, on the login
 * screen (which is open while logged out).
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorViewControllerTest {

    /**
     * Fragment tag the activity's alert must be added under; every lookup of the alert goes
     * through this tag, so it has to match the tag used when the alert is shown.
     */
    private static final String ERROR_TAG = "StockActivity.ErrorTag";
    /**
     * JUnit makes a new test instance for each test, so each test gets its own host, started in
     * setUp and stopped in tearDown.
     */
    private final StandInHost host = new StandInHost();
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Started first so that openLoginScreen, which is handed the host, finds it running.
        host.start();
        login = HostLogin.openLoginScreen(host);
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so a failed test leaves no host running into the next one.
        host.stop();
    }

    @Test
    public void wrongPasswordFromTheServerShowsTheLocalMessage() throws Exception {
        // The stand-in makes the account at its first login; a later one with another password fails.
        HostLogin.logIn(host, "errors", "right");
        // The retry uses a new LoginActivity, so the alert is looked for in that screen's fragment
        // manager, not in the one from setUp.
        LoginActivity again = HostLogin.openLoginScreen(host);
        ((PokerEditText) again.findViewById(R.id.login_activity_input_user_name)).setText("errors");
        ((PokerEditText) again.findViewById(R.id.login_activity_input_password)).setText("wrong");
        // Sends the login to the host; the reply arrives later, which is why the next line waits
        // instead of idling once.
        again.findViewById(R.id.login_activity_btn_login).performClick();

        // Polls until the alert fragment is attached under ERROR_TAG, failing with the given
        // description if it never appears.
        host.waitFor("the error alert", () -> again.getSupportFragmentManager().findFragmentByTag(ERROR_TAG) != null);
        // The alert must carry the app's own wrong_password string, whatever text the server sent
        // with the error.
        assertEquals(again.getString(R.string.wrong_password), alertText(again));
    }

    @Test
    public void eachKindOfErrorShowsItsMessage() {
        // LinkedHashMap keeps insertion order, so the kinds are shown in this order and the first
        // kind that breaks ends the test. Several kinds share one string: LOGIN_WRONG_PASSWORD and
        // PASSWORD_MISMATCH both expect wrong_password, and the three hand replay kinds all expect
        // hand_replay_error.
        Map<ErrorType, Integer> messages = new LinkedHashMap<>();
        messages.put(ErrorType.BUY_EMOTICON_NO_MONEY, R.string.not_enough_emotikens_message);
        messages.put(ErrorType.TOURNAMENT_REGISTRATION_NOT_ENOUGH_FUNDS, R.string.tournament_registration_not_enough_funds);
        messages.put(ErrorType.TOURNAMENT_REGISTRATION_PRIVATE, R.string.tournament_registration_private);
        messages.put(ErrorType.TOURNAMENT_REGISTRATION_DEPOSIT_REQUIRED, R.string.tournament_registration_deposit_required);
        messages.put(ErrorType.TOURNAMENT_REGISTRATION_REQUIRES_TICKET, R.string.tournament_registration_no_ticket);
        messages.put(ErrorType.REBUY_WHILE_PLAYING, R.string.cannot_rebuy_while_playing);
        messages.put(ErrorType.ACCOUNT_NOT_VERIFIED, R.string.account_not_verified);
        messages.put(ErrorType.LOGIN_CONNECTION_DETECTED_IN_ANOTHER_DEVICE, R.string.already_logged_on_another_device);
        messages.put(ErrorType.LOGIN_BLACK_LIST, R.string.you_are_blacklisted);
        messages.put(ErrorType.LOGIN_USER_NOT_FOUND, R.string.username_not_found);
        messages.put(ErrorType.DEVICE_USED_WITH_ANOTHER_ACCOUNT, R.string.device_used_with_another_account);
        // LOGIN_SKIN_MISMATCH expects the combined user-or-password message, not a string of its
        // own.
        messages.put(ErrorType.LOGIN_SKIN_MISMATCH, R.string.wrong_user_or_password);
        messages.put(ErrorType.LOGIN_WRONG_PASSWORD, R.string.wrong_password);
        messages.put(ErrorType.PASSWORD_MISMATCH, R.string.wrong_password);
        messages.put(ErrorType.LOGIN_EMAIL_NOT_CONFIRMED, R.string.email_not_confirmed);
        messages.put(ErrorType.LOGIN_ACCOUNT_LOCKED, R.string.your_account_is_locked);
        messages.put(ErrorType.LOGIN_RESTRICTED_ACCOUNT, R.string.restricted_account);
        messages.put(ErrorType.LOGIN_BLOCKED_COUNTRY, R.string.blocked_country);
        messages.put(ErrorType.CONNECTION_FROM_ANOTHER_DEVICE, R.string.connected_from_another_device);
        messages.put(ErrorType.SAME_IP_AS_USER_PLAYING, R.string.same_ip_address_error);
        messages.put(ErrorType.COLLUSION_RESTRICTION, R.string.collusion_restriction_error);
        messages.put(ErrorType.WITHDRAWAL_IN_PROGRESS, R.string.withdrawal_in_progress);
        messages.put(ErrorType.DEPOSIT_REQUEST_RESTRICTED, R.string.deposit_request_restricted);
        messages.put(ErrorType.DEPOSIT_REQUEST_AMOUNT_TOO_SMALL, R.string.deposit_amount_too_small);
        messages.put(ErrorType.TRANSFER_P2P_DISABLED, R.string.transfer_money_disabled);
        messages.put(ErrorType.TRANSFER_P2P_LIMIT_EXCEEDING, R.string.transfer_money_limit_exceeded);
        messages.put(ErrorType.PLAY_NOW_ALREADY_SITTING_ON_TABLE_FOR_FILTERS, R.string.play_now_join_same_table_error);
        messages.put(ErrorType.LOGIN_SELF_EXCLUSION, R.string.login_self_exclusion);
        messages.put(ErrorType.NOT_ENOUGH_FUNDS_ERROR, R.string.play_now_not_enough_funds_error);
        // Outcomes that are not failures, such as CHANGE_PASSWORD_SUCCESS and
        // WITHDRAW_REQUEST_SENT, also arrive as error kinds and show through the same alert.
        messages.put(ErrorType.CHANGE_PASSWORD_SUCCESS, R.string.password_change_success);
        messages.put(ErrorType.CHANGE_PASSWORD_FAIL, R.string.password_change_fail);
        messages.put(ErrorType.WITHDRAW_REQUEST_SENT, R.string.withdrawal_request_sent);
        messages.put(ErrorType.HAND_REPLAY_START_ERROR, R.string.hand_replay_error);
        messages.put(ErrorType.HAND_DOES_NOT_EXIST, R.string.hand_replay_error);
        messages.put(ErrorType.HAND_WAS_NOT_PLAYED_BY_USER, R.string.hand_replay_error);
        messages.put(ErrorType.BUY_TICKET_NO_TICKET, R.string.ticket_does_not_exist);
        messages.put(ErrorType.BUY_TICKET_NO_MONEY, R.string.ticket_not_enough_money);
        messages.put(ErrorType.BUY_TICKET_EXCEEDED_MAX_TICKETS_PER_PLAYER, R.string.ticket_exceeded_max_per_player);
        messages.put(ErrorType.GIFT_UNLOCK_ERROR, R.string.error_unlocking_bonus);
        // UNKNOWN gets the generic fallback string even though server text comes with it.
        messages.put(ErrorType.UNKNOWN, R.string.something_went_wrong);

        // Every kind is sent with the same server text, so an alert that showed "server text"
        // instead of the local string fails the comparison.
        for (Map.Entry<ErrorType, Integer> each : messages.entrySet()) {
            showError(each.getKey(), "server text", null);
            // The kind's name is the assertion message, so a mismatch reports which ErrorType
            // broke.
            assertEquals(each.getKey().name(), login.getString(each.getValue()), alertText(login));
        }

        // The server's own text: for a kind kept as is, and for one the switch does not list.
        showError(ErrorType.RESTRICTED_TO_SEAT_AT_THIS_TABLE, "Seat restricted", null);
        assertEquals("Seat restricted", alertText(login));
        // NETWORK_AVAILABLE is used as a kind with no case of its own; its alert falls back to the
        // errorText in the data.
        ErrorType unlisted = ErrorType.NETWORK_AVAILABLE;
        showError(unlisted, "From the server", null);
        assertEquals("From the server", alertText(login));

        // A banner for the error's code wins over the local text.
        FeatureBanner banner = JsonUtil.fromJson("{\"id\":\"b\",\"location\":\"ERROR_INFO\",\"errorCode\":"
                + ErrorType.LOGIN_BLACK_LIST.getValue() + ",\"message\":[{\"langId\":\"en\",\"value\":\"Banner text\"}]}", FeatureBanner.class);
        // The server text is empty and the banner's errorCode equals LOGIN_BLACK_LIST's value, so
        // the banner's "en" message must replace the you_are_blacklisted string.
        showError(ErrorType.LOGIN_BLACK_LIST, "", Collections.singletonList(banner));
        assertEquals("Banner text", alertText(login));
    }

    @Test
    public void kindsWithTheirOwnUiShowNoAlert() {
        // The rakeback data also carries the tournament id and two more values, which this kind
        // needs for its own dialog.
        ErrorData rakeback = JsonUtil.fromJson("{\"type\":" + ErrorType.TOURNAMENT_REGISTRATION_REQUIRES_RAKEBACK.getValue()
                + ",\"idTournament\":201,\"value2\":5,\"value3\":10}", ErrorData.class);
        login.error(ErrorType.TOURNAMENT_REGISTRATION_REQUIRES_RAKEBACK, rakeback, null, null);
        // Idling lets the fragment transaction commit before the dialog is looked up by its
        // class's simple name.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag(RequireRakebackDialog.class.getSimpleName()));

        // DISCONNECTED_BY_SERVER_UI restarts at LauncherActivity instead of showing an alert,
        // which the two asserts below check together.
        showError(ErrorType.DISCONNECTED_BY_SERVER_UI, "", null);
        assertEquals(LauncherActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNull(login.getSupportFragmentManager().findFragmentByTag(ERROR_TAG));
    }

    private void showError(ErrorType type, String text, List<FeatureBanner> banners) {
        // Clearing the previous alert keeps alertText from reading the last kind's message; idling
        // after the dismissal frees the tag for the new dialog.
        Fragment shown = login.getSupportFragmentManager().findFragmentByTag(ERROR_TAG);
        if (shown != null) {
            ((DialogFragment) shown).dismissAllowingStateLoss();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The text is put into the JSON without escaping, so callers must pass text with no quotes
        // or backslashes.
        ErrorData data = JsonUtil.fromJson("{\"type\":" + type.getValue() + ",\"errorText\":\"" + text + "\"}", ErrorData.class);
        login.error(type, data, banners, null);
        // Drains posted work so the alert is attached before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String alertText(LoginActivity activity) {
        // Reports "no alert shown" when nothing is under the tag, instead of failing later with a
        // NullPointerException.
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ERROR_TAG);
        assertNotNull("no alert shown", alert);
        // android.R.id.message is the message view of a platform or AppCompat AlertDialog, so this
        // lookup works only if the alert is built as one.
        TextView message = alert.requireDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}

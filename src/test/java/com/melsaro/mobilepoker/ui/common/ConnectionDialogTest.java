package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.ErrorData;
import com.melsaro.mobilepoker.communication.server.websocket.ErrorType;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.standin.StandInGameServer;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.util.AlertDialogFragment;
import com.melsaro.mobilepoker.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A dropped connection shows the "connecting" dialog on the open screen; it closes once the service's socket is
 * back and logged in again with the session's token.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionDialogTest {

    private static final String CONNECTING = "AlertDialogFragment.CONNECTION";
    private final StandInHost host = new StandInHost();
    private StandInGameServer server;
    private LobbyActivity lobby;

    @Before
    public void setUp() throws Exception {
        server = host.start();
        lobby = Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "dropped", "secret")).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void droppedConnectionShowsConnectingUntilItIsBack() throws Exception {
        server.dropConnections();
        waitWithClock("the connecting dialog", () -> connectingDialog(lobby) != null);
        Dialog dialog = connectingDialog(lobby);
        assertEquals(lobby.getString(R.string.connecting_to_server), findText(dialog.getWindow().getDecorView()));
        assertTrue(findProgress(dialog.getWindow().getDecorView()));
        assertFalse("the user cannot close it", isCancelable(lobby));

        // The service opens the socket again a few seconds later, logs in with its token, and the dialog goes.
        waitWithClock("the dialog to close", () -> lobby.getSupportFragmentManager().findFragmentByTag(CONNECTING) == null);
        assertNull(lobby.getSupportFragmentManager().findFragmentByTag("StockActivity.ErrorTag"));
        assertEquals("dropped", host.getService().getPokerData().getMemberProfile().getUsername());

        // The socket is open and logged in again: a second drop is told again.
        server.dropConnections();
        waitWithClock("the connecting dialog again", () -> connectingDialog(lobby) != null);
        waitWithClock("the dialog to close again", () -> lobby.getSupportFragmentManager().findFragmentByTag(CONNECTING) == null);
    }

    @Test
    public void connectingDialogRules() throws Exception {
        // Told twice, one dialog; the launcher shows connection errors in its own way, so none there.
        lobby.error(ErrorType.CONNECTION_LOST_UI, error(ErrorType.CONNECTION_LOST_UI), null, null);
        lobby.error(ErrorType.CONNECTION_LOST_UI, error(ErrorType.CONNECTION_LOST_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lobby.getSupportFragmentManager().getFragments().stream().filter(f -> CONNECTING.equals(f.getTag())).count());
        lobby.error(ErrorType.CONNECTION_RETRIEVED_UI, error(ErrorType.CONNECTION_RETRIEVED_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lobby.getSupportFragmentManager().findFragmentByTag(CONNECTING));
        // Retrieved with nothing shown changes nothing.
        lobby.error(ErrorType.CONNECTION_RETRIEVED_UI, error(ErrorType.CONNECTION_RETRIEVED_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lobby.getSupportFragmentManager().findFragmentByTag("StockActivity.ErrorTag"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.error(ErrorType.CONNECTION_LOST_UI, error(ErrorType.CONNECTION_LOST_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag(CONNECTING));
    }

    private static boolean isCancelable(FragmentActivity activity) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CONNECTING)).isCancelable();
    }

    private static ErrorData error(ErrorType type) {
        return JsonUtil.fromJson("{\"type\":" + type.getValue() + "}", ErrorData.class);
    }

    private static Dialog connectingDialog(FragmentActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CONNECTING);
        return fragment == null || fragment.getDialog() == null || !fragment.getDialog().isShowing() ? null : fragment.getDialog();
    }

    /** Runs the main looper with its clock going on (the service retries after a delay), for up to ten seconds. */
    private static void waitWithClock(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String findText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private static boolean findProgress(View view) {
        if (view instanceof ProgressBar) {
            return ((ProgressBar) view).isIndeterminate();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findProgress(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Checks the connecting dialog a screen shows when its connection is lost. The first test drops
 * the host's connections twice and runs the main looper with its clock moving on. It waits for
 * each dialog to appear and close and for the service to hold a fresh token, while a fragment
 * lifecycle callback records what each dialog showed when it started, since the dialog can close
 * before the test looks again. The second test calls the activity's error method directly to check
 * that a repeated loss shows one dialog, that retrieval closes it or does nothing, and that the
 * launcher shows none. findText and findProgress search a dialog's view tree depth-first.
 */
package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A dropped connection shows the "connecting" dialog on the open screen; it closes once the service's socket is
 * back and logged in again with the session's token.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionDialogTest {

    /**
     * Tag of the connecting dialog fragment in the screen's fragment manager.
     */
    private static final String CONNECTING = "AlertDialogFragment.CONNECTION";
    private final StandInHost host = new StandInHost();
    private StandInGameServer server;
    private LobbyActivity lobby;

    @Before
    public void setUp() throws Exception {
        // start returns the game server, which is kept so the tests can drop its connections.
        server = host.start();
        lobby = Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "dropped", "secret")).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void droppedConnectionShowsConnectingUntilItIsBack() throws Exception {
        // What each connecting dialog showed when it started: the app's clock may pass the service's retry
        // before the test looks again, so the dialog is seen as it shows.
        List<String> shown = new ArrayList<>();
        // Recording at start, when the dialog's window exists, lets its text and progress bar be
        // read; false limits the callback to this manager's own fragments, not nested ones.
        lobby.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(@NonNull FragmentManager manager, @NonNull Fragment fragment) {
                if (CONNECTING.equals(fragment.getTag())) {
                    View view = ((DialogFragment) fragment).requireDialog().getWindow().getDecorView();
                    // Each entry is the dialog's first text, plus ", progress" if it holds an
                    // indeterminate bar and ", cancelable" if the user can close it.
                    shown.add(findText(view) + (findProgress(view) ? ", progress" : "")
                            + (((DialogFragment) fragment).isCancelable() ? ", cancelable" : ""));
                }
            }
        }, false);
        String connecting = lobby.getString(R.string.connecting_to_server) + ", progress";

        // The token from before the drop; a different token later shows that a new login took
        // place.
        String token = host.getService().getPokerConnection().getCredentials().getToken();
        server.dropConnections();
        // The service opens the socket again a few seconds later, logs in with its token (the answer brings a new
        // one), and the dialog goes.
        waitWithClock("the connecting dialog, then its close", () -> !shown.isEmpty() && connectingFragment() == null
                && !token.equals(host.getService().getPokerConnection().getCredentials().getToken()));
        // One entry with no cancelable suffix: exactly one dialog, with a progress bar, that the
        // user cannot close.
        assertEquals("the user cannot close it", List.of(connecting), shown);
        // No error alert comes with the reconnect.
        assertNull(lobby.getSupportFragmentManager().findFragmentByTag("StockActivity.ErrorTag"));
        // The reconnect keeps the same member logged in.
        assertEquals("dropped", host.getService().getPokerData().getMemberProfile().getUsername());

        // The socket is open and logged in again: a second drop is told again.
        server.dropConnections();
        // A size of 2 means the second drop added exactly one more dialog.
        waitWithClock("the connecting dialog again, then its close", () -> shown.size() == 2 && connectingFragment() == null);
        assertEquals(List.of(connecting, connecting), shown);
    }

    private Fragment connectingFragment() {
        return lobby.getSupportFragmentManager().findFragmentByTag(CONNECTING);
    }

    @Test
    public void connectingDialogRules() throws Exception {
        // Told twice, one dialog; the launcher shows connection errors in its own way, so none there.
        lobby.error(ErrorType.CONNECTION_LOST_UI, error(ErrorType.CONNECTION_LOST_UI), null, null);
        lobby.error(ErrorType.CONNECTION_LOST_UI, error(ErrorType.CONNECTION_LOST_UI), null, null);
        // idle runs the posted fragment transactions, so the count below sees their result.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting fragments by tag, rather than looking one up, catches a duplicate dialog.
        assertEquals(1, lobby.getSupportFragmentManager().getFragments().stream().filter(f -> CONNECTING.equals(f.getTag())).count());
        lobby.error(ErrorType.CONNECTION_RETRIEVED_UI, error(ErrorType.CONNECTION_RETRIEVED_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lobby.getSupportFragmentManager().findFragmentByTag(CONNECTING));
        // Retrieved with nothing shown changes nothing.
        lobby.error(ErrorType.CONNECTION_RETRIEVED_UI, error(ErrorType.CONNECTION_RETRIEVED_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The extra retrieval must not show an error alert either.
        assertNull(lobby.getSupportFragmentManager().findFragmentByTag("StockActivity.ErrorTag"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.error(ErrorType.CONNECTION_LOST_UI, error(ErrorType.CONNECTION_LOST_UI), null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag(CONNECTING));
    }

    /**
     * Builds ErrorData by parsing JSON that carries only the type's numeric value from getValue.
     */
    private static ErrorData error(ErrorType type) {
        return JsonUtil.fromJson("{\"type\":" + type.getValue() + "}", ErrorData.class);
    }

    /** Runs the main looper with its clock going on (the service retries after a delay), for up to ten seconds. */
    private static void waitWithClock(String what, BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time bound the loop; the looper's own clock moves separately, by 100
        // ms on each pass.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            // idleFor moves the main looper's clock forward, which lets delayed retries run; the
            // short sleep gives work on other threads time to go on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Returns the first non-empty text in depth-first order, or null if the tree has none.
     */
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

    /**
     * Counts only an indeterminate ProgressBar, so a bar showing determinate progress does not add
     * ", progress".
     */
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

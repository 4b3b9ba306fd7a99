package com.melsaro.mobilepoker.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table.RingTableDetailsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby's table details dialogs, shown on a logged-in screen, against the stand-in's tables
 * (101 Hold'em).
 */
@RunWith(RobolectricTestRunner.class)
public class TableDetailsDialogsTest {

    private final StandInHost host = new StandInHost();
    private AboutActivity screen;
    private PokerData pokerData;

    @Before
    public void setUp() throws Exception {
        host.start();
        Intent lobby = HostLogin.logIn(host, "details", "secret");
        pokerData = host.getService().getPokerData();
        host.waitFor("the ring tables", () -> pokerData.getRingSummaries(101) != null);
        screen = Robolectric.buildActivity(AboutActivity.class, lobby).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void ringTableDetailsShowTheTableAndTakeSeatJoins() throws Exception {
        screen.showPokerDialog(RingTableDetailsDialog.class, RingTableDetailsDialog.makeBundle(101));
        DialogFragment dialog = dialog(RingTableDetailsDialog.class);
        View view = dialog.requireDialog().getWindow().getDecorView();

        host.waitFor("the title", () -> pokerData.getRingSummaries(101).getName().equals(text(view, R.id.stock_dialog_title)));
        view.findViewById(R.id.ring_details_dialog_take_seat_button).performClick();
        host.waitFor("the seat", () -> pokerData.getTableInformation(101) != null);
    }

    private DialogFragment dialog(Class<? extends DialogFragment> type) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        assertNotNull(dialog);
        return dialog;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

/*
 * One Robolectric test in which a member joins a club from the TileLobbyActivity drawer and then
 * edits its description. openProfileGroup opens the drawer and unfolds the profile group when it
 * is folded. shown waits until the dialog fragment with a given tag is showing and returns its
 * decor view. join fills in and submits JoinClubDialog. The test submits an unknown name, retries
 * from the no-results dialog and joins a known club. It then saves a new description and checks it
 * both in the service's member profile and in a reopened edit dialog.
 */
package com.melsaro.mobilepoker.ui.joinclub;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.lobby.tile.TileLobbyActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A member in no club joins one from the lobby's drawer: a name the server does not know offers another try, one it
 * knows congratulates; the drawer then offers to edit the club's description, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinClubDialogsTest {

    private final StandInHost host = new StandInHost();
    private TileLobbyActivity lobby;

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aNameNotFoundOffersATryThenTheClubIsJoinedAndItsDescriptionEdited() throws Exception {
        // The host is started inside the test; tearDown stops it afterwards.
        host.start();
        lobby = Robolectric.buildActivity(TileLobbyActivity.class, HostLogin.logIn(host, "clubs", "secret")).setup().get();
        RecyclerView rows = lobby.findViewById(R.id.navigation_items_recycler_view);
        openProfileGroup(rows);
        // The Join club row opens the JoinClubDialog that join fills in.
        UiSteps.tap(rows, lobby.getString(R.string.join_club));

        join("Nowhere");
        View noResults = shown("JoinClubNoResultsDialog");
        // The dialog shows the typed name in double quotes.
        assertEquals("\"Nowhere\"", ((TextView) noResults.findViewById(R.id.club_name)).getText().toString());
        // Try again must bring back JoinClubDialog, which join waits for.
        noResults.findViewById(R.id.try_again).performClick();
        join("Stand-in club");
        View congrats = shown("JoinClubCongratsDialog");
        assertEquals("\"Stand-in club\"", ((TextView) congrats.findViewById(R.id.club_name)).getText().toString());
        congrats.findViewById(R.id.okay).performClick();

        // The drawer is opened again because the earlier row tap closed it.
        openProfileGroup(rows);
        // The edit row can appear only after the join, so the test waits for it.
        host.waitFor("the edit row", () -> UiSteps.find(rows, lobby.getString(R.string.edit_club_info)) != null);
        UiSteps.tap(rows, lobby.getString(R.string.edit_club_info));
        PokerEditText info = shown("EditClubInfoDialog").findViewById(R.id.club_info);
        // The description the host gives for the joined club before any edit.
        assertEquals("Friday night games", info.getText().toString());
        info.setText("Sunday games");
        shown("EditClubInfoDialog").findViewById(R.id.save).performClick();
        host.waitFor("the description kept", () -> "Sunday games".equals(
                host.getService().getPokerData().getMemberProfile().getClub().getDescription()));
        // The old dialog must be gone before the reopen, or shown could find it instead of the new
        // one.
        host.waitFor("the dialog closed", () -> UiSteps.dialog(lobby, "EditClubInfoDialog") == null);
        openProfileGroup(rows);
        UiSteps.tap(rows, lobby.getString(R.string.edit_club_info));
        assertEquals("Sunday games", ((PokerEditText) shown("EditClubInfoDialog").findViewById(R.id.club_info)).getText().toString());
    }

    /** The drawer opened on its profile group (a tap on a row there closes it). */
    private void openProfileGroup(RecyclerView rows) throws InterruptedException {
        lobby.openDrawer(DrawerActor.LOBBY_PORTRAIT_SETTINGS);
        host.waitFor("the profile group", () -> UiSteps.find(rows, lobby.getString(R.string.profile)) != null);
        // The Hand history row is present only when the group is unfolded; tapping Profile on an
        // open group would fold it again.
        if (UiSteps.find(rows, lobby.getString(R.string.hand_history)) == null) {
            UiSteps.tap(rows, lobby.getString(R.string.profile));
        }
    }

    private void join(String clubName) throws InterruptedException {
        ((PokerEditText) shown("JoinClubDialog").findViewById(R.id.club_name)).setText(clubName);
        shown("JoinClubDialog").findViewById(R.id.join_club_dialog_layout_join).performClick();
    }

    private View shown(String tag) throws InterruptedException {
        // All three checks are needed: the fragment exists, its dialog has been created, and that
        // dialog is showing.
        host.waitFor(tag, () -> UiSteps.dialog(lobby, tag) != null && UiSteps.dialog(lobby, tag).getDialog() != null
                && UiSteps.dialog(lobby, tag).getDialog().isShowing());
        return UiSteps.dialog(lobby, tag).requireDialog().getWindow().getDecorView();
    }
}

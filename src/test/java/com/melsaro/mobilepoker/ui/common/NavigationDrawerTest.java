/*
 * Checks the lobby's side menu as a logged-in user sees it. setUp logs in through the host, builds
 * LobbyActivity from the intent it returns, opens the drawer without animation and waits until the
 * recycler shows plain rows. Tests find rows by view id and text with a depth-first search of the
 * recycler's views and click them. After each click they wait on the host for the menu to rebind,
 * then check titles, started activities, dialog fragments or stored settings. Row titles use
 * separate view ids for plain, expandable, child, header and selectable rows, which is how the
 * helpers tell the kinds of row apart.
 */
package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.storage.LobbySettingsPreferenceStorage;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import com.melsaro.mobilepoker.ui.dialogs.LogoutDialog;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.login.LoginActivity;
import com.melsaro.mobilepoker.ui.transaction.TransactionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The lobby's side menu (NavigationUIController in the lobby's settings drawer), against the stand-in's settings
 * (no cashier, shop or legal links; about, contact us, change password, self exclusion and true rakeback on).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;
    /**
     * The menu's RecyclerView, looked up once after the drawer opens; every helper below searches
     * inside it.
     */
    private View menu;

    @Before
    public void setUp() throws Exception {
        host.start();
        Intent intent = HostLogin.logIn(host, "drawer", "secret");
        // setup() takes the activity through create, start and resume, so its views and drawer
        // exist before they are used.
        lobby = Robolectric.buildActivity(LobbyActivity.class, intent).setup().get();
        // The user swipes the drawer open from the left edge.
        ((DrawerLayout) lobby.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        menu = lobby.findViewById(R.id.navigation_items_recycler_view);
        // The rows fill in after the lobby starts, so nothing reads the menu until at least one
        // plain row is there.
        host.waitFor("the menu", () -> !UiSteps.texts(menu, R.id.navigation_side_menu_non_expandable_name).isEmpty());
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void menuRowsFollowTheSettingsAndOpenTheirScreens() throws Exception {
        // Top-level rows come in two lists, plain rows and groups that expand; before any tap
        // there are no child rows at all.
        assertEquals(Arrays.asList("Cashier", "Transaction history", "Shop", "Log out"), UiSteps.texts(menu, R.id.navigation_side_menu_non_expandable_name));
        assertEquals(Arrays.asList("Promotions", "Settings", "Profile", "Support"), UiSteps.texts(menu, R.id.navigation_side_menu_expandable_name));
        assertTrue(UiSteps.texts(menu, R.id.navigation_side_menu_item_name).isEmpty());

        tapGroup("Support");
        // Expanding Support adds its three child rows; the wait polls because the adapter updates
        // after the click.
        host.waitFor("the support rows", () -> UiSteps.texts(menu, R.id.navigation_side_menu_item_name)
                .equals(Arrays.asList("Report a bug", "Contact us", "About")));
        tap(R.id.navigation_side_menu_item_name, "About");
        assertEquals(AboutActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());

        tapGroup("Profile");
        // Support is still open, so seven rows show: Profile's four first, then Support's three,
        // because both groups stay expanded at once.
        host.waitFor("the profile rows", () -> UiSteps.texts(menu, R.id.navigation_side_menu_item_name).size() == 7);
        assertEquals(Arrays.asList("Hand history", "Join a club", "Change password", "Self-exclude", "Report a bug", "Contact us", "About"),
                UiSteps.texts(menu, R.id.navigation_side_menu_item_name));
        tapGroup("Support");
        // Closing Support leaves only Profile's rows, 7 - 3 = 4.
        host.waitFor("the support rows to fold", () -> UiSteps.texts(menu, R.id.navigation_side_menu_item_name).size() == 4);

        // Plain rows open their screen directly, with no child rows in between.
        tap(R.id.navigation_side_menu_non_expandable_name, "Transaction history");
        assertEquals(TransactionActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenStartsAgainLoggedOut() throws Exception {
        // Each call takes one queued intent; emptying the queue now means the later read returns
        // only what the logout starts.
        while (shadowOf(lobby).getNextStartedActivity() != null) {
            // The screens opened on the way to the lobby.
        }
        tap(R.id.navigation_side_menu_non_expandable_name, "Log out");
        DialogFragment ask = logoutDialog();
        // The negative button only closes the dialog; the lobby keeps running.
        ask.requireDialog().findViewById(R.id.message_dialog_negative).performClick();
        host.waitFor("the dialog to close", () -> lobby.getSupportFragmentManager().findFragmentByTag(LogoutDialog.class.getSimpleName()) == null);
        assertFalse(lobby.isFinishing());

        tap(R.id.navigation_side_menu_non_expandable_name, "Log out");
        // The positive button finishes the lobby and starts LauncherActivity with the intent read
        // below.
        logoutDialog().requireDialog().findViewById(R.id.message_dialog_positive).performClick();
        assertTrue(lobby.isFinishing());
        Intent next = shadowOf(lobby).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        // Kept so it can be compared with the service the host holds once the old one has been
        // destroyed.
        Object loggedIn = host.getService();

        // The phone ends the stopped service; the launcher starts a new one and opens the login screen, not the lobby.
        host.destroyStoppedService();
        // A different object shows that the old service ended and was replaced.
        assertTrue("the service was not stopped", loggedIn != host.getService());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        // peek leaves the intent queued, so the next line can still take it and check it.
        host.waitFor("the next screen", () -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The new service starts with no member profile, so the launcher found no logged-in user.
        assertNull(host.getService().getPokerData().getMemberProfile());
    }

    @Test
    public void globalRunItTwiceStartsAtAskAndFollowsTheChoice() throws Exception {
        // Reads the same stored setting the menu writes, so storage and screen can be checked
        // against each other.
        LobbySettingsPreferenceStorage storage = new LobbySettingsPreferenceStorage(lobby);
        // A user who never chose starts at ASK.
        assertEquals(Run2TimesState.ASK, storage.getR2tGlobalState());
        tapGroup("Settings");
        host.waitFor("the settings rows", () -> !UiSteps.texts(menu, R.id.navigation_side_menu_header_item_name).isEmpty());
        assertEquals("R2T at all tables: Ask to run it twice", UiSteps.texts(menu, R.id.navigation_side_menu_header_item_name).get(0));
        // headerColour reads the first colour span in the header title; for ASK the span is green.
        assertEquals(Color.GREEN, headerColour());

        // marks() lists On, Off, Ask in that order, so at first only Ask is marked.
        assertEquals(Arrays.asList(false, false, true), marks());

        // Choosing Off must write OFF to storage and move the mark; both are polled because
        // neither change is immediate.
        tap(R.id.navigation_side_menu_selectable_item_name, "Off");
        host.waitFor("the choice", () -> storage.getR2tGlobalState() == Run2TimesState.OFF);
        host.waitFor("the marks", () -> marks().equals(Arrays.asList(false, true, false)));
        // Tapping the marked option again changes nothing.
        tap(R.id.navigation_side_menu_selectable_item_name, "Off");
        tap(R.id.navigation_side_menu_selectable_item_name, "On");
        // On being marked after the repeated Off tap shows the menu still responds after a tap on
        // an already marked option.
        host.waitFor("the marks", () -> marks().equals(Arrays.asList(true, false, false)));
        assertEquals(Run2TimesState.ON, storage.getR2tGlobalState());
    }

    /** Which of On, Off and Ask shows the selected background. */
    private java.util.List<Boolean> marks() {
        // One entry per option, true when its row's background was inflated from
        // navigation_item_selected_background; Robolectric's drawable shadow remembers the
        // resource id it was created from.
        java.util.List<Boolean> marks = new java.util.ArrayList<>();
        for (String option : new String[]{"On", "Off", "Ask"}) {
            marks.add(shadowOf(find(R.id.navigation_side_menu_selectable_item_name, option).getBackground()).getCreatedFromResId()
                    == R.drawable.navigation_item_selected_background);
        }
        return marks;
    }

    private int headerColour() {
        // A null text matches the first header row found, whatever its title.
        TextView header = find(R.id.navigation_side_menu_header_item_name, null);
        Spanned text = (Spanned) header.getText();
        // Throws ArrayIndexOutOfBoundsException if the header text has no ForegroundColorSpan.
        return text.getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private DialogFragment logoutDialog() throws InterruptedException {
        // Waits for the fragment's Dialog as well as the fragment, since a DialogFragment is added
        // before its dialog is created.
        host.waitFor("the logout dialog", () -> UiSteps.dialog(lobby, LogoutDialog.class.getSimpleName()) != null
                && UiSteps.dialog(lobby, LogoutDialog.class.getSimpleName()).getDialog() != null);
        DialogFragment dialog = UiSteps.dialog(lobby, LogoutDialog.class.getSimpleName());
        // Each logout dialog is checked for the logout question before either button is pressed.
        assertEquals(lobby.getString(R.string.logout_question),
                ((TextView) dialog.requireDialog().findViewById(R.id.message_dialog_text)).getText().toString());
        return dialog;
    }

    /**
     * Clicks the parent of the group's title, the group row, not the title view itself.
     */
    private void tapGroup(String name) {
        ((View) find(R.id.navigation_side_menu_expandable_name, name).getParent()).performClick();
    }

    private void tap(int id, String text) {
        find(id, text).performClick();
    }

    private TextView find(int id, String text) {
        // Called only for its effect; the list it returns is dropped.
        UiSteps.texts(menu, id);
        TextView found = find((ViewGroup) menu, id, text);
        // Fails with the missing row's text in the message when nothing matches.
        assertNotNull("no row " + text, found);
        return found;
    }

    /**
     * Depth-first search in child order: a matching view is returned before its own children are
     * searched, and the first match wins. A null text matches any view with the id. Any view with
     * the id is cast to TextView, so the id must belong to text views.
     */
    private static TextView find(ViewGroup group, int id, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id && (text == null || text.contentEquals(((TextView) child).getText()))) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No match in this subtree, so the caller goes on with the next sibling.
        return null;
    }
}

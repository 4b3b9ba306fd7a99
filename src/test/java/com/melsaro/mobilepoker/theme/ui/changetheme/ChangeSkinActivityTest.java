package com.melsaro.mobilepoker.theme.ui.changetheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.host.HostDownloadManager;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.theme.FileManager;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.drawer.DrawerActor;
import com.melsaro.mobilepoker.ui.lobby.standard.LobbyActivity;
import com.melsaro.mobilepoker.ui.table.PokerTableActivity;
import com.melsaro.mobilepoker.ui.table.data.TableType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Skins: a skin picked in the lobby drawer's Change skin, or the currency's theme accepted when the lobby offers it,
 * is downloaded from the server and dresses the screens; the start keeps it while its files are as downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeSkinActivityTest {

    private static final int HOLDEM = 101;
    /**
     * The ARGB value the top-left pixel of the table background has to show once the midnight skin
     * dresses the table.
     */
    private static final int MIDNIGHT_TABLE = 0xFF283593;

    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;
    /**
     * getResources on the lobby returns a ThemeManager, which answers which skin is in use and
     * checks its files' checksums.
     */
    private ThemeManager resources;

    @Before
    public void setUp() throws Exception {
        host.start();
        lobby = openLobby();
        resources = lobby.getResources();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aSkinPickedInTheDrawerDressesTheTableAndTheStartChecksItsFiles() throws Exception {
        // Declining the offer means the skin in use comes only from the pick in the drawer.
        theOffer().findViewById(R.id.message_dialog_negative).performClick();
        lobby.openDrawer(DrawerActor.LOBBY_PORTRAIT_SETTINGS);
        View drawer = lobby.findViewById(R.id.navigation_items_recycler_view);
        // The drawer's rows are bound only once laid out, and UiSteps.find lays the list out, so
        // the wait can see them.
        host.waitFor("the drawer rows", () -> UiSteps.find(drawer, lobby.getString(R.string.settings)) != null);
        UiSteps.tap(drawer, lobby.getString(R.string.settings));
        host.waitFor("the settings rows", () -> UiSteps.find(drawer, lobby.getString(R.string.change_skin)) != null);
        UiSteps.tap(drawer, lobby.getString(R.string.change_skin));
        Intent opened = shadowOf(lobby).getNextStartedActivity();
        ChangeSkinActivity skins = Robolectric.buildActivity(ChangeSkinActivity.class, opened).setup().get();
        View list = skins.findViewById(R.id.shop_list_recycler_view);
        // The server offers two skins; UiSteps.texts lays the list out each time, so the count
        // grows as rows bind.
        host.waitFor("the skins", () -> UiSteps.texts(list, R.id.shop_item_name).size() == 2);
        assertEquals(List.of("default", "midnight"), UiSteps.texts(list, R.id.shop_item_name));

        UiSteps.tap(list, "midnight");
        host.waitFor("the skin in use", () -> UiSteps.texts(list, R.id.shop_item_detail).contains(skins.getString(R.string.change_skin_in_use)));
        assertEquals("midnight", resources.getThemeId());

        // The table is joined with a local message instead of through the lobby list, and the
        // table screen is built without an intent once PokerData holds table 101.
        lobby.sendLocalMessage(LocalJoinTableRequest.create(HOLDEM, TableType.RING));
        host.waitFor("the table", () -> host.getService().getPokerData().getTableData(HOLDEM) != null);
        PokerTableActivity table = Robolectric.buildActivity(PokerTableActivity.class).setup().get();
        // colorOf gives transparent unless the background is a bitmap, so the wait ends only when
        // the skin's image is drawn with the expected pixel.
        host.waitFor("the table's art", () -> table.findViewById(R.id.tableImageView) != null
                && colorOf(table.findViewById(R.id.tableImageView).getBackground()) == MIDNIGHT_TABLE);

        // The start keeps the skin while its files are as downloaded, and drops it once they changed.
        HostLogin.startApp(host);
        assertEquals("midnight", resources.getThemeId());
        File folder = new File(new FileManager().getBasePath(lobby) + "themes/midnight");
        // Appending a single zero byte changes the file, so the next start finds the skin's files
        // no longer as downloaded.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "table.png"), true)) {
            out.write(0);
        }
        HostLogin.startApp(host);
        assertNull(resources.getThemeId());
        assertFalse(folder.exists());
    }

    @Test
    public void theCurrencysThemeAcceptedIsDownloadedAndNotOfferedAgain() throws Exception {
        // Accepting the offer opens ChangeSkinActivity, which downloads the currency's theme,
        // named default.
        theOffer().findViewById(R.id.message_dialog_positive).performClick();
        Intent opened = shadowOf(lobby).getNextStartedActivity();
        Robolectric.buildActivity(ChangeSkinActivity.class, opened).setup();
        host.waitFor("the theme in use", () -> "default".equals(resources.getThemeId()));
        assertTrue(resources.checkChecksum("default"));

        // A second login must show no offer once the theme is in use; the wait on the user name
        // row makes sure the lobby has set up before the dialog is checked.
        LobbyActivity next = openLobby();
        host.waitFor("the lobby", () -> next.findViewById(R.id.navigation_item_user_name) != null);
        assertNull(UiSteps.dialog(next, "CurrencyThemeDialog"));
    }

    private LobbyActivity openLobby() throws InterruptedException {
        return Robolectric.buildActivity(LobbyActivity.class, HostLogin.logIn(host, "skinner", "secret")).setup().get();
    }

    /** The currency's theme offered by the lobby. */
    private View theOffer() throws InterruptedException {
        // The dialog fragment can be added before its Dialog is created, so the wait checks both
        // before the content view is read.
        host.waitFor("the theme offer", () -> UiSteps.dialog(lobby, "CurrencyThemeDialog") != null
                && UiSteps.dialog(lobby, "CurrencyThemeDialog").getDialog() != null);
        return UiSteps.dialog(lobby, "CurrencyThemeDialog").requireDialog().findViewById(android.R.id.content);
    }

    /**
     * Samples pixel (0, 0) of a bitmap drawable; any other drawable gives transparent, which never
     * equals the skin's color.
     */
    private static int colorOf(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : Color.TRANSPARENT;
    }
}

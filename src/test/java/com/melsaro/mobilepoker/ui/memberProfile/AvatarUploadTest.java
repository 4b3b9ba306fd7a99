/*
 * Drives an avatar upload under Robolectric with native graphics, so decoded bitmaps hold real
 * pixels. setUp logs in, builds a LobbyActivity and opens its drawer. pick clicks the profile's
 * gallery button and answers the resulting GET_CONTENT request with a content address backed by a
 * one-colour PNG. The tests then wait for that colour in the drawer, on the profile, on a newly
 * built profile and at a table seat. Colours are read from the top-left pixel of a BitmapDrawable,
 * and any other drawable reads as transparent, which never matches.
 */
package com.melsaro.mobilepoker.ui.memberProfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalJoinTableRequest;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The member picks a picture from the gallery on his profile: it is uploaded, and the lobby drawer, the profile and
 * his seat at a table show it as his avatar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarUploadTest {

    /**
     * Both colours are fully opaque and differ from each other, so the second test can tell a
     * replacement from the first picture.
     */
    private static final int PICTURE_COLOR = 0xFFFF00FF;
    private static final int SECOND_COLOR = 0xFF00FFFF;
    /**
     * Table id used both in the join request and to look the table up in PokerData.
     */
    private static final int HOLDEM = 101;

    private final StandInHost host = new StandInHost();
    private LobbyActivity lobby;

    @Before
    public void setUp() throws Exception {
        host.start();
        Intent intent = HostLogin.logIn(host, "painter", "secret");
        lobby = Robolectric.buildActivity(LobbyActivity.class, intent).setup().get();
        // The drawer is opened before any test, so its avatar view is already on screen when the
        // upload happens.
        lobby.openDrawer(DrawerActor.LOBBY_PORTRAIT_SETTINGS);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheDrawersAvatar() throws Exception {
        ImageView avatar = lobby.findViewById(R.id.navigation_item_user_avatar);
        MemberProfileActivity profile = Robolectric.buildActivity(MemberProfileActivity.class).setup().get();
        // The null check comes first so isShown is not called before the button exists.
        host.waitFor("the profile", () -> profile.findViewById(R.id.pickFromGalleryButton) != null
                && profile.findViewById(R.id.pickFromGalleryButton).isShown());

        pick(profile, PICTURE_COLOR);
        host.waitFor("the avatar in the drawer", () -> colorOf(avatar.getDrawable()) == PICTURE_COLOR);
        ImageView own = profile.findViewById(R.id.user_avatar);
        host.waitFor("the avatar on the profile", () -> colorOf(own.getDrawable()) == PICTURE_COLOR);
        // A profile built after the upload also shows the picture, so the avatar does not live
        // only in the instance that picked it.
        assertEquals(PICTURE_COLOR, colorOf(((ImageView) Robolectric.buildActivity(MemberProfileActivity.class).setup().get()
                .findViewById(R.id.user_avatar)).getDrawable()));

        // At a table the user's seat shows it.
        lobby.sendLocalMessage(LocalJoinTableRequest.create(HOLDEM, TableType.RING));
        // Waits until the host's data has the table and the user's own data in it, so the table
        // screen built next has a seat to show.
        host.waitFor("the table", () -> host.getService().getPokerData().getTableData(HOLDEM) != null
                && host.getService().getPokerData().getTableData(HOLDEM).getMyData() != null);
        PokerTableActivity table = Robolectric.buildActivity(PokerTableActivity.class).setup().get();
        // The whole content tree is scanned because every seat uses the same player_avatar id, and
        // a match at any shown seat is enough.
        host.waitFor("the avatar at the user's seat", () -> seatAvatarColors(table.findViewById(android.R.id.content)).contains(PICTURE_COLOR));
    }

    @Test
    public void aSecondPictureReplacesTheFirstInTheDrawerAndOnTheProfile() throws Exception {
        ImageView avatar = lobby.findViewById(R.id.navigation_item_user_avatar);
        MemberProfileActivity profile = Robolectric.buildActivity(MemberProfileActivity.class).setup().get();
        host.waitFor("the profile", () -> profile.findViewById(R.id.pickFromGalleryButton).isShown());
        pick(profile, PICTURE_COLOR);
        host.waitFor("the first avatar in the drawer", () -> colorOf(avatar.getDrawable()) == PICTURE_COLOR);

        pick(profile, SECOND_COLOR);
        host.waitFor("the second avatar in the drawer", () -> colorOf(avatar.getDrawable()) == SECOND_COLOR);
        ImageView own = profile.findViewById(R.id.user_avatar);
        host.waitFor("the second avatar on the profile", () -> colorOf(own.getDrawable()) == SECOND_COLOR);
    }

    /** The user picks a picture of that colour from the phone's gallery, which hands it back as a content address. */
    private static void pick(MemberProfileActivity profile, int color) throws Exception {
        profile.findViewById(R.id.pickFromGalleryButton).performClick();
        // The click must have started an activity for a result; taking it here consumes it, so the
        // next pick sees only its own request.
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The address ends in the colour's hex digits, so each colour gets its own address and the
        // two picks in the second test do not share one.
        Uri picture = Uri.parse("content://gallery/pictures/" + Integer.toHexString(color));
        // The shadow content resolver returns these PNG bytes when the app opens the address.
        shadowOf(profile.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(color)));
        // Answers the picker's request with RESULT_OK and the address as data, as the gallery
        // would.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The colours of the seats' avatars shown under the view. */
    private static List<Integer> seatAvatarColors(View view) {
        List<Integer> colors = new ArrayList<>();
        // Hidden avatar views are skipped, so only seats actually on screen contribute colours.
        if (view.getId() == R.id.player_avatar && view.isShown()) {
            colors.add(colorOf(((ImageView) view).getDrawable()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                colors.addAll(seatAvatarColors(((ViewGroup) view).getChildAt(i)));
            }
        }
        return colors;
    }

    private static int colorOf(Drawable drawable) {
        // Anything that is not a BitmapDrawable, including null, reads as transparent and so never
        // equals either opaque colour.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : Color.TRANSPARENT;
    }

    /** A small picture of one colour, as a PNG file. */
    private static byte[] png(int color) throws Exception {
        // A 4×4 image where every pixel is set to the colour, so pixel (0, 0) read back after
        // decoding is that colour.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO from the desktop JVM does the PNG encoding, since this code runs on the JVM.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

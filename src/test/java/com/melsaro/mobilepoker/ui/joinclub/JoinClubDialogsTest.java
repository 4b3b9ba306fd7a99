package com.melsaro.mobilepoker.ui.joinclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.about.AboutActivity;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The club dialogs on a logged-in screen, with a host that does what their callback asks: a name
 * not found offers a new try, a found one congratulates.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinClubDialogsTest {

    private final StandInHost host = new StandInHost();
    private final List<String> steps = new ArrayList<>();
    private AboutActivity screen;
    private FragmentManager fragments;

    /**
     * Plays the host: "Stand-in club" exists, every other name does not.
     */
    private final ClubDialogCallback clubHost = new ClubDialogCallback() {
        private Bundle result;

        @Override
        public void setResult(int requestValue, Bundle data) {
            result = data;
        }

        @Override
        public void onDismiss(State state, ClubDialog dialog) {
            steps.add(dialog.getClass().getSimpleName() + ":" + state);
            dialog.dismiss();
            if (state == State.JOIN) {
                if ("Stand-in club".equals(result.getString("bundle_key_club_name"))) {
                    JoinClubCongratsDialog.show(fragments, this, result);
                } else {
                    JoinClubNoResultsDialog.show(fragments, this, result);
                }
            } else if (state == State.TRY_AGAIN) {
                JoinClubDialog.show(fragments, this);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        host.start();
        HostLogin.logIn(host, "clubs", "secret");
        screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        fragments = screen.getSupportFragmentManager();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aNameNotFoundOffersATryAgainThenTheClubIsJoined() throws Exception {
        JoinClubDialog.show(fragments, clubHost);
        ((PokerEditText) shown("JoinClubDialog").findViewById(R.id.club_name)).setText("Nowhere");
        shown("JoinClubDialog").findViewById(R.id.join_club_dialog_layout_join).performClick();

        View noResults = shown("JoinClubNoResultsDialog");
        assertEquals("\"Nowhere\"", ((TextView) noResults.findViewById(R.id.club_name)).getText().toString());
        noResults.findViewById(R.id.try_again).performClick();

        ((PokerEditText) shown("JoinClubDialog").findViewById(R.id.club_name)).setText("Stand-in club");
        shown("JoinClubDialog").findViewById(R.id.join_club_dialog_layout_join).performClick();
        View congrats = shown("JoinClubCongratsDialog");
        assertEquals("\"Stand-in club\"", ((TextView) congrats.findViewById(R.id.club_name)).getText().toString());
        congrats.findViewById(R.id.okay).performClick();

        host.waitFor("all closed", () -> fragments.getFragments().stream().noneMatch(f -> f instanceof ClubDialog));
        assertEquals(List.of("JoinClubDialog:JOIN", "JoinClubNoResultsDialog:TRY_AGAIN", "JoinClubDialog:JOIN",
                "JoinClubCongratsDialog:CLOSE"), steps);
    }

    @Test
    public void editClubInfoGivesTheNewTextAndCloseGivesNothing() throws Exception {
        List<Bundle> results = new ArrayList<>();
        ClubDialogCallback editor = new ClubDialogCallback() {
            @Override
            public void setResult(int requestValue, Bundle data) {
                assertEquals(State.SAVE_INFO.getValue(), requestValue);
                results.add(data);
            }

            @Override
            public void onDismiss(State state, ClubDialog dialog) {
                steps.add(state.name());
                dialog.dismiss();
            }
        };
        EditClubInfoDialog.show(fragments, editor, "Old text");
        PokerEditText info = shown("EditClubInfoDialog").findViewById(R.id.club_info);
        assertEquals("Old text", info.getNonNullText());
        info.setText("New text");
        shown("EditClubInfoDialog").findViewById(R.id.save).performClick();
        assertEquals("New text", results.get(0).getString("bundle_key_club_description"));

        host.waitFor("closed", () -> UiSteps.dialog(screen, "EditClubInfoDialog") == null);
        EditClubInfoDialog.show(fragments, editor, "Old text");
        shown("EditClubInfoDialog").findViewById(R.id.cancel_button).performClick();
        assertEquals(List.of("SAVE_INFO", "CLOSE"), steps);
        assertEquals(1, results.size());
        host.waitFor("closed", () -> UiSteps.dialog(screen, "EditClubInfoDialog") == null);
        assertNull(UiSteps.dialog(screen, "JoinClubDialog"));
    }

    private View shown(String tag) throws InterruptedException {
        host.waitFor(tag, () -> UiSteps.dialog(screen, tag) != null && UiSteps.dialog(screen, tag).getDialog() != null
                && UiSteps.dialog(screen, tag).getDialog().isShowing());
        return UiSteps.dialog(screen, tag).requireDialog().getWindow().getDecorView();
    }
}

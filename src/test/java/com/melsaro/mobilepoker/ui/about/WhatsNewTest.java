/*
 * Checks that the about screen's what's-new link opens the version changelog dialog and that the
 * dialog lists the one version entry the host serves. Each step waits on the host before going on:
 * first the link's visibility, then the dialog fragment found by its simple class name, then a
 * list holding exactly one row.
 */
package com.melsaro.mobilepoker.ui.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostLogin;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.ui.dialogs.version_changelog.VersionChangelogDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {

    private final StandInHost host = new StandInHost();

    @Before
    public void setUp() throws Exception {
        host.start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aboutScreenShowsTheServersVersionLogs() throws Exception {
        HostLogin.logIn(host, "olga", "secret");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View whatsNew = about.findViewById(R.id.whatsNewTextView);
        host.waitFor("the what's new link", () -> whatsNew.getVisibility() == View.VISIBLE);

        whatsNew.performClick();
        // The dialog is found in the fragment manager under its simple class name, and the same
        // tag fetches it on the next line.
        host.waitFor("the changelog", () -> about.getSupportFragmentManager().findFragmentByTag(VersionChangelogDialog.class.getSimpleName()) != null);
        VersionChangelogDialog dialog = (VersionChangelogDialog) about.getSupportFragmentManager().findFragmentByTag(VersionChangelogDialog.class.getSimpleName());
        RecyclerView list = dialog.getDialog().findViewById(R.id.versionsRecyclerView);
        // Each poll measures the list and lays it out in a 1000 by 1000 box, so the adapter binds
        // rows that getChildCount can count; the wait ends once exactly one row exists.
        host.waitFor("the version entry", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            return list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        // The row shows the version name and its release notes as the host sent them.
        assertEquals("2.5.2.232", ((TextView) row.findViewById(R.id.version_changelog_version_name)).getText().toString());
        assertEquals("Stand-in release notes", ((TextView) row.findViewById(R.id.version_changelog_changes)).getText().toString());
    }
}

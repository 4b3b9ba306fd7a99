/*
 * Starts the host announcing a mandatory version 2.6.0, holds downloads in HostDownloadManager,
 * which the Config installs as a shadow, and opens the launcher. The test then moves the download
 * forward twice with advance: first to a progress message in percent, then to the finished file,
 * after which the install button is enabled and the message switches to the ready text. Pressing
 * install must start an ACTION_VIEW of an Android package through a content URI, and the file
 * under the app's external files dir must hold the bytes the host serves.
 */
package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.host.HostDownloadManager;
import com.melsaro.mobilepoker.host.StandInHost;
import com.melsaro.mobilepoker.host.UiSteps;
import com.melsaro.mobilepoker.ui.dialogs.AppUpdateDialog;
import com.melsaro.mobilepoker.ui.launcher.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The server has a newer version than the app names in its settings request: the start screen downloads it with
 * its progress shown, then offers the install of the file downloaded; a mandatory one cannot be put off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
public class AppUpdateTest {

    private final StandInHost host = new StandInHost();

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void aMandatoryNewerVersionDownloadsWithItsProgressThenItsInstallIsOffered() throws Exception {
        // The second argument marks the version as mandatory, which the checks below expect to
        // hide the negative button and make the dialog non-cancelable.
        host.start().setAppVersion("2.6.0", true);
        // With downloads held, the offer can be checked before any progress.
        HostDownloadManager.holdDownloads();
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        String tag = AppUpdateDialog.class.getSimpleName();
        host.waitFor("the update offer", () -> UiSteps.dialog(launcher.get(), tag) != null && UiSteps.dialog(launcher.get(), tag).getDialog() != null);
        View dialog = UiSteps.dialog(launcher.get(), tag).requireDialog().getWindow().getDecorView();
        TextView message = dialog.findViewById(R.id.message_dialog_text);
        View install = dialog.findViewById(R.id.message_dialog_positive);
        assertEquals(View.GONE, dialog.findViewById(R.id.message_dialog_negative).getVisibility());
        assertFalse(UiSteps.dialog(launcher.get(), tag).isCancelable());
        // Install stays disabled until the file has arrived.
        assertFalse(install.isEnabled());

        HostDownloadManager.advance();
        // [1-9][0-9] accepts only two-digit percentages from 10 to 99, for example "downloading:
        // 50%"; 0% or 100% would not match.
        host.waitFor("the progress", () -> message.getText().toString().matches("Version 2\\.6\\.0 is downloading: [1-9][0-9]%"));
        HostDownloadManager.advance();
        host.waitFor("the file", install::isEnabled);
        assertEquals(launcher.get().getString(R.string.app_update_ready_mandatory, "2.6.0"), message.getText().toString());

        // Drains every intent the launcher started before the click, so the next one read is the
        // installer's.
        while (shadowOf(launcher.get()).getNextStartedActivity() != null) {
            // The screens the start opened meanwhile (login).
        }
        install.performClick();
        Intent installer = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The package is handed to the installer through a content URI, not a file path.
        assertEquals("content", installer.getData().getScheme());
        // The download is stored under app_update and named after the running app's version, not
        // the new one.
        File apk = new File(launcher.get().getExternalFilesDir(null), "app_update/2.5.2.232");
        assertEquals("Stand-in placeholder of poker-2.6.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }
}

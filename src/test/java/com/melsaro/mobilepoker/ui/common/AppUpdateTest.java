package com.melsaro.mobilepoker.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melsaro.mobilepoker.installers.AppUpdateManager;
import com.melsaro.mobilepoker.installers.InstallerCallback;
import com.melsaro.mobilepoker.installers.InstallerPhase;
import com.melsaro.mobilepoker.ui.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app update's download through the system DownloadManager (the host's shadow plays the download): progress
 * is followed until the file is there. AppUpdateManager has no caller in the first commit, so it is driven here as
 * a screen would drive it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final String KEY = "2.5.2.232";

    @Test
    public void downloadReportsProgressThenTheFinishedUpdate() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(AboutActivity.class).create().get();
        List<String> told = new ArrayList<>();
        InstallerCallback installer = new InstallerCallback() {
            @Override
            public void onInstallProgress(String key, int progress, InstallerPhase phase) {
                told.add(phase + " " + progress);
            }

            @Override
            public void onInstallFinished(String key) {
                told.add("finished " + key);
            }

            @Override
            public void onInstallCanceled(String key) {
                told.add("canceled " + key);
            }
        };
        AppUpdateManager update = new AppUpdateManager(screen, installer, false);
        update.startInstall(screen, "http://127.0.0.1/update.apk", false);

        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(downloads);
        assertEquals(1, shadow.getRequestCount());
        long id = screen.getSharedPreferences("poker_downloads", Context.MODE_PRIVATE).getLong(KEY + "_id", -1);
        DownloadManager.Request request = shadow.getRequest(id);
        assertEquals(Uri.parse("http://127.0.0.1/update.apk"), shadowOf(request).getUri());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE, shadowOf(request).getNotificationVisibility());
        // Queued by the system: a screen coming back follows the same download, no second one.
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        assertTrue(update.resumeInstall(screen, "http://127.0.0.1/update.apk"));
        assertEquals(1, shadow.getRequestCount());

        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setTotalSize(1000);
        shadowOf(request).setBytesSoFar(400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(told.toString(), told.contains("DOWNLOAD 40"));
        assertFalse(update.isAppDownloaded(screen));

        // The system writes the file and reports success.
        File apk = new File(update.getFilePathForDownloadedFile(screen));
        assertTrue(apk.getParentFile().isDirectory() && apk.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("finished " + KEY, told.get(told.size() - 1));
        assertTrue(told.contains("DOWNLOAD 100"));
        assertTrue(update.isAppDownloaded(screen));

        update.cleanUp(screen);
        assertFalse(update.isAppDownloaded(screen));
    }
}

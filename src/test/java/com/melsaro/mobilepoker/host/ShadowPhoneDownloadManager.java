package com.melsaro.mobilepoker.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part that a phone's download manager plays: a download asked for is pending at once, and each
 * {@link #advance()} moves every download on a step, as the system would while fetching it: under way (half its
 * bytes), then done (the file fetched from its address is at its destination).
 */
@Implements(DownloadManager.class)
public class ShadowPhoneDownloadManager extends ShadowDownloadManager {

    private static final List<DownloadManager.Request> requests = new ArrayList<>();

    @Override
    @Implementation
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        shadowOf(request).setStatus(DownloadManager.STATUS_PENDING);
        requests.add(request);
        return id;
    }

    public static void advance() throws IOException {
        for (DownloadManager.Request request : requests) {
            ShadowRequest download = shadowOf(request);
            if (download.getStatus() == DownloadManager.STATUS_PENDING) {
                byte[] file = fetch(download);
                download.setTotalSize(file.length);
                download.setBytesSoFar(file.length / 2);
                download.setStatus(DownloadManager.STATUS_RUNNING);
            } else if (download.getStatus() == DownloadManager.STATUS_RUNNING) {
                byte[] file = fetch(download);
                Files.write(new File(download.getDestination().getPath()).toPath(), file);
                download.setBytesSoFar(file.length);
                download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
        }
    }

    private static byte[] fetch(ShadowRequest download) throws IOException {
        try (InputStream in = new URL(download.getUri().toString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Resetter
    public static void reset() {
        requests.clear();
        ShadowDownloadManager.reset();
    }
}

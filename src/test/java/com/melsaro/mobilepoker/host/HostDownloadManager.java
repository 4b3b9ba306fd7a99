package com.melsaro.mobilepoker.host;

import android.app.DownloadManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, which a phone's DownloadManager plays: an enqueued download is fetched from its address into its
 * destination file, and then reported as done (or failed). A test that lets the app download names this shadow.
 * A test that follows a download on its way holds the downloads first: each then stays pending until
 * {@link #advance()} moves it on, under way (half its bytes), then done.
 */
@Implements(DownloadManager.class)
public class HostDownloadManager extends ShadowDownloadManager {

    /** The downloads held for advance(); null while each is done at once. */
    private static List<ShadowRequest> held;

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        ShadowRequest download = Shadow.extract(request);
        if (held != null) {
            download.setStatus(DownloadManager.STATUS_PENDING);
            held.add(download);
            return id;
        }
        try {
            finish(download, fetch(download));
        } catch (IOException e) {
            download.setStatus(DownloadManager.STATUS_FAILED);
        }
        return id;
    }

    /** From now on a download the app asks for stays pending until advance() moves it on. */
    public static void holdDownloads() {
        held = new ArrayList<>();
    }

    /** Each held download one step on: a pending one is under way with half its bytes, one under way is done. */
    public static void advance() throws IOException {
        for (ShadowRequest download : held) {
            if (download.getStatus() == DownloadManager.STATUS_PENDING) {
                byte[] bytes = fetch(download);
                download.setTotalSize(bytes.length);
                download.setBytesSoFar(bytes.length / 2);
                download.setStatus(DownloadManager.STATUS_RUNNING);
            } else if (download.getStatus() == DownloadManager.STATUS_RUNNING) {
                finish(download, fetch(download));
            }
        }
    }

    private static byte[] fetch(ShadowRequest download) throws IOException {
        try (InputStream in = new URL(download.getUri().toString()).openStream()) {
            return in.readAllBytes();
        }
    }

    private static void finish(ShadowRequest download, byte[] bytes) throws IOException {
        Files.write(new File(download.getDestination().getPath()).toPath(), bytes);
        download.setTotalSize(bytes.length);
        download.setBytesSoFar(bytes.length);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    @Resetter
    public static void reset() {
        held = null;
        ShadowDownloadManager.reset();
    }
}
